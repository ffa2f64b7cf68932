/*
 * Turns RxJava lifecycle signals into status updates on an AccountDetailViewModel. accept sends
 * TRUE and run sends FALSE to the view model's onStatusChanged callback. That callback is read at
 * the moment of each call, so a listener set or swapped after construction is still used. mode
 * picks a switch branch, but every branch of both methods does the same thing, so any int behaves
 * alike.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel;

public final class AccountDetailCallback2 implements io.reactivex.functions.Action, io.reactivex.functions.Consumer {
    // accept reports that loading started, run reports that it finished
    public final int mode;
    /**
     * Held so that onStatusChanged is looked up on every signal, not captured once when this
     * object is built.
     */
    public final AccountDetailViewModel viewModel;

    public AccountDetailCallback2(AccountDetailViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Copying the field to a local first means the null check and the invoke see the same
        // reference, even if the field is reassigned between them.
        kotlin.jvm.functions.Function1 onStatusChanged;
        switch (mode) {
            case 1:
                onStatusChanged = viewModel.onStatusChanged;
                // If no listener is set, the signal is dropped silently and nothing is thrown.
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 3:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 5:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.FALSE);
                    return;
                }
                return;
        
        }
    }

    @Override
    public void accept(Object value) {
        kotlin.jvm.functions.Function1 onStatusChanged;
        // The emitted value is ignored. Modes 0, 2 and 4 and the default branch all send TRUE.
        switch (mode) {
            case 0:
            case 2:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.TRUE);
                    return;
                }
                return;
            case 4:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.TRUE);
                    return;
                }
                return;
            default:
                onStatusChanged = viewModel.onStatusChanged;
                if (onStatusChanged != null) {
                    onStatusChanged.invoke(Boolean.TRUE);
                    return;
                }
                return;
        
        }
    }
}
