package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsavia.webreader.billing.BillingConstants;

/**
 * Receives the Market's billing broadcasts and hands each to BillingService.
 */
public class BillingReceiver extends BroadcastReceiver {
    private static final String TAG = "BillingReceiver";

    /**
     * A purchase state change and a response code go to BillingService with their extras; a
     * notification asks it for the purchase information.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "onReceive " + action);

        final Intent serviceIntent = new Intent(context, BillingService.class);
        if (BillingConstants.PURCHASE_STATE_CHANGED_ACTION.equals(action)
                || BillingConstants.RESPONSE_CODE_ACTION.equals(action)) {
            serviceIntent.setAction(action);
            serviceIntent.putExtras(intent);
        } else if (BillingConstants.IN_APP_NOTIFY_ACTION.equals(action)) {
            serviceIntent.setAction(BillingConstants.GET_PURCHASE_INFORMATION_ACTION);
            serviceIntent.putExtra(BillingConstants.NOTIFICATION_ID_KEY,
                    intent.getStringExtra(BillingConstants.NOTIFICATION_ID_KEY));
        } else {
            Log.w(TAG, "unexpected action: " + action);
            return;
        }
        context.startService(serviceIntent);
    }
}
