// Stand-in for the Amazon In-App Purchasing SDK v1 (com.amazon.inapp.purchasing), written from the
// app's calls only; not the vendor's code.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A local store for a single user ({@link #USER_ID}). Every answer goes to the observer registered
 * last, on the main thread, and carries a fresh request id. The store answers unpaid: a purchase
 * ends FAILED and purchase updates hold no receipts, unless a test has called
 * {@link #grant(String, boolean)} for the sku. A granted sku's first purchase is SUCCESSFUL with the
 * grant's receipt, later ones are ALREADY_ENTITLED. Purchase updates list the granted receipts after
 * the offset asked for; the offset is the number of receipts, as text, and isMore is always false.
 */
public final class PurchasingManager {

    private static final String TAG = "PurchasingManager";

    /** The id of the store's only user. */
    public static final String USER_ID = "local-user";

    private static final Object LOCK = new Object();

    private static BasePurchasingObserver observer;

    /** Granted receipts, in grant order. */
    private static final List<Receipt> receipts = new ArrayList<Receipt>();

    /** Granted skus, each mapped to whether a purchase request has already bought it. */
    private static final Map<String, Boolean> bought = new LinkedHashMap<String, Boolean>();

    private PurchasingManager() {
    }

    /**
     * Makes the observer the receiver of every later answer, then calls its onSdkAvailable(true)
     * on the main thread.
     *
     * @param purchasingObserver the observer
     */
    public static void registerObserver(final BasePurchasingObserver purchasingObserver) {
        Log.d(TAG, "registerObserver " + purchasingObserver);
        synchronized (LOCK) {
            observer = purchasingObserver;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (purchasingObserver != null) {
                    purchasingObserver.onSdkAvailable(true);
                }
            }
        });
    }

    /**
     * Asks for the user id; the answer (SUCCESSFUL, {@link #USER_ID}) goes to onGetUserIdResponse.
     *
     * @return the request's id
     */
    public static String initiateGetUserIdRequest() {
        String requestId = newRequestId();
        Log.d(TAG, "initiateGetUserIdRequest " + requestId);
        final GetUserIdResponse response = new GetUserIdResponse(requestId,
                GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, USER_ID);
        deliver(new Delivery() {
            @Override
            public void to(BasePurchasingObserver target) {
                target.onGetUserIdResponse(response);
            }
        });
        return requestId;
    }

    /**
     * Asks for the receipts after an offset; the answer goes to onPurchaseUpdatesResponse.
     *
     * @param offset where to start (null counts as Offset.BEGINNING)
     * @return the request's id
     */
    public static String initiatePurchaseUpdatesRequest(Offset offset) {
        String requestId = newRequestId();
        int from = offset == null ? 0 : offset.getPosition();
        Set<Receipt> after = new LinkedHashSet<Receipt>();
        int end;
        synchronized (LOCK) {
            end = receipts.size();
            for (int i = from; i < end; i++) {
                after.add(receipts.get(i));
            }
        }
        Log.d(TAG, "initiatePurchaseUpdatesRequest " + requestId + " from " + offset + ": " + after.size()
                + " receipt(s)");
        final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(requestId, USER_ID,
                PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, after, null,
                Offset.at(Math.max(from, end)), false);
        deliver(new Delivery() {
            @Override
            public void to(BasePurchasingObserver target) {
                target.onPurchaseUpdatesResponse(response);
            }
        });
        return requestId;
    }

    /**
     * Test-only: lets the store's user own a sku, as if paid for. Adds a receipt with a fresh
     * purchase token to the receipts that purchase updates list, and makes the sku's next purchase
     * request SUCCESSFUL with that receipt. Granting a sku already granted changes nothing.
     *
     * @param sku the sku
     * @param subscription true for a subscription starting now, false for an entitlement
     * @throws IllegalArgumentException when sku is null
     */
    public static void grant(String sku, boolean subscription) {
        if (sku == null) {
            throw new IllegalArgumentException("sku is null");
        }
        synchronized (LOCK) {
            if (bought.containsKey(sku)) {
                return;
            }
            Receipt receipt = subscription
                    ? new Receipt(sku, Item.ItemType.SUBSCRIPTION, UUID.randomUUID().toString(),
                                  new SubscriptionPeriod(new Date()))
                    : new Receipt(sku, Item.ItemType.ENTITLED, UUID.randomUUID().toString(), null);
            receipts.add(receipt);
            bought.put(sku, Boolean.FALSE);
            Log.d(TAG, "grant " + receipt);
        }
    }

    /**
     * Starts a purchase (v.a calls this); the answer goes to onPurchaseResponse.
     *
     * @param sku the sku to buy
     * @return the request's id
     */
    static String initiatePurchaseRequest(String sku) {
        String requestId = newRequestId();
        PurchaseResponse.PurchaseRequestStatus status;
        Receipt receipt = null;
        synchronized (LOCK) {
            Boolean alreadyBought = bought.get(sku);
            if (alreadyBought == null) {
                status = PurchaseResponse.PurchaseRequestStatus.FAILED;
            } else if (alreadyBought) {
                status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
            } else {
                status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
                receipt = receiptFor(sku);
                bought.put(sku, Boolean.TRUE);
            }
        }
        Log.d(TAG, "purchase " + sku + " request " + requestId + ": " + status);
        final PurchaseResponse response = new PurchaseResponse(requestId, USER_ID, status, receipt);
        deliver(new Delivery() {
            @Override
            public void to(BasePurchasingObserver target) {
                target.onPurchaseResponse(response);
            }
        });
        return requestId;
    }

    /** Caller holds LOCK. */
    private static Receipt receiptFor(String sku) {
        for (Receipt receipt : receipts) {
            if (receipt.getSku().equals(sku)) {
                return receipt;
            }
        }
        return null;
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /** One answer, handed to the observer. */
    private interface Delivery {
        void to(BasePurchasingObserver target);
    }

    /** Posts the answer to the main thread, for the observer registered at that moment (none: dropped). */
    private static void deliver(final Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BasePurchasingObserver target;
                synchronized (LOCK) {
                    target = observer;
                }
                if (target == null) {
                    Log.w(TAG, "no observer; answer dropped");
                    return;
                }
                delivery.to(target);
            }
        });
    }
}
