/*
 * Handles account profile responses as an RxJava Consumer, with caseId choosing the response type:
 * 0 for an EditProfileResponse, anything else for an UpdateUserProfileResponse. Both branches read
 * the response code. Code 1 stores the returned data in preferences and passes the image URL to
 * the view model's onErrorMessage. It then sends the URL and name to onResult and the whole
 * response to onSuccess. ApplicationConstant.ERROR_CODE sends the message to onWarning, and any
 * other code sends it to onError. A function that is null is skipped.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference;
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileResponse;
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel;

public final class AccountDetailProfileCallback implements Consumer {

    public final AccountDetailViewModel viewModel;
    public final Function1 onSuccess;
    public final Function1 onWarning;
    public final Function1 onError;
    public final int caseId;

    /**
     * caseId is fixed here and decides which response type accept casts its argument to.
     */
    public AccountDetailProfileCallback(AccountDetailViewModel viewModel,
                                        Function1 onSuccess,
                                        Function1 onWarning,
                                        Function1 onError,
                                        int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
        this.onSuccess = onSuccess;
        this.onWarning = onWarning;
        this.onError = onError;
    }

    @Override
    public final void accept(Object o) {
        Function1 function1;
        Function2 function3;
        switch (this.caseId) {
            case 0: {
                // An argument of another type makes this cast throw ClassCastException.
                EditProfileResponse it = (EditProfileResponse) o;
                int code = it.getCode();
                // On success the account detail is saved through the view model's lazily obtained
                // ApplicationPreference.
                if (code == 1) {
                    ((ApplicationPreference) this.viewModel.preferenceLazy.getValue()).saveAccountDetail(it.getData());
                    // On this path onErrorMessage receives the new image URL, not a message.
                    function1 = this.viewModel.onErrorMessage;
                    if (function1 != null) {
                        function1.invoke(it.getData().getUserData().getImageUrl());
                    }
                    function3 = this.viewModel.onResult;
                    if (function3 != null) {
                        function3.invoke(it.getData().getUserData().getImageUrl(), it.getData().getUserData().getName());
                    }
                    // onSuccess runs last, after preferences and the view model's functions have
                    // the new data.
                    function1 = this.onSuccess;
                    if (function1 != null) {
                        function1.invoke(it);
                    }
                } else if (code == ApplicationConstant.ERROR_CODE) {
                    function1 = this.onWarning;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                } else {
                    function1 = this.onError;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                }
                return;
            }
            // Every caseId other than 0 lands here.
            default: {
                UpdateUserProfileResponse it = (UpdateUserProfileResponse) o;
                // Unlike case 0, this branch sends FALSE to onStatusChanged first, whatever the
                // response code.
                function1 = this.viewModel.onStatusChanged;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                int code = it.getCode();
                if (code == 1) {
                    this.viewModel.getPreferences().saveLoginDetails(it.getData());
                    // The screen, the edit sheet and the photo upload read the view model's copy.
                    this.viewModel.setLoginData(it.getData());
                    // Here the image URL is read back from preferences after the save, not from
                    // the response; a null login record yields null.
                    function1 = this.viewModel.onErrorMessage;
                    if (function1 != null) {
                        LoginData loginDetails = this.viewModel.getPreferences().getLoginDetails();
                        function1.invoke(loginDetails != null ? loginDetails.getImageUrl() : null);
                    }
                    function3 = this.viewModel.onResult;
                    if (function3 != null) {
                        // Preferences are read once for the URL and once for the name, and each
                        // read is null-checked separately.
                        LoginData loginDetails = this.viewModel.getPreferences().getLoginDetails();
                        String imageUrl = loginDetails != null ? loginDetails.getImageUrl() : null;
                        LoginData nameDetails = this.viewModel.getPreferences().getLoginDetails();
                        function3.invoke(imageUrl, nameDetails != null ? nameDetails.getName() : null);
                    }
                    function1 = this.onSuccess;
                    if (function1 != null) {
                        function1.invoke(it);
                    }
                } else if (code == ApplicationConstant.ERROR_CODE) {
                    function1 = this.onWarning;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                } else {
                    function1 = this.onError;
                    if (function1 != null) {
                        function1.invoke(it.getMessage());
                    }
                }
                return;
            }
        }
    }
}
