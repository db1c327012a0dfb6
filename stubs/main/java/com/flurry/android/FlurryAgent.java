// Stand-in for the Flurry Analytics Android SDK's FlurryAgent, written from the app's calls only;
// not the vendor's code. It sends nothing: each call writes one line to android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Session and event logging.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /**
     * Starts a session.
     *
     * @param context the activity starting it
     * @param apiKey the application's key
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start session " + apiKey + " for " + context);
    }

    /**
     * Ends a session.
     *
     * @param context the activity ending it
     */
    public static void onEndSession(Context context) {
        Log.i(TAG, "end session for " + context);
    }

    /**
     * Logs an event with parameters.
     *
     * @param event the event name
     * @param params the parameters (may be null)
     */
    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /**
     * Logs an event without parameters.
     *
     * @param event the event name
     */
    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }
}
