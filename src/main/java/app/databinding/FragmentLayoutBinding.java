/*
 * Abstract binding for a layout with a fragment container, a middle guideline and left and right
 * images; the constructor forwards only the root and field count to ViewDataBinding and keeps none
 * of the views as fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

// CHECKSTYLE:OFF
public abstract class FragmentLayoutBinding extends ViewDataBinding {

  public FragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable FragmentContainerView fragmentContainerView, @Nullable Guideline guidMid,
      @Nullable AppCompatImageView ivLeftImage, @Nullable AppCompatImageView ivRightImage) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
// CHECKSTYLE:ON
