/*
 * Checks that one session with two events writes four FlurryAgent log entries in call order, with
 * a sign-in outcome of false recorded as succeeded=failed.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The analytics session and events reach FlurryAgent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @Test
    public void sessionAndEventsReachFlurry() {
        AnalyticsTracker.startSession(RuntimeEnvironment.getApplication());
        AnalyticsTracker.trackSignInAttempt(false);
        AnalyticsTracker.trackIssuesView();
        AnalyticsTracker.endSession(RuntimeEnvironment.getApplication());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
        // The session lines carry a suffix after "for ", so only their prefixes are compared.
        assertEquals(4, logs.size());
        assertTrue(logs.get(0).msg.startsWith("start session local-analytics for "));
        assertEquals("event Sign In Attempts {succeeded=failed}", logs.get(1).msg);
        assertEquals("event Issues View", logs.get(2).msg);
        assertTrue(logs.get(3).msg.startsWith("end session for "));
    }
}
