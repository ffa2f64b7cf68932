/*
 * Turns a failed or finished car search into a call to the view model's onFilterResult with false
 * and no message, so the screen hides its progress indicator. The callback is read from the view
 * model on each call and skipped when it is null.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel;
import kotlin.jvm.functions.Function2;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CarSearchErrorCallback implements Action, Consumer {
    public final int kind;
    public final CarSearchListViewModel viewModel;

    public CarSearchErrorCallback(CarSearchListViewModel carSearchListViewModel, int kind) {
        this.kind = kind;
        this.viewModel = carSearchListViewModel;
    }

    // Every variant hides the progress indicator on error.
    @Override
    public void accept(Object value) {
        Function2 onFilterResult = this.viewModel.onFilterResult;
        if (onFilterResult != null) {
            onFilterResult.invoke(Boolean.FALSE, null);
        }
    }

    /**
     * run handles the Action case, where no value is supplied, and gives the same result as
     * accept; kind is stored but neither method reads it.
     */
    @Override
    public void run() {
        Function2 onFilterResult = this.viewModel.onFilterResult;
        if (onFilterResult != null) {
            onFilterResult.invoke(Boolean.FALSE, null);
        }
    }
}
