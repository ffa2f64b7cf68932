/*
 * Same shape as BottomHomeLoadingCallback but with its own kind mapping: accept sends true only
 * for kinds 2, 9 and 11, and run sends false.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel;
import kotlin.jvm.functions.Function1;

public final class BottomHomeLoadingToggle
    implements Consumer, Action {

  // selects which callback this instance implements
  public final int kind;

  public final BottomHomeScreenViewModel viewModel;

  public BottomHomeLoadingToggle(BottomHomeScreenViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Object obj) {
    switch ((kind)) {
      // Kinds 6 and 15 take a Throwable and send false before printing its trace.
      case (6): case (15):
        setLoading(false);
        ((Throwable) obj).printStackTrace();
        return;
      case (11): case (2): case (9):
        setLoading(true);
        return;
      // Unlike BottomHomeLoadingCallback, unlisted kinds send false here; kind 1, for example,
      // sends true there and false here.
      default:
        setLoading(false);
        return;
    }
  }

  @Override
  public void run() {
    setLoading(false);
  }

  private void setLoading(boolean loading) {
    Function1 onResult = viewModel.onResult;
    if ((onResult != null)) {
      onResult.invoke(Boolean.valueOf(loading));
    }
  }
}
