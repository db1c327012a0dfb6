/*
 * Tests drive Google Play billing from button clicks through PurchaseHelper and BillingService to
 * the market object. That object records each request Bundle and, when set to paying, completes
 * the purchase, after which the web service records the entitlement. Static billing state in
 * BillingService, PurchaseHelper and ResponseHandler outlives a single test, so it is cleared by
 * reflection before each one. Robolectric only records service starts, so await runs each
 * BillingService start by hand while polling its condition. Every wait here goes through await so
 * that billing work keeps moving.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.activities.InAppPurchaseActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LibraryActivity;
import com.lorsavia.webreader.billing.BillingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.BooleanSupplier;

import stubs.MarketStandIn;
import stubs.WebServiceStandIn;

/** Google Play purchases and restores through the Market stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
    private static final String ISSUE = "com.lorsavia.aftercapture.issue104";
    private static final String MONTHLY = "com.lorsavia.aftercapture.monthly";

    private LorsaviaApplication app;
    private WebServiceStandIn webService;
    private MarketStandIn market;
    private LibraryActivity library;

    @Before
    public void setUp() throws Exception {
        set(BillingService.class, "marketBillingService", null);
        set(BillingService.class, "pendingRequests", new LinkedList<Object>());
        set(BillingService.class, "pendingRequestsById", new HashMap<Long, Object>());
        // lorsaviaService is set directly, unlike the private fields around it, and is cleared as
        // well.
        BillingService.lorsaviaService = null;
        set(PurchaseHelper.class, "instance", null);
        set(PurchaseHelper.class, "billingService", null);
        set(ResponseHandler.class, "observer", null);
        app = (LorsaviaApplication) RuntimeEnvironment.getApplication();
        webService = AppHost.startWebService();
        market = new MarketStandIn(app);
        AppHost.registerServices(market);
        // Selecting index 3 and waiting until the selected document has id 104 gives each test
        // that selection once the metadata and product list have loaded.
        app.setSelectedIndex(3);
        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        await(() -> PurchaseHelper.getInstance().hasProductList()
                && app.getSelectedDocument() != null
                && app.getSelectedDocument().getDocumentId() == 104);
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    @Test
    public void buyInLibraryAsksMarketForTheIssue() throws Exception {
        // Even with a different document selected, the purchase request names ISSUE.
        app.setSelectedDocument(app.getCollectionMetadata().getDocuments().get(0)); // not the gallery's
        library.findViewById(R.id.buy_button).performClick();
        // Right after the click, nothing has reached the market. The request arrives only once
        // await runs the BillingService start that the click recorded.
        assertTrue(market.getRequests().isEmpty());
        await(() -> request("REQUEST_PURCHASE") != null);
        assertEquals("inapp", request("REQUEST_PURCHASE").getString("ITEM_TYPE"));
        assertEquals(ISSUE, request("REQUEST_PURCHASE").getString("ITEM_ID"));
        // The market is not paying, so half a second later no restore has been asked for and
        // nothing is entitled.
        settle();
        assertNull(request("RESTORE_TRANSACTIONS"));
        assertFalse(webService.isEntitled(app.getPhoneId(), ISSUE));
    }

    @Test
    public void paidPurchaseOnScreenIsRecordedAndAuthorizesTheIssue() throws Exception {
        market.setPaying(true);
        final InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class)
                .setup().get();
        screen.findViewById(R.id.buy_button).performClick();
        // The purchase screen finishes by itself after the click. The phone id's entitlement and
        // the authorized flag on document 3 then follow asynchronously.
        await(screen::isFinishing);
        assertEquals("inapp", request("REQUEST_PURCHASE").getString("ITEM_TYPE"));
        await(() -> webService.isEntitled(app.getPhoneId(), ISSUE));
        await(() -> app.getCollectionMetadata().getDocuments().get(3).isAuthorized());
    }

    @Test
    public void purchaseCompleteClosesTheBuyingScreenOncePerNonce() throws Exception {
        PurchaseHelper.getInstance().setBaseDelegate(null);
        market.setPaying(true);
        // A completed purchase is expected to replace the nonce. Replaying the
        // PURCHASE_STATE_CHANGED broadcast afterwards must leave the new nonce unchanged, so a
        // notification is acted on once per nonce.
        final long nonce = nonce();
        library.findViewById(R.id.buy_button).performClick();
        await(library::isFinishing);
        assertTrue(webService.isEntitled(app.getPhoneId(), ISSUE));
        final long newNonce = nonce();
        assertNotEquals(nonce, newNonce);
        Intent stateChanged = null;
        // Keeps the last matching broadcast; if none was sent, stateChanged stays null.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (BillingConstants.PURCHASE_STATE_CHANGED_ACTION.equals(sent.getAction())) {
                stateChanged = sent;
            }
        }
        app.sendBroadcast(stateChanged);
        settle();
        assertEquals(newNonce, nonce());
    }

    @Test
    public void subscribeOnScreenAsksForSubscriptionUnlessNoneIsSold() throws Exception {
        final InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class)
                .setup().get();
        screen.findViewById(R.id.subscribe_button).performClick();
        await(() -> request("REQUEST_PURCHASE") != null);
        assertEquals("subs", request("REQUEST_PURCHASE").getString("ITEM_TYPE"));
        assertEquals(MONTHLY, request("REQUEST_PURCHASE").getString("ITEM_ID"));

        // After the subscription product is removed, a newly built screen hides the subscribe
        // layout; the earlier screen is not checked.
        PurchaseHelper.getInstance().removeProduct(MONTHLY);
        final InAppPurchaseActivity other = Robolectric.buildActivity(InAppPurchaseActivity.class)
                .setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.submgmt_subscribe_layout).getVisibility());
    }

    @Test
    public void restoreOnAccountScreenSendsTheNonce() throws Exception {
        // When opened with the "account" extra, the screen's restore button sends
        // RESTORE_TRANSACTIONS carrying the nonce that was current before the click, and the
        // screen finishes.
        final InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class,
                new Intent(app, InAppPurchaseActivity.class).putExtra("account", true))
                .setup().get();
        final long nonce = nonce();
        screen.findViewById(R.id.restore_button).performClick();
        await(screen::isFinishing);
        assertEquals(nonce, request("RESTORE_TRANSACTIONS").getLong("NONCE"));
    }

    @Test
    public void marketErrorStartsRestore() throws Exception {
        // A RESPONSE_CODE_ACTION broadcast with response code 6, limited to this package, is
        // expected to start a restore.
        app.sendBroadcast(new Intent(BillingConstants.RESPONSE_CODE_ACTION)
                .setPackage(app.getPackageName()).putExtra("response_code", 6));
        await(() -> request("RESTORE_TRANSACTIONS") != null);
    }

    /** The host's part: runs each BillingService start that BillingReceiver asked for. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        AppHost.idleUntil(() -> {
            Intent started;
            // Drains every recorded service start. Starts for other components are dropped, and
            // each BillingService start runs on a newly created instance with flags 0 and start id
            // 1.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (new ComponentName(app, BillingService.class).equals(started.getComponent())) {
                    Robolectric.buildService(BillingService.class, started).create()
                            .startCommand(0, 1);
                }
            }
            // The condition is checked only after the drain, so it sees the effects of the starts
            // just run.
            return condition.getAsBoolean();
        });
    }

    /** Lets half a second of work happen. */
    private void settle() throws InterruptedException {
        // Uses a wall-clock deadline rather than a condition, so recorded service starts keep
        // being run for the whole half second.
        final long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    private Bundle request(String method) {
        // Returns the latest request with the given BILLING_REQUEST value, or null if there was
        // none.
        Bundle last = null;
        for (Bundle request : market.getRequests()) {
            last = method.equals(request.getString("BILLING_REQUEST")) ? request : last;
        }
        return last;
    }

    /**
     * Reads the private nonce of the current singleton.
     */
    private static long nonce() throws Exception {
        final Field field = PurchaseHelper.class.getDeclaredField("nonce");
        field.setAccessible(true);
        return field.getLong(PurchaseHelper.getInstance());
    }

    /**
     * Sets a static field by reflection. It is package-visible so the Amazon and catalog tests can
     * reuse it to clear the PurchaseHelper singleton.
     */
    static void set(Class<?> type, String name, Object value) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
