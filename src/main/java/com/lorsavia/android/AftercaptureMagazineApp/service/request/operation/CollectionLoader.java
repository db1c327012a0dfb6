package com.lorsavia.android.AftercaptureMagazineApp.service.request.operation;

import android.content.Context;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.io.IOException;

/**
 * Loads the collection: its documents and their access (request 2).
 */
public class CollectionLoader extends ServiceRequest {

    private static final String TAG = "CollectionLoader";

    private static final int REQUEST_ID = 2;

    private CollectionLoader(Context context, LorsaviaService service, ServiceListener listener) {
        super(context, service, listener);
    }

    /**
     * @param context reads the service URL; null means the application
     * @param service the service that will run it; may be null for fetchMetadata
     * @param listener receives the CollectionMetadata; may be null
     * @return a new collection request
     */
    public static CollectionLoader create(Context context, LorsaviaService service,
            ServiceListener listener) {
        return new CollectionLoader(context, service, listener);
    }

    /**
     * Runs the request on the calling thread, without the service or the listener.
     *
     * @return the collection, or null when the request failed
     */
    public CollectionMetadata fetchMetadata() {
        try {
            WSBase result = execute();
            if (result instanceof CollectionMetadata) {
                return (CollectionMetadata) result;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not fetch the collection", e);
        }
        return null;
    }

    @Override
    public int getRequestId() {
        return REQUEST_ID;
    }

    @Override
    protected String getPath() {
        return "collection";
    }

    @Override
    protected Class<? extends WSBase> getResponseType() {
        return CollectionMetadata.class;
    }
}
