// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

/**
 * Purchase entry point (the app calls it as v.a(sku)).
 */
public final class v {

    private v() {
    }

    /**
     * Starts a purchase request; the answer reaches the registered observer's onPurchaseResponse
     * on the main thread. See PurchasingManager for the outcomes.
     *
     * @param sku the sku to buy
     * @return the request's id, which the answer's getRequestId() repeats
     */
    public static String a(String sku) {
        return PurchasingManager.initiatePurchaseRequest(sku);
    }
}
