/*
 * Binds a certification row with a ConstraintLayout root, a title TextView in slot 1 and a
 * RatingBar in slot 2 that is handed to the base. Setting the Certification, either directly or
 * through setVariable with BR.data, stores it, raises dirty bit 0x1 and schedules a rebind.
 * executeBindings then copies the title into the TextView. The RatingBar is only exposed here and
 * is never written.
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
import consumer_app.mtvagl.com.marutivalue.view.data_model.Certification;

// CHECKSTYLE:OFF
public class CertificationRatingBinding extends CertificationRatingBaseBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/certification_report_list_0); the title is tagged binding_1.
    sViewsWithIds = new SparseIntArray();
    // The RatingBar is found by id and goes to slot 2, while the title reaches slot 1 through its
    // binding tag, so the array needs three slots.
    sViewsWithIds.put(R.id.ratingBar, 2);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  /**
   * 0x1 certification, 0x2 everything.
   */
  public long mDirtyFlags = -1L;

  public CertificationRatingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private CertificationRatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RatingBar) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is dropped; this does no harm because 0x2 on its
      // own passes the 0x3 test in executeBindings.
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
    // Only BR.data is accepted; any other id returns false and leaves mCertification untouched.
    if (BR.data == variableId) {
      setCertification((Certification) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCertification(@Nullable Certification Certification) {
    this.mCertification = Certification;
    synchronized(this) {
      // executeBindings reads and clears the flags under the same monitor, so a bit set here is
      // either seen by the current pass or kept for the next one.
      mDirtyFlags |= 0x1L;
    }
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
    // Takes a snapshot of the flags and clears them under the lock, then binds outside it; a
    // setter that runs in the meantime raises its bit again for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Certification certification = mCertification;
    // Either bit triggers the update. After setCertification the flags are 0x1, and 0x1 & 0x3 = 1;
    // after invalidateAll they are 0x2, and 0x2 & 0x3 = 2. A null certification passes null as the
    // text.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, certification != null ? certification.getTitle() : null);
    }
  }

}
// CHECKSTYLE:ON
