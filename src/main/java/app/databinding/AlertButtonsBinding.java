/*
 * Binds the alert dialog layout to an AllDialogViewModel. The model's heading and subheading
 * observable texts fill two text views, and the OK and cancel buttons are exposed through the base
 * class. Dirty bits track what needs rewriting: setModel, a change in either observed field, or
 * invalidateAll sets bits and requests a rebind. executeBindings then takes and clears the bits,
 * re-registers listeners on the model's current fields, and writes only the affected texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import consumer_app.mtvagl.com.marutivalue.BR;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AllDialogViewModel;

// CHECKSTYLE:OFF
public class AlertButtonsBinding extends AlertButtonsBindingBase {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root (tag layout/custom_alert_layout_0); the heading and subheading texts are
    // tagged binding_1 and binding_2.
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots in the array that mapBindings fills. Slots 3 and 4 become the buttons
    // passed to the base constructor.
    sViewsWithIds.put(R.id.okButton, 3);
    sViewsWithIds.put(R.id.cancelButton, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  /**
   * 0x1 model.subHeading, 0x2 model.heading, 0x4 model, 0x8 everything.
   */
  public long mDirtyFlags = -1L;

  public AlertButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root, two tagged texts and two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AlertButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: the model's subheading (0) and heading (1).
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        );
    // Clears the tags that were used to locate these views.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
      // 0x8 is the everything bit. Both the 0xd and 0xe masks in executeBindings include it, so
      // the first pass writes both texts.
      mDirtyFlags = 0x8L;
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
      setModel((AllDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable AllDialogViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Both masks include 0x4, so a new model rewrites both texts and re-registers both fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Either observed text changed: mark its bit so the next pass rewrites that view.
    if (fieldId != BR._all || (localFieldId != 0 && localFieldId != 1)) {
      return false;
    }
    synchronized(this) {
      // Field 0 is the subheading, so it sets 0x1. Field 1 is the heading, so it sets 0x2.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a change that arrives mid-pass sets
      // fresh bits for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AllDialogViewModel model = mModel;
    String subHeading = null;
    String heading = null;

    // 0xd covers the subheading, model and everything bits. For example, a heading-only change
    // (0x2) skips this block and leaves the subheading view untouched.
    if ((dirtyFlags & 0xdL) != 0) {
      ObservableField<String> modelSubHeading = model != null ? model.getSubHeading() : null;
      // Registering on the current field, or on null when there is no model, moves the change
      // listener off any earlier model's field.
      updateRegistration(0, modelSubHeading);
      if (modelSubHeading != null) {
        subHeading = modelSubHeading.get();
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      ObservableField<String> modelHeading = model != null ? model.getHeading() : null;
      updateRegistration(1, modelHeading);
      if (modelHeading != null) {
        heading = modelHeading.get();
      }
    }
    // With no model, heading stays null here, so the heading view is cleared.
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, heading);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView2, subHeading);
    }
  }

}
// CHECKSTYLE:ON
