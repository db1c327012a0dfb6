package com.lorsavia.android.AftercaptureMagazineApp.service.request.operation;

import android.content.Context;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.InAppProductsMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Loads the in-app products and a fresh purchase nonce (request 11).
 */
public class InAppProductListOperation extends ServiceRequest {

    private static final int REQUEST_ID = 11;

    private InAppProductListOperation(Context context, LorsaviaService service,
            ServiceListener listener) {
        super(context, service, listener);
    }

    /**
     * @param context reads the service URL; null means the application
     * @param service the service that will run it
     * @param listener receives the InAppProductsMetadata
     * @return a new product list request
     */
    public static InAppProductListOperation create(Context context, LorsaviaService service,
            ServiceListener listener) {
        return new InAppProductListOperation(context, service, listener);
    }

    @Override
    public int getRequestId() {
        return REQUEST_ID;
    }

    @Override
    protected String getPath() {
        return "products";
    }

    @Override
    protected Class<? extends WSBase> getResponseType() {
        return InAppProductsMetadata.class;
    }
}
