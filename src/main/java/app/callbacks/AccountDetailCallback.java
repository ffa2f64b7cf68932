/*
 * An RxJava Consumer that ignores the received value and passes FALSE to the view model's
 * onStatusChanged function, if one is set.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel;

public final class AccountDetailCallback implements Consumer {

    public final AccountDetailViewModel viewModel;
    public final int caseId;

    public AccountDetailCallback(AccountDetailViewModel viewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        Function1 function1;
        // All case labels share one branch, so caseId does not change the outcome.
        switch (this.caseId) {
            case 0:
            case 1:
            case 2:
            case 3:
            default: {
                function1 = this.viewModel.onStatusChanged;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
