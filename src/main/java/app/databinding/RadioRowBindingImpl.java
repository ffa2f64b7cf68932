/*
 * Concrete binding for the filter radio row. mapBindings fills three slots: the root
 * ConstraintLayout in slot 0, and through sViewsWithIds the name text in 1 and the radio button in
 * 2. The private constructor passes these views to RadioRowBinding. After that, the invalidate,
 * rebind and execute cycle only sets and clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class RadioRowBindingImpl extends RadioRowBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // These slot numbers must match the bindings[] indexes cast in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvName, 1);
    sViewsWithIds.put(R.id.rbSingleSelection, 2);
  }

  /**
   * -1 sets every bit, marking work pending until executeBindings first runs.
   */
  public long mDirtyFlags = -1L;

  public RadioRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private RadioRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Runs after the root's layout tag is cleared, so the root now points back to this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The lock guards the flag against concurrent reads in hasPendingBindings and
      // executeBindings.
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
    // Accepts every variable id and returns true without keeping the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags; no view is updated.
      mDirtyFlags = 0;
    }
  }

}
// CHECKSTYLE:ON
