/*
 * Sends false to the view model's onResult, when set, for any error RxJava passes to accept.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomSheetOtpViewModel;
import kotlin.jvm.functions.Function1;

public final class BottomSheetOtpErrorConsumer
    implements Consumer {

  // every kind behaves the same way
  public final int kind;

  public final BottomSheetOtpViewModel viewModel;

  public BottomSheetOtpErrorConsumer(BottomSheetOtpViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object obj) {
    // The Throwable is only cast, never inspected, so every error gives the same result.
    accept((Throwable) obj);
  }

  private void accept(Throwable throwable) {
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(false));
    }
  }
}
