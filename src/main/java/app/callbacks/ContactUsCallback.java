/*
 * Reports the loading state of a contact-us request to the view model's onLoading. accept passes
 * true whatever value it receives, and run passes false. The int constructor argument is ignored,
 * and onLoading is read fresh on each call and skipped when it is null.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ContactUsCallback implements Consumer, Action {
    public final ContactUsViewModel viewModel;

    public ContactUsCallback(ContactUsViewModel contactUsViewModel, int i) {
        this.viewModel = contactUsViewModel;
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
