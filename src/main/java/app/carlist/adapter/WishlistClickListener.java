/*
 * One click listener class serves four car lists; the constructor used sets kind, and onClick
 * casts owner, item and holder back to the matching types. In each case, when the owner's
 * showWishList is on, the item's wishlist flag is flipped, the row's ivWishList image is swapped
 * and wishListStore.onDetailsFailed receives a section tag, the row position, the car id and the
 * new flag. When showWishList is off nothing changes and one of the owner's callbacks receives the
 * please_login string.
 */
package app.carlist.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList;

import kotlin.jvm.functions.Function1;

public final class WishlistClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for top rated, 1 for recently added, 2 for the car list and
     * 3 for similar cars. Each typed constructor sets it to agree with what it stores, so the
     * casts in onClick match.
     */
    public final int kind;
    /**
     * Held as Object, like owner and holder, so one class can serve all four adapters.
     */
    public final Object item;
    /**
     * The row index at the time the listener was made; it is passed on to the store unchanged.
     */
    public final int position;
    public final Object owner;
    public final Object holder;

    public WishlistClickListener(CarListAdapter owner, CarDetail item, CarListAdapter.CarListViewHolder holder, int position) {
        this.kind = 2;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;

    }

    public WishlistClickListener(SimilarCarsAdapter owner, SimilarCarListData item, SimilarCarsAdapter.SimilarCarViewHolder holder, int position) {
        this.kind = 3;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public WishlistClickListener(TopRatedCarAdapter owner, TopRatedCarList item, TopRatedCarAdapter.PopularCarViewHolder holder, int position) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    public WishlistClickListener(RecentlyAddedCarAdapter owner, RecentlyAddedCarList item, RecentlyAddedCarAdapter.RecentlyAddedCarViewHolder holder, int position) {
        this.kind = 1;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kind 3 has no case of its own and is handled by the default branch.
        switch (this.kind){
            case 0: {
                TopRatedCarAdapter owner =(TopRatedCarAdapter) this.owner;
                TopRatedCarList carListData =(TopRatedCarList) this.item;
                TopRatedCarAdapter.PopularCarViewHolder holder2 = (TopRatedCarAdapter.PopularCarViewHolder) this.holder;
                int position2 = this.position;
                // Becomes the new wishlist state: true only when the car was not on the wishlist
                // before the tap.
                boolean z = false;
                if (owner.showWishList) {
                    boolean topRated = carListData.getWishlist();
                    AppCompatImageView ivWishList =  holder2.itemView.findViewById(R.id.ivWishList);
                    // Example: getWishlist false shows add_wishlist and stores true; getWishlist
                    // true shows ic_likee and stores false.
                    if (!topRated) {
                        ivWishList.setImageResource(R.drawable.add_wishlist);
                        z = true;
                    } else {
                        ivWishList.setImageResource(R.drawable.ic_likee);
                    }
                    carListData.setWishlist(z);
                    // The "popularCar" tag marks this update as coming from the top rated list;
                    // the return skips the login message.
                    owner.wishListStore.onDetailsFailed("popularCar", position2, carListData.get_id(), z);
                    return;
                }
                // Reached only when showWishList is off; the item and icon stay as they were.
                Function1 onCarUrlChanged = owner.onCarUrlChanged;
                String str = owner.context.getString(R.string.please_login);
                onCarUrlChanged.invoke(str);
                break;
            }

            case 1: {
                RecentlyAddedCarAdapter owner = (RecentlyAddedCarAdapter) this.owner;
                RecentlyAddedCarList carListData = (RecentlyAddedCarList) this.item;
                RecentlyAddedCarAdapter.RecentlyAddedCarViewHolder holder2 = (RecentlyAddedCarAdapter.RecentlyAddedCarViewHolder) this.holder;
                int position2 = this.position;
                boolean z = false;
                if (owner.showWishList) {
                    boolean topRated = carListData.getWishlist();
                    AppCompatImageView ivWishList = holder2.itemView.findViewById(R.id.ivWishList);
                    if (!topRated) {
                        ivWishList.setImageResource(R.drawable.add_wishlist);
                        z = true;
                    } else {
                        ivWishList.setImageResource(R.drawable.ic_likee);
                    }
                    carListData.setWishlist(z);
                    // "recentlyAddedCar" tags updates from the recently added list.
                    owner.wishListStore.onDetailsFailed("recentlyAddedCar", position2, carListData.get_id(), z);
                    return;
                }
                // Unlike the other branches, the login message for recently added cars goes to
                // onShareClick rather than onCarUrlChanged.
                Function1 onShareClick = owner.onShareClick;
                String str = owner.context.getString(R.string.please_login);
                onShareClick.invoke(str);
                break;
            }

            case 2: {
                CarListAdapter owner = (CarListAdapter) this.owner;
                CarDetail carListData = (CarDetail) this.item;
                CarListAdapter.CarListViewHolder holder2 = (CarListAdapter.CarListViewHolder) this.holder;
                int position2 = this.position;
                boolean z = false;
                if (owner.showWishList) {
                    boolean topRated = carListData.getWishlist();
                    AppCompatImageView ivWishList	 = holder2.itemView.findViewById(R.id.ivWishList);
                    if (!topRated) {
                        ivWishList.setImageResource(R.drawable.add_wishlist);
                        z = true;
                    } else {
                        ivWishList.setImageResource(R.drawable.ic_likee);
                    }
                    carListData.setWishlist(z);
                    // Car list rows report under the "recentlyViewedCar" tag.
                    owner.wishListStore.onDetailsFailed("recentlyViewedCar", position2, carListData.get_id(), z);
                    return;
                }
                // With showWishList off, the please_login text goes to onCarUrlChanged and nothing
                // else changes.
                Function1 onCarUrlChanged2 = owner.onCarUrlChanged;
                String str2 = owner.context.getString(R.string.please_login);
                onCarUrlChanged2.invoke(str2);
                break;
            }

            default: {
                SimilarCarsAdapter owner = (SimilarCarsAdapter) this.owner;
                SimilarCarListData carListData = (SimilarCarListData) this.item;
                SimilarCarsAdapter.SimilarCarViewHolder holder2 = (SimilarCarsAdapter.SimilarCarViewHolder) this.holder;
                int position2 = this.position;
                boolean z = false;
                if (owner.showWishList) {
                    boolean topRated = carListData.getWishlist();
                    AppCompatImageView ivWishList = holder2.itemView.findViewById(R.id.ivWishList);
                    if (!topRated) {
                        ivWishList.setImageResource(R.drawable.add_wishlist);
                        z = true;
                    } else {
                        ivWishList.setImageResource(R.drawable.ic_likee);
                    }
                    carListData.setWishlist(z);
                    // "similarCar" tags updates from the similar cars list.
                    owner.wishListStore.onDetailsFailed("similarCar", position2, carListData.get_id(), z);
                    return;
                }
                // Last branch, so no break is needed after the login message.
                Function1 onCarUrlChanged2 = owner.onCarUrlChanged;
                String str2 = owner.context.getString(R.string.please_login);
                onCarUrlChanged2.invoke(str2);
            }
        }
    }
}
