/*
 * Concrete binding for the similar-car card. mapBindings fills nine slots: the root CardView in
 * slot 0 and, through sViewsWithIds, the three images and five text views in slots 1 to 8. The
 * private constructor hands these views to SimilarCarItemBinding. setVariable routes variable id 5
 * to setCarData, which stores nothing. As a result, executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData;

// CHECKSTYLE:OFF
public class SimilarCarItemBindingImpl extends SimilarCarItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers here are what the private constructor reads. The parameter order there differs,
    // so both must be edited together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivCarImage, 1);
    sViewsWithIds.put(R.id.ivWishList, 2);
    sViewsWithIds.put(R.id.ivShare, 3);
    sViewsWithIds.put(R.id.tvCarWarranty, 4);
    sViewsWithIds.put(R.id.tvCarName, 5);
    sViewsWithIds.put(R.id.tvFuelType, 6);
    sViewsWithIds.put(R.id.tvCity, 7);
    sViewsWithIds.put(R.id.tvPrice, 8);
  }

  /**
   * -1 sets every bit, so the binding counts as pending until executeBindings first runs.
   */
  public long mDirtyFlags = -1L;

  public SimilarCarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private SimilarCarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Constructor parameters run alphabetically while slots follow sViewsWithIds: ivShare reads
    // slot 3 and ivWishList slot 2, tvCarName slot 5 and tvCarWarranty slot 4, tvCity slot 7 and
    // tvFuelType slot 6.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    // cardView is the root here, so clearing its layout tag before setRootTag lets this binding
    // become the root's tag.
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation; no other flag bit is set anywhere in this class.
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
        // Variable id 5 routes to setCarData, and a value of another type throws
        // ClassCastException; every other id returns false.
        if (5 == variableId) {
      setCarData((SimilarCarListData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCarData(@Nullable SimilarCarListData CarData) {
    // No view of this layout is bound to the car data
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
