/*
 * Handles a stream error for BottomHomeScreenViewModel in three steps. It first sends FALSE to the
 * view model's onResult, then prints the stack trace, then calls the caller's onError with null.
 * The throwable itself is never passed on.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel;

public final class BottomHomeErrorCallback implements io.reactivex.functions.Consumer {
    // Every mode handles the error the same way
    public final int mode;
    public final BottomHomeScreenViewModel viewModel;
    /**
     * This may be null, in which case the error stops after logging. When it is set, it is always
     * invoked with a null argument.
     */
    public final kotlin.jvm.functions.Function1 onError;

    public BottomHomeErrorCallback(BottomHomeScreenViewModel viewModel, kotlin.jvm.functions.Function1 onError, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                // The cast requires a Throwable, and any other type throws ClassCastException. A
                // null value passes the cast, but it throws NullPointerException at
                // printStackTrace, after onResult has already received FALSE.
                Throwable it = (Throwable) value;
                // The view model field is read fresh, so the listener current at error time
                // receives FALSE.
                kotlin.jvm.functions.Function1 onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                // Logging comes after the result update and before onError, so onError runs only
                // once the trace has been written.
                it.printStackTrace();
                if (onError != null) {
                    // The message and the throwable are not forwarded, so onError can only learn
                    // that a failure happened.
                    onError.invoke(null);
                    return;
                }
                return;
            case 1:
                it = (Throwable) value;
                onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                it.printStackTrace();
                if (onError != null) {
                    onError.invoke(null);
                    return;
                }
                return;
            case 2:
                it = (Throwable) value;
                onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                it.printStackTrace();
                if (onError != null) {
                    onError.invoke(null);
                    return;
                }
                return;
            case 3:
                it = (Throwable) value;
                onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                it.printStackTrace();
                if (onError != null) {
                    onError.invoke(null);
                    return;
                }
                return;
            default:
                it = (Throwable) value;
                onResult = viewModel.onResult;
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                it.printStackTrace();
                if (onError != null) {
                    onError.invoke(null);
                    return;
                }
                return;
        
        }
    }
}
