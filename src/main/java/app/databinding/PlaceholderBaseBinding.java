/*
 * Abstract base binding that adds nothing to ViewDataBinding: it declares no views or variables
 * and only passes its constructor arguments up.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class PlaceholderBaseBinding extends ViewDataBinding {

  public PlaceholderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
// CHECKSTYLE:ON
