/*
 * A Callable that writes the given user id through the static CrashReportController.writeUserId.
 * It returns null only to satisfy Callable<Void>, so submitters can wait on the Future for the
 * write to finish.
 */
package app.crashreport;

import java.util.concurrent.Callable;

public class UserIdWriteTask implements Callable<Void> {
    public final CrashReportController controller;
    public final String userId;

    public UserIdWriteTask(CrashReportController crashReportController, String userId) {
        this.controller = crashReportController;
        this.userId = userId;
    }

    @Override // java.util.concurrent.Callable
    public Void call() {
        CrashReportController.writeUserId(this.controller, this.userId);
        return null;
    }
}
