package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel;
import k9.l_2;
import p8.a_2;
import p8.b_2;

/**
 * The int argument is dropped. accept turns loading on and run turns it off, and each does nothing
 * when no listener is set.
 */
public final class FeedBackCallback implements b_2, a_2 {
    public final FeedBackViewModel viewModel;

    public FeedBackCallback(FeedBackViewModel feedBackViewModel, int i) {
        this.viewModel = feedBackViewModel;
    }

    @Override
    public void accept(Object value) {
        l_2 onLoading = this.viewModel.onLoading;
        if (onLoading != null) {
            onLoading.invoke(Boolean.TRUE);
        }
    }

    @Override
    public void run() {
        l_2 onLoading = this.viewModel.onLoading;
        if (onLoading != null) {
            onLoading.invoke(Boolean.FALSE);
        }
    }
}
