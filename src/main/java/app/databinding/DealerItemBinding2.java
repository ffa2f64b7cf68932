/*
 * Concrete binding for the dealer row, with no variables. mapBindings fills eight slots: the root
 * in slot 0 from its layout tag and seven children by id. The private constructor hands them to
 * the base in the base's parameter order, so a view's slot number and its position in the super
 * call differ, and the root becomes layoutDealer. The dirty flag only records the first pass,
 * which binds nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public class DealerItemBinding2 extends DealerItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/rv_item_dealer_0).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDealerName, 1);
    sViewsWithIds.put(R.id.tvDistance, 2);
    sViewsWithIds.put(R.id.tvAddress, 3);
    sViewsWithIds.put(R.id.tvEmail, 4);
    sViewsWithIds.put(R.id.ivCall, 5);
    sViewsWithIds.put(R.id.dealerDetails, 6);
    // Seven ids plus the root make the eight slots passed to mapBindings; adding a mapped view
    // means raising that count as well.
    sViewsWithIds.put(R.id.selectDealer, 7);
  }

  public long mDirtyFlags = -1L;

  public DealerItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private DealerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // To trace one view: tvDealerName is mapped to slot 1, and bindings[1] is the sixth view
    // argument, which matches the base's tvDealerName parameter.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // There is no separate root field here; the root is already layoutDealer, so its tag is
    // cleared through that field.
    this.layoutDealer.setTag(null);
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
