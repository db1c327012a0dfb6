package com.lorsavia.android.AftercaptureMagazineApp.auth;

import android.os.Bundle;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LorsaviaActivity;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;
import com.lorsavia.webreader.view.data.response.WSBase;

/**
 * Base activity for login screens. It resolves the document that is the target of the login
 * from the intent extra or the current document.
 *
 */
public class LoginActivity extends LorsaviaActivity {

	public static final String DOCUMENT_URL_EXTRA = "com.lorsavia.document.url";

	protected DocumentDetails document;

	public static final int STATE_IDLE = 0;

	public static final int STATE_LOADING = 1;

	public static final int STATE_DONE = 2;

	/**
	 * Request constant for asking login to grant access to periodical.
	 */
	public static final int LOGIN_REQUEST_CODE = 12312;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// resolve the target document
		loadDocument();
	}

	/**
	 * Load the document from the selected document.  Clients of an instance of LoginActivity use a
	 * literal intent extra named DOCUMENT_URL_EXTRA to communicate which document
	 * should be the target of the login action.
	 */
	protected void loadDocument () {
		final String selectURL = getIntent().getStringExtra(  DOCUMENT_URL_EXTRA );
		LorsaviaApplication app = (LorsaviaApplication) getApplication();

		// cannot be sure that the document will be supplied, so if none we use last open
		final String docUrl = selectURL == null && app.getCurrentDocument() != null ?
				app.getCurrentDocument().getUrl() : selectURL;

		final CollectionMetadata collMdata = app.getCollectionMetadata();
		if (collMdata != null) {
			for (final DocumentDetails d : collMdata.getDocuments()) {
				if (d.getUrl().equals(docUrl)) {
					document = d;
					break;
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void onServiceResult (final WSBase wsObject, final int requestId) {
	}

	@Override
	public void onServiceError (final WSBase wsObject, final int requestId) {
	}

	@Override
	protected void onResume () {
		super.onResume();
		loadDocument();
	}
}
