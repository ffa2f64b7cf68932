/*
 * Abstract base binding for the filter checkbox row. It holds the checkbox and name text that the
 * generated subclass passes in, and inflate builds an instance through the library's default
 * binding component.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public abstract class FilterCheckboxRowBinding extends ViewDataBinding {
  /**
   * The checkbox.
   */
  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * The name text.
   */
  @NonNull
  public final TextView nameText;

  public FilterCheckboxRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable MaterialCheckBox checkBox, @Nullable TextView nameText) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // checkbox row implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
  }

  /**
   * Inflate from layout.
   */
  @NonNull
  public static FilterCheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast expects the library to return the class generated for this layout; any other
    // binding class fails here with ClassCastException.
    return (FilterCheckboxRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.filter_checkbox_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
