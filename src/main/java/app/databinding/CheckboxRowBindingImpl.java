/*
 * Concrete binding for a checkbox row layout. The public constructor has mapBindings walk the
 * inflated view tree into a three-slot array, and sViewsWithIds puts the name text in slot 1 and
 * the checkbox in slot 2. The private constructor then hands those views to
 * FilterCheckboxRowBinding. The dirty-flag cycle runs as usual: invalidateAll marks work,
 * requestRebind schedules executeBindings, and executeBindings clears it. No view is ever written
 * in that cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class CheckboxRowBindingImpl extends FilterCheckboxRowBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot indexes here must match the bindings[] indexes cast in the private constructor; slot 0
    // is left for the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvName, 1);
    sViewsWithIds.put(R.id.checkBox, 2);
  }

  /**
   * -1 sets every bit, so the binding reports pending work from creation until executeBindings
   * first runs.
   */
  public long mDirtyFlags = -1L;

  public CheckboxRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private CheckboxRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // The root's layout tag was just cleared, so the root can now carry this binding as its tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag this binding uses; the lock keeps this write consistent with
      // hasPendingBindings and executeBindings on other threads.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and returns true without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
// CHECKSTYLE:ON
