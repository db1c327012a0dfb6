/*
 * Stands in for the Google Play Market's billing service (in-app billing v2). This is NOT the
 * vendor's code: it is written from the app's callers in ecommerce/BillingService.java and
 * ResponseHandler.java only, for tests.
 */
package stubs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A local Market for one user. Each request but CHECK_BILLING_SUPPORTED gets a fresh REQUEST_ID
 * and, after it, a RESPONSE_CODE broadcast to the app. The Market answers unpaid: a purchase ends
 * RESULT_USER_CANCELED unless a test has called {@link #setPaying(boolean)}. A paid purchase
 * becomes an order, announced by IN_APP_NOTIFY; GET_PURCHASE_INFORMATION sends the notified orders
 * and RESTORE_TRANSACTIONS all orders, as PURCHASE_STATE_CHANGED with the request's nonce.
 */
public class MarketStandIn extends IMarketBillingService.Stub {
    private static final String ACTION = "com.android.vending.billing.";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private final Context context;
    private final List<Bundle> requests = new ArrayList<>();
    /** Paid orders: notification id and the order's JSON. */
    private final List<String[]> orders = new ArrayList<>();
    private long nextRequestId = 1;
    private boolean paying;

    /**
     * @param context the app's context; the broadcasts go to its package
     */
    public MarketStandIn(Context context) {
        this.context = context;
    }

    /** @param paying true: later purchases are paid; false (the default): the user cancels them */
    public synchronized void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** @return the requests received so far, oldest first */
    public synchronized List<Bundle> getRequests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request) {
        requests.add(request);
        final String method = request.getString("BILLING_REQUEST");
        final Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        if ("CHECK_BILLING_SUPPORTED".equals(method)) {
            return response;
        }
        final long requestId = nextRequestId++;
        response.putLong("REQUEST_ID", requestId);
        final long nonce = request.getLong("NONCE");
        if ("REQUEST_PURCHASE".equals(method)) {
            final String itemId = request.getString("ITEM_ID");
            final Intent buyPage = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + itemId));
            response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(context,
                    (int) requestId, buyPage, PendingIntent.FLAG_IMMUTABLE));
            sendResponseCode(requestId, paying ? RESULT_OK : RESULT_USER_CANCELED);
            if (paying) {
                final String notificationId = "notification-" + requestId;
                orders.add(new String[] {notificationId, "{\"notificationId\":\"" + notificationId
                        + "\",\"orderId\":\"order-" + requestId + "\",\"packageName\":\""
                        + request.getString("PACKAGE_NAME") + "\",\"productId\":\"" + itemId
                        + "\",\"purchaseTime\":" + System.currentTimeMillis()
                        + ",\"purchaseState\":0}"});
                send(new Intent(ACTION + "IN_APP_NOTIFY")
                        .putExtra("notification_id", notificationId));
            }
        } else if ("GET_PURCHASE_INFORMATION".equals(method)) {
            sendResponseCode(requestId, RESULT_OK);
            sendPurchaseStateChanged(nonce, Arrays.asList(request.getStringArray("NOTIFY_IDS")));
        } else if ("RESTORE_TRANSACTIONS".equals(method)) {
            sendResponseCode(requestId, RESULT_OK);
            sendPurchaseStateChanged(nonce, null);
        } else {
            sendResponseCode(requestId, RESULT_OK);
        }
        return response;
    }

    /** Sends the orders with the given notification ids (null: all orders). */
    private void sendPurchaseStateChanged(long nonce, List<String> notificationIds) {
        final StringBuilder signed = new StringBuilder("{\"nonce\":" + nonce + ",\"orders\":[");
        String separator = "";
        for (String[] order : orders) {
            if (notificationIds == null || notificationIds.contains(order[0])) {
                signed.append(separator).append(order[1]);
                separator = ",";
            }
        }
        send(new Intent(ACTION + "PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", signed.append("]}").toString())
                .putExtra("inapp_signature", "signature-" + nonce));
    }

    private void sendResponseCode(long requestId, int responseCode) {
        send(new Intent(ACTION + "RESPONSE_CODE").putExtra("request_id", requestId)
                .putExtra("response_code", responseCode));
    }

    private void send(Intent broadcast) {
        context.sendBroadcast(broadcast.setPackage(context.getPackageName()));
    }
}
