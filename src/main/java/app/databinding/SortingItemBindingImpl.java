/*
 * Binds a sort option row: mapBindings locates the root and the sortingName text, which are passed
 * to SortingItemBinding. setVariable with BR.data stores a CarSortingList, but no expression reads
 * it. executeBindings therefore only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.BR;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSortingList;

// CHECKSTYLE:OFF
public class SortingItemBindingImpl extends SortingItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/sorting_car_list_0).
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is found by the text view's id; the root is found by its layout tag in slot 0.
    sViewsWithIds.put(R.id.sortingName, 1);
  }

  public long mDirtyFlags = -1L;

  public SortingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the id-mapped name text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private SortingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root itself, slot 0, becomes the rootLayout field, so the base class sees the same view
    // as getRoot.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // There is no separate root field in this class, so the tag is cleared through rootLayout.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit any code in this class sets; setCarSorting sets none and requests no
      // rebind.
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
    // Any other id returns false and leaves the stored CarSortingList untouched.
    if (BR.data == variableId) {
      setCarSorting((CarSortingList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCarSorting(@Nullable CarSortingList carSorting) {
    // Kept for the caller; no view of this layout is bound to it.
    this.mCarSorting = carSorting;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound with expressions, so this only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
// CHECKSTYLE:ON
