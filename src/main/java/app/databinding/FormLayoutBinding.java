/*
 * Abstract binding for a login popup layout that exposes the email label and a bindable query
 * string. The constructor receives every view of the layout but keeps only tvEmail. Subclasses
 * implement setQuery to store mQuery, and getQuery reads that field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import consumer_app.mtvagl.com.marutivalue.R;

// CHECKSTYLE:OFF
public abstract class FormLayoutBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @Bindable
  public String mQuery;

  @NonNull
  public final AppCompatTextView tvEmail;

  public FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable MaterialButton btnLogin, @Nullable MaterialButton btnRegister,
      @Nullable AppCompatEditText etEmail, @Nullable AppCompatEditText etPassword,
      @Nullable AppCompatImageView ivDrawable, @Nullable AppCompatImageView ivDrawable1,
      @Nullable ConstraintLayout login, @Nullable AppCompatTextView tvEmail,
      @Nullable ConstraintLayout parentLayout, @Nullable AppCompatTextView tvPassword,
      @Nullable TextView tvTitle, @Nullable TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the email label is kept, so the other views passed in are reachable only through the
    // root view.
    this.tvEmail = tvEmail;
  }

  public abstract void setQuery(@Nullable String query);

  @Nullable
  public String getQuery() {
    return mQuery;
  }

  /**
   * Inflates social_login_mobile_popup with the default binding component.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal's generic return type is inferred as FormLayoutBinding, so a layout bound to
    // another class fails here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.social_login_mobile_popup, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
