package com.lorsavia.android.AftercaptureMagazineApp.service.bug.report;

import android.content.Context;
import android.util.Log;

import com.lorsavia.android.AftercaptureMagazineApp.service.request.ServiceRequest;
import com.lorsavia.webreader.view.data.response.WSBase;

import java.io.IOException;
import java.util.Map;

/**
 * Sends bug reports to the web service.
 */
public final class BugReporter {

    private static final String TAG = "BugReporter";

    /**
     * The kinds of bug report.
     */
    public enum BugReportType {
        /** An uncaught exception. */
        EXCEPTION
    }

    private BugReporter() {
        // Static methods only.
    }

    /**
     * Posts a bug report on the calling thread, signed like every web-service request.
     *
     * @param context reads the service URL; null means the application
     * @param packageName the application's package
     * @param versionName the application's version
     * @param osVersion the Android release
     * @param description a one-line summary
     * @param stackDump the full stack trace
     * @param type the kind of report
     * @throws IOException when the report could not be sent
     */
    public static void report(Context context, String packageName, String versionName,
            String osVersion, String description, String stackDump, BugReportType type)
            throws IOException {
        BugReportRequest request = new BugReportRequest(context, packageName, versionName,
                osVersion, description, stackDump, type);
        WSBase result = request.execute();
        Log.d(TAG, "Bug report sent, status " + result.getStatus());
    }

    /**
     * The "bugreport" request; never sent through the LorsaviaService.
     */
    private static class BugReportRequest extends ServiceRequest {

        private final String packageName;
        private final String versionName;
        private final String osVersion;
        private final String description;
        private final String stackDump;
        private final BugReportType type;

        BugReportRequest(Context context, String packageName, String versionName,
                String osVersion, String description, String stackDump, BugReportType type) {
            super(context, null, null);
            this.packageName = packageName;
            this.versionName = versionName;
            this.osVersion = osVersion;
            this.description = description;
            this.stackDump = stackDump;
            this.type = type;
        }

        @Override
        public int getRequestId() {
            return 0;
        }

        @Override
        protected String getPath() {
            return "bugreport";
        }

        @Override
        protected void addParams(Map<String, String> params) {
            params.put("packageName", packageName);
            params.put("versionName", versionName);
            params.put("osVersion", osVersion);
            params.put("description", description);
            params.put("stackDump", stackDump);
            params.put("type", type != null ? type.name() : null);
        }

        @Override
        protected Class<? extends WSBase> getResponseType() {
            return WSBase.class;
        }
    }
}
