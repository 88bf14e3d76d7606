// Stand-in for Play Billing's PurchasesUpdatedListener (no purchase flow is started through the stand-in).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
