/*
 * Tests CrashReporter's uncaught-exception path. Each crash is reported to the web service while
 * both time limits allow it, and it is passed on to the previous handler even when not sent. The
 * limit counts are saved in the "timeRestrictions" preferences under a VERSION key. The previous
 * handler is swapped by reflection for one that collects throwables, and the static restrictions
 * are reset before each test. From the assertions, limits[0] acts as a one-day frame and limits[1]
 * as a longer frame that still holds after two days but restarts after eight.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsavia.android.AftercaptureMagazineApp.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.WebServiceStandIn;

/** Crash reports within the daily and weekly limits, then passed to the original handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    /**
     * Milliseconds in one day: 24 x 60 x 60 x 1000.
     */
    private static final long DAY = 86400000L;
    private final List<Throwable> passedOn = new ArrayList<>();
    private WebServiceStandIn webService;
    private TimeRestriction[] limits;

    @Before
    public void setUp() throws Exception {
        webService = AppHost.startWebService();
        Field handler = CrashReporter.class.getDeclaredField("defaultHandler");
        handler.setAccessible(true);
        handler.set(null, (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));
        Field field = CrashReporter.class.getDeclaredField("restrictions");
        field.setAccessible(true);
        limits = ((RestrictionManager) field.get(null)).getRestrictions();
        // The restrictions are static and carry over between tests, so zeroing them gives each
        // test the full allowance.
        for (TimeRestriction limit : limits) {
            limit.frameStartTime = 0;
            limit.actionsTaken = 0;
        }
    }

    @After
    public void tearDown() {
        webService.stop();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("timeRestrictions", Context.MODE_PRIVATE);
    }

    private void crash() {
        new CrashReporter().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    }

    @Test
    public void reportsCrashThenPassesItOn() {
        Thread.UncaughtExceptionHandler registered = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(registered instanceof CrashReporter);
        Throwable crash = new IllegalStateException("boom", new java.io.IOException());
        // The registered handler is expected to be a CrashReporter. Its report description joins
        // the exception's class with its cause's class, and the stack dump includes the message.
        registered.uncaughtException(Thread.currentThread(), crash);
        Map<String, String> report = webService.getBugReports().get(0);
        assertEquals("class java.lang.IllegalStateException caused by class java.io.IOException",
                report.get("description"));
        assertTrue(report.get("stackDump").contains("boom"));
        assertEquals(crash, passedOn.get(0));
    }

    @Test
    public void thirdCrashOfTheDayIsNotSentButPassedOnAndCountsAreSaved() {
        // The first two crashes are sent and counted in both frames. The third exceeds the daily
        // allowance of two and is only passed on. Counts are saved under actionsTaken0 and
        // actionsTaken1 with VERSION 1.
        crash();
        crash();
        crash();
        assertEquals(2, webService.getBugReports().size());
        assertEquals(3, passedOn.size());
        assertEquals(1, prefs().getInt("VERSION", 0));
        assertEquals(2, prefs().getInt("actionsTaken0", 0));
        assertEquals(2, prefs().getInt("actionsTaken1", 0));
    }

    @Test
    public void expiredDayRestartsWhileWeekLimitHolds() {
        // The day frame started two days ago, so this crash restarts it with a count of 1. The
        // longer frame keeps its start and goes from 3 to 4, and the next crash is held back, so
        // that frame allows four.
        long start = System.currentTimeMillis() - 2 * DAY;
        limits[0].frameStartTime = start;
        limits[0].actionsTaken = 2;
        limits[1].frameStartTime = start;
        limits[1].actionsTaken = 3;
        crash();
        assertEquals(1, webService.getBugReports().size());
        assertEquals(1, limits[0].actionsTaken);
        assertTrue(limits[0].frameStartTime > start);
        assertEquals(start, limits[1].frameStartTime);
        crash();
        assertEquals(1, webService.getBugReports().size());
        assertEquals(2, passedOn.size());
        // Moving the longer frame's start back eight days lets the next crash through and restarts
        // its count at 1.
        limits[1].frameStartTime = System.currentTimeMillis() - 8 * DAY;
        crash();
        assertEquals(2, webService.getBugReports().size());
        assertEquals(1, limits[1].actionsTaken);
        limits[0].frameStartTime = System.currentTimeMillis() - 30 * DAY;
        // Remaining seconds are not clamped: a one-day frame started 30 days ago reports about -29
        // x 86400, within one second.
        assertEquals(-29 * 86400, limits[0].getRemainingSeconds(), 1);
    }

    @Test
    public void reportNotSentIsNotCounted() {
        // A failed send is counted neither in memory nor in the preferences, but the crash is
        // still passed on.
        webService.stop();
        crash();
        assertEquals(1, passedOn.size());
        assertEquals(0, limits[0].actionsTaken);
        assertEquals(0, prefs().getInt("actionsTaken0", 0));
    }

    @Test
    public void loadsSavedCountsAndWipesOtherVersions() {
        // With a matching VERSION 1, saved values load into the frame with the same index. A
        // VERSION 0 file is wiped entirely instead, and the counts in memory stay as they were.
        prefs().edit().putInt("VERSION", 1).putLong("timeFrameStart1", 42L).putInt("actionsTaken1", 3).commit();
        CrashReporter.loadRestrictions();
        assertEquals(42L, limits[1].frameStartTime);
        assertEquals(3, limits[1].actionsTaken);
        assertEquals(0, limits[0].actionsTaken);
        prefs().edit().putInt("VERSION", 0).putInt("actionsTaken1", 1).commit();
        CrashReporter.loadRestrictions();
        assertEquals(3, limits[1].actionsTaken);
        assertTrue(prefs().getAll().isEmpty());
    }
}
