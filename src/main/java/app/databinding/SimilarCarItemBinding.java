/*
 * Abstract binding for a similar-car card. The constructor receives the card and its image and
 * text views but keeps only cardView. Subclasses implement setCarData to accept a
 * SimilarCarListData item.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData;

// CHECKSTYLE:OFF
public abstract class SimilarCarItemBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final CardView cardView;

  public SimilarCarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable CardView cardView, @Nullable AppCompatImageView ivCarImage,
      @Nullable AppCompatImageView ivShare, @Nullable AppCompatImageView ivWishList,
      @Nullable TextView tvCarName, @Nullable TextView tvCarWarranty, @Nullable TextView tvCity,
      @Nullable TextView tvFuelType, @Nullable TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    // cardView is the layout root, since the subclass passes slot 0 here.
    this.cardView = cardView;
  }

  public abstract void setCarData(@Nullable SimilarCarListData carData);

}
// CHECKSTYLE:ON
