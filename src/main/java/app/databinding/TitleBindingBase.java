/*
 * Base binding for a title row. It exposes a ConstraintLayout root and a label text view, both
 * fixed at construction, and a String title variable whose setter is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class TitleBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Shows the title (variable budgetName).
   */
  @NonNull
  public final TextView labelText;

  /**
   * Null until a subclass setter stores a value; getTitle returns it as it is.
   */
  @Bindable
  protected String mTitle;

  /**
   * Stores the two views handed in by the subclass; nothing is looked up here.
   */
  public TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
// CHECKSTYLE:ON
