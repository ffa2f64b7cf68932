/*
 * Turns RxJava Consumer and Action callbacks into a true or false sent to the view model's
 * onResult; kind decides what accept sends, while run sends false regardless of kind.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel;
import kotlin.jvm.functions.Function1;

public final class BottomHomeLoadingCallback
    implements Consumer, Action {

  // selects which callback this instance implements
  public final int kind;

  public final BottomHomeScreenViewModel viewModel;

  public BottomHomeLoadingCallback(BottomHomeScreenViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Object obj) {
    switch ((kind)) {
      // Kind 8 expects a Throwable; false reaches onResult before its trace is printed.
      case (8):
        setLoading(false);
        ((Throwable) obj).printStackTrace();
        return;
      case (0): case (2): case (4): case (6): case (9): case (11): case (13):
        setLoading(false);
        return;
      default:
        // the remaining kinds switch the loading state on
        setLoading(true);
        return;
    }
  }

  @Override
  public void run() {
    setLoading(false);
  }

  /**
   * Reads onResult anew on every call and drops the value when it is null.
   */
  private void setLoading(boolean loading) {
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(loading));
    }
  }
}
