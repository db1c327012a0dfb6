/*
 * Billing observer that logs purchase events and closes the purchase screen once a purchase
 * request is accepted or a restore of transactions completes. The activity and handler are passed
 * on to PurchaseObserver; the activity is also kept here for finishing and for its preferences. A
 * successful restore stores true under the db_initialized key in the activity's own preferences
 * before the activity is finished.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.activities.InAppPurchaseActivity;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RequestPurchase;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService.RestoreTransaction;
import com.lorsavia.webreader.billing.BillingConstants;
import com.lorsavia.webreader.billing.BillingConstants.PurchaseState;
import com.lorsavia.webreader.billing.BillingConstants.ResponseCode;

public class GooglePlayPurchaseObserver extends PurchaseObserver
{
    private static final String TAG = "GooglePlayPurchaseObserver";

    /**
     * Preference key set to true in the activity's preferences after a RESULT_OK restore response.
     */
    private static final String DB_INITIALIZED_KEY = "db_initialized";

    private Activity activity;

    private Handler handler;

    public GooglePlayPurchaseObserver(Activity activity, Handler handler)
    {
        super(activity, handler);
        this.activity = activity;
        this.handler = handler;
        Log.d(TAG, "Activity " + activity + " Handler: " + handler);
    }

    private void appendNewline(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append('\n');
    }

    private void appendTitledMessage(String title, String message) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(Html.fromHtml("<b>" + title + "</b>: "));
        sb.append(message);
        appendNewline(sb);
    }


    @Override
    public void onBillingSupported(boolean supported, String type)
    {
        Log.i(TAG, "supported: " + supported + " type: " + type);
        // A null type is treated as in-app. Only a supported in-app answer reaches
        // onInAppSupported, and the subs branch takes no action.
        if (type == null || type.equals("inapp"))
        {
            if (supported)
            {
                onInAppSupported();
            }
        }
        else if (type.equals("subs"))
        {
        }
    }

    private void onInAppSupported()
    {
    }

    @Override
    public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload)
    {
        Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

        // When a developer payload is present, it is placed after the state on a new, tab-indented
        // line.
        if (developerPayload == null)
        {
            appendTitledMessage(itemId, purchaseState.toString());
        }
        else
        {
            appendTitledMessage(itemId, purchaseState
                    + "\n\t" + developerPayload);
        }
    }

    @Override
    public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode)
    {
        Log.d(TAG, "onRequestPurchaseResponse: " + request.itemId + ": " + responseCode);
        // Only RESULT_OK finishes the activity. A user cancel and every other code are logged and
        // passed to appendTitledMessage, and the screen stays open.
        if (responseCode == ResponseCode.RESULT_OK)
        {
            Log.i(TAG, "purchase was successfully sent to server");
            // Only an InAppPurchaseActivity is finished, so any other activity hosting this
            // observer stays open after a purchase.
            if (activity != null && activity instanceof InAppPurchaseActivity)
            {
                activity.finish();
            }
            appendTitledMessage(request.itemId, "sending purchase request");
        }
        else if (responseCode == ResponseCode.RESULT_USER_CANCELED)
        {
            Log.i(TAG, "user canceled purchase");
            appendTitledMessage(request.itemId, "dismissed purchase dialog");
        }
        else
        {
            Log.i(TAG, "purchase failed");
            appendTitledMessage(request.itemId, "request purchase returned " + responseCode);
        }

    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransaction restore,  ResponseCode responseCode)
    {
        if (responseCode == BillingConstants.ResponseCode.RESULT_OK)
        {
            Log.d(TAG, "completed RestoreTransactions request");
            // The flag is written only for RESULT_OK, so a failed restore leaves it unset.
            SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(DB_INITIALIZED_KEY, true);
            edit.commit();
            if (activity != null && activity instanceof InAppPurchaseActivity)
            {
                activity.finish();
            }
        }
        else
        {
            Log.d(TAG, "RestoreTransactions error: " + responseCode);
        }

    }

    /**
     * Finishes whatever activity this observer was created with, with no check of its type, unlike
     * the response handlers above.
     */
    @Override
    public void finishActivity()
    {
        Log.d(TAG, "onPurchaseStateChange Activity: " + activity);
        if (activity != null)
        {
            activity.finish();
        }
    }
}
