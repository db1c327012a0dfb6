/*
 * Connects the app to the Market in-app billing service and to the app's web service. Each billing
 * call is a BillingRequest subclass. Its runRequest executes at once when marketBillingService is
 * bound, or queues the request and starts a bind; onServiceConnected then drains the queue in
 * runPendingRequests. Market request ids are kept in pendingRequestsById, so a later RESPONSE_CODE
 * broadcast, routed through onStart and handleCommand, reaches the matching request's
 * onResponseCode. Purchase-state broadcasts go to the web service with the nonce PurchaseHelper
 * last handed out, and onServiceResult stores the product list and fresh nonce that come back. The
 * connection, both queues and lorsaviaService are static, so every instance shares them.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.InAppProductListOperation;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.InAppPurchaseOperation;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.webreader.billing.BillingConstants;
import com.lorsavia.webreader.view.data.response.InAppProductsMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * Acts as its own bind callback (ServiceConnection) and as the listener for web-service results
 * (ServiceListener).
 */
public class BillingService extends Service implements ServiceConnection, ServiceListener {
    private static final String TAG = "BillingService";

    /**
     * Null until onServiceConnected, and set back to null on disconnect or on a RemoteException;
     * runIfConnected uses null to decide that a request must be queued.
     */
    private static IMarketBillingService marketBillingService;

    /**
     * Requests waiting for the connection to the Market billing service.
     */
    private static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingService.BillingRequest>();

    /**
     * A map from a request ID (returned by sendBillingRequest) to the
     * originating request.
     */
    private static HashMap<Long, BillingRequest> pendingRequestsById = new HashMap<Long, BillingRequest>();

    /**
     * Web-service handle shared by all instances. The first constructor overwrites it, while
     * PurchaseHelper only fills it when it is null; purchaseStateChanged skips its sends while it
     * is null.
     */
    public static LorsaviaService lorsaviaService;

    private com.lorsavia.android.AftercaptureMagazineApp.service.ServiceHelper serviceHelper;

    /**
     * Used by PurchaseHelper outside the system's service lifecycle, so attachContext must run
     * before any request needs bindService or getPackageName.
     */
    public BillingService(LorsaviaService service) {
        super();
        Log.d(TAG, "BillingService " + service);
        lorsaviaService = service;
    }

    /**
     * No-argument form for when Android instantiates the service itself; it leaves the static
     * lorsaviaService untouched.
     */
    public BillingService() {
        super();
        Log.d(TAG, "BillingService");
    }

    /**
     * Exposes the protected attachBaseContext so a directly constructed instance gains a Context;
     * call it once, before the first request.
     */
    public void attachContext(Context context) {
        attachBaseContext(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; work arrives only as start intents through
        // onStart.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart");
        // The startId is passed on so runPendingRequests can later call stopSelf with the highest
        // id it has served.
        handleCommand(intent, startId);
    }

    public void handleCommand(Intent intent, int startId) {
        String action = intent.getAction();

        Log.i(TAG, "handleCommand() action: " + action);

        // Uses contains rather than equals, so any action holding this substring is routed here,
        // whatever its prefix.
        if (action.contains("CONFIRM_NOTIFICATION")) {
            confirmNotifications(startId, intent.getStringArrayExtra("notification_id"));
        } else if (action.contains("GET_PURCHASE_INFORMATION")) {
            // The single notification id is wrapped in a one-element array because
            // GetPurchaseInformation sends a NOTIFY_IDS array.
            getPurchaseInformation(startId, new String[] {
                    intent.getStringExtra("notification_id") });
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            purchaseStateChanged(startId, intent.getStringExtra("inapp_signed_data"),
                    intent.getStringExtra("inapp_signature"));
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            // Defaults to -1 when absent; ids below 0 are never stored in pendingRequestsById, so
            // such a response finds no request.
            long requestId = intent.getLongExtra("request_id", -1);

            // A missing response_code falls back to RESULT_ERROR's ordinal, so an absent code is
            // handled as an error and triggers the restore below.
            BillingConstants.ResponseCode responseCode = BillingConstants.ResponseCode.fromOrdinal(intent.getIntExtra("response_code",
                    BillingConstants.ResponseCode.RESULT_ERROR.ordinal()));
            // Runs before the restore so the originating request sees its code before a new
            // request is started.
            checkResponseCode(requestId, responseCode);

            if (responseCode.equals(BillingConstants.ResponseCode.RESULT_DEVELOPER_ERROR)
                    || responseCode.equals(BillingConstants.ResponseCode.RESULT_ERROR)) {
                Log.d(TAG, "Received error response, calling restoreTransactions");
                // On RESULT_DEVELOPER_ERROR or RESULT_ERROR the service asks Market to resend all
                // managed transactions.
                restoreTransactions();
            }
        }
    }

    /**
     * Binds to the Market billing service.
     * 
     * @return true if binding was started, false if the service is not
     *         available.
     */
    private boolean bindToMarketService() {
        try {
            Log.i(TAG, "binding to Market billing service");
            // setPackage limits the bind to the com.android.vending package, and BIND_AUTO_CREATE
            // starts that service if it is not running. A true result only means binding began;
            // the interface arrives later in onServiceConnected.
            if (bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND")
                    .setPackage("com.android.vending"),
                    this, Context.BIND_AUTO_CREATE)) {
                return true;
            } else {
                Log.e(TAG, "Could not bind to service.");
            }
        } catch (java.lang.SecurityException e) {
            // A SecurityException is handled like a refused bind: logged, then false is returned.
            Log.e(TAG, "Security exception: " + e);
        }
        return false;
    }

