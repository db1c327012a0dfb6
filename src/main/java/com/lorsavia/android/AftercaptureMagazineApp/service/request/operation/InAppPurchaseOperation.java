package com.lorsavia.android.AftercaptureMagazineApp.service.request.operation;

import android.content.Context;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports a purchase, or restores one, to the web service (request 12). Only the parameters that
 * are not null are sent.
 */
public class InAppPurchaseOperation extends ServiceRequest {

    private static final int REQUEST_ID = 12;

    private final Map<String, String> purchaseParams = new LinkedHashMap<String, String>();

    private InAppPurchaseOperation(Context context, LorsaviaService service,
            ServiceListener listener, String purchaseToken, String signature, String sku,
            String requestId) {
        super(context, service, listener);
        purchaseParams.put("purchaseToken", purchaseToken);
        purchaseParams.put("signature", signature);
        purchaseParams.put("sku", sku);
        purchaseParams.put("requestId", requestId);
    }

    /**
     * A Google Play purchase: the Market's signed data, its signature and the nonce it carries.
     *
     * @return a new purchase request
     */
    public static InAppPurchaseOperation create(Context context, LorsaviaService service,
            ServiceListener listener, String signedData, String signature, String purchaseToken,
            String nonce, String sku, String requestId) {
        InAppPurchaseOperation operation = new InAppPurchaseOperation(context, service, listener,
                purchaseToken, signature, sku, requestId);
        operation.purchaseParams.put("signedData", signedData);
        operation.purchaseParams.put("nonce", nonce);
        return operation;
    }

    /**
     * An Amazon purchase: the receipt's token and sku, the Amazon user and the purchase date.
     *
     * @return a new purchase request
     */
    public static InAppPurchaseOperation newPurchaseOperation(Context context,
            LorsaviaService service, ServiceListener listener, String purchaseToken,
            String signature, String sku, String requestId, String userId, Date startDate) {
        InAppPurchaseOperation operation = new InAppPurchaseOperation(context, service, listener,
                purchaseToken, signature, sku, requestId);
        operation.purchaseParams.put("userId", userId);
        operation.setStartDate(startDate);
        return operation;
    }

    /**
     * An Amazon restore of an earlier purchase, for the application's Amazon user.
     *
     * @return a new restore request (param restore=true)
     */
    public static InAppPurchaseOperation newRestoreOperation(Context context,
            LorsaviaService service, ServiceListener listener, String purchaseToken,
            String signature, String sku, String requestId, Date startDate) {
        InAppPurchaseOperation operation = new InAppPurchaseOperation(context, service, listener,
                purchaseToken, signature, sku, requestId);
        operation.purchaseParams.put("userId", LorsaviaApplication.getInstance().getStoreUserId());
        operation.setStartDate(startDate);
        operation.purchaseParams.put("restore", "true");
        return operation;
    }

    private void setStartDate(Date startDate) {
        if (startDate != null) {
            purchaseParams.put("startDate", Long.toString(startDate.getTime()));
        }
    }

    @Override
    public int getRequestId() {
        return REQUEST_ID;
    }

    @Override
    protected String getPath() {
        return "purchase";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        for (Map.Entry<String, String> param : purchaseParams.entrySet()) {
            if (param.getValue() != null) {
                params.put(param.getKey(), param.getValue());
            }
        }
    }

    @Override
    protected Class<? extends WSBase> getResponseType() {
        return WSBase.class;
    }
}
