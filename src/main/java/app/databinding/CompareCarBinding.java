/*
 * Binds a layout whose only mapped view is its LinearLayout root, with no ids and no variables.
 * Because sViewsWithIds is null, mapBindings fills a one-slot array from the root's layout tag
 * alone, and the base receives no child views. The dirty flag only marks the initial pass, which
 * writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


// CHECKSTYLE:OFF
public class CompareCarBinding extends PlaceholderBaseBinding {

  /**
   * Null rather than a map, so no view is collected by id.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the root (tag layout/compare_car_list_0) is mapped.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public CompareCarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private CompareCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields, which is why onFieldChange has nothing to handle and returns
    // false.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Reports every variable id as set, although nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables.
    boolean variableSet = true;
    return variableSet;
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
