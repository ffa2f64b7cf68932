/*
 * Concrete binding for the login layout. mapBindings fills a five-slot array in which slot 0 is
 * the root ConstraintLayout and sViewsWithIds places the guideline, two images and fragment
 * container in slots 1 to 4. The private constructor casts those slots to the types
 * LoginLayoutBinding expects, tags the root and schedules the first pass. That pass only clears
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class LoginLayoutBindingImpl extends LoginLayoutBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots must line up with the constructor casts: the fragment container is read from slot 4
    // even though it is the first constructor argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guidMid, 1);
    sViewsWithIds.put(R.id.ivLogo, 2);
    sViewsWithIds.put(R.id.logo_login1, 3);
    sViewsWithIds.put(R.id.container_login, 4);
  }

  /**
   * All bits set, so the binding counts as pending until executeBindings first runs.
   */
  public long mDirtyFlags = -1L;

  public LoginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Follows clearing the root ConstraintLayout's layout tag, so the root now carries this
    // binding as its tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single flag bit marks a full invalidation; requestRebind then schedules executeBindings
      // to clear it.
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
    // Returns true for any id without storing the value.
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
