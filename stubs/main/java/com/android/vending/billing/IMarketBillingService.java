// Stand-in for the Android Market in-app billing (v1/v2) service interface
// com.android.vending.billing.IMarketBillingService, written from the app's calls only; not the
// vendor's code. Only local binders: a Market stand-in in the same process extends Stub.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Market's billing service.
 */
public interface IMarketBillingService extends IInterface {

    /**
     * Sends one billing request.
     *
     * @param bundle the request (BILLING_REQUEST and its arguments)
     * @return the Market's answer
     * @throws RemoteException when the service cannot be reached
     */
    Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

    /**
     * Base for a local implementation: it is its own binder.
     */
    abstract class Stub extends Binder implements IMarketBillingService {

        /**
         * Creates the binder.
         */
        public Stub() {
        }

        /**
         * @param obj the binder handed to onServiceConnected
         * @return obj itself when it is an IMarketBillingService, otherwise null
         */
        public static IMarketBillingService asInterface(IBinder obj) {
            if (obj instanceof IMarketBillingService) {
                return (IMarketBillingService) obj;
            }
            return null;
        }

        /** @return this binder */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
