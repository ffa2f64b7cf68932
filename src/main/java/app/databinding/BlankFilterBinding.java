/*
 * Binding for the empty-result row. It finds the browse-cars text by id, hands it to the base
 * class, and binds no expressions. Its one dirty bit is set at construction by invalidateAll and
 * keeps hasPendingBindings true until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class BlankFilterBinding extends BlankFilterBaseBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/no_data_found_row_0).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.browseCarsText, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public BlankFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root layout and the browse-cars text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private BlankFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields are watched. The text view in slot 1 becomes browseCarsText.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables.
    boolean variableSet = true;
    // Any id returns true, so a caller that sets a variable sees success.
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
