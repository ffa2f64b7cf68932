/*
 * Turns RxJava lifecycle signals into loading-state updates on a SellJourneyViewModel. accept
 * sends TRUE and run sends FALSE to the view model's onLoading callback. Both read that callback
 * on every call and do nothing when it is null. mode only selects a switch branch, and every
 * branch of both methods does the same thing.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel;

public final class SellJourneyCallback2 implements io.reactivex.functions.Action, io.reactivex.functions.Consumer {
    // accept reports that loading started, run reports that it finished
    public final int mode;
    /**
     * Kept so that onLoading is looked up at signal time, meaning a listener attached after
     * construction still receives updates.
     */
    public final SellJourneyViewModel viewModel;

    public SellJourneyCallback2(SellJourneyViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // Holding the callback in a local keeps the null check and the invoke on one reference.
        kotlin.jvm.functions.Function1 onLoading;
        // Modes 1, 3, 5, 7 and 9 and the default branch all send FALSE. An even mode such as 4
        // also reaches default and behaves the same.
        switch (mode) {
            case 1:
                onLoading = viewModel.onLoading;
                // With no listener attached, the finish signal is dropped without error.
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 3:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 5:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 7:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 9:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
            default:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.FALSE);
                    return;
                }
                return;
        
        }
    }

    @Override
    public void accept(Object value) {
        // The emitted value is never read, so any item type, including null, simply sends TRUE.
        kotlin.jvm.functions.Function1 onLoading;
        // Modes 0, 2, 4 and 6 and the default branch are equivalent. Mode 3, for instance, goes to
        // default and still sends TRUE.
        switch (mode) {
            case 0:
            case 2:
                onLoading = viewModel.onLoading;
                // When onLoading is null, the start signal is dropped silently.
                if (onLoading != null) {
                    onLoading.invoke(Boolean.TRUE);
                    return;
                }
                return;
            case 4:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.TRUE);
                    return;
                }
                return;
            case 6:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.TRUE);
                    return;
                }
                return;
            default:
                onLoading = viewModel.onLoading;
                if (onLoading != null) {
                    onLoading.invoke(Boolean.TRUE);
                    return;
                }
                return;
        
        }
    }
}
