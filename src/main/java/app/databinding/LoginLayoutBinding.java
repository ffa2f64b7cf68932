/*
 * Abstract binding for a login layout holding a fragment container, a guideline and two images; it
 * passes only the root and field count up to ViewDataBinding and keeps no view fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

// CHECKSTYLE:OFF
public abstract class LoginLayoutBinding extends ViewDataBinding {

  public LoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable FragmentContainerView containerLoginre, @Nullable Guideline guidMidre,
      @Nullable AppCompatImageView ivLogopo, @Nullable AppCompatImageView logoLogin) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
// CHECKSTYLE:ON
