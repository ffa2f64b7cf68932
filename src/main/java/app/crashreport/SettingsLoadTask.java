/*
 * The Callable counterpart of SettingsApplyTask: it passes the workflow and AppSettings to
 * CrashReportWorkflow.runWithSettings and returns that call's result to whoever holds the Future.
 */
package app.crashreport;

import c5.AppSettings;

import java.util.concurrent.Callable;

public class SettingsLoadTask implements Callable {
    public final CrashReportWorkflow controller;
    public final AppSettings settings;

    public SettingsLoadTask(CrashReportWorkflow crashReportWorkflow, AppSettings appSettings) {
        this.controller = crashReportWorkflow;
        this.settings = appSettings;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return CrashReportWorkflow.runWithSettings(this.controller, this.settings);
    }
}
