/*
 * Ends the login loading state on a failed request by calling the view model's onLoading with
 * false. The received value is ignored, kind is stored but never read, and onLoading is read on
 * each call and skipped when it is null.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class LoginErrorCallback implements Consumer {
    public final int kind;
    public final LoginViewModel viewModel;

    public LoginErrorCallback(LoginViewModel loginViewModel, int kind) {
        this.kind = kind;
        this.viewModel = loginViewModel;
    }

    // Every variant stops the loading state on error.
    @Override
    public final void accept(Object value) {
        Function1 onLoading = this.viewModel.onLoading;
        if (onLoading != null) {
            onLoading.invoke(Boolean.FALSE);
        }
    }
}
