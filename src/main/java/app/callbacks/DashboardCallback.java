/*
 * Fills RxJava's Consumer and Action slots for dashboard requests without any side effect. Both
 * methods are empty, and the view model and kind stored here are not read.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class DashboardCallback implements Consumer<Object>, Action {
    public final int kind;
    public final DashboardViewModel viewModel;

    /**
     * The arguments are kept only in the public fields, so callers can pass any kind without
     * changing behaviour.
     */
    public DashboardCallback(DashboardViewModel dashboardViewModel, int kind) {
        this.kind = kind;
        this.viewModel = dashboardViewModel;
    }

    // Nothing is done on subscribe.
    @Override
    public void accept(Object value) {
    }

    // Nothing is done on completion.
    @Override
    public void run() {
    }
}
