/*
 * Handles a failed car search by first hiding progress through the view model's onFilterResult and
 * then calling the supplied onError. The kind given at construction picks the branch: kind 0
 * ignores the value, and any other kind treats it as a Throwable and prints its stack trace
 * between the two calls.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import io.reactivex.functions.Consumer;

public final class CarSearchErrorHandler implements Consumer {
    public final int kind;
    public final CarSearchListViewModel viewModel;
    public final Function1 onError;

    public CarSearchErrorHandler(CarSearchListViewModel carSearchListViewModel, Function1 onError, int kind) {
        this.kind = kind;
        this.viewModel = carSearchListViewModel;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Function2 onFilterResult = this.viewModel.onFilterResult;
                if (onFilterResult != null) {
                    onFilterResult.invoke(Boolean.FALSE, null);
                }
                if (this.onError != null) {
                    // onError always receives null rather than the error, so the caller learns
                    // only that the search failed.
                    this.onError.invoke(null);
                }
                return;
            }
            default: {
                // Any kind other than 0 expects the Throwable that RxJava passes to error
                // consumers; the cast fails for any other value.
                Throwable error = (Throwable) value;
                Function2 onFilterResult = this.viewModel.onFilterResult;
                if (onFilterResult != null) {
                    onFilterResult.invoke(Boolean.FALSE, null);
                }
                error.printStackTrace();
                if (this.onError != null) {
                    this.onError.invoke(null);
                }
                return;
            }
        }
    }
}
