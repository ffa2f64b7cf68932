/*
 * Binds an activity layout with a ConstraintLayout root, a guideline, two side images and a
 * fragment container, and no variables. mapBindings fills five slots: the root by its layout tag
 * and four children by id. The constructor hands slots 4, 1, 2 and 3 to the base in the base's
 * parameter order. executeBindings writes nothing, so the dirty flag only marks the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class LoginBindingImpl extends FragmentLayoutBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/activity_login_0).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guidMid, 1);
    sViewsWithIds.put(R.id.ivLeftImage, 2);
    sViewsWithIds.put(R.id.ivRightImage, 3);
    // The container is mapped last, in slot 4, yet it is the first view argument to the base
    // constructor.
    sViewsWithIds.put(R.id.fragmentContainerView, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The Guideline is mapped and passed on like any other view, although nothing in this class
    // reads it.
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
