/*
 * Base binding for a sort option row. It exposes the ConstraintLayout root and the name text as
 * fields set once in the constructor. It also holds a CarSortingList variable whose setter the
 * subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSortingList;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class SortingItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sortingName;

  /**
   * Stored through setCarSorting in the subclass; getCarSorting returns it unchanged, possibly
   * null.
   */
  @Bindable
  protected CarSortingList mCarSorting;

  /**
   * The two views arrive already cast by the subclass; this constructor only stores them.
   */
  public SortingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView sortingName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.sortingName = sortingName;
  }

  public abstract void setCarSorting(@Nullable CarSortingList carSorting);

  @Nullable
  public CarSortingList getCarSorting() {
    return mCarSorting;
  }
}
// CHECKSTYLE:ON
