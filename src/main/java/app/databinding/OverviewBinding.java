/*
 * Shows an Overview's title and value in two text views of a ConstraintLayout row. setOverview, or
 * setVariable with BR.data, stores the object, sets dirty bit 0x1 and asks for a rebind;
 * invalidateAll sets 0x2 instead. executeBindings then takes and clears the flags under the lock.
 * If either bit was set, it writes both texts from the object it reads at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import consumer_app.mtvagl.com.marutivalue.BR;
import consumer_app.mtvagl.com.marutivalue.view.data_model.Overview;

// CHECKSTYLE:OFF
public class OverviewBinding extends OverviewBaseBinding {

  /**
   * No view with an id is mapped: slot 0 is the root (tag layout/overview_list_0), the title and
   * value texts are tagged binding_1 and binding_2. The adapter finds the icon by its id.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * 0x1 overview, 0x2 everything.
   */
  public long mDirtyFlags = -1L;

  public OverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root and the two tagged text views. With no id map, mapBindings finds them by
    // their tags alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private OverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags with the everything bit rather than OR-ing it in; 0x2 alone already
      // makes executeBindings rewrite both texts.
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
    // Any other id is refused with false, and a value of another type under BR.data fails the
    // cast.
    if (BR.data == variableId) {
      setOverview((Overview) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOverview(@Nullable Overview Overview) {
    this.mOverview = Overview;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the data property changed, before the views are
    // rebound.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing the flags in one locked step means a setOverview that lands during the
      // rebind sets a fresh bit and gets a rebind of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Overview overview = mOverview;
    // Example: after construction the flags are 0x2, and a setOverview before the first rebind
    // makes them 0x3. Either value masked with 0x3 is non-zero, so both texts are written once.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null Overview passes null to both text views instead of throwing.
      TextViewBindingAdapter.setText(this.mboundView1, overview != null ? overview.getTitle() : null);
      TextViewBindingAdapter.setText(this.mboundView2, overview != null ? overview.getValue() : null);
    }
  }

}
// CHECKSTYLE:ON
