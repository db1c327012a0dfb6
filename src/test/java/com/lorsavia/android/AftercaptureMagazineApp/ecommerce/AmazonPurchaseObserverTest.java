/*
 * Robolectric tests run AmazonPurchaseObserver attached to a real LibraryActivity. Before each
 * test, PurchasingManager's static receipts and grants, the PurchaseHelper singleton and the web
 * service are all reset. setUp blocks until the product list and collection metadata have loaded
 * and an offset has been saved, so each test starts after that startup work. Purchases are
 * triggered through PurchaseHelper.registerProductId. They are checked by waiting for the web
 * service to record an entitlement under the phone id or the subscriber id.
 */
package com.lorsavia.android.AftercaptureMagazineApp.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LibraryActivity;
import com.lorsavia.android.AftercaptureMagazineApp.activities.LorsaviaActivity;
import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubs.WebServiceStandIn;

/** The Amazon observer on the library, with the Amazon and web-service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AmazonPurchaseObserverTest {
    private static final String ISSUE = "com.lorsavia.aftercapture.issue104";
    private static final String MONTHLY = "com.lorsavia.aftercapture.monthly";

    private LorsaviaApplication app;
    private WebServiceStandIn webService;
    private PurchaseHelper catalog;
    private AmazonPurchaseObserver observer;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a fresh catalog. PurchasingManager's two
        // static collections are emptied so grants from an earlier test are not returned again.
        GooglePlayBillingTest.set(PurchaseHelper.class, "instance", null);
        ((List<?>) field(PurchasingManager.class, "receipts").get(null)).clear();
        ((Map<?, ?>) field(PurchasingManager.class, "bought").get(null)).clear();
        app = (LorsaviaApplication) RuntimeEnvironment.getApplication();
        webService = AppHost.startWebService();
        // No market object is passed, unlike in the Google Play tests.
        AppHost.registerServices(null);
        final LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class)
                .setup().get();
        catalog = PurchaseHelper.getInstance();
        AppHost.idleUntil(() -> catalog.hasProductList() && app.getCollectionMetadata() != null);
        // The observer gets the library's private lorsaviaService, read by reflection, so it works
        // through the same service instance the activity holds.
        observer = new AmazonPurchaseObserver(library,
                (LorsaviaService) field(LorsaviaActivity.class, "lorsaviaService").get(library));
        PurchasingManager.registerObserver(observer);
        // Waiting for an offset in the preferences named after USER_ID means the observer's work
        // after registration has reached the point of saving one before a test runs.
        AppHost.idleUntil(() -> offset() != null);
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    @Test
    public void purchaseIsSentAndAnEntitledOneIsRestored() throws Exception {
        // The observer is expected to have stored the Amazon user id on the application.
        assertEquals(PurchasingManager.USER_ID, app.getStoreUserId());
        // Without a grant, a request stores no product list under the collection URL. idleUntil
        // with an always-true condition only lets pending work run.
        catalog.registerProductId(ISSUE);
        AppHost.idleUntil(() -> true);
        assertNull(catalog.listsByKey.get(app.getCollectionUrl()));

        // After the issue is granted, the entitlement is recorded under the phone id while no
        // subscriber id is set, and under the subscriber id once one is.
        PurchasingManager.grant(ISSUE, false);
        catalog.registerProductId(ISSUE);
        AppHost.idleUntil(() -> webService.isEntitled(app.getPhoneId(), ISSUE));

        app.setSubscriberId("S-1001");
        catalog.registerProductId(ISSUE);
        AppHost.idleUntil(() -> webService.isEntitled("S-1001", ISSUE));
    }

    @Test
    public void purchaseUpdatesRestoreAndSaveTheOffsetPageByPage() throws Exception {
        PurchasingManager.grant(MONTHLY, true);
        catalog.registerProductId(MONTHLY);
        AppHost.idleUntil(() -> webService.isEntitled(app.getPhoneId(), MONTHLY));

        app.setSubscriberId("S-1001");
        // A SUCCESSFUL response starting at Offset.BEGINNING is fed straight to the observer. It
        // restores the subscription for the new subscriber id and saves the next offset, expected
        // to be "1".
        observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse("page-1",
                PurchasingManager.USER_ID,
                PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, null, null,
                Offset.BEGINNING, true));
        AppHost.idleUntil(() -> webService.isEntitled("S-1001", MONTHLY));
        assertEquals("1", offset());
    }

    /**
     * Reads the offset from the preferences file named after the Amazon user id; the result is
     * null until one is saved.
     */
    private String offset() {
        return app.getSharedPreferences(PurchasingManager.USER_ID, Context.MODE_PRIVATE)
                .getString("offset", null);
    }

    /**
     * Opens a private field for reflective access. It is used both for static fields, read with
     * get(null), and for the library's instance field.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
