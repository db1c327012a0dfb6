/*
 * Receives callbacks from the in-app purchasing SDK and turns them into server requests and saved
 * progress. Control starts when the SDK becomes available: a user-ID request follows, and a
 * successful ID is stored on the application and triggers a purchase updates request from the
 * offset saved in preferences. A purchase response becomes a purchase operation sent through the
 * LorsaviaService, or a restore when the user is already entitled. An updates response sends
 * restore operations for receipts whose content is not yet authorized, saves the new offset and
 * requests the next page while more remain. SKUs restored for the current collection URL are
 * recorded in the shared PurchaseHelper lists so they are not sent twice.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LorsaviaActivity;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.InAppPurchaseOperation;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.InAppProductData;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Purchasing observer that does transaction processing for Amazon
 * In-App Billing.
 */
public class AmazonPurchaseObserver extends BasePurchasingObserver
{
    private static final String TAG = "AmazonPurchaseObserver";

    /**
     * Preference key holding the purchase updates offset as its string form; readers fall back to
     * Offset.BEGINNING when it is absent, so a new user is read from the start.
     */
    private static final String OFFSET_KEY = "offset";

    private static final String ENTITLED_KEY = "entitled";

    private static final String START_DATE_KEY = "startDate";

    private final Activity activity;

    private final LorsaviaApplication application;

    /**
     * Catalog from PurchaseHelper.getInstance(); this observer reads products from it, removes
     * unavailable SKUs and adds restored SKUs to its per-collection lists.
     */
    private final PurchaseHelper catalog = PurchaseHelper.getInstance();

    /**
     * Public and replaceable through setService. When it is null, operations are still built but
     * never sent.
     */
    public LorsaviaService service;

    /**
     * Observer constructor.
     */
    public AmazonPurchaseObserver(Activity activity, LorsaviaService service)
    {
        super(activity);
        this.activity = activity;
        // The application must be a LorsaviaApplication, or this cast throws.
        this.application = (LorsaviaApplication) activity.getApplication();
        this.service = service;
    }

    @Override
    public void onSdkAvailable(boolean isSandboxMode)
    {
        Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        // The user ID must be known before purchase responses can be matched to a user, so the
        // first step after the SDK appears is a user-ID request, answered in onGetUserIdResponse.
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse)
    {
        Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
        Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
        Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());

