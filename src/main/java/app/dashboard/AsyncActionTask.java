/*
 * A single Runnable that performs one of two deferred jobs, chosen by the type its constructor
 * sets and held in two untyped fields. Type 0 shows a ConsentFormFragment from the login activity
 * and, if that throws, reports the exception through the crashlytics handle. Type 1 asks a
 * QrBitmapGenerator for a bitmap and delivers either the bitmap or the exception to the callback's
 * result holder. The constructor also fixes the casts made later in run, so source and target
 * always match the type.
 */
package app.dashboard;

import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity$onCreate$3$1;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.ConsentFormFragment;

import e5.CustomExceptionEvent;
import r4.CrashlyticsHandle;
import u5.QrBitmapGenerator;
import app.crashreport.CrashReportController;
import app.crashreport.CrashReportWorkflow;
import app.crashreport.CrashlyticsExecutor;
import app.crashreport.CrashlyticsLogTask;
import app.crashreport.ExecutorTask;
import app.crashreport.NonFatalEventTask;
import z3.ImageResultCallback;

import java.util.Objects;

public final class AsyncActionTask implements Runnable {

    /**
     * The value is 0 for the consent-form job and 1 for the bitmap job; the switch sends every
     * value other than 0 down the bitmap path.
     */
    public final int type;
    public final Object source;
    public final Object target;

    public AsyncActionTask(QrBitmapGenerator qrBitmapGenerator, ImageResultCallback imageResultCallback) {
        this.type = 1;
        this.source = qrBitmapGenerator;
        this.target = imageResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                AppLoginActivity this$0 = (AppLoginActivity) this.source;
                CrashlyticsHandle $crashlytics = (CrashlyticsHandle) this.target;
                int i = AppLoginActivity.UNSET;
                e3.f_2.g(this$0, "this$0");
                e3.f_2.g($crashlytics, "$crashlytics");
                try {
                    ConsentFormFragment buttonSheet = new ConsentFormFragment();
                    buttonSheet.show(this$0.getSupportFragmentManager(), buttonSheet.getTag());
                    return;
                } catch (Exception e) {
                    // Report the failure as a log entry and as a non-fatal event
                    e.printStackTrace();
                    // Alongside the log entry and the non-fatal event, the failure is also passed
                    // to AppLoginActivity$onCreate$3$1, which is invoked with a
                    // CustomExceptionEvent built on the same handle.
                    AppLoginActivity$onCreate$3$1 appLoginActivity$onCreate$3$1 = new AppLoginActivity$onCreate$3$1(e);
                    appLoginActivity$onCreate$3$1.invoke(new CustomExceptionEvent($crashlytics));
                    CrashReportWorkflow crashlytics = $crashlytics.workflow;
                    Objects.requireNonNull(crashlytics);
                    long currentTimeMillis = System.currentTimeMillis() - crashlytics.startTime;
                    CrashReportController crashReportController = crashlytics.controller;
                    // As in CrashlyticsLogListener, the log entry's time is relative to the
                    // workflow's startTime, while the non-fatal event below gets absolute epoch
                    // milliseconds, which NonFatalEventTask later divides into seconds.
                    crashReportController.executor.submit(new CrashlyticsLogTask(crashReportController, currentTimeMillis, "CustomException"));
                    CrashReportController crashReportController2 = $crashlytics.workflow.controller;
                    Thread currentThread = Thread.currentThread();
                    Objects.requireNonNull(crashReportController2);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    CrashlyticsExecutor crashlyticsExecutor = crashReportController2.executor;
                    // The non-fatal task is wrapped in an ExecutorTask with the same executor
                    // before submission. The recorded thread is the one running this Runnable, not
                    // the one that constructed it.
                    crashlyticsExecutor.submit(new ExecutorTask(crashlyticsExecutor, new NonFatalEventTask(crashReportController2, currentTimeMillis2, e, currentThread)));
                    return;
                }
            }
            default: {
                QrBitmapGenerator generator = (QrBitmapGenerator) this.source;
                ImageResultCallback callback = (ImageResultCallback) this.target;
                Objects.requireNonNull(generator);
                try {
                    // Any Exception thrown by generateBitmap or by setResult is caught and sent to
                    // setError, so the failure reaches the holder instead of propagating out of
                    // run.
                    callback.resultHolder.setResult(generator.generateBitmap());
                    return;
                } catch (Exception e2) {
                    callback.resultHolder.setError(e2);
                    return;
                }
            }
        }
    }

    public AsyncActionTask(AppLoginActivity appLoginActivity, CrashlyticsHandle crashlyticsHandle) {
        this.type = 0;
        this.source = appLoginActivity;
        this.target = crashlyticsHandle;
    }
}
