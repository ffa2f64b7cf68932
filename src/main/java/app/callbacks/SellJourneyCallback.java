/*
 * An RxJava Consumer for the sell journey that ignores each value it receives and passes FALSE to
 * the view model's onLoading function. The caseId given to the constructor only picks among
 * identical switch cases.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel;

public final class SellJourneyCallback implements Consumer {

    public final SellJourneyViewModel viewModel;
    public final int caseId;

    public SellJourneyCallback(SellJourneyViewModel viewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        Function1 function1;
        // All caseIds share one branch: the value is ignored and FALSE goes to onLoading
        // when it is set.
        switch (this.caseId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default: {
                // onLoading is read from the view model on every call, so a function assigned
                // later is the one invoked.
                function1 = this.viewModel.onLoading;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
