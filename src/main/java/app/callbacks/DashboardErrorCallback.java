/*
 * Acts as an RxJava error consumer for dashboard requests and discards whatever it receives.
 * accept never uses the view model or kind it stores.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel;
import io.reactivex.functions.Consumer;

public final class DashboardErrorCallback implements Consumer {
    public final int kind;
    public final DashboardViewModel viewModel;

    public DashboardErrorCallback(DashboardViewModel dashboardViewModel, int kind) {
        this.kind = kind;
        this.viewModel = dashboardViewModel;
    }

    // Errors are ignored.
    @Override
    public final void accept(Object value) {
    }
}
