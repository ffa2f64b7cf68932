/*
 * Holds the two TextViews of a city row, the city name and its first letter, as public fields set
 * once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class CityBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityNameText;

  @NonNull
  public final TextView firstLetterText;

  public CityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityNameText, TextView firstLetterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityNameText = cityNameText;
    this.firstLetterText = firstLetterText;
  }
}
// CHECKSTYLE:ON
