package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RequestPurchase;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RestoreTransaction;
import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;
import com.lorsavia.webreader.billing.BillingConstants.ResponseCode;

/**
 * Receives the Google Play billing responses that ResponseHandler forwards, for the activity it
 * was built with.
 */
public abstract class PurchaseObserver
{
    private static final String TAG = "PurchaseObserver";

    private final Activity activity;

    private final Handler handler;

    /**
     * @param activity the activity that opens the buy page and is closed when a purchase completes
     * @param handler the handler of the activity's thread
     */
    public PurchaseObserver(Activity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Whether billing is supported for the given item type.
     */
    public abstract void onBillingSupported(boolean supported, String type);

    /**
     * An item changed its purchase state.
     */
    public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload);

    /**
     * The Market answered a purchase request.
     */
    public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

    /**
     * The Market answered a restore transactions request.
     */
    public abstract void onRestoreTransactionsResponse(RestoreTransaction request, ResponseCode responseCode);

    /**
     * Closes the activity once a purchase is complete; runs on the handler's thread.
     */
    public abstract void finishActivity();

    /**
     * Opens the Market's buy page.
     */
    public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent)
    {
        try
        {
            activity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        }
        catch (IntentSender.SendIntentException e)
        {
            Log.e(TAG, "error starting buy page", e);
        }
    }

    /**
     * The web service recorded the purchase: the activity is finished on the handler's thread.
     */
    public void onPurchaseComplete()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                finishActivity();
            }
        });
    }
}
