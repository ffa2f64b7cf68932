/*
 * Drives the car search progress indicator through the view model's onFilterResult. As a Consumer,
 * kind 0 hides it and every other kind shows it with the text Please wait...; as an Action it
 * always hides it. One instance can therefore act as an error or subscribe hook through accept and
 * as a completion hook through run.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel;
import kotlin.jvm.functions.Function2;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CarSearchProgressCallback implements Consumer, Action {
    public final int kind;
    public final CarSearchListViewModel viewModel;

    public CarSearchProgressCallback(CarSearchListViewModel carSearchListViewModel, int kind) {
        this.kind = kind;
        this.viewModel = carSearchListViewModel;
    }

    @Override
    public void accept(Object value) {
        Function2 onFilterResult = this.viewModel.onFilterResult;
        switch (this.kind) {
            case 0:
                // Error: hide the progress indicator.
                if (onFilterResult != null) {
                    onFilterResult.invoke(Boolean.FALSE, null);
                }
                return;
            default:
                // Subscribed: show the progress indicator.
                if (onFilterResult != null) {
                    onFilterResult.invoke(Boolean.TRUE, "Please wait...");
                }
                return;
        }
    }

    /**
     * run ignores kind, so even an instance built to show progress hides it when it is used as an
     * Action.
     */
    @Override
    public void run() {
        Function2 onFilterResult = this.viewModel.onFilterResult;
        if (onFilterResult != null) {
            onFilterResult.invoke(Boolean.FALSE, null);
        }
    }
}
