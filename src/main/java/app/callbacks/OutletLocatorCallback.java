/*
 * An RxJava Consumer and Action for the outlet locator view model whose accept and run do nothing.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel;

public final class OutletLocatorCallback implements Consumer, Action {

    public final OutletLocatorViewModel viewModel;
    public final int caseId;

    /**
     * The view model and caseId are stored, but neither method reads them.
     */
    public OutletLocatorCallback(OutletLocatorViewModel viewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // No variant acts on the received value.
    }

    @Override
    public void run() {
        // No variant does any work.
    }
}
