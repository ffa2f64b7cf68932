/*
 * Base binding for the update pop-up layout, with no variables or views of its own. Its static
 * inflate builds the binding for that layout with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import consumer_app.mtvagl.com.marutivalue.R;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class UpdateDialogBinding extends ViewDataBinding {

  public UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates app_update_popup with the default binding component.
   */
  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only lends layout parameters and the caller adds the views
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.app_update_popup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
