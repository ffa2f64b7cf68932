/*
 * Base binding for a car card. It holds a TopRatedCarList variable with an abstract setter and a
 * plain getter. It also offers a static inflate that builds the binding for its layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class TopRatedCarBaseBinding extends ViewDataBinding {
  /**
   * Filled only by the subclass setter; getTopRatedCarList returns null until then.
   */
  @Bindable
  protected TopRatedCarList mTopRatedCarList;

  public TopRatedCarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTopRatedCarList(@Nullable TopRatedCarList topRatedCarList);

  @Nullable
  public TopRatedCarList getTopRatedCarList() {
    return mTopRatedCarList;
  }

  /**
   * Inflates recently_added_car_list with the default binding component.
   */
  @NonNull
  public static TopRatedCarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new views are added to root. When it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recently_added_car_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
