/*
 * Holds the app's in-app purchase state in a singleton created on first use: the web-service
 * product list indexed by product id, the current nonce, the nonces already sent, and one shared
 * BillingService. BillingService pushes the list and nonce in through setProductList and setNonce,
 * and reads the nonce through getNonce, which also records it as usedNonce for the later
 * purchase-state check. getBillingService builds the billing service and starts its support
 * checks. getProductId resolves a document and a product type to a store product id.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.inapp.purchasing.v;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.InAppProductListOperation;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.DocumentProductData;
import com.lorsavia.webreader.view.data.response.InAppProductData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of in-app product data, purchase nonces and the billing
 * service instance.
 */
public class PurchaseHelper {

    private static final String TAG = "PurchaseHelper";

    public static final String SUBSCRIPTION_TYPE = "subscription";
    public static final String SINGLE_ISSUE_TYPE = "single_issue";

    private static PurchaseHelper instance;
    /**
     * Static, so it survives helper lookups; unbindBillingService clears it, and the next
     * getBillingService then builds a new one.
     */
    private static com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService billingService;

    private ServiceListener baseDelegate = null;

    /**
     * Document file basenames mapped to product ids.
     */
    public Map<String, String> basenameToProductId = new HashMap<String, String>();

    public Map<String, List<String>> listsByKey = new HashMap<String, List<String>>();

    /**
     * Nonces that were already sent with an InAppPurchase call.
     */
    private volatile List<Long> usedNonces = new ArrayList<Long>();

    /**
     * Null until setProductList gets a non-null list; hasProductList and requestProductList test
     * this.
     */
    private List<DocumentProductData> productList;
    /**
     * Holds the last product of type "subscription" seen by setProductList.
     */
    private InAppProductData subscriptionProduct;

    /** Product data by product id. */
    private HashMap<String, InAppProductData> productsById;

    /**
     * Set from the web service's product-list result; 0 until setNonce is called.
     */
    private long nonce;
    /**
     * The nonce most recently handed out by getNonce, read by purchaseStateChanged.
     */
    private long usedNonce;

    private PurchaseHelper() {
        // Empty.
    }

    public static PurchaseHelper getInstance() {
        if (instance == null) {
            instance = new PurchaseHelper();
        }

        return instance;
    }

    public void registerProductId(String productId) {
        if (productId != null) {
            String basename = v.a(productId);
            basenameToProductId.put(basename, productId);
        } else {
            // A null id is only logged; nothing is stored.
            Log.e(TAG, "Null productId!");
        }
    }

    public void setService(LorsaviaService service) {
        Log.d(TAG, "setLorsaviaService: " + service);
        // An existing LorsaviaService is kept; this only fills an unset one.
        if (BillingService.lorsaviaService == null) {
            BillingService.lorsaviaService = service;
        }
    }

    /**
     * The reference is cleared even when unbind was skipped, so the next getBillingService creates
     * a fresh instance and reruns the support checks.
     */
    public void unbindBillingService() {
        Log.d(TAG, "unBindBillingService");
        if (billingService != null) {
            billingService.unbind();
        }
        billingService = null;
    }

    /**
     * The first call creates the service, attaches the context and starts the support checks.
     * Later calls return the same instance and ignore context and service, except to fill an unset
     * lorsaviaService. An observer is registered on every call, and a default one is built when
     * none is given.
     */
    public com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService getBillingService(
            PurchaseObserver observer, Handler handler, Activity activity, Context context,
            LorsaviaService service) {
        PurchaseObserver purchaseObserver = observer;
        if (purchaseObserver == null) {
            Log.d(TAG, "creating purchaseObserver with Activity: " + activity);
            // The default observer is built from the given activity and handler.
            purchaseObserver = new GooglePlayPurchaseObserver(activity, handler);
        }

        if (billingService == null) {
            Log.d(TAG, "creating BillingService with InAppPurchaseObserver ");
            billingService = new com.lorsavia.android.AftercaptureMagazineApp.ecommerce.BillingService(
                    service);
            billingService.attachContext(context);
            // False here only means the request could neither run nor be queued; the real support
            // answer arrives through ResponseHandler.
            if (!billingService.checkBillingSupported()) {
                Log.e(TAG, "cannot connect to billing service");
            }
            if (!billingService.checkBillingSupportedType("subs")) {
                Log.e(TAG, "subscriptions are not supported");
            }
        }

        ResponseHandler.register(purchaseObserver);
        if (BillingService.lorsaviaService == null) {
            BillingService.lorsaviaService = service;
        }
        return billingService;
    }

    public void setProductList(List<DocumentProductData> productDataList) {
        Log.d(TAG, "setProductList " + productDataList);
        // A null list is ignored and the previous list and map are kept.
        if (productDataList != null) {
            productList = productDataList;

            // populate product data map
            productsById = new HashMap<String, InAppProductData>();

            for (DocumentProductData data : productList) {
                for (InAppProductData product : data.getProducts()) {
                    productsById.put(product.getProductId(), product);

                    // subscriptionProduct is not reset, so a list without a subscription keeps the
                    // previous one. productType must be non-null here.
                    if (product.getProductType().equals(SUBSCRIPTION_TYPE)) {
                        subscriptionProduct = product;
                    }
                }
            }
        }
    }