    @Deprecated
    public boolean checkBillingSupported() {
        // This form sends no ITEM_TYPE.
        return new CheckBillingSupported().runRequest();
    }

    public boolean checkBillingSupportedType(String type) {
        // The boolean only says whether the request ran or was queued; the support result itself
        // is reported through ResponseHandler.notifyBillingSupported inside execute.
        return new CheckBillingSupported(type).runRequest();
    }

    /**
     * Requests that the given item be offered to the user for purchase.
     * 
     * @param productId an identifier for the item being offered for purchase
     * @return false if there was an error making the request
     */
    public boolean requestPurchase(String productId, String productType, String developerPayload) {
        Log.d(TAG, "requestPurchase " + productId + " " + developerPayload);

        // Only productId is checked; productType and developerPayload may be null.
        if (productId == null) {
            Log.e(TAG, "productId cannot be null");
            return false;
        } else {
            return new RequestPurchase(productId, productType, developerPayload).runRequest();
        }
    }

    /**
     * Requests transaction information for all managed items.
     * 
     * @return false if there was an error making the request
     */
    public boolean restoreTransactions() {
        // The nonce is read in execute, not here, so a queued restore uses whatever nonce
        // PurchaseHelper holds when the connection comes up.
        Log.d(TAG, "restoreTransactions");
        // Need to get a nonce for this request.
        return new RestoreTransaction().runRequest();
    }

    /**
     * startId is kept on the request so the service can be stopped after it runs from the queue.
     */
    private boolean confirmNotifications(int startId, String[] notifyIds) {
        return new ConfirmNotifications(startId, notifyIds).runRequest();
    }

    /**
     * startId lets runPendingRequests stop the service after this request.
     */
    private boolean getPurchaseInformation(int startId, String[] notifyIds) {
        Log.d(TAG, "getPurchaseInformation");
        return new GetPurchaseInformation(startId, notifyIds).runRequest();
    }

