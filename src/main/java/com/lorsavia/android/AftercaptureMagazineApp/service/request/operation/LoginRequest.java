package com.lorsavia.android.AftercaptureMagazineApp.service.request.operation;

import android.content.Context;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.SubscriberMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.util.Map;

/**
 * Signs a subscriber in by email, or creates the account (request 8).
 */
public class LoginRequest extends ServiceRequest {

    private static final int REQUEST_ID = 8;

    private final String email;
    private final String actionType;

    private LoginRequest(Context context, LorsaviaService service, ServiceListener listener,
            String email, String actionType) {
        super(context, service, listener);
        this.email = email;
        this.actionType = actionType;
    }

    /**
     * @param context reads the service URL; null means the application
     * @param service the service that will run it
     * @param listener receives the SubscriberMetadata
     * @param email the subscriber's address
     * @param actionType e.g. "createAccount"; null for a plain sign-in
     * @return a new login request
     */
    public static LoginRequest create(Context context, LorsaviaService service,
            ServiceListener listener, String email, String actionType) {
        return new LoginRequest(context, service, listener, email, actionType);
    }

    @Override
    public int getRequestId() {
        return REQUEST_ID;
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("email", email);
        if (actionType != null) {
            params.put("actionType", actionType);
        }
    }

    @Override
    protected Class<? extends WSBase> getResponseType() {
        return SubscriberMetadata.class;
    }
}
