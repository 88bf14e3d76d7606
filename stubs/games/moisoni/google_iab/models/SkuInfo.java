// Stand-in for google_iab's SkuInfo: a product that can be bought.
package games.moisoni.google_iab.models;

public class SkuInfo {
    private final String sku;

    public SkuInfo(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return sku;
    }
}
