package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.auth.LoginActivity;

import java.util.Date;

/**
 * Referrer login: shows the document's referrer page. When that page leads to the document's own
 * URL, the document is readable until the collection's BPA timeout runs out.
 */
public class RefUrlLoginActivity extends LoginActivity {
    private static final String TAG = "RefUrlLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (document == null || document.getReferrers() == null
                || document.getReferrers().isEmpty()) {
            Log.e(TAG, "no referrer for the document");
            finish();
            return;
        }

        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onReferrerReached(url);
            }
        });
        setContentView(webView);

        final String referrerUrl = document.getReferrers().get(0).getUrl();
        Log.d(TAG, "loading referrer " + referrerUrl);
        webView.loadUrl(referrerUrl);
    }

    /**
     * Grants access when the referrer page has led to the document's own URL: the access expiry
     * becomes now plus the BPA timeout (saved), a toast confirms it and the screen finishes with
     * RESULT_OK.
     *
     * @param url the URL the referrer page is going to
     * @return true when the URL was the document's and access was granted
     */
    public boolean onReferrerReached(String url) {
        if (document == null || isFinishing() || !document.getUrl().equals(url)) {
            return false;
        }

        final LorsaviaApplication application = getLorsaviaApplication();
        final long seconds = Long.parseLong(application.getBpaTimeout());
        application.setAccessExpiryDate(new Date(System.currentTimeMillis() + seconds * 1000));
        application.save();
        Log.d(TAG, "referrer access until " + application.getAccessExpiryDate());

        Toast.makeText(this, R.string.login_refurl_successful, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
