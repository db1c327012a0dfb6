package com.lorsavia.android.AftercaptureMagazineApp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.util.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;

import stubs.WebServiceStandIn;

/** The launcher's tabs, the crash handler, the service binding and the analytics session. */
@RunWith(RobolectricTestRunner.class)
public class LorsaviaTabActivityTest {
    @Test
    public void startShowsTabsRegistersCrashReporterBindsServiceAndTracksSession() throws Exception {
        final LorsaviaApplication app = (LorsaviaApplication) RuntimeEnvironment.getApplication();
        final Field installed = CrashReporter.class.getDeclaredField("defaultHandler");
        installed.setAccessible(true);
        final Object saved = installed.get(null);
        final Thread.UncaughtExceptionHandler savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        installed.set(null, null);
        try {
            // onCreate runs again by hand with the field unset.
            app.onCreate();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        } finally {
            installed.set(null, saved);
            Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        }

        final WebServiceStandIn webService = AppHost.startWebService();
        try {
            AppHost.registerServices(null);
            final LorsaviaTabActivity tabs = Robolectric.setupActivity(LorsaviaTabActivity.class);
            final TabHost host = tabs.getTabHost();
            // Tab 1, the library, is the current tab right after start.
            assertEquals(1, host.getCurrentTab());
            assertTab(host, "Library", LibraryActivity.class);
            host.setCurrentTab(0);
            assertTab(host, "Issue", BrowserActivity.class);
            assertSame(tabs, app.getTabActivity());

            // Built on its own, because Robolectric does not start a tab's child activities.
            final ActivityController<LibraryActivity> controller =
                    Robolectric.buildActivity(LibraryActivity.class).setup();
            assertNotNull(controller.get().lorsaviaService);
            assertTrue(logged("start session"));
            controller.stop();
            assertTrue(logged("end session"));
        } finally {
            webService.stop();
        }
    }

    private static void assertTab(TabHost host, String label, Class<?> content) {
        // The shadow of the current spec exposes the indicator label and the content intent.
        final ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(host).getCurrentTabSpec());
        assertEquals(label, spec.getIndicatorLabel());
        assertEquals(content.getName(), spec.getContentAsIntent().getComponent().getClassName());
    }

    private static boolean logged(String text) {
        // A prefix match, so extra text after the phrase in the log line still counts.
        return ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith(text));
    }
}
