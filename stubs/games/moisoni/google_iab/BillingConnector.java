// Stand-in for the google_iab BillingConnector (billing service, not rebuilt): it answers unpaid.
// Connecting fetches the configured products and no owned purchases; a purchase flow ends without a
// purchase (the user cancels it). Events arrive on the main looper.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.SkuInfo;

import java.util.ArrayList;
import java.util.List;

public class BillingConnector {
    private final List<String> productIds = new ArrayList<>();
    private BillingEventListener listener;

    /**
     * The key and the setters below are ignored here; in the library they drive purchase
     * verification, acknowledging, consuming and logging.
     */
    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setConsumableIds(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    public BillingConnector autoAcknowledge() {
        return this;
    }

    public BillingConnector autoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        return this;
    }

    public BillingConnector connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            List<SkuInfo> products = new ArrayList<>();
            for (String id : productIds) products.add(new SkuInfo(id));
            listener.onProductsFetched(products);
            listener.onPurchasedProductsFetched(new ArrayList<>());
        });
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    public void purchase(Activity activity, String productId) {
        BillingResponse response = productIds.contains(productId)
                ? new BillingResponse("USER_CANCELED", "The purchase was cancelled")
                : new BillingResponse("PRODUCT_NOT_EXIST", "Unknown product " + productId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onBillingError(this, response);
        });
    }
}
