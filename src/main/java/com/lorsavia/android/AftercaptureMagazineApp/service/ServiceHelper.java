package com.lorsavia.android.AftercaptureMagazineApp.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds {@link LorsaviaService} for one {@link ServiceListener} and reports the connection to it.
 */
public class ServiceHelper {

    private static final String TAG = "ServiceHelper";

    private final Context context;
    private final ServiceListener listener;
    private LorsaviaService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "onServiceConnected " + name);
            // Only the service's own local binder carries a LorsaviaService.
            if (binder instanceof LorsaviaService.LocalBinder) {
                service = ((LorsaviaService.LocalBinder) binder).getService();
                listener.onServiceConnected();
            } else {
                Log.w(TAG, "Unexpected binder: " + binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected " + name);
            service = null;
            listener.onServiceDisconnected();
        }
    };

    /**
     * Starts binding LorsaviaService; the listener hears of it through onServiceConnected.
     *
     * @param context the context that binds the service
     * @param listener told when the service connects and disconnects
     */
    public ServiceHelper(Context context, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
        bound = context.bindService(new Intent(context, LorsaviaService.class), connection,
                Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.e(TAG, "Could not bind LorsaviaService");
        }
    }

    /**
     * @return the bound service, or null while not connected
     */
    public LorsaviaService getService() {
        return service;
    }

    /**
     * Unbinds the service. The listener is not called.
     */
    public void dispose() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
    }
}
