package com.lorsavia.android.AftercaptureMagazineApp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.auth.LoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.util.AnalyticsTracker;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.MessageData;

/**
 * Tells the user that a document cannot be opened, with the document's access-denied message
 * and an OK button. The manifest gives this activity a dialog theme.
 */
public class NoAccessDialog extends Activity {
    private static final String TAG = "NoAccessDialog";

    /**
     * Opens the notice for a document.
     *
     * @param origin the activity that starts the notice
     * @param forResult kept for the callers; the notice is always simply started
     * @param doc the document that cannot be opened
     */
    public static void show(Activity origin, boolean forResult, DocumentDetails doc) {
        final Intent intent = new Intent(origin, NoAccessDialog.class);
        intent.putExtra(LoginActivity.DOCUMENT_URL_EXTRA, doc.getUrl());
        origin.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = getIntent().getStringExtra(LoginActivity.DOCUMENT_URL_EXTRA);
        final DocumentDetails document = findDocument(url);
        final MessageData message = document == null ? null : document.getAccessDeniedMsg();
        if (message == null) {
            Log.w(TAG, "no access-denied message for " + url);
            finish();
            return;
        }

        AnalyticsTracker.trackNoAccessToIssue();

        final TextView text = new TextView(this);
        text.setText(message.getMessage());

        final Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }

    private DocumentDetails findDocument(String url) {
        final CollectionMetadata collection = ((LorsaviaApplication) getApplication())
                .getCollectionMetadata();
        if (collection != null && url != null) {
            for (final DocumentDetails doc : collection.getDocuments()) {
                if (url.equals(doc.getUrl())) {
                    return doc;
                }
            }
        }
        return null;
    }
}
