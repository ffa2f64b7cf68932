/*
 * Abstract binding for the filter radio row. It holds the radio button and name text passed in by
 * the generated subclass, and inflate creates one through the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public abstract class RadioRowBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  /**
   * The radioButton.
   */
  @NonNull
  public final MaterialRadioButton radioButton;

  /**
   * The name text.
   */
  @NonNull
  public final TextView nameText;

  public RadioRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable MaterialRadioButton radioButton, @Nullable TextView nameText) {
    // The radio row implementation passes 0 local fields, as it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.nameText = nameText;
  }

  /**
   * Inflates filter_radio_row with the default binding component.
   */
  @NonNull
  public static RadioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal's generic return is inferred as RadioRowBinding, so a layout whose binding
    // is another class fails here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.filter_radio_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
