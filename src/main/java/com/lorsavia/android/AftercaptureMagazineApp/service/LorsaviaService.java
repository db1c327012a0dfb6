package com.lorsavia.android.AftercaptureMagazineApp.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local service that runs web-service requests and image downloads off the main thread and hands
 * their results to listeners on the main thread.
 */
public class LorsaviaService extends Service {

    private static final String TAG = "LorsaviaService";

    private static final int IMAGE_TIMEOUT_MILLIS = 10000;

    /**
     * Requests run one at a time, in the order they were sent.
     */
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    /**
     * Images load separately, so covers never hold up a request.
     */
    private final ExecutorService imageExecutor = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final IBinder binder = new LocalBinder();

    /**
     * Requests sent but not yet delivered. Guarded by itself.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

    /**
     * The binder handed to clients in this process.
     */
    public class LocalBinder extends Binder {
        /**
         * @return the service this binder belongs to
         */
        public LorsaviaService getService() {
            return LorsaviaService.this;
        }
    }

    /**
     * Receives a loaded image on the main thread.
     */
    public interface ImageCallback {
        /**
         * @param bitmap the decoded image, or null when it could not be loaded
         */
        void onImage(Bitmap bitmap);
    }

    /**
     * A request on its way, with its owner and whether its result is still wanted.
     */
    private static class PendingRequest {
        final ServiceRequest request;
        final Object owner;
        boolean removed;

        PendingRequest(ServiceRequest request, Object owner) {
            this.request = request;
            this.owner = owner;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        synchronized (pendingRequests) {
            for (PendingRequest pending : pendingRequests) {
                pending.removed = true;
            }
            pendingRequests.clear();
        }
        requestExecutor.shutdown();
        imageExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Runs the request in the background and delivers its answer to the request's listener on the
     * main thread: onServiceResult with the parsed answer, or onServiceError with a WSBase of status
     * "error" when the request failed. A null listener drops the answer.
     *
     * @param request the request to run
     * @param owner the object on whose behalf it runs; removeListener(owner) drops its answer
     */
    public void sendRequest(final ServiceRequest request, Object owner) {
        Log.d(TAG, "sendRequest: " + request.getDescription());
        final PendingRequest pending = new PendingRequest(request, owner);
        synchronized (pendingRequests) {
            pendingRequests.add(pending);
        }

        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WSBase result = null;
                WSBase error = null;
                try {
                    result = request.execute();
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, request.getDescription() + " failed", e);
                    error = createError(e);
                }
                deliver(pending, result, error);
            }
        });
    }

    /**
     * Drops every answer not yet delivered whose listener or owner is the given object.
     *
     * @param listener a listener or an owner passed to sendRequest
     */
    public void removeListener(Object listener) {
        synchronized (pendingRequests) {
            for (PendingRequest pending : pendingRequests) {
                if (pending.request.getListener() == listener || pending.owner == listener) {
                    pending.removed = true;
                }
            }
        }
    }

    /**
     * Loads and decodes an image in the background; the callback gets it on the main thread.
     *
     * @param url the image address
     * @param callback receives the bitmap, or null when loading failed
     */
    public void loadImage(final String url, final ImageCallback callback) {
        imageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetchBitmap(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImage(bitmap);
                    }
                });
            }
        });
    }

    private void deliver(final PendingRequest pending, final WSBase result, final WSBase error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean removed;
                synchronized (pendingRequests) {
                    pendingRequests.remove(pending);
                    removed = pending.removed;
                }

                ServiceRequest request = pending.request;
                ServiceListener listener = request.getListener();
                if (removed || listener == null) {
                    Log.d(TAG, "Dropping answer of " + request.getDescription());
                    return;
                }

                if (error != null) {
                    listener.onServiceError(error, request.getRequestId());
                } else {
                    listener.onServiceResult(result, request.getRequestId());
                }
            }
        });
    }

    private static WSBase createError(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        WSBase error = new WSBase();
        error.setStatus("error");
        error.setMessage(message);
        return error;
    }

    private static Bitmap fetchBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(IMAGE_TIMEOUT_MILLIS);
            connection.setReadTimeout(IMAGE_TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "Image " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Could not load image " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
