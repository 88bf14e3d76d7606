// Stand-in for google_iab's PurchaseInfo: a bought product (the stand-in connector sells nothing).
package games.moisoni.google_iab.models;

public class PurchaseInfo {
    private final String sku;

    public PurchaseInfo(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
