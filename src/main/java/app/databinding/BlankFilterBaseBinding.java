/*
 * Base for the no-data row binding. It exposes only the browse-cars text view, which the subclass
 * takes from slot 1 of its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class BlankFilterBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView browseCarsText;

  public BlankFilterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView browseCarsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseCarsText = browseCarsText;
  }
}
// CHECKSTYLE:ON
