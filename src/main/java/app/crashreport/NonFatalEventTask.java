/*
 * Persists a non-fatal throwable as an "error" event for whichever session is open when the task
 * runs. The run is skipped while the controller is handling a crash. It logs a warning and stops
 * when there is no session id; otherwise the EventRecorder records the throwable, thread and
 * timestamp.
 */
package app.crashreport;

import android.util.Log;

import java.util.Objects;

public class NonFatalEventTask implements Runnable {
    public final CrashReportController controller;
    public final Throwable throwable;
    public final Thread thread;
    public final long timestamp;

    public NonFatalEventTask(CrashReportController crashReportController, long timestamp, Throwable throwable, Thread thread) {
        this.controller = crashReportController;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isHandlingCrash()) {
            return;
        }
        // The recorder receives whole seconds, and integer division drops the remainder, so a
        // timestamp of 12,345 ms becomes 12 s.
        long timestampSeconds = this.timestamp / 1000;
        // The session id is read when run executes, not when the task is built, so it is the
        // session current at execution time.
        String sessionId = this.controller.getCurrentSessionId();
        if (sessionId == null) {
            Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
            return;
        }
        EventRecorder eventRecorder = this.controller.eventRecorder;
        Throwable throwable = this.throwable;
        Thread thread = this.thread;
        Objects.requireNonNull(eventRecorder);
        StringBuilder sb = new StringBuilder("Persisting non-fatal event for session ");
        sb.append(sessionId);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", sb.toString(), null);
        }
        eventRecorder.recordEvent(throwable, thread, sessionId, "error", timestampSeconds, false);
    }
}
