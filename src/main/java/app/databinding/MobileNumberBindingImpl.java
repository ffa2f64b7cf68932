/*
 * Binds a popup with a number step and an OTP step, exposing its views through a login-form base
 * and one string variable. setVariable with BR.socialPlatform, or a direct call to setQuery,
 * stores the string in mQuery, raises dirty bit 0x1, notifies observers of that property and
 * schedules a rebind. executeBindings then writes mQuery into the title TextView in slot 1. The
 * flags are read and cleared under the object's lock, so a change made during a pass is kept for
 * the next one.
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

// CHECKSTYLE:OFF
public class MobileNumberBindingImpl extends FormLayoutBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/social_login_mobile_popup_0); the title bound to the social
    // platform is tagged binding_1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mobileNumberLayout, 2);
    sViewsWithIds.put(R.id.etMobileNumber, 3);
    sViewsWithIds.put(R.id.btnSendOtp, 4);
    sViewsWithIds.put(R.id.otpLayout, 5);
    sViewsWithIds.put(R.id.etOtpNumber, 6);
    sViewsWithIds.put(R.id.tvOtpTimer, 7);
    sViewsWithIds.put(R.id.tvOTPResend, 8);
    sViewsWithIds.put(R.id.btnContinue, 9);
    // Nine ids fill slots 2 to 10; together with the root in slot 0 and the tagged title in slot
    // 1, that makes the eleven slots requested from mapBindings.
    sViewsWithIds.put(R.id.ivCross, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  /**
   * 0x1 socialPlatform (the query), 0x2 everything.
   */
  public long mDirtyFlags = -1L;

  public MobileNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  /**
   * Two base view arguments are null because no slot supplies a view for them, so callers that
   * read those base fields from this binding must allow for null.
   */
  private MobileNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base names the views of a login form; the popup's number step fills the login slots and
    // its OTP step the password slots.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , null
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , null
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The title view is both handed to the base and kept here as mboundView1, the view that
    // executeBindings writes to.
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 on its own passes the 0x3 test, so the pass that follows invalidateAll rewrites the
      // title from whatever mQuery holds.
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
    // Only BR.socialPlatform is accepted, and its value is cast to String, so a value of any other
    // type throws ClassCastException here.
    if (BR.socialPlatform == variableId) {
      setQuery((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setQuery(@Nullable String Query) {
    this.mQuery = Query;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies under BR.socialPlatform, the id of the variable, so listeners registered for that
    // property see the change made through setQuery.
    notifyPropertyChanged(BR.socialPlatform);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // For example, setQuery with any string leaves the flags at 0x1, and 0x1 & 0x3 = 1, so the
    // text is set; when the flags are already cleared, 0 & 0x3 = 0 and the write is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, mQuery);
    }
  }

}
// CHECKSTYLE:ON
