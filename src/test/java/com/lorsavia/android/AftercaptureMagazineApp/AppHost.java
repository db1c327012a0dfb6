package com.lorsavia.android.AftercaptureMagazineApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.WebServiceStandIn;

/**
 * The host's part, which Robolectric leaves to the test: the web-service stand-in on the port of
 * the service_url setting, and the binders that the system would hand out for the app's service
 * and for the Market.
 */
public final class AppHost {
    public static final String MARKET_BIND = "com.android.vending.billing.MarketBillingService.BIND";

    private AppHost() {
    }

    /**
     * Starts the web-service stand-in with the catalog of stubs/data, on the port of the
     * service_url setting.
     */
    public static WebServiceStandIn startWebService() throws Exception {
        final int port = Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.service_url)).getPort();
        final WebServiceStandIn webService = new WebServiceStandIn(port,
                Paths.get("stubs/data/catalog.json"));
        webService.start();
        return webService;
    }

    /**
     * Registers the binder of LorsaviaService and, when given, the Market's.
     */
    public static void registerServices(IBinder market) {
        final Application app = RuntimeEnvironment.getApplication();
        final LorsaviaService service = Robolectric.setupService(LorsaviaService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, LorsaviaService.class),
                new ComponentName(app, LorsaviaService.class), service.onBind(null));
        if (market != null) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(MARKET_BIND).setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "MarketBillingService"), market);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
