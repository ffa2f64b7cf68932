/*
 * Declares the views of a dealer row: name, distance, address, email, a call icon, two action
 * texts and the ConstraintLayout that is the row itself. A concrete subclass fills these fields
 * from its mapped views. inflate works the other way round: it inflates rv_item_dealer through the
 * library and returns the binding built for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import consumer_app.mtvagl.com.marutivalue.R;
import androidx.databinding.ViewDataBinding;

// CHECKSTYLE:OFF
public abstract class DealerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dealerDetails;

  @NonNull
  public final AppCompatImageView ivCall;

  /**
   * In the subclass this field holds the row's root view from slot 0, not a child view.
   */
  @NonNull
  public final ConstraintLayout layoutDealer;

  @NonNull
  public final TextView selectDealer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDealerName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEmail;

  public DealerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dealerDetails, AppCompatImageView ivCall, ConstraintLayout layoutDealer,
      TextView selectDealer, TextView tvAddress, TextView tvDealerName, TextView tvDistance,
      TextView tvEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dealerDetails = dealerDetails;
    this.ivCall = ivCall;
    this.layoutDealer = layoutDealer;
    this.selectDealer = selectDealer;
    this.tvAddress = tvAddress;
    this.tvDealerName = tvDealerName;
    this.tvDistance = tvDistance;
    this.tvEmail = tvEmail;
  }

  /**
   * Inflates rv_item_dealer with the default binding component.
   */
  @NonNull
  public static DealerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), so any default component set earlier takes part
    // in the binding; root and attachToRoot behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.rv_item_dealer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
// CHECKSTYLE:ON
