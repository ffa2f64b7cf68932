/*
 * Forwards each logged message to the crash report controller's executor as a CrashlyticsLogTask.
 * Each task is stamped with the milliseconds elapsed since the workflow's startTime rather than
 * wall-clock time.
 */
package app.crashreport;

import java.util.Objects;

import u4.LogSink;

public final class CrashlyticsLogListener implements LogSink {
    public final CrashReportWorkflow controller;

    public CrashlyticsLogListener(CrashReportWorkflow crashReportWorkflow) {
        this.controller = crashReportWorkflow;
    }

    @Override // u4.LogSink
    public final void log(String message) {
        CrashReportWorkflow controller = this.controller;
        Objects.requireNonNull(controller);
        // Relative timestamp: with startTime 1000 and a current time of 4500, the task receives
        // 3500.
        long currentTimeMillis = System.currentTimeMillis() - controller.startTime;
        CrashReportController crashReportController = controller.controller;
        crashReportController.executor.submit(new CrashlyticsLogTask(crashReportController, currentTimeMillis, message));
    }
}
