/*
 * Holds the three TextViews of a dialog card, the positive button, description and title, as
 * public final fields set once by the subclass constructor in that parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class DialogCardBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleDes;

  @NonNull
  public final TextView titleTextView;

  public DialogCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView positiveButton, TextView titleDes, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.titleDes = titleDes;
    this.titleTextView = titleTextView;
  }
}
// CHECKSTYLE:ON
