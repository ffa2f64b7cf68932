/*
 * Base binding for a row with two text views, the used-cars text and the book-test-drive text.
 * They are set once in the constructor and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class UsedCarsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookTestDriveText;

  @NonNull
  public final TextView usedCarsText;

  public UsedCarsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookTestDriveText, TextView usedCarsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTestDriveText = bookTestDriveText;
    this.usedCarsText = usedCarsText;
  }
}
// CHECKSTYLE:ON
