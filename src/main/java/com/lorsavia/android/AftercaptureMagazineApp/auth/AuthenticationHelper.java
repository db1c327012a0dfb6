package com.lorsavia.android.AftercaptureMagazineApp.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.util.TextHelper;
import com.lorsavia.android.AftercaptureMagazineApp.activities.InAppPurchaseActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.ManageAccountActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.NoAccessDialog;
import com.lorsavia.android.AftercaptureMagazineApp.activities.RefUrlLoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.SubMgmtLoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class AuthenticationHelper {

	private static final String TAG = "AuthenticationHelper";

	static final byte[] keyMaskA = { };
	static final byte[] keyMaskB = { };

	static final String signingSecret = EncryptionHelper.xorBytes(keyMaskA, keyMaskB);
	
	public static boolean requestDocumentAccess(Activity origin, DocumentDetails doc) {
		boolean hasAccess = false;

		// build intent for login
		Intent loginIntent = createLoginIntent(origin, doc);
		if (loginIntent != null) {
			origin.startActivityForResult(loginIntent, LoginActivity.LOGIN_REQUEST_CODE);
			hasAccess = true;
		} else if (isSubscriberLogin(doc)) {
			NoAccessDialog.show(origin, false, doc);
		}

		return hasAccess;
	}

	public static Intent createLoginIntent(Context origin, DocumentDetails document) {
		LorsaviaApplication app = LorsaviaApplication.getInstance();

		DocumentDetails doc = findDocument(app.getCollectionMetadata(), document);
		Class clazz = null;
		if (isReferrerLogin(doc)) {
      		clazz = RefUrlLoginActivity.class;
		} else if (isSubscriberLogin(doc)) {
      		if (TextHelper.isEmpty(app.getSubscriberId())) {
      			/* NO SUBSCRIBER ID YET, PROCEED WITH LOGIN */
      			clazz = SubMgmtLoginActivity.class;
      		}
		} else if (isInAppLogin(doc)) {
    		clazz = InAppPurchaseActivity.class;
    	} else if (doc != null) {
      		Toast.makeText(origin, doc.getAccessDeniedMsg().getMessage(), Toast.LENGTH_LONG).show();
		}

		Intent intent = null;
		if (clazz != null) {
			intent = new Intent(origin, clazz);
    		intent.putExtra(LoginActivity.DOCUMENT_URL_EXTRA, doc.getUrl());		
		}
		
		return intent;
	}
	
    public static DocumentDetails findDocument(final CollectionMetadata metadata, final DocumentDetails document) {
        if (document != null) {
            for (final DocumentDetails doc : metadata.getDocuments()) {
                if (doc.getUrl().equals(document.getUrl())) {
                    return doc;
                }
            }
        }

        return null;
    }

    /**
     * Return the phone_id that we use for identifying a subscriber and a given
     * phone.  A random one is generated and saved when none is stored yet.
     *
     * @return phone id string
     */
    public static String getPhoneId() {
    	LorsaviaApplication app = LorsaviaApplication.getInstance();
    	
        String phoneId = app.getPhoneId();

        if (phoneId == null) {
            phoneId = UUID.randomUUID().toString();
            app.setPhoneId(phoneId);
            app.save();
        }

        return phoneId;
    }

    public static Map<String, String> signRequestParams(Map<String, String> params) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("timeStamp", timeStamp);

        String phoneId = AuthenticationHelper.getPhoneId();
        params.put("phoneId", phoneId);

        String cdfdi = EncryptionHelper.sha1Hex(timeStamp + phoneId + AuthenticationHelper.signingSecret);
        params.put("cdfdi", cdfdi);

        return params;
    }
	
	/**
	 * Checks the login type of the given document.
	 *
	 * @param doc Document to check authorization for
	 *
	 * @return true if this document has REFERRER_LOGIN and false otherwise; also if doc is null
	 */
	public static boolean isReferrerLogin (final DocumentDetails doc) {
		return (doc == null) ? false :doc.getLoginType() == DocumentDetails.LOGIN_TYPE.REFERRER_LOGIN;
	}

	/**
	 * Checks the login type of the given document.
	 *
	 * @param doc Document to check authorization for
	 *
	 * @return true if this document has SUBSCRIBER_LOGIN and false otherwise; also if doc is null
	 */
	public static boolean isSubscriberLogin (final DocumentDetails doc) {
		return (doc == null) ? false :doc.getLoginType() == DocumentDetails.LOGIN_TYPE.SUBSCRIBER_LOGIN;
	}

	/**
	 * Checks whether the given document has ECOMMERCE_INAPP_LOGIN.
	 *
	 * @param doc Document to check authorization for
	 *
	 * @return true if document has ECOMMERCE_INAPP_LOGIN and false otherwise
	 */
	public static boolean isInAppLogin (DocumentDetails doc) {
		return (doc == null) ? false :doc.getLoginType() == DocumentDetails.LOGIN_TYPE.ECOMMERCE_INAPP_LOGIN;
	}

	/**
	 * Checks the login type of this collection metadata to see if it matches REFERRER_LOGIN.
	 *
	 * @param metadata the collection to check
	 *
	 * @return true if this collection is marked REFERRER_LOGIN
	 */
	public static boolean isReferrerLogin(CollectionMetadata metadata) {
		boolean isReferrerLogin = false;

		DocumentDetails.LOGIN_TYPE loginTypeEnum = metadata.getAuthenticationType();
		if (loginTypeEnum == null) {
			for (final DocumentDetails doc : metadata.getDocuments()) {
				if (isReferrerLogin(doc)) {
					isReferrerLogin = true;
					break;
				}
			}
			if (isReferrerLogin) {
				// we do not checked initially, but found a doc that requires referrer so cache that
				metadata.setAuthenticationType(DocumentDetails.LOGIN_TYPE.REFERRER_LOGIN);
			}
		} else {
			isReferrerLogin = (loginTypeEnum == DocumentDetails.LOGIN_TYPE.REFERRER_LOGIN);
		}

		return isReferrerLogin;
	}

	/**
	 * Cover method that asks collectionMetadata whether the collection uses
	 * ECOMMERCE_INAPP_LOGIN.  When no login type is stored yet, only the first document is
	 * inspected: its in-app type is cached in the collectionMetadata, and any non-empty
	 * collection counts.
	 *
	 * @param collectionMetadata the collection to check
	 *
	 * @return true if this collection is marked INAPP, or has no stored type and any document
	 */
	public static boolean usesInAppPurchase (CollectionMetadata collectionMetadata) {
		boolean usesInAppPurchase = false;

		DocumentDetails.LOGIN_TYPE loginTypeEnum = collectionMetadata.getAuthenticationType();
		if (loginTypeEnum == null || loginTypeEnum == DocumentDetails.LOGIN_TYPE.NO_LOGIN) {
			for (final DocumentDetails doc : collectionMetadata.getDocuments()) {
				if (doc.getLoginType() == DocumentDetails.LOGIN_TYPE.ECOMMERCE_INAPP_LOGIN) {
					// we did not checked initially, but found a doc that requires in-app so cache that
					collectionMetadata.setAuthenticationType(DocumentDetails.LOGIN_TYPE.ECOMMERCE_INAPP_LOGIN);
				}
				usesInAppPurchase = true;
				break;
			}
		} else {
			usesInAppPurchase = (loginTypeEnum == DocumentDetails.LOGIN_TYPE.ECOMMERCE_INAPP_LOGIN);
		}

		return usesInAppPurchase;
	}
	
	   /**
     * Utility method used by many clients before deciding to fetch a document.
     *
     * @param document the doc to check
     *
     * @return true if this doc is accessible based on available logins or no login required
     */
    public static boolean isDocumentAccessible(final DocumentDetails document) {

    	LorsaviaApplication app = (LorsaviaApplication) LorsaviaApplication.getInstance();

        CollectionMetadata cmetadata = app.getCollectionMetadata();

        /*
         * This is defense in depth. If the caller does not ensure that the
         * collection meta data is available then we need to make sure the call
         * still works. We should not have to but defense in depth is our defense.
         */
        if (cmetadata == null) {
        	CollectionLoader collectionLoader = CollectionLoader.create(app, null, null);
            cmetadata = collectionLoader.fetchMetadata();
            if (cmetadata != null) {
            	app.setCollectionMetadata(cmetadata);
            }
        }

        boolean authorized = false;

        if (cmetadata == null) {
            Log.e(TAG, "Could not get collection information");
        } else {
            if (isReferrerLogin(document)) {
            	// a referrer access that has not expired grants the document
            	Date accessExpired = app.getAccessExpiryDate();
            	if (accessExpired != null && accessExpired.after(new Date()))
            		return true;
            }

            // first try the passed in document
            DocumentDetails doc = document;

            if (doc == null) {
                // called with a null doc so assume we want the current document
                Log.d(TAG, "called with null document, using currentDocument");
                doc = app.getCurrentDocument();
            }

            if (doc != null) {
                authorized = isUrlAuthorized(cmetadata, doc.getUrl());
            }
        }

        return authorized;
    }

    /**
     * Helper method to isolate authorization search for documents in the current doc list.
     *
     * @param metadata Contains a collection of DocumentDetails
     * @param url Looked for in the doc list
     *
     * @return true if the document is listed and authorized, false otherwise
     */
    public static boolean isUrlAuthorized (final CollectionMetadata metadata, final String url) {
        DocumentDetails doc = null;

        if (metadata != null) {
            for (final DocumentDetails d : metadata.getDocuments()) {
                if (d.getUrl().equals(url)) {
                    doc = d;
                    break;
                }
            }
        }

        return (doc == null) ? false : doc.isAuthorized();
    }
    
	public static void openAccountManagement(Activity activity)
	{
		LorsaviaApplication app = LorsaviaApplication.getInstance();
		Class clazz = ManageAccountActivity.class;
		if (AuthenticationHelper.isSubscriberLogin(app.getCurrentDocument())) {
      		if (TextHelper.isEmpty(app.getSubscriberId())) 
      			/* NO SUBSCRIBER ID YET, PROCEED WITH LOGIN */
      			clazz = SubMgmtLoginActivity.class;
      		}
    	else if (AuthenticationHelper.isInAppLogin(app.getCurrentDocument())) {
      		if (TextHelper.isEmpty(app.getSubscriberId()))
      			clazz = InAppPurchaseActivity.class;
      		}
		Log.d(TAG, "launching " + clazz);
		
        Intent intent = new Intent(app.getApplicationContext(), clazz);
        intent.putExtra("account", true);
        activity.startActivity(intent);
	}
	


}
