/*
 * Handles RxJava OTP responses for two request types chosen by kind, routing each by code to
 * caller-supplied callbacks. Codes 0 and 1 both count as success and pass the whole response to
 * onSuccess; ApplicationConstant.ERROR_CODE sends false to the view model's onResult and the
 * message to onSessionExpired; other codes send the message to onError. Null callbacks are
 * skipped.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import io.reactivex.functions.Consumer;
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPResponse;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomSheetOtpViewModel;
import kotlin.jvm.functions.Function1;

public final class BottomSheetOtpResponseConsumer
    implements Consumer {

  // selects which response type this instance handles
  public final int kind;

  public final Function1 onError;

  public final Function1 onSessionExpired;

  public final Function1 onSuccess;

  public final BottomSheetOtpViewModel viewModel;

  public BottomSheetOtpResponseConsumer(Function1 onSuccess, BottomSheetOtpViewModel viewModel, Function1 onSessionExpired, Function1 onError, int kind) {
    this.kind = kind;
    this.onSuccess = onSuccess;
    this.viewModel = viewModel;
    this.onSessionExpired = onSessionExpired;
    this.onError = onError;
  }

  @Override
  public final void accept(Object obj) {
    // Kind 0 handles ContactDealerOTPResponse; any other kind, such as 1 or 5, handles
    // BookTestDriveOTPResponse.
    switch ((kind)) {
      case (0): accept((ContactDealerOTPResponse) obj); return;
      default: accept((BookTestDriveOTPResponse) obj); return;
    }
  }

  private void accept(ContactDealerOTPResponse contactDealerOTPResponse) {
    int code = contactDealerOTPResponse.getCode();
    // Codes 0 and 1 are tested before ERROR_CODE, so they count as success whatever ERROR_CODE's
    // value is; for example code 0 reaches onSuccess, while a code outside 0, 1 and ERROR_CODE
    // reaches onError.
    if (!((code == 0) || (code == 1))) {
      if ((code == ApplicationConstant.ERROR_CODE)) {
        // onResult is touched only on this branch; success and plain errors leave it as it was.
        Function1 onResult = viewModel.onResult;
        if ((onResult != null)) {
          onResult.invoke(Boolean.valueOf(false));
        }
        if ((onSessionExpired != null)) {
          onSessionExpired.invoke(contactDealerOTPResponse.getMessage());
        }
      } else if ((onError != null)) {
        onError.invoke(contactDealerOTPResponse.getMessage());
      }
    } else if ((onSuccess != null)) {
      onSuccess.invoke(contactDealerOTPResponse);
    }
  }

  private void accept(BookTestDriveOTPResponse bookTestDriveOTPResponse) {
    int code = bookTestDriveOTPResponse.getCode();
    if (!((code == 0) || (code == 1))) {
      if ((code == ApplicationConstant.ERROR_CODE)) {
        Function1 onResult = viewModel.onResult;
        if ((onResult != null)) {
          onResult.invoke(Boolean.valueOf(false));
        }
        if ((onSessionExpired != null)) {
          onSessionExpired.invoke(bookTestDriveOTPResponse.getMessage());
        }
      } else if ((onError != null)) {
        onError.invoke(bookTestDriveOTPResponse.getMessage());
      }
    } else if ((onSuccess != null)) {
      onSuccess.invoke(bookTestDriveOTPResponse);
    }
  }
}