    /**
     * Sends the signed purchase data to the web service once per nonce, then asks for a new
     * product list. onServiceResult stores the nonce from that list. The nonce read here
     * is the one getNonce last handed to a Market request.
     */
    private void purchaseStateChanged(int startId, String signedData, String signature) {
        // send back to the WS
        long nonce = PurchaseHelper.getInstance().getUsedNonce();
        // Each nonce is forwarded at most once. Example: getNonce last returned 42, so the first
        // broadcast adds 42 and sends; a second broadcast while usedNonce is still 42 only logs. A
        // usedNonce of 0, its value before any getNonce call, is never sent.
        if (!PurchaseHelper.getInstance().getUsedNonces().contains(nonce) && nonce != 0) {
            PurchaseHelper.getInstance().getUsedNonces().add(nonce);

            Log.d(TAG, "purchaseStateChanged: creating InAppPurchaseOperation and handing of to "
                    + lorsaviaService);
            // The signed data and signature go to the web service as received, together with the
            // nonce as a decimal string.
            ServiceRequest request = InAppPurchaseOperation.create(getApplicationContext(),
                    lorsaviaService, this, signedData, signature, null, Long.toString(nonce),
                    null, null);
            if (lorsaviaService == null) {
                lorsaviaService = lorsaviaService;
            }
            // Both requests are built regardless, but each is sent only when lorsaviaService is
            // set.
            if (lorsaviaService != null) {
                // This service is passed as the listener, so the result arrives in
                // onServiceResult.
                lorsaviaService.sendRequest(request, (Object) this);
            }
            Log.d(TAG,
                    "purchaseStateChanged: creating InAppProductListOperation to get a new nonce");
            // Its result is handled by the product-list branch of onServiceResult, which calls
            // setNonce. The next Market request then takes a new nonce that is not yet in
            // usedNonces.
            ServiceRequest request2 = InAppProductListOperation.create(getApplicationContext(),
                    lorsaviaService, this);
            if (lorsaviaService != null) {
                lorsaviaService.sendRequest(request2, (Object) this);
            }
        } else {

            Log.d(TAG, "purchaseStateChanged Already called WSInAppPurhase for nonce " + nonce);
        }
    }

    /**
     * The entry is removed even when nothing matched, so each Market request id reaches
     * onResponseCode at most once; a repeated response for the same id is ignored.
     */
    private void checkResponseCode(long requestId, BillingConstants.ResponseCode responseCode) {
        BillingRequest request = pendingRequestsById.get(requestId);
        if (request != null) {
            Log.d(TAG, "checkResponseCode: " + responseCode);
            request.onResponseCode(responseCode);
        }
        pendingRequestsById.remove(requestId);
    }

    /**
     * Inner class, so execute and makeRequestBundle can use the enclosing service's Context and
     * the shared static connection.
     */
    abstract class BillingRequest {
        protected long requestId;
        /**
         * -1 for requests not started by an intent; runPendingRequests only calls stopSelf when a
         * queued request has a start id of 0 or more.
         */
        private final int startId;

        /**
         * @param startId an identifier for the invocation instance of this
         *        request
         */
        public BillingRequest(int startId) {
            this.startId = startId;
        }

        public int getStartId() {
            return startId;
        }

        /**
         * Run the request, starting the connection if necessary.
         * 
         * @return true if the request was executed or queued; false if there
         *         was an error starting the connection
         */
        public boolean runRequest() {
            Log.d(TAG, "runRequest");
            // If the call fails with RemoteException, marketBillingService is cleared and the
            // request falls through to bind and queue, so it is retried on reconnection.
            if (runIfConnected()) {
                return true;
            }
            if (bindToMarketService()) {
                // Add a pending request to run when the service is connected.
                pendingRequests.add(this);
                // True here means queued, not yet executed.
                return true;
            }
            return false;
        }

        public boolean runIfConnected() {
            Log.d(TAG, "runIfConnected");
            if (marketBillingService != null) {
                try {
                    requestId = execute();

                    Log.d(TAG, "mRequestId: " + requestId);
                    // Negative ids are not tracked, so no onResponseCode follows for them.
                    if (requestId >= 0) {
                        pendingRequestsById.put(requestId, this);
                    }
                    // True even for a negative id, so the request counts as run and
                    // runPendingRequests drops it from the queue.
                    return true;
                } catch (RemoteException e) {
                    // Returns false afterwards, so the caller queues or keeps the request.
                    onRemoteError(e);
                }
            }
            return false;
        }

        /**
         * Called when the remote billing service crashed.
         */
        protected void onRemoteError(RemoteException e) {
            Log.w(TAG, "remote billing service crashed");
            // Clearing the reference makes every later runIfConnected return false until
            // onServiceConnected sets it again.
            marketBillingService = null;
        }

        /**
         * Sends the request to Market.
         * 
         * @return the request ID from Market for the request
         * @throws RemoteException if there was an error
         */
        protected abstract long execute() throws RemoteException;

