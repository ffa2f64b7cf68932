/*
 * Reports the loading state of a feedback request to the view model's onLoading. accept passes
 * true for any value it receives, and run passes false. The int constructor argument is ignored,
 * and a null onLoading is skipped on each call.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class FeedBackCallback implements Consumer, Action {
    public final FeedBackViewModel viewModel;

    public FeedBackCallback(FeedBackViewModel feedBackViewModel, int i) {
        this.viewModel = feedBackViewModel;
    }

    @Override
    public void accept(Object value) {
        Function1 onLoading = this.viewModel.onLoading;
        if (onLoading != null) {
            onLoading.invoke(Boolean.TRUE);
        }
    }

    @Override
    public void run() {
        Function1 onLoading = this.viewModel.onLoading;
        if (onLoading != null) {
            onLoading.invoke(Boolean.FALSE);
        }
    }
}
