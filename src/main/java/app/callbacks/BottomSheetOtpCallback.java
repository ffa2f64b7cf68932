package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomSheetOtpViewModel;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Serves as both the start and end callback of a request. The int passed in is stored but never
 * read, so every kind behaves the same.
 */
public final class BottomSheetOtpCallback implements Consumer, Action {
    public final int kind;
    public final BottomSheetOtpViewModel viewModel;

    public BottomSheetOtpCallback(BottomSheetOtpViewModel bottomSheetOtpViewModel, int kind) {
        this.kind = kind;
        this.viewModel = bottomSheetOtpViewModel;
    }

    // Every variant reports the start of a request in the same way.
    @Override
    public void accept(Object value) {
        // The listener is read on each call, so one set or cleared later is used. A null listener
        // means the call does nothing.
        Function1 onResult = this.viewModel.onResult;
        if (onResult != null) {
            onResult.invoke(Boolean.TRUE);
        }
    }

    // Every variant reports the end of a request in the same way.
    @Override
    public void run() {
        Function1 onResult = this.viewModel.onResult;
        if (onResult != null) {
            onResult.invoke(Boolean.FALSE);
        }
    }
}
