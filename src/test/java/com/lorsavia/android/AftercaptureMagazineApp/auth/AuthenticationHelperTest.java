/*
 * Robolectric tests drive AuthenticationHelper against collection metadata from the web service
 * that AppHost starts for each test and stops afterwards. Documents are read by index from
 * whatever metadata the LorsaviaApplication singleton holds at that moment. The tests change
 * shared application state between calls (subscriber id, current document, expiry date, metadata),
 * so the order of steps inside a test matters. Activity launches are checked by taking them off
 * the Robolectric shadow queue one at a time.
 */
package com.lorsavia.android.AftercaptureMagazineApp.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.activities.InAppPurchaseActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.ManageAccountActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.NoAccessDialog;
import com.lorsavia.android.AftercaptureMagazineApp.activities.RefUrlLoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.SubMgmtLoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.CollectionMetadata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubs.WebServiceStandIn;

/** Access routing, access checks and request signing. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationHelperTest {
    private WebServiceStandIn webService;
    private LorsaviaApplication app;

    @Before
    public void setUp() throws Exception {
        webService = AppHost.startWebService();
        app = LorsaviaApplication.getInstance();
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    /**
     * Reads from the application's current metadata, so it throws if none has been set or loaded.
     * Indices 0 to 3 are used below.
     */
    private DocumentDetails doc(int index) {
        return app.getCollectionMetadata().getDocuments().get(index);
    }

    /**
     * Takes the next activity started for result off the shadow's queue, so each call consumes one
     * launch and the next call sees the following one. It throws if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent.getComponent()
                .getClassName();
    }

    @Test
    public void routesAccessPerLoginType() {
        app.setCollectionMetadata(CollectionLoader.create(null, null, null).fetchMetadata());
        final Activity activity = Robolectric.setupActivity(Activity.class);

        // A true result means a login screen was launched. Document 2 goes to the referrer-URL
        // login, started with LOGIN_REQUEST_CODE and carrying the document's URL as an extra.
        assertTrue(AuthenticationHelper.requestDocumentAccess(activity, doc(2)));
        final ShadowActivity.IntentForResult login = shadowOf(activity)
                .getNextStartedActivityForResult();
        assertEquals(RefUrlLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginActivity.LOGIN_REQUEST_CODE, login.requestCode);
        assertEquals(doc(2).getUrl(), login.intent.getStringExtra(LoginActivity.DOCUMENT_URL_EXTRA));
        // Document 1 is expected to map to subscription-management login and document 3 to the
        // in-app purchase screen.
        assertEquals(SubMgmtLoginActivity.class.getName(),
                AuthenticationHelper.createLoginIntent(activity, doc(1)).getComponent().getClassName());
        assertEquals(InAppPurchaseActivity.class.getName(),
                AuthenticationHelper.createLoginIntent(activity, doc(3)).getComponent().getClassName());
        // A free document gets no login intent; a toast saying the issue is free is shown instead.
        assertNull(AuthenticationHelper.createLoginIntent(activity, doc(0)));
        assertEquals("This issue is free.", ShadowToast.getTextOfLatestToast());

        // Once a subscriber id is set, requesting document 1 yields false and opens the no-access
        // dialog instead of a login screen.
        app.setSubscriberId("S-1001");
        assertFalse(AuthenticationHelper.requestDocumentAccess(activity, doc(1)));
        assertEquals(NoAccessDialog.class.getName(), started(activity));

        // openAccountManagement chooses its screen from the current document and the subscriber
        // id. With a subscriber it opens account management flagged by the "account" extra.
        // Without one, on document 3, it opens the purchase screen.
        app.setCurrentDocument(doc(1));
        AuthenticationHelper.openAccountManagement(activity);
        final Intent account = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ManageAccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(account.getBooleanExtra("account", false));
        app.setSubscriberId(null);
        app.setCurrentDocument(doc(3));
        AuthenticationHelper.openAccountManagement(activity);
        assertEquals(InAppPurchaseActivity.class.getName(), started(activity));
    }

    @Test
    public void checksAccess() {
        // This fetch is expected to store the metadata on the application as well; the next
        // assertion checks that, and doc() relies on it.
        final CollectionMetadata fetched = CollectionLoader.create(null, null, null).fetchMetadata();
        assertTrue(AuthenticationHelper.isDocumentAccessible(fetched.getDocuments().get(0)));
        assertNotNull(app.getCollectionMetadata());
        assertFalse(AuthenticationHelper.isDocumentAccessible(doc(1)));
        // A URL that is not in the collection is not authorized.
        assertFalse(AuthenticationHelper.isUrlAuthorized(app.getCollectionMetadata(), "http://x/"));

        // Document 2 depends on the access expiry date. With no date, or a date one second in the
        // past, it is denied; with a date a minute ahead, it is granted.
        assertFalse(AuthenticationHelper.isDocumentAccessible(doc(2)));
        app.setAccessExpiryDate(new Date(System.currentTimeMillis() - 1000));
        assertFalse(AuthenticationHelper.isDocumentAccessible(doc(2)));
        app.setAccessExpiryDate(new Date(System.currentTimeMillis() + 60000));
        assertTrue(AuthenticationHelper.isDocumentAccessible(doc(2)));

        final CollectionMetadata collection = app.getCollectionMetadata();
        // Order matters here. After isReferrerLogin, the collection reports REFERRER_LOGIN as its
        // authentication type, and usesInAppPurchase then answers false, although it answered true
        // just before.
        assertTrue(AuthenticationHelper.usesInAppPurchase(collection));
        assertTrue(AuthenticationHelper.isReferrerLogin(collection));
        assertEquals(DocumentDetails.LOGIN_TYPE.REFERRER_LOGIN, collection.getAuthenticationType());
        assertFalse(AuthenticationHelper.usesInAppPurchase(collection));

        // With the metadata cleared and the service stopped, even the free document from the
        // earlier fetch is denied, and nothing reloads metadata onto the application.
        app.setCollectionMetadata(null);
        webService.stop();
        assertFalse(AuthenticationHelper.isDocumentAccessible(fetched.getDocuments().get(0)));
        assertNull(app.getCollectionMetadata());
    }

    @Test
    public void signsRequestsWithOnePhoneId() {
        // Signing adds phoneId and timeStamp to the map. It sets cdfdi to the SHA-1 hex of
        // timeStamp, phoneId and signingSecret, concatenated in that order.
        final Map<String, String> params = AuthenticationHelper.signRequestParams(new HashMap<>());
        final String phoneId = params.get("phoneId");
        assertNotNull(phoneId);
        assertEquals(EncryptionHelper.sha1Hex(params.get("timeStamp") + phoneId
                + AuthenticationHelper.signingSecret), params.get("cdfdi"));
        // The phone id is created once: a second signing reuses it, and it is persisted under
        // "phoneId" in the "lorsavia" preferences.
        assertEquals(phoneId, AuthenticationHelper.signRequestParams(new HashMap<>()).get("phoneId"));
        assertEquals(phoneId, app.getSharedPreferences("lorsavia", 0).getString("phoneId", null));
    }
}