    public boolean hasProductList() {
        return productList != null;
    }

    public void requestProductList(LorsaviaService service, ServiceListener listener,
            Context context) {
        // Requests a list only while none is stored; once a list is set, later calls send nothing.
        if (productList == null) {
            ServiceRequest request = InAppProductListOperation.create(context, service, listener);
            Log.d(TAG, "requestProdcutList: adding " + request.getDescription());
            service.sendRequest(request, this);
        }

    }

    public InAppProductData getProductById(String productId) {
        // Null when no list has been loaded yet or when productId is null.
        return productsById != null && productId != null ? productsById.get(productId) : null;
    }

    public void removeProduct(String productId) {
        if (productsById != null && productId != null) {
            InAppProductData product = productsById.remove(productId);
            // The product is removed from the first document entry whose URL matches its own.
            for (DocumentProductData data : productList) {
                if (data.getDocumentUrl().equals(product.getDocumentUrl())) {
                    data.getProducts().remove(product);
                    break;
                }
            }
        }
    }

    public String getProductId(DocumentDetails document, String productType) {
        if (productList != null && document != null && productType != null) {
            for (DocumentProductData data : productList) {
                if (data.getDocumentUrl().equals(document.getUrl())) {
                    List<InAppProductData> products = data.getProducts();
                    for (InAppProductData product : products) {
                        Log.d(TAG, "Found productId " + product.getProductId() + " with productType "
                                + product.getProductType());
                        // The first product in list order that matches is returned. "single_issue"
                        // also needs the same documentId (compared with ==), while "subscription"
                        // matches any subscription product of that document. Types are compared
                        // ignoring case. Example: a document whose products are a single_issue A
                        // and a subscription B, asked for "SUBSCRIPTION", returns B.
                        if ((productType.equalsIgnoreCase(SINGLE_ISSUE_TYPE)
                                && product.getDocumentId() == document.getDocumentId() && product.getProductType()
                                .equalsIgnoreCase(productType))
                                || (productType.equalsIgnoreCase(SUBSCRIPTION_TYPE) && product.getProductType()
                                        .equalsIgnoreCase(productType))) {
                            Log.d(TAG, "Returning productId " + product.getProductId()
                                    + " for productType " + productType);
                            return product.getProductId();
                        }
                    }
                }
            }
        }
        Log.w(TAG, "getProductId: could not get productId for document: " + document
                + " productType: " + productType);
        // Also reached for any type other than the two constants.
        return null;
    }

    /**
     * Repeated calls return the same nonce until setNonce replaces it; each call makes it the used
     * nonce.
     */
    public long getNonce() {
        Log.d(TAG, "getNonce: " + nonce);
        usedNonce = nonce;
        return nonce;
    }

    /**
     * Does not touch usedNonce or usedNonces.
     */
    public void setNonce(long nonce) {
        Log.d(TAG, "setNonce: " + nonce);
        this.nonce = nonce;
    }

    public long getUsedNonce() {
        Log.d(TAG, "getUsedNonce: " + usedNonce);
        return usedNonce;
    }

    /**
     * BillingService reads this when loading the collection; null makes the billing service itself
     * the listener.
     */
    public ServiceListener getBaseDelegate() {
        Log.d(TAG, "getBaseDelegate: " + baseDelegate);
        return baseDelegate;
    }

    public void setBaseDelegate(ServiceListener baseDelegate) {
        Log.d(TAG, "setBaseDelegate: " + baseDelegate);
        this.baseDelegate = baseDelegate;
    }

    private void addTestProducts(List<InAppProductData> products) {
        InAppProductData testProduct = new InAppProductData();
        testProduct.setProductId("com.lorsavia.android.AftercaptureMagazineApp.subscription.year1");
        testProduct.setBasename("com.lorsavia.android.AftercaptureMagazineApp.subscription.year1");
        testProduct.setProductType("com.lorsavia.android.AftercaptureMagazineApp");
        products.add(testProduct);

        // static test products
        testProduct = new InAppProductData();
        testProduct.setProductId("android.test.purchased");
        testProduct.setBasename("android.test.purchased");
        testProduct.setProductType("static-test");
        products.add(testProduct);

        testProduct = new InAppProductData();
        testProduct.setProductId("android.test.canceled");
        testProduct.setBasename("android.test.canceled");
        testProduct.setProductType("static-test");
        products.add(testProduct);

        testProduct = new InAppProductData();
        testProduct.setProductId("android.test.item unavailable");
        testProduct.setBasename("android.test.item unavailable");
        testProduct.setProductType("static-test");
        products.add(testProduct);

        testProduct = new InAppProductData();
        testProduct.setProductId("android.test.refunded");
        testProduct.setBasename("android.test.refunded");
        testProduct.setProductType("static-test");
        products.add(testProduct);
    }

    public InAppProductData getSubscriptionProduct() {
        return this.subscriptionProduct;
    }

    public void setSubscriptionProduct(InAppProductData subscriptionProduct) {
        this.subscriptionProduct = subscriptionProduct;
    }

    /**
     * The list itself is returned, so BillingService's add records the nonce in this helper's
     * state.
     */
    public List<Long> getUsedNonces() {
        return this.usedNonces;
    }
}
