/*
 * Base of the alert binding. It holds the OK and cancel buttons found in the layout and the
 * bindable model, and leaves setModel to the subclass, which also schedules the rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import consumer_app.mtvagl.com.marutivalue.view.data_model.AllDialogViewModel;

// CHECKSTYLE:OFF
public abstract class AlertButtonsBindingBase extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * Heading and subheading of the alert come from here.
   */
  @Bindable
  protected AllDialogViewModel mModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the alert subclass passes
   * 2.
   */
  public AlertButtonsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  public abstract void setModel(@Nullable AllDialogViewModel model);

  @Nullable
  public AllDialogViewModel getModel() {
    return mModel;
  }
}
// CHECKSTYLE:ON
