/*
 * Holds the RatingBar of a certification row and the Certification it shows. Each subclass decides
 * how setting the Certification marks the view for rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import consumer_app.mtvagl.com.marutivalue.view.data_model.Certification;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class CertificationRatingBaseBinding extends ViewDataBinding {
  @NonNull
  public final RatingBar ratingBar;

  /**
   * Written only through setCertification in subclasses; getCertification returns it as is, and it
   * is null until one is set.
   */
  @Bindable
  protected Certification mCertification;

  public CertificationRatingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatingBar ratingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
  }

  public abstract void setCertification(@Nullable Certification certification);

  @Nullable
  public Certification getCertification() {
    return mCertification;
  }
}
// CHECKSTYLE:ON
