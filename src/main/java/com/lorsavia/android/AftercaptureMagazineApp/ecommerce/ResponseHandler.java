package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RequestPurchase;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RestoreTransaction;
import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;
import com.lorsavia.webreader.billing.BillingConstants.ResponseCode;

/**
 * The <code>ResponseHandler</code> class is a collection of static methods that
 * either {@link ResponseHandler#register(PurchaseObserver) register} or
 * {@link ResponseHandler#unregister(PurchaseObserver) unregister} a
 * {@link PurchaseObserver}, or forward billing responses to the registered one.
 */
public class ResponseHandler
{
    private static final String TAG = "ResponseHandler";

    /**
     * Static, so at most one observer receives responses at a time; registering another replaces
     * it.
     */
    private static PurchaseObserver observer;

    /**
     * Registers the observer that receives billing responses.
     */
    public static synchronized void register(PurchaseObserver purchaseObserver)
    {
        Log.d(TAG, "register");
        // Replaces any previously registered observer without notifying it.
        observer = purchaseObserver;
    }

    /**
     * Clears the registered observer.
     */
    public static synchronized void unregister(PurchaseObserver purchaseObserver)
    {
        Log.d(TAG, "unregister");
        // Clears the field whatever observer is passed, even one that is not the current one.
        observer = null;
    }

    /**
     * Notifies the observer whether billing is supported for the given type.
     */
    public static void notifyBillingSupported(boolean isSupported, String type)
    {
        Log.d(TAG, "checkBillingSupportedResponse " + isSupported + " " + type);
        if (observer != null)
        {
            observer.onBillingSupported(isSupported, type);
        }
    }

    /**
     * Handles a purchase state change on a background thread; nothing is
     * forwarded to the observer.
     */
    public static void handlePurchaseResponse(final Context context, final PurchaseState purchaseState, final String notifyId, final String orderId, final long purchaseTime, final String developerPayload)
    {
        Log.d(TAG, "purchaseResponse");
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (ResponseHandler.class)
                {
                    if (observer != null)
                    {
                    }
                }
            }
        }).start();
    }

    /**
     * Notifies the observer on a background thread that a purchase completed.
     */
    public static void notifyPurchaseComplete(final Context context)
    {
        Log.d(TAG, "purchaseResponse");
        // Runs on a new thread, so onPurchaseComplete is not called on the UI thread; the observer
        // must post UI work itself.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Takes the same class lock as register and unregister, so the observer cannot be
                // cleared between the null check and the call.
                synchronized (ResponseHandler.class)
                {
                    if (observer != null)
                    {
                        observer.onPurchaseComplete();
                    }
                }
            }
        }).start();
    }

    /**
     * Passes the buy page intent to the observer, if one is registered.
     */
    public static void handleBuyPageIntentResponse(PendingIntent pendingIntent, Intent intent)
    {
        Log.d(TAG, "buyPageIntentResponse");
        // If no UI is registered, the buy page intent is dropped and only logged.
        if (null != observer)
        {
            observer.startBuyPageActivity(pendingIntent, intent);
        }
        else
        {
            Log.d(TAG, "UI is not running, purchaseObserver is null");
        }
    }


    /**
     * Forwards the response code of a purchase request to the observer.
     */
    public static void handleRequestPurchaseResponse(final Context context, final RequestPurchase request, final ResponseCode responseCode)
    {
        Log.d(TAG, "responseCodeReceived");

        if (observer != null)
        {
            observer.onRequestPurchaseResponse(request, responseCode);
        }
    }
    
    /**
     * Forwards the response code of a restore transactions request to the observer.
     */
    public static void handleRestoreResponse(final Context context, final RestoreTransaction request, final ResponseCode responseCode)
    {
        Log.d(TAG, "responseCodeReceived");

        if (observer != null)
        {
            observer.onRestoreTransactionsResponse(request, responseCode);
        }
    }
}
