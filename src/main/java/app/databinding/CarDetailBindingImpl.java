/*
 * Binds the buy-list car card to a DataBindingModel. Five tagged text views get the car name, fuel
 * line, price, location and warranty, while the other views are only located by id for the base
 * class. No observable fields are watched, so texts change only when setModel or invalidateAll
 * sets a dirty bit. The rebind then runs executeBindings, which rewrites all five texts together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import consumer_app.mtvagl.com.marutivalue.BR;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.DataBindingModel;

// CHECKSTYLE:OFF
public class CarDetailBindingImpl extends CarDetailBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root card (tag layout/buy_car_detail_list_0); the texts bound to the model are
    // tagged binding_1 to binding_5.
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 13 hold the views passed to the base constructor. Slots 1 to 5 are the tagged
    // texts, and slot 0 is the root card.
    sViewsWithIds.put(R.id.bookedCarLayout, 6);
    sViewsWithIds.put(R.id.bookTestDriveButton, 7);
    sViewsWithIds.put(R.id.emiView, 8);
    sViewsWithIds.put(R.id.contactDealerButton, 9);
    sViewsWithIds.put(R.id.shareImage, 10);
    sViewsWithIds.put(R.id.ratingBar, 11);
    sViewsWithIds.put(R.id.trueValueBadge, 12);
    sViewsWithIds.put(R.id.warrantyDetailLayout, 13);
  }

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  @NonNull
  private final android.widget.TextView mboundView3;

  @NonNull
  private final android.widget.TextView mboundView4;

  @NonNull
  private final android.widget.TextView mboundView5;

  /**
   * 0x1 model, 0x2 everything.
   */
  public long mDirtyFlags = -1L;

  public CarDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root card, five texts and eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private CarDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views go in the base constructor's parameter order, not slot order. For example, slot 7
    // comes first as bookTestDriveButton, and the root card in slot 0 becomes rootCard.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RatingBar) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        );
    // rootCard is the layout root here, so its tag is cleared like those of the texts.
    this.rootCard.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks everything. The 0x3 mask in executeBindings covers it, so the first pass fills
      // all five texts.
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
    if (BR.model == variableId) {
      setModel((DataBindingModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable DataBindingModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Either bit sends executeBindings through the same block, so any new model rewrites all
      // five texts.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so changes inside the model object reach the texts
    // only when setModel or invalidateAll runs again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DataBindingModel model = mModel;
    // With a null model, each text is set to null, which clears the card instead of keeping the
    // previous row's values.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, model != null ? model.getCarName() : null);
      TextViewBindingAdapter.setText(this.mboundView2, model != null ? model.getFuelType() : null);
      TextViewBindingAdapter.setText(this.mboundView3, model != null ? model.getPrice() : null);
      TextViewBindingAdapter.setText(this.mboundView4, model != null ? model.getLocation() : null);
      TextViewBindingAdapter.setText(this.mboundView5, model != null ? model.getWarranty() : null);
    }
  }

}
// CHECKSTYLE:ON
