/*
 * Binds the car card layout, whose only mapped view is its CardView root. setVariable with BR.data
 * stores the TopRatedCarList without marking anything dirty. No expression reads it, so
 * executeBindings only clears the flags set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.BR;
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList;

// CHECKSTYLE:OFF
public class TopRatedCarBinding extends TopRatedCarBaseBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the root (tag layout/recently_added_car_list_0) is mapped.
    sViewsWithIds = null;
  }

  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2.
   */
  public long mDirtyFlags = -1L;

  public TopRatedCarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A single slot: the root, found by its layout tag because no id map is given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private TopRatedCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests its first rebind; hasPendingBindings is true until that
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, so any earlier bits are dropped and only 0x2 remains.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.data yields false; a value of another type under BR.data fails the
    // cast.
    if (BR.data == variableId) {
      setTopRatedCarList((TopRatedCarList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTopRatedCarList(@Nullable TopRatedCarList topRatedCarList) {
    // Kept for the caller; no view of this layout is bound to it.
    this.mTopRatedCarList = topRatedCarList;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound with expressions, so this only clears the flags.
    synchronized(this) {
      // Zeroed under the lock, matching the writers in invalidateAll.
      mDirtyFlags = 0;
    }
  }

}
// CHECKSTYLE:ON
