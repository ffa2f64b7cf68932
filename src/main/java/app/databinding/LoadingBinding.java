/*
 * Holds the ProgressBar of a loading layout as a public field, set once by the subclass
 * constructor along with the root and the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }
}
// CHECKSTYLE:ON
