package com.lorsavia.android.AftercaptureMagazineApp.service.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.util.TextHelper;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One web-service call: a signed, form-encoded POST to the service URL plus the request's path,
 * answered with JSON that is parsed into the request's response type.
 */
public abstract class ServiceRequest {

    private static final String TAG = "ServiceRequest";

    private static final int TIMEOUT_MILLIS = 10000;

    protected Context context;
    protected LorsaviaService service;
    protected ServiceListener listener;

    /**
     * @param context reads the service URL; null means the application
     * @param service the service that runs the request; may be null when run directly
     * @param listener receives the answer; null drops it
     */
    protected ServiceRequest(Context context, LorsaviaService service, ServiceListener listener) {
        this.context = context;
        this.service = service;
        this.listener = listener;
    }

    /**
     * @return the id handed to the listener with the answer
     */
    public abstract int getRequestId();

    /**
     * @return a short text naming the request, for logs
     */
    public String getDescription() {
        return getClass().getSimpleName() + " #" + getRequestId() + " (" + getPath() + ")";
    }

    /**
     * @return the listener that receives the answer, or null
     */
    public ServiceListener getListener() {
        return listener;
    }

    /**
     * @return the path below the service URL, e.g. "collection"
     */
    protected abstract String getPath();

    /**
     * Adds the request's own parameters. Entries with a null value are not sent.
     *
     * @param params the parameters to fill
     */
    protected void addParams(Map<String, String> params) {
        // No parameters of its own.
    }

    /**
     * @return the class the JSON answer is parsed into
     */
    protected abstract Class<? extends WSBase> getResponseType();

    /**
     * Sends the request on the calling thread and parses the answer.
     *
     * @return the parsed answer, never null
     * @throws IOException on a network failure, a status other than 200 or an empty answer
     */
    public WSBase execute() throws IOException {
        LorsaviaApplication app = LorsaviaApplication.getInstance();
        Context ctx = context != null ? context : app;

        Map<String, String> params = new LinkedHashMap<String, String>();
        addParams(params);
        if (app != null && !TextHelper.isEmpty(app.getSubscriberId())) {
            params.put("subscriberId", app.getSubscriberId());
        }
        AuthenticationHelper.signRequestParams(params);

        String url = ctx.getString(R.string.service_url) + getPath();
        Log.d(TAG, "POST " + url);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            byte[] body = encode(params).getBytes("UTF-8");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }

            WSBase result;
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                result = new Gson().fromJson(reader, getResponseType());
            } finally {
                reader.close();
            }
            if (result == null) {
                throw new IOException("Empty answer from " + url);
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
