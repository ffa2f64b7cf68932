/*
 * Base for the overview row binding. It holds the Overview bound as the layout's variable and
 * leaves setting it to the subclass, which also marks the views for a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import consumer_app.mtvagl.com.marutivalue.view.data_model.Overview;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class OverviewBaseBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter; the getter returns it as is, null included.
   */
  @Bindable
  protected Overview mOverview;

  public OverviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOverview(@Nullable Overview overview);

  @Nullable
  public Overview getOverview() {
    return mOverview;
  }
}
// CHECKSTYLE:ON