        // The response is processed in an AsyncTask; on success its onPostExecute starts the
        // purchase updates request back on the main thread.
        new UserIdTask().execute(new GetUserIdResponse[]
        {
            getUserIdResponse
        });
    }

    @Override
    public void onItemDataResponse(ItemDataResponse itemDataResponse)
    {
        Log.v(TAG, "onItemDataResponse recieved");

        Log.v(TAG, "ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus());
        Log.v(TAG, "ItemDataRequestId" + itemDataResponse.getRequestId());

        new ItemDataTask().execute(new ItemDataResponse[]
        {
            itemDataResponse
        });
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse)
    {
        Log.v(TAG, "onPurchaseResponse recieved");
        Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
        handlePurchase(purchaseResponse);
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse)
    {
        Log.v(TAG, "onPurchaseUpdatesResponse Response -" + purchaseUpdatesResponse);
        Log.v(TAG, "PurchaseUpdatesRequestStatus:" + purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus());
        Log.v(TAG, "RequestID:" + purchaseUpdatesResponse.getRequestId());
        handlePurchaseUpdate(purchaseUpdatesResponse);
    }

    /**
     * Handles item data off the main thread. SKUs the SDK could not find are removed from the
     * catalog, and the items that were found are only logged.
     */
    private class ItemDataTask extends AsyncTask<ItemDataResponse, Void, Void>
    {
        @Override
        protected Void doInBackground(ItemDataResponse... params)
        {

            ItemDataResponse response = params[0];

            switch (response.getItemDataRequestStatus())
            {
                case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
                    // This occurs when SDK cannot find some of the requested
                    // SKUs.
                    for (String unavailableSku : response.getUnavailableSkus())
                    {
                        Log.v(TAG, "Unavailable SKU:" + unavailableSku);
                        catalog.removeProduct(unavailableSku);
                    }
                // Reached by fall-through from the unavailable-SKUs case, so the items that were
                // found are logged in both cases.
                case SUCCESSFUL:
                    Map<String, Item> items = response.getItemData();
                    for (String key : items.keySet())
                    {
                        Item item = items.get(key);
                        Log.v(TAG,
                              String.format("Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                                            item.getTitle(),
                                            item.getItemType(),
                                            item.getSku(),
                                            item.getPrice(),
                                            item.getDescription()));

                    }
                    break;
                    case FAILED:
            }
            return null;
        }
    }

    /**
     * Stores the store user ID when the request succeeded and reports success as a Boolean, which
     * decides in onPostExecute whether purchase updates are requested.
     */
    private class UserIdTask extends AsyncTask<GetUserIdResponse, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(GetUserIdResponse... params)
        {
            GetUserIdResponse response = params[0];
            if (response.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL)
            {
                String uid = response.getUserId();
                // This must happen before initiatePurchaseUpdate runs, because that method names
                // its preferences file after application.getStoreUserId().
                application.setUserId(uid);
                return true;
            }
            else
            {
                Log.v(TAG, "onGetUserIdResponse: Unable to get user ID.");
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            // A failed ID request returns false, so no purchase updates request is made and the
            // saved offset is left untouched.
            if (result)
            {
                initiatePurchaseUpdate();
            }
        }
    }

    private void logReceipt(Receipt receipt)
    {
    	Log.v(TAG,
    	          String.format("Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
    	                        receipt.getItemType(),
    	                        receipt.getSku(),
    	                        receipt.getSubscriptionPeriod()));
    }
    
    /**
     * Handles one purchase response. It returns true when a successful purchase was turned into an
     * operation or an entitlement was handled, and false for a failed purchase or an invalid SKU.
     */
    private boolean handlePurchase(PurchaseResponse alteredPurchaseResponse)
    {
        String currentUserId = application.getStoreUserId();

        // Update the user ID, if necessary
        if (!alteredPurchaseResponse.getUserId().equals(currentUserId))
        {
            // Besides storing the new ID, purchase updates are requested from that user's saved
            // offset, or from the beginning when that user has none saved.
            application.setUserId(alteredPurchaseResponse.getUserId());
            SharedPreferences preferences = activity.getSharedPreferences(application.getStoreUserId(),
                                                                          Context.MODE_PRIVATE);
            String offset = preferences.getString(OFFSET_KEY, Offset.BEGINNING.toString());
            PurchasingManager.initiatePurchaseUpdatesRequest(Offset.fromString(offset));
        }

        Receipt receipt = alteredPurchaseResponse.getReceipt();

        String requestId = alteredPurchaseResponse.getRequestId();

        boolean result = false;
        switch (alteredPurchaseResponse.getPurchaseRequestStatus())
        {
            case SUCCESSFUL:
                // every item type is sent to the server the same way
                switch (receipt.getItemType())
                {
                    default:
                        // The activity must implement ServiceListener, and the cast below requires
                        // a LorsaviaActivity.
                        InAppPurchaseOperation operation = InAppPurchaseOperation.newPurchaseOperation(LorsaviaApplication.getInstance(), service, (ServiceListener) activity,
                                                                                                alteredPurchaseResponse.getReceipt().getPurchaseToken(), null, receipt.getSku(), requestId, currentUserId, new Date());
                        // Without a service the operation is built but not sent and loading is not
                        // shown, yet result is still set to true.
                        if (service != null)
                        {
                            service.sendRequest(operation, this);
                            ((LorsaviaActivity) activity).setLoading(true);
                        }
                        result = true;
                        break;
                }
                logReceipt(alteredPurchaseResponse.getReceipt());
                break;
            case FAILED:
                Log.v(TAG, "Failed purchase for request" + alteredPurchaseResponse.getRequestId());
                result = false;
                break;
            // An already-entitled user gets a restore or a purchase updates request from
            // handleEntitled instead of a new purchase.
            case ALREADY_ENTITLED:
                handleEntitled(requestId);
                result = true;
                break;
            case INVALID_SKU:
                Log.v(TAG, "Invalid Sku for request " + alteredPurchaseResponse.getRequestId());
                showToast(activity.getString(R.string.product_unavailable));
                result = false;
                break;
        }
        return result;
    }

    /**
     * Maps the request ID to a SKU through catalog.basenameToProductId. A product of type
     * "subscription" is re-read with a purchase updates request; any other product, including one
     * missing from the catalog, gets a restore operation. When no SKU is found nothing is sent,
     * but the loading state is still set.
     */
    private void handleEntitled(String requestId)
    {
        Log.d(TAG, "handleEntitled");

        // Map from requestId to skuId
        String skuId = catalog.basenameToProductId.get(requestId);
        Log.d(TAG, "product " + skuId + "  for requestId " + requestId);

        if (skuId != null)
        {
            InAppProductData product = catalog.getProductById(skuId);
            if (product != null && product.getProductType().equals("subscription"))
            {
                // subscriptions are handled through a purchase updates request
                ((LorsaviaActivity) activity).setLoading(true);
                initiatePurchaseUpdate();
            }
            else
            {
                createRestoreOperation(requestId, skuId, null);
            }
        }
        ((LorsaviaActivity) activity).setLoading(true);
    }

    /**
     * Sends a restore operation for skuId unless the catalog list for the application's collection
     * URL already holds it, and does nothing when there is no collection URL. The SKU is added
     * before the request goes out, so a second call is skipped even if the first request fails.
     * For example, with collection "c" mapped to [a], a call for a only logs, while a call for b
     * makes the list [a, b] and sends a restore. startDate is null for single items and the period
     * start date for subscriptions.
     */
    private void createRestoreOperation(String requestId, String skuId, Date startDate)
    {
        Log.d(TAG, "createRestoreOperation");

        Map<String, List<String>> productIdByCollectionUrl = catalog.listsByKey;

        String collectionUrl = application.getCollectionUrl();

        if (collectionUrl != null)
        {
            List<String> restoredProducts = productIdByCollectionUrl.get(collectionUrl);
            if (restoredProducts != null && restoredProducts.contains(skuId))
            {
                Log.v(TAG, "already restored " + skuId);
            }
            else
            {
                if (restoredProducts == null)
                {
                    restoredProducts = new LinkedList<String>();
                }
                restoredProducts.add(skuId);
                // The put is needed when the list was just created; for an existing list it stores
                // the same object again.
                productIdByCollectionUrl.put(collectionUrl, restoredProducts);

                InAppPurchaseOperation operation = InAppPurchaseOperation.newRestoreOperation(LorsaviaApplication.getInstance(), service, (ServiceListener) activity,
                                                                                            null, null, skuId, requestId, startDate);
                if (service != null)
                {
                    service.sendRequest(operation, this);
                }
            }
        }
    }

    /**
     * Handles a page of purchase updates for the current store user. Revoked SKUs are only logged.
     * Entitled receipts are restored when the collection does not yet authorize the product's
     * document URL, and subscription receipts are always passed to createRestoreOperation. It
     * returns true for any SUCCESSFUL response and false for a user mismatch, missing collection
     * metadata, FAILED, or any other status.
     */
    private boolean handlePurchaseUpdate(PurchaseUpdatesResponse responseUpdate)
    {
        Log.d(TAG, "handlePurchaseUpdate");
        SharedPreferences.Editor preferenceEditor = application.getPreferencesEditor();
        String currentUserId = application.getStoreUserId();

        // Ensure this update corresponds to the current user
        if (!responseUpdate.getUserId().equals(currentUserId))
        {
            Log.w(TAG, "userId mismatch: " + responseUpdate.getUserId() + " != " + currentUserId);
            return false;
        }

        // Revoked SKUs are logged only; no product or entitlement is removed here.
        Iterator<String> iterator = responseUpdate.getRevokedSkus().iterator();
        while (iterator.hasNext())
        {
            String sku = iterator.next();
            Log.v(TAG, "Revoked Sku:" + sku);
        }

        boolean restoreSuccessful = true;
        CollectionMetadata collectionMetadata = application.getCollectionMetadata();
        // Without collection metadata no authorization check can be made, so the method returns
        // before the request status is even examined.
        if (collectionMetadata == null)
        {
            Log.w(TAG, "missing collection");
            return false;
        }

        switch (responseUpdate.getPurchaseUpdatesRequestStatus())
        {
            case SUCCESSFUL:
                List<String> entitledProductIds = new LinkedList<String>();
                for (Receipt receipt : responseUpdate.getReceipts())
                {
                    String sku = receipt.getSku();
                    // Receipts without a SKU are skipped and do not mark the restore as
                    // unsuccessful.
                    if (sku == null)
                    {
                        Log.d(TAG, "null sku value");
                        continue;
                    }
                    Date startDate;
                    switch (receipt.getItemType())
                    {
                        case ENTITLED:
                            InAppProductData product = catalog.getProductById(sku);
                            if (product == null)
                            {
                                Log.w(TAG, "Can't find product for sku: " + sku);
                                restoreSuccessful = false;
                                continue;
                            }
                            // Only content that the collection does not yet authorize gets a
                            // restore; an authorized product needs no request.
                            boolean authorizedContent = AuthenticationHelper.isUrlAuthorized(collectionMetadata, product.getDocumentUrl());
                            if (!authorizedContent)
                            {
                                createRestoreOperation(responseUpdate.getRequestId(), sku, null);
                            }
                            break;
                        case SUBSCRIPTION:
                            startDate = receipt.getSubscriptionPeriod().getStartDate();
                            InAppProductData tmp = catalog.getSubscriptionProduct();
                            if (tmp == null)
                            {
                                Log.w(TAG, "Can't find product for sku: " + sku);
                                restoreSuccessful = false;
                                continue;
                            }
                            // Subscriptions are restored under the catalog's single subscription
                            // product ID, not the receipt SKU, together with the receipt's period
                            // start date.
                            createRestoreOperation(responseUpdate.getRequestId(), catalog.getSubscriptionProduct().getProductId(),
                                                   startDate);
                            break;
                    }
                    logReceipt(receipt);
                }

                // Store the new response data, and initiate another request for
                // additional updates.
                if (restoreSuccessful)
                {
                    // Update the offset pref
                    Offset offset = responseUpdate.getOffset();
                    preferenceEditor.putString(OFFSET_KEY, offset.toString());
                    preferenceEditor.commit();

                    if (responseUpdate.isMore())
                    {
                        Log.v(TAG,
                              "Initiating Another Purchase Updates with offset: " + offset.toString());
                        // Paging continues from the offset just saved, and each further page
                        // arrives again in onPurchaseUpdatesResponse.
                        PurchasingManager.initiatePurchaseUpdatesRequest(offset);
                    }
                }
                Log.d(TAG, "restoreSuccessful: returning true");
                return true;
            case FAILED:
                Log.d(TAG, "FAILED: returning false");
                return false;
        }

        // Reached for any status other than SUCCESSFUL or FAILED.
        Log.d(TAG, "returning false (default)");
        return false;
    }

    /**
     * @return the service
     */
    public LorsaviaService getService()
    {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(LorsaviaService service)
    {
        this.service = service;
    }

    public void showToast(String message)
    {
        Toast.makeText(application.getBaseContext(), message, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Requests purchase updates from the offset stored in the preferences file named after the
     * current store user ID. It falls back to Offset.BEGINNING, so with no saved offset the full
     * history is requested.
     */
    public void initiatePurchaseUpdate()
    {
        Log.d(TAG, "initiatePurchaseUpdate");
        SharedPreferences preferences = activity.getApplicationContext()
                .getSharedPreferences(application.getStoreUserId(), Context.MODE_PRIVATE);
        String offset = preferences.getString(OFFSET_KEY, Offset.BEGINNING.toString());

        PurchasingManager.initiatePurchaseUpdatesRequest(Offset.fromString(offset));
    }
}
