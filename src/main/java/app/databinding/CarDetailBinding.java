/*
 * Base for the buy-list car card binding. It holds the card's buttons, EMI text, rating bar,
 * badge, share image, and warranty and booked layouts as public fields, plus a bindable
 * DataBindingModel whose setter the subclass provides. The subclass finds each of these views by
 * id and passes them through the constructor in the order of its parameters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;

import com.google.android.material.button.MaterialButton;

import consumer_app.mtvagl.com.marutivalue.view.data_model.DataBindingModel;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class CarDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bookTestDriveButton;

  @NonNull
  public final LinearLayout bookedCarLayout;

  @NonNull
  public final MaterialButton contactDealerButton;

  @NonNull
  public final TextView emiView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView trueValueBadge;

  @NonNull
  public final LinearLayout warrantyDetailLayout;

  /**
   * Name, warranty, year/fuel/km, price and city of the row.
   */
  @Bindable
  protected DataBindingModel mModel;

  /**
   * Arguments are positional. Swapping two of the same type, such as the two MaterialButtons or
   * the two LinearLayouts, would still compile but attach the wrong views.
   */
  public CarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bookTestDriveButton, LinearLayout bookedCarLayout,
      MaterialButton contactDealerButton, TextView emiView, RatingBar ratingBar, CardView rootCard,
      AppCompatImageView shareImage, AppCompatImageView trueValueBadge,
      LinearLayout warrantyDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTestDriveButton = bookTestDriveButton;
    this.bookedCarLayout = bookedCarLayout;
    this.contactDealerButton = contactDealerButton;
    this.emiView = emiView;
    this.ratingBar = ratingBar;
    this.rootCard = rootCard;
    this.shareImage = shareImage;
    this.trueValueBadge = trueValueBadge;
    this.warrantyDetailLayout = warrantyDetailLayout;
  }

  /**
   * The shown implementation stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setModel(@Nullable DataBindingModel model);

  @Nullable
  public DataBindingModel getModel() {
    return mModel;
  }
}
// CHECKSTYLE:ON