        /**
         * Called when the response code for this request is received. The
         * default implementation does nothing.
         */
        protected void onResponseCode(BillingConstants.ResponseCode status) {
        }

        /**
         * Every request bundle carries the method name, API version 2 and this app's package name;
         * subclasses add their own keys to it.
         */
        protected Bundle makeRequestBundle(String method) {
            Log.d(TAG, "makeRequestBundle for method " + method);

            Bundle request = new Bundle();
            request.putString("BILLING_REQUEST", method);
            request.putInt("API_VERSION", 2);
            request.putString("PACKAGE_NAME", getPackageName());
            return request;
        }

        /**
         * Log some info about the request and the response.
         * 
         * @param methodName the name of the request method
         * @param response the response bundle sent back by Market
         */
        protected void logResponse(String methodName, Bundle response) {
            // Log some information about the request and its response.
            Log.d(TAG, methodName + " received "
                    + BillingConstants.ResponseCode.fromOrdinal(response.getInt("RESPONSE_CODE")).toString());
        }
    }

    public class RequestPurchase extends BillingRequest {
        public final String itemId;
        public final String itemType;
        public final String developerPayload;

        public RequestPurchase(String itemId) {
            this(itemId, null, null);
        }

        public RequestPurchase(String itemId, String itemType, String payload) {
            // Not tied to a start intent, so running it never stops the service.
            super(-1);
            this.itemId = itemId;
            this.itemType = itemType;
            this.developerPayload = payload;

            Log.d(TAG, "RequestPurchase: " + itemId);
        }

        @Override
        protected long execute() throws RemoteException {
            Log.d(TAG, "RequestPurchase->run");
            Bundle request = makeRequestBundle("REQUEST_PURCHASE");
            request.putString("ITEM_ID", itemId);
            // ITEM_TYPE is put even when itemType is null, unlike DEVELOPER_PAYLOAD below.
            request.putString("ITEM_TYPE", itemType);
            if (developerPayload != null) {
                request.putString("DEVELOPER_PAYLOAD", developerPayload);
            }

            Log.d(TAG, "RequestPurchase->run request");
            logBundle(request);
            Bundle response = marketBillingService.sendBillingRequest(request);
            Log.d(TAG, "RequestPurchase->run response");
            logBundle(request);

            logResponse("RequestPurchase", response);

            // Pending intent returned by Billing API, open it to start
            // intent to proceed on purchase
            PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
            // Without a purchase intent the request returns BillingConstants.lastRequestId;
            // runIfConnected tracks it only if that value is 0 or more.
            if (pendingIntent == null) {
                Log.e(TAG, "Error with requestPurchase");
                return BillingConstants.lastRequestId;
            }

            // Opens the Market buy page. The response code for the returned request id comes back
            // later through handleCommand.
            ResponseHandler.handleBuyPageIntentResponse(pendingIntent, new Intent());

            Log.d(TAG, "RequestPurchase->run returning response "
                    + response.getLong("REQUEST_ID", BillingConstants.lastRequestId));
            // The same fallback id is used when REQUEST_ID is missing from the response.
            return response.getLong("REQUEST_ID", BillingConstants.lastRequestId);
        }

        @Override
        protected void onResponseCode(BillingConstants.ResponseCode responseCode) {
            // Passes the enclosing service and this request, with its item fields, to
            // ResponseHandler.
            ResponseHandler.handleRequestPurchaseResponse(BillingService.this, this, responseCode);
        }
    }

    public class RestoreTransaction extends BillingRequest {
        long nonce;

        public RestoreTransaction() {
            super(-1);
        }

        @Override
        protected long execute() throws RemoteException {
            Log.d(TAG, "RestoreTransaction.run need to get nonce from WS");
            // getNonce also records this value as PurchaseHelper's usedNonce, which
            // purchaseStateChanged later reads.
            nonce = PurchaseHelper.getInstance().getNonce();
            Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
            request.putLong("NONCE", nonce);

            logBundle(request);
            Bundle response = marketBillingService.sendBillingRequest(request);
            logResponse("restoreTransactions", response);
            return response.getLong("REQUEST_ID", BillingConstants.lastRequestId);
        }

