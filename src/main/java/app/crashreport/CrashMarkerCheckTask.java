/*
 * Reports whether the previous run left crash evidence, returned as the Callable's result. The
 * first source is a crash marker file in the controller's file store, which is deleted once seen;
 * the second is crash data recorded for the current session id.
 */
package app.crashreport;

import android.util.Log;

import java.util.concurrent.Callable;

public class CrashMarkerCheckTask implements Callable<Boolean> {
    public final CrashReportWorkflow controller;

    public CrashMarkerCheckTask(CrashReportWorkflow crashReportWorkflow) {
        this.controller = crashReportWorkflow;
    }

    @Override // java.util.concurrent.Callable
    public Boolean call() {
        boolean found;
        // The marker is consumed here, so a second call right after a true result can only return
        // true again if the crash data source has data for the current session.
        if (this.controller.controller.fileStore.getCrashMarkerFile().exists()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            this.controller.controller.fileStore.getCrashMarkerFile().delete();
            found = true;
        } else {
            // Without a marker file, fall back to crash data recorded for the current session
            CrashReportController crashReportController = this.controller.controller;
            String sessionId = crashReportController.getCurrentSessionId();
            // A null session id gives false without querying the crash data source.
            found = (sessionId == null || !crashReportController.crashDataSource.hasCrashDataForSession(sessionId)) ? false : true;
        }
        return Boolean.valueOf(found);
    }
}
