// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code. See PurchasingManager for how it answers.
package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Receives the store's answers. Every callback is empty; the app overrides the ones it needs.
 * PurchasingManager calls them on the main thread.
 */
public class BasePurchasingObserver {

    private final Context context;

    /**
     * @param context the context that registers the observer
     */
    public BasePurchasingObserver(Context context) {
        this.context = context;
    }

    /**
     * Called after registerObserver.
     *
     * @param isSandboxMode true for this stand-in (it is a local, test store)
     */
    public void onSdkAvailable(boolean isSandboxMode) {
    }

    /**
     * Answer to PurchasingManager.initiateGetUserIdRequest().
     *
     * @param getUserIdResponse the answer
     */
    public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
    }

    /**
     * Answer to an item data request.
     *
     * @param itemDataResponse the answer
     */
    public void onItemDataResponse(ItemDataResponse itemDataResponse) {
    }

    /**
     * Answer to a purchase request (v.a).
     *
     * @param purchaseResponse the answer
     */
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
    }

    /**
     * Answer to PurchasingManager.initiatePurchaseUpdatesRequest(Offset).
     *
     * @param purchaseUpdatesResponse the answer
     */
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
    }
}
