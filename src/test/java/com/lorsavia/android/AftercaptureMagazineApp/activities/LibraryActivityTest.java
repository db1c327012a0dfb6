package com.lorsavia.android.AftercaptureMagazineApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.ecommerce.PurchaseHelper;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.ImageGallery;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.ImageListView;
import com.lorsavia.webreader.view.data.DocumentDetails;
import com.lorsavia.webreader.view.data.response.WSBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;

import stubs.WebServiceStandIn;

/** Library load, issue selection, preview, read, offline, messages, menu, search. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    private WebServiceStandIn webService;
    private LorsaviaApplication app;
    /**
     * Tests use this to read the current tab and whether the tab widget is enabled, both of which
     * the library changes.
     */
    private LorsaviaTabActivity tabs;
    /**
     * Only set by launch(). Tests that use setupActivity leave it as it was from earlier.
     */
    private ActivityController<LibraryActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Static fields can outlive a single test, so the helper and its product list are cleared
        // before each test.
        final Field instance = PurchaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = (LorsaviaApplication) RuntimeEnvironment.getApplication();
        webService = AppHost.startWebService();
        AppHost.registerServices(null);
        tabs = Robolectric.setupActivity(LorsaviaTabActivity.class);
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    @Test
    public void libraryLoadFillsGalleryAndStoresCollection() throws Exception {
        final LibraryActivity library = launch();
        final ImageGallery gallery = library.findViewById(R.id.library_issues);
        assertEquals(4, gallery.getAdapter().getCount());
        assertEquals("Spring Issue (free)", ((DocumentDetails) gallery.getAdapter().getItem(0)).getTitle());
        assertEquals(4, app.getCollectionMetadata().getDocuments().size());
        assertEquals("3600", app.getBpaTimeout());
    }

    /**
     * The "land" qualifier loads the landscape layout, which has a list instead of the gallery.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeLoadFillsListAndSelectsStoredIssue() throws Exception {
        final LibraryActivity library = launch();
        final ImageListView list = library.findViewById(R.id.library_issues_landscape);
        assertEquals(4, list.getAdapter().getCount());
        assertSame(doc(0), app.getSelectedDocument());

        // Index -1 means no stored selection. The collection result is then delivered again with
        // code 2, and document 0 is expected to be selected.
        app.setSelectedIndex(-1); // a cover tapped in portrait, then the turn
        library.onServiceResult(app.getCollectionMetadata(), 2);
        assertSame(doc(0), app.getSelectedDocument());
    }

    /**
     * Button states by document. Document 0 reads with buy hidden and subscribe gone. Document 3
     * shows preview with buy visible. Document 1 hides buy. Document 2 offers "Sign in".
     */
    @Test
    public void selectionSetsTitleAndButtons() throws Exception {
        final LibraryActivity library = launch();
        select(library, 0);
        assertButtons(library, "Read", View.INVISIBLE, View.GONE, null);
        select(library, 3);
        assertButtons(library, "Preview", View.VISIBLE, View.VISIBLE, "Subscribe");
        select(library, 1);
        assertButtons(library, "Preview", View.INVISIBLE, View.VISIBLE, "Subscribe");
        select(library, 2);
        assertButtons(library, "Preview", View.INVISIBLE, View.VISIBLE, "Sign in");
    }

    /**
     * Preview keeps document 3 selected and switches to tab 0. BrowserActivity is then built on
     * its own and must load that document's URL.
     */
    @Test
    public void previewSwitchesToIssueTabWhichLoadsTheIssue() throws Exception {
        final LibraryActivity library = launch();
        select(library, 3);
        library.findViewById(R.id.preview_button).performClick();
        assertSame(doc(3), app.getSelectedDocument());
        assertEquals(0, tabs.getTabHost().getCurrentTab());

        final BrowserActivity browser = Robolectric.setupActivity(BrowserActivity.class);
        final WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals(doc(3).getUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Tapping a neighbour cover only selects it, and a tap opens a cover only when it is already
     * selected. Replaying pause through resume must keep the selection and leave no loading dialog
     * showing.
     */
    @Test
    public void tapOnGalleryOrSubscribeOnAccessibleIssueOpensIt() throws Exception {
        final LibraryActivity library = launch();
        select(library, 0);
        final ImageGallery gallery = library.findViewById(R.id.library_issues);
        tap(gallery, 1); // the neighbouring cover is selected, not opened
        assertNull(shadowOf(library).getNextStartedActivity());
        assertEquals(1, gallery.getSelectedItemPosition());
        select(library, 0);
        tap(gallery, 0);
        assertOpened(library, doc(0));

        controller.pause().stop().restart().start().resume(); // Back from the reader
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(doc(0), app.getSelectedDocument());
        assertFalse(loadingShown());

        // With no current document, the subscribe button on an accessible issue opens that issue.
        app.setCurrentDocument(null);
        library.findViewById(R.id.subscribe_button).performClick();
        assertOpened(library, doc(0));
    }

    @Test
    public void offlineFailureSwapsLayoutAndNetworkReturnRestoresLibrary() throws Exception {
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        webService.stop();
        final LibraryActivity library = Robolectric.setupActivity(LibraryActivity.class);
        AppHost.idleUntil(() -> library.offlineLayout != null);
        assertNull(library.findViewById(R.id.library_issues));
        assertEquals(app.getString(R.string.offline_notice),
                ((TextView) ((ViewGroup) library.offlineLayout).getChildAt(0)).getText().toString());
        assertFalse(tabs.getTabWidget().isEnabled());

        webService = AppHost.startWebService();
        shadowOf(cm).setActiveNetworkInfo(online);
        library.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idleUntil(() -> {
            final ImageGallery gallery = library.findViewById(R.id.library_issues);
            return gallery != null && gallery.getAdapter() != null;
        });
        assertNull(library.offlineLayout);
        assertTrue(tabs.getTabWidget().isEnabled());
    }

    /**
     * Message 1 is shown and counted once. After it is dismissed, an empty WSBase with code 12 is
     * delivered, which shows the message again.
     */
    @Test
    public void messagesResultShowsUnseenMessageAndCountsView() throws Exception {
        final LibraryActivity library = launch();
        AppHost.idleUntil(() -> messageDialog() != null);
        assertEquals("Welcome to Aftercapture Magazine!",
                shadowOf(messageDialog()).getMessage().toString());
        assertEquals(1, app.getMessageViews(1));

        messageDialog().dismiss();
        library.onServiceResult(new WSBase(), 12); // a purchase reloads the library
        AppHost.idleUntil(() -> messageDialog() != null);
        // Android prepares a managed dialog each time it shows; Robolectric only the first time.
        ReflectionHelpers.callInstanceMethod(Activity.class, library, "onPrepareDialog",
                ClassParameter.from(int.class, 5), ClassParameter.from(Dialog.class, messageDialog()));
        assertEquals(2, app.getMessageViews(1));
        assertNull(app.getPendingMessage());
    }

    /**
     * Two earlier views stop the message from showing.
     */
    @Test
    public void messageSeenNumberViewsTimesIsNotShown() throws Exception {
        app.markMessageShown(1);
        app.markMessageShown(1);
        launch();
        // The absence of a dialog cannot be waited for, so the test waits for the log line that
        // shows the messages result was processed.
        AppHost.idleUntil(() -> ShadowLog.getLogsForTag("LibraryActivity").stream()
                .anyMatch(l -> l.msg.equals("received messages")));
        assertNull(messageDialog());
        assertEquals(2, app.getMessageViews(1));
    }

    /**
     * The account menu is refused for document 0 and offered for documents 1 and 3. Without a
     * subscriber id the account item opens InAppPurchaseActivity; with one it opens
     * ManageAccountActivity.
     */
    @Test
    public void accountMenuForSubscriberAndInAppIssuesOpensAccountManagement() throws Exception {
        final LibraryActivity library = launch();
        app.setSelectedDocument(doc(0));
        assertFalse(library.onCreateOptionsMenu(new RoboMenu(library)));
        app.setSelectedDocument(doc(1));
        assertTrue(library.onCreateOptionsMenu(new RoboMenu(library)));
        app.setSelectedDocument(doc(3));
        final Menu menu = new RoboMenu(library);
        assertTrue(library.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.account));

        app.setCurrentDocument(doc(3));
        assertTrue(shadowOf(library).clickMenuItem(R.id.account));
        assertStarted(library, InAppPurchaseActivity.class);
        app.setSubscriberId("S-1001");
        shadowOf(library).clickMenuItem(R.id.account);
        assertStarted(library, ManageAccountActivity.class);
    }

    /**
     * Online, a search is accepted. With no active network it is refused and an offline toast is
     * shown instead.
     */
    @Test
    public void searchKeyAsksForSearchOnlineAndShowsNoticeOffline() throws Exception {
        final LibraryActivity library = launch();
        assertTrue(library.onSearchRequested());
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(library.onSearchRequested());
        assertEquals(app.getString(R.string.offline_notice), ShadowToast.getTextOfLatestToast());
    }

    private LibraryActivity launch() throws Exception {
        controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        // Both conditions are needed, because the collection and the product list arrive
        // separately.
        AppHost.idleUntil(() -> app.getCollectionMetadata() != null
                && PurchaseHelper.getInstance().hasProductList());
        return controller.get();
    }

    /**
     * Needs the collection to be loaded already; otherwise getCollectionMetadata() is null and
     * this throws.
     */
    private DocumentDetails doc(int index) {
        return app.getCollectionMetadata().getDocuments().get(index);
    }

    private void select(LibraryActivity library, int index) throws Exception {
        ((ImageGallery) library.findViewById(R.id.library_issues)).setSelection(index);
        final TextView title = library.findViewById(R.id.issue_view_text);
        final String expected = doc(index).getShortTitle();
        // Waiting on the title strip confirms that the selection has reached the screen, not just
        // the gallery.
        AppHost.idleUntil(() -> expected.equals(title.getText().toString()));
    }

    private static void tap(ImageGallery gallery, int position) {
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted; a cover that is off screen gives null.
        final View cover = gallery.getChildAt(position - gallery.getFirstVisiblePosition());
        // The tap lands at the cover's centre. For example, left 100 and right 300 give x = 200.
        final float x = (cover.getLeft() + cover.getRight()) / 2f;
        final float y = (cover.getTop() + cover.getBottom()) / 2f;
        final long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land at the same point 10 ms apart, so the gallery treats them as a tap, not
        // a drag.
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Under Robolectric, this advances the simulated clock, so the following idle runs the
        // scroll callbacks that are now due.
        SystemClock.sleep(1000); // the gallery's scroll ends
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertButtons(LibraryActivity library, String preview, int buy,
            int subscribe, String subscribeText) {
        assertEquals(preview, ((Button) library.findViewById(R.id.preview_button)).getText().toString());
        assertEquals(buy, library.findViewById(R.id.buy_button).getVisibility());
        final Button button = library.findViewById(R.id.subscribe_button);
        assertEquals(subscribe, button.getVisibility());
        // A null text skips the label check, which is used for the gone subscribe button.
        if (subscribeText != null) {
            assertEquals(subscribeText, button.getText().toString());
        }
    }

    private void assertOpened(LibraryActivity library, DocumentDetails document) {
        final Intent intent = assertStarted(library, BrowserActivity.class);
        assertEquals(document.getUrl(), intent.getStringExtra(BrowserActivity.URL_EXTRA));
        assertSame(document, app.getCurrentDocument());
    }

    private static Intent assertStarted(LibraryActivity library, Class<?> activity) {
        final Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean loadingShown() {
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /**
     * Returns the first showing dialog that is not a loading dialog, or null when there is none.
     */
    private static AlertDialog messageDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