        @Override
        protected void onRemoteError(RemoteException e) {
            super.onRemoteError(e);
        }

        @Override
        protected void onResponseCode(BillingConstants.ResponseCode status) {
            ResponseHandler.handleRestoreResponse(BillingService.this, this, status);
        }
    }

    /**
     * Sends no nonce; it only carries the notification ids from the intent.
     */
    class ConfirmNotifications extends BillingRequest {
        final String[] notificationIds;

        public ConfirmNotifications(int startId, String[] notifyIds) {
            super(startId);
            this.notificationIds = notifyIds;
        }

        @Override
        protected long execute() throws RemoteException {
            Log.d(TAG, "ConfirmNotifications.run");
            Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
            request.putStringArray("NOTIFY_IDS", notificationIds);

            logBundle(request);
            Bundle response = marketBillingService.sendBillingRequest(request);
            logResponse("confirmNotifications", response);
            return response.getLong("REQUEST_ID", BillingConstants.lastRequestId);
        }
    }

    class GetPurchaseInformation extends BillingRequest {
        long nonce;
        final String[] notifyIds;

        public GetPurchaseInformation(int startId, String[] notifyIds) {
            super(startId);
            this.notifyIds = notifyIds;
        }

        @Override
        protected long execute() throws RemoteException {
            Log.d(TAG, "GetPurchaseInformation.run: need to get nonce from ws");

            // As in RestoreTransaction, reading the nonce also makes it the used nonce for the
            // next purchaseStateChanged.
            nonce = PurchaseHelper.getInstance().getNonce();
            Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
            request.putLong("NONCE", nonce);
            request.putStringArray("NOTIFY_IDS", notifyIds);
            logBundle(request);
            Bundle response = marketBillingService.sendBillingRequest(request);
            logResponse("getPurchaseInformation", response);
            return response.getLong("REQUEST_ID", BillingConstants.lastRequestId);

        }

        @Override
        protected void onRemoteError(RemoteException e) {
            super.onRemoteError(e);

            Log.d(TAG, "might need to remove nonce from db");
        }
    }

    class CheckBillingSupported extends BillingRequest {
        public String itemType = null;

        @Deprecated
        public CheckBillingSupported() {
            super(-1);
        }

        public CheckBillingSupported(String type) {
            super(-1);
            this.itemType = type;
        }

        @Override
        protected long execute() throws RemoteException {
            Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
            if (itemType != null) {
                request.putString("ITEM_TYPE", itemType);
            }
            Bundle response = marketBillingService.sendBillingRequest(request);
            // The support result is read directly from the synchronous response rather than
            // waiting for a RESPONSE_CODE broadcast.
            int responseCode = response.getInt("RESPONSE_CODE");
            Log.i(TAG, "CheckBillingSupported for type: " + itemType + " response code: "
                    + BillingConstants.ResponseCode.fromOrdinal(responseCode));

            // Supported only when the code equals RESULT_OK's ordinal; any other code reports
            // false for this itemType.
            ResponseHandler.notifyBillingSupported(responseCode == BillingConstants.ResponseCode.RESULT_OK.ordinal(), itemType);
            // Returns BillingConstants.lastRequestId, so tracking in pendingRequestsById depends
            // on that value being 0 or more.
            return BillingConstants.lastRequestId;
        }
    }

    /**
     * This is called when we have bound to the Market billing service.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "Billing service connected");
        // asInterface turns the raw binder into the typed billing interface used by every execute.
        marketBillingService = IMarketBillingService.Stub.asInterface(service);
        // Requests queued while disconnected run right away on the new connection.
        runPendingRequests();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w(TAG, "Billing service disconnected");
        // Queued requests stay queued; the next runRequest starts a new bind.
        marketBillingService = null;
    }

    /**
     * Runs the queued requests; stops the service once the queue is empty,
     * or binds again if a request could not be run.
     */
    private void runPendingRequests() {
        Log.d(TAG, "runPendingRequest");
        // Stays -1 unless an intent-started request runs, so requests built with -1 never stop the
        // service.
        int maxStartId = -1;
        for (;;) {
            // peek rather than poll leaves a request that cannot run at the head of the queue.
            BillingRequest request = pendingRequests.peek();
            if (request == null) {
                if (maxStartId >= 0) {
                    Log.i(TAG, "stopping service, startId: " + maxStartId);
                    // Android stops the service only if maxStartId is its most recent start id.
                    // Example: queued requests with start ids 3 and 5 both run, so stopSelf(5) is
                    // called.
                    stopSelf(maxStartId);
                }
                return;
            }
            if (request.runIfConnected()) {
                // The request has been run successfully, so remove it from the
                // queue.
                pendingRequests.remove();
                if (maxStartId < request.getStartId()) {
                    // Remember the most recent startId so that we can
                    // stopSelf() below.
                    maxStartId = request.getStartId();
                }
            } else {
                // We need to keep this request on the queue until there is a
                // successful connection.
                break;
            }
        }
        // Reached only after a request failed to run, so a new bind retries the rest of the queue.
        bindToMarketService();
    }

