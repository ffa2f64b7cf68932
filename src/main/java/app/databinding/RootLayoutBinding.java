/*
 * Holds the views of a plain view-binding layout: a ConstraintLayout root and its range text,
 * passed in through the constructor and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of kilometer_item (no data binding): the root is also the parentNestedView.
 */
// CHECKSTYLE:OFF
public final class RootLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentNestedView;

  @NonNull
  public final TextView rangeText;

  /**
   * Takes views the caller already found and looks nothing up itself, so the same ConstraintLayout
   * is passed as both rootView and parentNestedView.
   */
  public RootLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentNestedView, @NonNull TextView rangeText) {
    this.rootView = rootView;
    this.parentNestedView = parentNestedView;
    this.rangeText = rangeText;
  }

  /**
   * Returns rootView, the view a host attaches or shows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
// CHECKSTYLE:ON
