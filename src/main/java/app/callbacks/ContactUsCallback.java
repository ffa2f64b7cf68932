package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel;
import k9.l_2;
import p8.a_2;
import p8.b_2;

/**
 * The constructor's int is dropped. accept always turns loading on, whatever value it gets, and
 * run always turns it off.
 */
public final class ContactUsCallback implements b_2, a_2 {
    public final ContactUsViewModel viewModel;

    public ContactUsCallback(ContactUsViewModel contactUsViewModel, int i) {
        this.viewModel = contactUsViewModel;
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
