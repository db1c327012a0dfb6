package com.lorsavia.android.AftercaptureMagazineApp.service.request.operation;

import android.content.Context;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.MessageMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Loads the publisher's messages (request 9).
 */
public class MessageLoader extends ServiceRequest {

    private static final int REQUEST_ID = 9;

    private MessageLoader(Context context, LorsaviaService service, ServiceListener listener) {
        super(context, service, listener);
    }

    /**
     * @param context reads the service URL; null means the application
     * @param service the service that will run it
     * @param listener receives the MessageMetadata
     * @return a new messages request
     */
    public static MessageLoader create(Context context, LorsaviaService service,
            ServiceListener listener) {
        return new MessageLoader(context, service, listener);
    }

    @Override
    public int getRequestId() {
        return REQUEST_ID;
    }

    @Override
    protected String getPath() {
        return "messages";
    }

    @Override
    protected Class<? extends WSBase> getResponseType() {
        return MessageMetadata.class;
    }
}
