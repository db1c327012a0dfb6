package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceHelper;
import com.lorsavia.android.AftercaptureMagazineApp.service.ServiceListener;
import com.lorsavia.android.AftercaptureMagazineApp.util.AnalyticsTracker;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.MessageData;
import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Base of the app's screens: binds the LorsaviaService while started, shows the progress dialog,
 * swaps in the offline layout and shows the publisher's pending message.
 */
public abstract class LorsaviaActivity extends Activity implements ServiceListener {
    private static final String TAG = "LorsaviaActivity";

    /**
     * Dialog id of the publisher's pending message.
     */
    protected static final int MESSAGE_DIALOG = 5;

    /**
     * Runs once when the network comes back.
     */
    public interface OnlineCallback {
        void run();
    }

    /**
     * The bound service, null while unbound.
     */
    protected LorsaviaService lorsaviaService;

    /**
     * String id of the progress dialog's message.
     */
    protected int progressMessage = R.string.loading_wait_message;

    /**
     * The offline layout while it shows, else null.
     */
    protected View offlineLayout;

    private ServiceHelper serviceHelper;

    private ProgressDialog progressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.startSession(this);
        serviceHelper = new ServiceHelper(this, new ServiceListener() {
            @Override
            public void onServiceResult(WSBase base, int requestId) {
                LorsaviaActivity.this.onServiceResult(base, requestId);
            }

            @Override
            public void onServiceError(WSBase base, int requestId) {
                LorsaviaActivity.this.onServiceError(base, requestId);
            }

            @Override
            public void onServiceConnected() {
                lorsaviaService = serviceHelper.getService();
                LorsaviaActivity.this.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected() {
                lorsaviaService = null;
                LorsaviaActivity.this.onServiceDisconnected();
            }
        });
    }

    @Override
    protected void onStop() {
        if (serviceHelper != null) {
            serviceHelper.dispose();
            serviceHelper = null;
        }
        lorsaviaService = null;
        AnalyticsTracker.endSession(this);
        super.onStop();
    }

    /**
     * Prepares the progress dialog with {@link #progressMessage}.
     */
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(progressMessage));
    }

    /**
     * Shows or hides the progress dialog.
     */
    public void setLoading(boolean loading) {
        Log.d(TAG, "setLoading " + loading);
        if (progressDialog == null) {
            return;
        }
        if (loading && !isFinishing()) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * @return true when no network is connected
     */
    public boolean isOfflineMode() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * Puts the given layout where the old view stands.
     *
     * @return the new layout's root
     */
    protected View swapLayout(View old, int layout) {
        final ViewGroup parent = (ViewGroup) old.getParent();
        final View view = getLayoutInflater().inflate(layout, parent, false);
        final int index = parent.indexOfChild(old);
        parent.removeView(old);
        parent.addView(view, index);
        offlineLayout = layout == R.layout.offline ? view : null;
        return view;
    }

    /**
     * Runs the callback once, when the network comes back.
     */
    protected void runWhenOnline(final OnlineCallback callback) {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isOfflineMode()) {
                    unregisterReceiver(this);
                    callback.run();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Tells the user that the app is offline.
     */
    protected void showOfflineNotice() {
        Toast.makeText(this, R.string.offline_notice, Toast.LENGTH_LONG).show();
    }

    public LorsaviaApplication getLorsaviaApplication() {
        return (LorsaviaApplication) getApplication();
    }

    /**
     * Opens the document as the current one.
     */
    public void openReplica(DocumentDetails document) {
        getLorsaviaApplication().setCurrentDocument(document);
        AnalyticsTracker.trackIssueReplicaView(document.getTitle());
        openUrl(document.getUrl());
    }

    /**
     * Opens the URL in the BrowserActivity.
     */
    public void openUrl(String url) {
        startActivity(new Intent(this, BrowserActivity.class).putExtra(BrowserActivity.URL_EXTRA, url));
    }

    /**
     * @return true when no collection is held, or it is older than its validation frequency
     */
    protected boolean shouldReload() {
        final LorsaviaApplication app = getLorsaviaApplication();
        final CollectionMetadata collection = app.getCollectionMetadata();
        return collection == null || System.currentTimeMillis() - app.getCollectionTime()
                > collection.getSubscriptionValidationFrequency() * 1000;
    }

    /**
     * @return true when the session is signed in
     */
    protected boolean isLoggedIn() {
        return getLorsaviaApplication().getAuthToken() != null;
    }

    /**
     * Called once the service is bound for a signed-in session.
     */
    protected void onSessionReady() {
        Log.d(TAG, "session ready");
    }

    @Override
    public void onServiceConnected() {
        Log.d(TAG, "service connected");
    }

    @Override
    public void onServiceDisconnected() {
        Log.d(TAG, "service disconnected");
    }

    /**
     * Dialog 5 shows the publisher's pending message; its text is set in onPrepareDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != MESSAGE_DIALOG) {
            return super.onCreateDialog(id);
        }
        return new AlertDialog.Builder(this)
                .setIcon(R.drawable.icon)
                .setTitle(R.string.app_name)
                .setMessage("")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Each time dialog 5 is shown, it takes the pending message's text and clears the message.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        final LorsaviaApplication app = getLorsaviaApplication();
        final MessageData message = app.getPendingMessage();
        if (id == MESSAGE_DIALOG && message != null) {
            app.setPendingMessage(null);
            ((AlertDialog) dialog).setMessage(Html.fromHtml(message.getMessage()));
        }
    }
}
