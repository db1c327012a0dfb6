/*
 * Installs a process-wide uncaught-exception handler that sends crash reports through BugReporter,
 * capped by persistent rate limits, and then hands the crash to the handler that was installed
 * before. register must run first: it saves the previous handler, loads the saved limit counters
 * from SharedPreferences, installs itself, and collects package and device details into static
 * fields. On a crash, the dev profile skips reporting. Otherwise, if no limit is exceeded, one
 * report is sent, an action is recorded against the limits and the counters are saved back. All
 * state is static and shared by the single installed instance.
 */
package com.lorsavia.android.AftercaptureMagazineApp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.R;
import com.lorsavia.android.AftercaptureMagazineApp.LorsaviaApplication;
import com.lorsavia.android.AftercaptureMagazineApp.service.bug.report.BugReporter;

/**
 * A single instance is created by register. It reads only the static fields set there.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "ExceptionHandler";

    /**
     * This holds the handler that was in place before register. A non-null value also marks that
     * register has already run.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * These three values are filled by register and passed to BugReporter with every report. They
     * stay null if the package lookup fails.
     */
    private static String packageName;

    private static String versionName;

    private static String osVersion;

    private static final String VERSION_KEY = "VERSION";

    private static final String TIME_FRAME_START_KEY = "timeFrameStart";

    private static final String ACTIONS_TAKEN_KEY = "actionsTaken";

    /**
     * This value is stored with the counters. A stored value that differs from it makes
     * loadRestrictions discard everything that was saved.
     */
    private static final int RESTRICTION_VERSION = 1;

    /**
     * This is the SharedPreferences file that holds the version and the per-restriction counters.
     */
    private static String PREFS_NAME = "timeRestrictions";

    /**
     * The device details text starts empty, so logging still works if the package lookup fails.
     */
    private static String deviceInfo = "";

    /**
     * There are two limits: at most 2 reports per 86,400 seconds (one day), and at most 4 per
     * 604,800 seconds (seven days). Counters are saved by array index, so reordering this array
     * mixes up the stored counters.
     */
    private static RestrictionManager restrictions = new RestrictionManager(new TimeRestriction[] {
        new TimeRestriction(86400, 2, "Max 2 bugs a day."), new TimeRestriction(604800, 4, "Max 4 bugs a week") });

    /**
     * Returns true when the handler is installed and false if it was already installed. A second
     * call changes nothing.
     */
    public static boolean register(Context context) {
        if (null != defaultHandler) {
            return false;
        } else {
            Log.d(TAG, "Register exception handler");
        }

        // The previous handler must be captured before it is replaced, because uncaughtException
        // forwards every crash to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Counters are loaded before the handler is installed, so a crash right after installation
        // is checked against the saved counts.
        loadRestrictions();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi;
            // Version
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
            versionName = pi.versionName;
            osVersion = Build.VERSION.RELEASE;

            // Long list of phone information
            StringBuilder sb = new StringBuilder();
            sb.append("Version: ").append(pi.versionName).append("\n");
            sb.append("Package Name: ").append(pi.packageName).append("\n");
            sb.append("Device Model: ").append(Build.MODEL).append("\n");
            sb.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Version Release:").append(Build.VERSION.RELEASE).append("\n");

            sb.append("Board:").append(Build.BOARD).append("\n");
            sb.append("Brand:").append(Build.BRAND).append("\n");
            sb.append("Device:").append(Build.DEVICE).append("\n");
            sb.append("Display:").append(Build.DISPLAY).append("\n");
            sb.append("Fingerprint:").append(Build.FINGERPRINT).append("\n");
            sb.append("Host:").append(Build.HOST).append("\n");
            sb.append("ID:").append(Build.ID).append("\n");
            sb.append("Model:").append(Build.MODEL).append("\n");
            sb.append("Product:").append(Build.PRODUCT).append("\n");
            sb.append("Tags:").append(Build.TAGS).append("\n");
            sb.append("Time:").append(Build.TIME).append("\n");
            sb.append("Type:").append(Build.TYPE).append("\n");
            sb.append("User:").append(Build.USER).append("\n");

            // The text has one "Label: value" line per field and is logged at register time and
            // again with each crash.
            deviceInfo = sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the handler stays installed, but packageName, versionName and
            // osVersion remain null and deviceInfo stays empty.
            e.printStackTrace();
        }

        Log.d(TAG, deviceInfo);
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        try {
            Log.i(TAG, "Unhandled exception on " + thread);
            Log.i(TAG, deviceInfo);

            Context appContext = LorsaviaApplication.getInstance();
            // A build whose profile resource reads "dev" (in any letter case) never sends reports
            // or changes the counters.
            if (appContext.getString(R.string.profile).equalsIgnoreCase("dev")) {
                Log.d(TAG, "Not sending exception to bug log because we are using the dev profile");
                return;
            }

            // A non-null result names the limit that blocks this report. Its message is logged
            // instead of sending.
            TimeRestriction triggered = restrictions.getExceededRestriction();
            if (null == triggered) {
                String stackDump = Log.getStackTraceString(t);
                // Class.toString adds a "class " prefix. For example, an IllegalStateException
                // caused by an IOException gives "class java.lang.IllegalStateException caused by
                // class java.io.IOException".
                String description = t.getClass().toString();
                Throwable cause = t.getCause();
                if (null != cause) {
                    description += " caused by " + cause.getClass().toString();
                }

                BugReporter.report(appContext, packageName, versionName, osVersion, description, stackDump,
                        BugReporter.BugReportType.EXCEPTION);
                // The action is recorded only after the report call returns, and saving right away
                // keeps the count across the process restart that follows a crash.
                restrictions.recordAction();
                saveRestrictions();
            } else {
                Log.i(TAG, "Cannot send anymore crashes: " + triggered.getMessage());
            }
        } catch (Exception e) {
            // Any failure while reporting is reduced to logging the original crash's stack trace.
            // The original throwable, not the reporting error, is what gets logged.
            Log.e(TAG, Log.getStackTraceString(t));
        } finally {
            // Call original handler
            defaultHandler.uncaughtException(thread, t);
        }
    }

    /**
     * Writes the version marker plus one start time and one action count per restriction. The
     * index is appended to the key, giving "timeFrameStart0", "actionsTaken0", "timeFrameStart1",
     * and so on.
     */
    public static void saveRestrictions() {
        SharedPreferences prefs = LorsaviaApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VERSION_KEY, RESTRICTION_VERSION);
        TimeRestriction[] timeRestrictions = restrictions.getRestrictions();
        for (int i = 0; i < timeRestrictions.length; i++) {
            editor.putLong(TIME_FRAME_START_KEY + i, timeRestrictions[i].frameStartTime);
            editor.putInt(ACTIONS_TAKEN_KEY + i, timeRestrictions[i].actionsTaken);
        }

        // commit writes synchronously, which matters here because the process may end right after
        // a crash.
        editor.commit();
    }

    /**
     * The counters are restored in place into the shared restriction objects, matched by array
     * index.
     */
    public static void loadRestrictions() {
        SharedPreferences prefs = LorsaviaApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        TimeRestriction[] timeRestrictions = restrictions.getRestrictions();
        // A missing version reads as 0, which never equals 1, so the first run clears the file and
        // keeps the in-memory defaults.
        if (prefs.getInt(VERSION_KEY, 0) != RESTRICTION_VERSION) {
            Log.d(TAG, "Old restriction version, removing old time restrictions");
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        } else {
            for (int i = 0; i < timeRestrictions.length; i++) {
                // Keys missing for an index default to 0 for both the start time and the count.
                timeRestrictions[i].frameStartTime = prefs.getLong(TIME_FRAME_START_KEY + i, 0);
                timeRestrictions[i].actionsTaken = prefs.getInt(ACTIONS_TAKEN_KEY + i, 0);
            }
        }
    }

}
