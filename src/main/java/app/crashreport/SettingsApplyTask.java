/*
 * A Runnable that passes its workflow and stored AppSettings to the static
 * CrashReportWorkflow.runWithSettings and discards the result; SettingsLoadTask makes the same
 * call but returns it.
 */
package app.crashreport;

import c5.AppSettings;

public class SettingsApplyTask implements Runnable {
    public final CrashReportWorkflow controller;
    public final AppSettings settings;

    public SettingsApplyTask(CrashReportWorkflow crashReportWorkflow, AppSettings appSettings) {
        this.controller = crashReportWorkflow;
        this.settings = appSettings;
    }

    @Override // java.lang.Runnable
    public void run() {
        CrashReportWorkflow.runWithSettings(this.controller, this.settings);
    }
}
