/*
 * Routes a server response to one of three optional callbacks, keyed by mode and the response's
 * code. mode fixes the response class that value is cast to, and the set of codes that count as
 * success. A success code passes the whole response to onSuccess. ApplicationConstant.ERROR_CODE
 * passes the response message to onSpecialError, and any other code passes the message to onError.
 * A missing callback makes that outcome a no-op.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UploadImageResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellResponse;

public final class ResponseCallback implements io.reactivex.functions.Consumer {
    // Selects which response type accept expects and which codes count as success
    public final int mode;
    /**
     * Receives the full typed response, not just its message, so a listener can read the payload.
     */
    public final kotlin.jvm.functions.Function1 onSuccess;
    /**
     * Gets only the message, and only when the code equals ApplicationConstant.ERROR_CODE. In mode
     * 7 a null message is replaced by an empty string first.
     */
    public final kotlin.jvm.functions.Function1 onSpecialError;
    /**
     * Gets the message for any code that is neither a success code nor ERROR_CODE.
     */
    public final kotlin.jvm.functions.Function1 onError;

    public ResponseCallback(kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onSpecialError, kotlin.jvm.functions.Function1 onError, int mode) {
        this.mode = mode;
        this.onSuccess = onSuccess;
        this.onSpecialError = onSpecialError;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        // The outer cases have no break. Every branch of each inner switch returns, which is what
        // stops control falling into the next mode's cast. Removing any return would cast the same
        // value to a different class and throw ClassCastException.
        switch (mode) {
            case 0:
                // A value of the wrong class throws ClassCastException here, before any callback
                // runs.
                GetPinCodeResponse pinCodeResponse = (GetPinCodeResponse) value;
                // Because ERROR_CODE is a case label, it must be a compile-time constant that
                // differs from every success code in the same switch.
                switch (pinCodeResponse.getCode()) {
                    // In modes 0 and 1, only code 1 counts as success.
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(pinCodeResponse);
                            return;
                        }
                        return;
                    // This check goes by the code alone, so ERROR_CODE is routed to onSpecialError
                    // even when the message is null.
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(pinCodeResponse.getMessage());
                            return;
                        }
                        return;
                    // All remaining codes land here. In mode 0, for example, code 0 and code 2
                    // both go to onError.
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(pinCodeResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            // Same routing as mode 0, but for an image-upload response.
            case 1:
                UploadImageResponse uploadImageResponse = (UploadImageResponse) value;
                switch (uploadImageResponse.getCode()) {
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(uploadImageResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(uploadImageResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(uploadImageResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 2:
                // Modes 2, 3 and 4 accept both 0 and 1 as success.
                FeedbackFormOTPResponse feedbackOtpResponse = (FeedbackFormOTPResponse) value;
                switch (feedbackOtpResponse.getCode()) {
                    // Code 0 and code 1 share one branch through the empty case label.
                    case 0:
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(feedbackOtpResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(feedbackOtpResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(feedbackOtpResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 3:
                // Mode 3 and the default branch both cast to CarSellFormResponse, but they differ
                // on success. Here code 0 goes to onSuccess, while under default the same response
                // with code 0 goes to onError.
                CarSellFormResponse carSellFormResponse = (CarSellFormResponse) value;
                switch (carSellFormResponse.getCode()) {
                    case 0:
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(carSellFormResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(carSellFormResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(carSellFormResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 4:
                // Code 0 or 1 means success here, as in modes 2 and 3.
                ContactUsOtpResponse contactUsOtpResponse = (ContactUsOtpResponse) value;
                switch (contactUsOtpResponse.getCode()) {
                    case 0:
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(contactUsOtpResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(contactUsOtpResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(contactUsOtpResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 5:
                // Modes 5, 6 and 7 shift the success set to codes 1 and 2. Code 0 falls to
                // onError, unlike modes 2 to 4.
                ContactUsResponse contactUsResponse = (ContactUsResponse) value;
                switch (contactUsResponse.getCode()) {
                    // A response with code 2 is treated here exactly like code 1.
                    case 1:
                    case 2:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(contactUsResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(contactUsResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(contactUsResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 6:
                // Same success set as mode 5, for a feedback form submission response.
                FeedbackFormResponse feedbackFormResponse = (FeedbackFormResponse) value;
                switch (feedbackFormResponse.getCode()) {
                    case 1:
                    case 2:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(feedbackFormResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(feedbackFormResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(feedbackFormResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            case 7:
                // Mode 7 is the only mode that normalises the message, and it does so only on the
                // ERROR_CODE path.
                OtpVerificationOnSellResponse otpResponse = (OtpVerificationOnSellResponse) value;
                switch (otpResponse.getCode()) {
                    case 1:
                    case 2:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(otpResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            // The message is read only once a listener exists, so it is never
                            // fetched when there is no onSpecialError.
                            String message = otpResponse.getMessage();
                            // onSpecialError therefore never receives null in mode 7. For example,
                            // a response with code ERROR_CODE and a null message delivers an empty
                            // string.
                            if (message == null) {
                                message = "";
                            }
                            specialErrorCallback.invoke(message);
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            // Unlike the special-error path, this passes the raw message, which
                            // may be null.
                            errorCallback.invoke(otpResponse.getMessage());
                            return;
                        }
                        return;
                
                }
            // Any mode outside 0 to 7, including negative values, lands here and expects a
            // CarSellFormResponse.
            default:
                CarSellFormResponse sellFormResponse = (CarSellFormResponse) value;
                switch (sellFormResponse.getCode()) {
                    // Only code 1 succeeds here. For example, mode 8 with code 2 goes to onError.
                    case 1:
                        kotlin.jvm.functions.Function1 successCallback = onSuccess;
                        if (successCallback != null) {
                            successCallback.invoke(sellFormResponse);
                            return;
                        }
                        return;
                    case ApplicationConstant.ERROR_CODE:
                        kotlin.jvm.functions.Function1 specialErrorCallback = onSpecialError;
                        if (specialErrorCallback != null) {
                            specialErrorCallback.invoke(sellFormResponse.getMessage());
                            return;
                        }
                        return;
                    default:
                        kotlin.jvm.functions.Function1 errorCallback = onError;
                        if (errorCallback != null) {
                            errorCallback.invoke(sellFormResponse.getMessage());
                            return;
                        }
                        return;
                
                }
        }
    }
}