    public void unbind() {
        Log.d(TAG, "unbind");
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound;
            // that case is ignored.
            unbindService(this);
        } catch (IllegalArgumentException e) {
            // This might happen if the service was disconnected
        }
    }

    @Override
    public void onServiceResult(WSBase payload, int operationId) {
        Log.d(TAG, "didFinishServiceOperation " + operationId);

        // Only operation ids 2, 11 and 12 are acted on; all others are ignored.
        switch (operationId) {
            case 2: {
                notifyPurchases();
                break;
            }
            case 11: {
                // The product list and the nonce both come from the same payload, so storing them
                // together keeps the nonce in step with the latest list.
                if (payload instanceof InAppProductsMetadata) {
                    InAppProductsMetadata metadata = (InAppProductsMetadata) payload;

                    PurchaseHelper purchaseHelper = PurchaseHelper.getInstance();

                    purchaseHelper.setProductList(metadata.getDocumentData());
                    purchaseHelper.setNonce(metadata.getAndroidNonce());
                } else {
                    Log.e(TAG, "Payload is not InAppProductsMetadata!");
                }
                break;
            }
            case 12: {
                // The base delegate set on PurchaseHelper receives the collection result; when
                // none is set this service does.
                ServiceListener listener = PurchaseHelper.getInstance().getBaseDelegate();
                if (listener == null) {
                    listener = this;
                }
                Log.d(TAG, "Calling WSCollectionService with delegate: " + listener);
                ServiceRequest collectionLoader = CollectionLoader.create(getBaseContext(),
                        lorsaviaService, listener);
                // This branch expects lorsaviaService to be set.
                lorsaviaService.sendRequest(collectionLoader, this);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onServiceError(WSBase payload, int operationId) {
        // Failures are only logged; no request is retried and no nonce is released.
        Log.d(TAG, "didFailServiceOperation " + operationId);
        if (payload != null) {
            Log.e(TAG,
                    "didFailServiceOperation "
                            + payload.getStatus()
                            + " " + payload.getMessage());
        }
    }

    @Override
    public void onServiceConnected() {
        Log.d(TAG, "serviceConnected");

    }

    @Override
    public void onServiceDisconnected() {
        Log.d(TAG, "serviceDisconnected");

    }

    public void notifyPurchases() {

        Log.d(TAG, "notifyPurchases");
        // The application instance is used as the Context for the purchase-complete notice.
        ResponseHandler.notifyPurchaseComplete(LorsaviaApplication.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceHelper != null) {
            serviceHelper.dispose();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When the system creates the service it binds at once, so the connection may already
        // exist when onStart's requests run.
        bindToMarketService();
    }

    /**
     * String arrays are logged one element per line; all other values are logged through string
     * concatenation.
     */
    private void logBundle(Bundle bundle) {
        if (bundle != null) {
            Set<String> keys = bundle.keySet();

            for (String key : keys) {
                if (bundle.get(key) instanceof String[]) {
                    String[] strings = (String[]) bundle.get(key);
                    for (int i = 0; i < strings.length; i++) {
                        Log.d(TAG, "logBundle -> " + key + ": " + strings[i]);
                    }
                } else {
                    Log.d(TAG, "logBundle -> " + key + ": " + bundle.get(key));
                }
            }
        }
    }
}
