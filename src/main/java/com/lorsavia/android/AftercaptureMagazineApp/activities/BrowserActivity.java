package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.webreader.view.data.DocumentDetails;

/**
 * A WebView screen. Started with {@link #URL_EXTRA} it shows that URL; without it (as the Issue
 * tab) it shows the application's selected document, checked again on every resume.
 */
public class BrowserActivity extends Activity {
    private static final String TAG = "BrowserActivity";

    /**
     * Intent extra naming the URL to show.
     */
    public static final String URL_EXTRA = "com.lorsavia.browser.url";

    private WebView webView;

    /**
     * The URL last handed to the WebView, so a resume does not reload the same page.
     */
    private String loadedUrl;

    /**
     * Builds an HTML anchor for a TextView showing {@code Html.fromHtml} text.
     *
     * @param url the link target
     * @param text the link text
     * @return {@code <a href="url">text</a>}
     */
    public static String buildLink(String url, String text) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        // links stay inside this screen
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        String url = getIntent().getStringExtra(URL_EXTRA);
        if (url == null) {
            final LorsaviaApplication application = (LorsaviaApplication) getApplication();
            final DocumentDetails document = application.getSelectedDocument();
            if (document != null) {
                application.setCurrentDocument(document);
                url = document.getUrl();
            }
        }

        if (url != null && !url.equals(loadedUrl)) {
            Log.d(TAG, "loading " + url);
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }
}
