package com.lorsavia.android.AftercaptureMagazineApp.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.auth.AuthenticationHelper;
import com.lorsavia.android.AftercaptureMagazineApp.auth.LoginActivity;
import com.lorsavia.android.AftercaptureMagazineApp.service.request.operation.CollectionLoader;
import com.lorsavia.webreader.view.data.DocumentDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServiceStandIn;

/** Subscribe from the library, sign-in and account screens, referrer login, no-access notice. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Replaced by nothing during a test, and stopped again in tearDown even when a test has
     * already stopped it.
     */
    private WebServiceStandIn webService;
    /**
     * The application singleton is where the screens keep the selected and current documents, the
     * e-mail, the subscriber id and the access expiry that the tests read.
     */
    private LorsaviaApplication app;

    @Before
    public void setUp() throws Exception {
        webService = AppHost.startWebService();
        AppHost.registerServices(null);
        app = LorsaviaApplication.getInstance();
        // No Market on the host: its bind fails instead of connecting a null binder.
        shadowOf(app).declareActionUnbindable(AppHost.MARKET_BIND);
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    /**
     * If no library activity has loaded the collection yet, it is fetched here directly through
     * CollectionLoader. Storing it means that both the screens and the assertions see the same
     * instances. An index beyond the catalog throws IndexOutOfBoundsException.
     */
    private DocumentDetails doc(int index) {
        if (app.getCollectionMetadata() == null) {
            app.setCollectionMetadata(CollectionLoader.create(null, null, null).fetchMetadata());
        }
        return app.getCollectionMetadata().getDocuments().get(index);
    }

    /**
     * The selected document is set before setup, so it is already in place while the activity runs
     * through create, start and resume. Calling doc(index) a second time returns the same object,
     * since by then the metadata is stored.
     */
    private <T extends Activity> T launch(Class<T> type, int index, boolean account) {
        app.setSelectedDocument(doc(index));
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("account", account)
                .putExtra(LoginActivity.DOCUMENT_URL_EXTRA, doc(index).getUrl())).setup().get();
    }

    /**
     * Each call takes the oldest start still queued on the activity, so successive calls see
     * starts in the order they happened. If nothing was started, this throws NullPointerException.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Waits until the screen's lorsaviaService field is set by the binding before typing. After
     * the click it idles the main looper once, which runs only work already posted; results that
     * arrive later still need idleUntil.
     */
    private static void signIn(InAppPurchaseActivity screen, String email, int button)
            throws Exception {
        AppHost.idleUntil(() -> screen.lorsaviaService != null);
        ((EditText) screen.findViewById(R.id.email_field)).setText(email);
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogAfterSignIn(InAppPurchaseActivity screen, String email)
            throws Exception {
        // The dialog that was latest before the sign-in is remembered, so a dialog left over from
        // an earlier attempt is not mistaken for the new answer. ProgressDialog extends
        // AlertDialog, so the wait skips the loading dialog explicitly.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        signIn(screen, email, R.id.login_button);
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * With an e-mail set, document 1 opens the subscribe URL in BrowserActivity. Document 3 goes
     * to InAppPurchaseActivity and stays selected. Document 2 starts RefUrlLoginActivity for a
     * result with LOGIN_REQUEST_CODE.
     */
    @Test
    public void subscribeFromLibraryRoutesPerLoginType() throws Exception {
        final LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        AppHost.idleUntil(() -> app.getCollectionMetadata() != null);
        app.setEmail("reader@example.com");

        library.onSubscribeClick(doc(1));
        final Intent browser = started(library);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(app.getCollectionMetadata().getSubscribeUrl(),
                browser.getStringExtra(BrowserActivity.URL_EXTRA));
        library.onSubscribeClick(doc(3));
        assertEquals(InAppPurchaseActivity.class.getName(), started(library).getComponent().getClassName());
        assertSame(doc(3), app.getSelectedDocument());
        library.onSubscribeClick(doc(2));
        // The request code is read from the full IntentForResult, which started() would drop.
        final ShadowActivity.IntentForResult login = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(RefUrlLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginActivity.LOGIN_REQUEST_CODE, login.requestCode);
    }

    /**
     * For document 1 without the account flag, the subscribe and buy layouts are hidden. A known
     * address then stores subscriber "S-1001", closes the screen and makes document 1 accessible.
     */
    @Test
    public void signInStoresSubscriberReloadsAndCloses() throws Exception {
        final SubMgmtLoginActivity login = launch(SubMgmtLoginActivity.class, 1, false);
        assertEquals(View.GONE, login.findViewById(R.id.submgmt_subscribe_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.submgmt_buy_layout).getVisibility());
        signIn(login, "reader@example.com", R.id.login_button);
        AppHost.idleUntil(login::isFinishing);
        assertEquals("S-1001", app.getSubscriberId());
        assertTrue(AuthenticationHelper.isDocumentAccessible(doc(1)));
    }

    @Test
    public void signInRejectsBadAddressAndShowsFailureDialogs() throws Exception {
        final InAppPurchaseActivity screen = launch(InAppPurchaseActivity.class, 3, false);
        signIn(screen, "not-an-address", R.id.login_button);
        assertEquals(screen.getString(R.string.email_error_text), ShadowToast.getTextOfLatestToast());
        assertNull(app.getEmail());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals(screen.getString(R.string.device_limit_reached),
                dialogAfterSignIn(screen, "full@example.com"));
        assertEquals(String.format(screen.getString(R.string.login_failed), "nobody@example.com"),
                dialogAfterSignIn(screen, "nobody@example.com"));
        assertNull(app.getSubscriberId());
        assertFalse(screen.isFinishing());

        webService.stop();
        assertEquals(screen.getString(R.string.login_unavailable),
                dialogAfterSignIn(screen, "reader@example.com"));
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    @Test
    public void createAccountSignsInNewSubscriber() throws Exception {
        final InAppPurchaseActivity account = launch(InAppPurchaseActivity.class, 3, true);
        signIn(account, "new@example.com", R.id.create_account_button);
        AppHost.idleUntil(() -> app.getSubscriberId() != null);
        assertEquals(webService.getSubscriberId("new@example.com"), app.getSubscriberId());
    }

    /**
     * The screen shows the stored e-mail and links the contact URL from the metadata. Signing out
     * starts InAppPurchaseActivity with account set to true and finishes the screen.
     */
    @Test
    public void manageAccountShowsEmailAndSignsOut() {
        app.setEmail("reader@example.com");
        ManageAccountActivity manage = launch(ManageAccountActivity.class, 3, false);
        assertEquals("reader@example.com",
                ((TextView) manage.findViewById(R.id.current_email)).getText().toString());
        final Spanned contact = (Spanned) ((TextView) manage.findViewById(R.id.contact_us_view)).getText();
        assertEquals(app.getCollectionMetadata().getContactUs(),
                contact.getSpans(0, contact.length(), URLSpan.class)[0].getURL());
        manage.findViewById(R.id.sign_out_button).performClick();
        final Intent purchase = started(manage);
        assertEquals(InAppPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertTrue(purchase.getBooleanExtra("account", false));
        assertTrue(manage.isFinishing());

        // When document 1 is current, signing out goes to SubMgmtLoginActivity instead. This
        // second screen is set up without any extras.
        app.setCurrentDocument(doc(1));
        manage = Robolectric.setupActivity(ManageAccountActivity.class);
        manage.findViewById(R.id.sign_out_button).performClick();
        assertEquals(SubMgmtLoginActivity.class.getName(), started(manage).getComponent().getClassName());
    }

    @Test
    public void referrerLoginGrantsAccessUntilTimeout() throws Exception {
        final DocumentDetails referrer = doc(2);
        // No library has loaded here, so the timeout is copied from the metadata by hand before
        // the login screen reads it.
        app.setBpaTimeout(app.getCollectionMetadata().getBpaAccessTimeout());
        final RefUrlLoginActivity login = launch(RefUrlLoginActivity.class, 2, false);
        final WebView web = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(referrer.getReferrers().get(0).getUrl(), shadowOf(web).getLastLoadedUrl());
        assertFalse(AuthenticationHelper.isDocumentAccessible(referrer));

        final WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL that is not the referrer, here document 0's, is left to the WebView and does not
        // close the screen.
        assertFalse(client.shouldOverrideUrlLoading(web, doc(0).getUrl()));
        assertFalse(login.isFinishing());
        // The time is taken before the call and again after it, so the expiry must fall one hour
        // (3600000 ms, matching the 3600-second timeout) after some moment inside the call. For
        // example, with start = 1000 and an end of 1005, the expiry must be between 3601000 and
        // 3601005.
        final long start = System.currentTimeMillis();
        assertTrue(client.shouldOverrideUrlLoading(web, referrer.getUrl()));
        final long expiry = app.getAccessExpiryDate().getTime();
        assertTrue(expiry >= start + 3600000 && expiry <= System.currentTimeMillis() + 3600000);
        assertEquals(login.getString(R.string.login_refurl_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(AuthenticationHelper.isDocumentAccessible(referrer));
    }

    @Test
    public void noAccessNoticeShowsDeniedMessage() {
        final Activity origin = Robolectric.setupActivity(Activity.class);
        // show() only starts the notice activity from origin, so the test builds it from that
        // start's intent in order to inspect its layout.
        NoAccessDialog.show(origin, false, doc(1));
        final NoAccessDialog notice = Robolectric.buildActivity(NoAccessDialog.class,
                started(origin)).setup().get();
        final ViewGroup content = (ViewGroup) notice.findViewById(android.R.id.content);
        assertEquals("Sign in as a subscriber to read this issue.",
                ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
