/*
 * Handles three click targets on the car detail screen, selected by mode: 0 toggles the wishlist
 * heart, 1 dials the dealer, and any other value opens the similar-cars listing. The wishlist
 * toggle updates the icon and the fragment's wishlisted flag at once. It then registers an
 * observer on the view model's selectedCarDetail LiveData, and that observer makes the add or
 * remove call for the current car id. Signed-out users and dealers without a phone number get a
 * custom alert instead.
 */
package app.cardetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.ActivityKt;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

import java.util.Locale;

public final class CarDetailClickListener implements View.OnClickListener {

   public final CarDetailScreenFragment fragment;

    public CarDetailClickListener(CarDetailScreenFragment carDetailScreenFragment,int mode) {
        this.mode = mode;
        this.fragment = carDetailScreenFragment;
    }
    /**
     * 0 is the wishlist, 1 the phone, and any other value the similar-cars view all.
     */
    public final int mode;
    @Override
    public void onClick(View view) {
        int mode = this.mode;
        CarDetailScreenFragment fragment = this.fragment;
        if (mode == 0) {
            // on wishlist click
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // getSp() supplies the login details; null means the user is signed out, so nothing is
            // toggled and only the login alert shows.
            if (fragment.getSp().getLoginDetails() != null) {
                // The icon and flag flip right away. The add or remove call runs in the observer
                // once selectedCarDetail delivers a value.
                if (fragment.wishlisted) {
                    ((ImageView) fragment.requireView().findViewById(R.id.ivWishList)).setImageResource(R.drawable.ic_like);
                    fragment.wishlisted = false;
                    LiveData<CarDetailScreenResponse> liveData = fragment.getHomeViewModel().getSelectedCarDetail();
                    // Observing with the view lifecycle owner means an observer that has not fired
                    // yet is dropped when the view is destroyed.
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    // LiveData hands its current value to a new observer once the owner is
                    // started, so the remove usually runs right after this call.
                    // WishlistRemoveObserver then unregisters itself so that later values do not
                    // repeat it.
                    liveData.observe(viewLifecycleOwner, new WishlistRemoveObserver(fragment));
                } else {
                    ((ImageView) fragment.requireView().findViewById(R.id.ivWishList)).setImageResource(R.drawable.ic_das_wishlist);
                    fragment.wishlisted = true;
                    LiveData<CarDetailScreenResponse> liveData2 = fragment.getHomeViewModel().getSelectedCarDetail();
                    LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                    // Same pattern as removal; WishlistAddObserver also logs the add events.
                    liveData2.observe(viewLifecycleOwner2, new WishlistAddObserver(fragment));
                }
            } else {
                // getActivity is null when the fragment is detached, and then the tap does
                // nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String string = fragment.getString(R.string.please_login);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_login)");
                    ExtensionsKt.showCustomAlert(activity, string);
                }
            }
        } else if (mode == 1) {
            // on phone click
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // hasValue gates both the tracking event and the dialer; without a number only the
            // alert shows.
            if (ExtensionsKt.hasValue(fragment.dealerPhone)) {
                ApplicationController applicationController = fragment.getApplicationController();
                FragmentActivity requireActivity = fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                applicationController.trackEvent(requireActivity, "ContactDealer_CallClick", "ContactDealer_CallClick", "Sample Motors | View Details ", 178L);
                // ACTION_DIAL with a tel URI from fromParts opens the dialer with the number
                // filled in but does not place the call, so no call permission is needed.
                fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", fragment.dealerPhone, null)));
            } else {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String string2 = fragment.getString(R.string.number_is_not_mapped);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.number_is_not_mapped)");
                    ExtensionsKt.showCustomAlert(activity, string2);
                }
            }
        } else {
            // on similar cars view all click
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The source fields are read with null checks, so an unloaded response puts null car
            // type and city values in the bundle.
            CarDetail carDetail = fragment.carDetailResponse != null ? fragment.carDetailResponse.getData() : null;
            CarDetailScreenData source = carDetail != null ? carDetail.get_source() : null;

            Bundle bundle = new Bundle();
            bundle.putString("homeScreen", "homeScreen");
            bundle.putString("viewALL", "similarViewed");
            String carType = source != null ? source.getCarType() : null;
            // Lowercased with Locale.ROOT so the result does not depend on the device language;
            // for example, Hatchback becomes hatchback.
            bundle.putString("browseCarType", carType != null ? carType.toLowerCase(Locale.ROOT) : null);
            CarDetail carDetail2 = fragment.carDetailResponse != null ? fragment.carDetailResponse.getData() : null;
            CarDetailScreenData source2 = carDetail2 != null ? carDetail2.get_source() : null;
            bundle.putString("dealerCity", source2 != null ? source2.getDealerCity() : null);
            bundle.putString("carDealerCity", source2 != null ? source2.getDealerCity() : null);
            bundle.putString("ScreenType", "Detail");
            bundle.putParcelable("hBudgetRange", fragment.budgetData);
            // Only this path sets viewALL, browseCarType and listingType. The budget path in
            // CarDetailActionListener sets browseCarBy instead, and both share the dealer city
            // keys, ScreenType and hBudgetRange.
            bundle.putString("listingType", "SimilarCarsViewAll");

            fragment.getTreasureTracking().logEvent("Similar Car-View All", "SMT-Car-Detail-Similar Car", "Event_Name_Not_Defined");
            ApplicationController applicationController = fragment.getApplicationController();
            FragmentActivity requireActivity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            applicationController.trackEvent(requireActivity, "ViewDetails_SimilarCars_ViewAll", "SimilarCars_ViewAll", "Sample Motors | View Details ", 182L);

            FragmentActivity requireActivity2 = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            // Uses the same dashboard nav host and listing destination as the budget view-all.
            ActivityKt.findNavController(requireActivity2, R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle);
        }

    }




}
