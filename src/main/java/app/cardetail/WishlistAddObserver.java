/*
 * Finishes a wishlist add started by the heart tap in CarDetailClickListener.
 * CarDetailClickListener registers it on the view model's selectedCarDetail LiveData. On the first
 * value it unregisters, adds that car's id through the fragment, and logs to both the fragment's
 * tracking helper and the ApplicationController. The selected car id stored in the view model
 * decides which ApplicationController events are sent.
 */
package app.cardetail;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

import java.util.HashMap;

/**
 * Runs once, for the selectedCarDetail value. It adds the car to the wishlist, then logs according
 * to the source screen.
 */
public final class WishlistAddObserver<T> implements Observer {

    /**
     * Supplies the view model, the add call and the analytics helpers. The fragment must still be
     * attached here, because requireActivity throws otherwise.
     */
    public final CarDetailScreenFragment fragment;
    public WishlistAddObserver(CarDetailScreenFragment carDetailScreenFragment) {
        this.fragment=carDetailScreenFragment;
    }
    @Override
    public void onChanged(Object obj) {
        // Acts once, on the car shown when the heart was tapped; a later car (a similar car opened
        // from here) is not added or removed.
        fragment.getHomeViewModel().getSelectedCarDetail().removeObserver(this);
        // The unchecked cast and the chained getData and get_source calls expect a complete
        // response. A null anywhere in that chain throws after the observer is already removed, so
        // the add is not tried again.
        CarDetailScreenResponse response = (CarDetailScreenResponse)obj;
        this.fragment.addToWishList(response.getData().get_id());

        fragment.getTreasureTracking().logEvent(response.getData().get_source().getModel() + "-wishlist", "SMT-Car-Detail", "ViewDetails_Wishlist");
        HashMap hashMap = new HashMap();
        // Model and variant are joined with two spaces; for example, model X and variant Y give X
        // Y.
        hashMap.put("CARS_WISHLISTED", response.getData().get_source().getModel() + "  " + response.getData().get_source().getVariant());
        String str = fragment.getHomeViewModel().getSelectedCarId();
        // There are three branches. recentlyViewedCar logs nothing beyond the event above.
        // CarListScreen logs the buy-car pair and returns. Any other id, null included, logs the
        // view-details pair.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str, "recentlyViewedCar")) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "CarListScreen")) {
                ApplicationController applicationController = this.fragment.getApplicationController();
                FragmentActivity requireActivity = this.fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                applicationController.logEventWithParams(requireActivity, "16", "AddtoWishlist", "Sample Motors | Buy Car | View Details", hashMap);
                ApplicationController applicationController2 = this.fragment.getApplicationController();
                FragmentActivity requireActivity2 = this.fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                applicationController2.trackEvent(requireActivity2, "AddtoWishlist", "add_to_wishlist_clicked", "Sample Motors | Buy Car | View Details", 16L);
                return;
            }
            ApplicationController applicationController3 = this.fragment.getApplicationController();
            FragmentActivity requireActivity3 = this.fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
            applicationController3.trackEvent(requireActivity3, "ViewDetails_Wishlist", "AddToWishlistClick", "Sample Motors | View Details ", 174L);
            ApplicationController applicationController4 = this.fragment.getApplicationController();
            FragmentActivity requireActivity4 = this.fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
            applicationController4.logEventWithParams(requireActivity4, "8", "ViewDetails_Wishlist", "Sample Motors | My Profile | My Wishlist", hashMap);
        }

    }
}
