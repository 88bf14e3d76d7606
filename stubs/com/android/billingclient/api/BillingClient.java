// Stand-in for Google Play Billing (billing service, not rebuilt): it answers unpaid. The connection
// is fine and this account owns no purchases; only a test's own setPurchases call gives it some.
// Results arrive on the main looper.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();

    public interface BillingResponseCode {
        int OK = 0;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the purchases of the given product type that the account owns (none clears them). */
    public static void setPurchases(String productType, Purchase... owned) {
        synchronized (purchases) {
            purchases.put(productType, Arrays.asList(owned));
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (purchases) {
            owned = new ArrayList<>(purchases.getOrDefault(params.productType, Arrays.asList()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * The listener is dropped and never called; Play Billing's build throws without one, but
         * this stub does not.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
