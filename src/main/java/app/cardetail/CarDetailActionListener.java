/*
 * Handles two buttons of the car detail screen, picked by the mode passed with the fragment. Mode
 * 0 asks the Google Maps app for driving navigation to the dealer's coordinates and logs a
 * map-click event. Every other mode logs a view-all event and then opens the car search listing,
 * passing the dealer city and the fragment's budgetData. Both paths read the fragment's fields
 * when the click happens, not when the listener is built.
 */
package app.cardetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenData;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

public final class CarDetailActionListener implements View.OnClickListener {

    public final CarDetailScreenFragment fragment;

    public CarDetailActionListener(CarDetailScreenFragment carDetailScreenFragment,int mode) {
        this.mode = mode;
        this.fragment = carDetailScreenFragment;
    }
    /**
     * 0 selects directions; any other value selects the budget view-all path.
     */
    public final int mode;
    @Override
    public void onClick(View it) {
        CarDetailScreenFragment fragment = this.fragment;

        if(mode == 0) {
            // on directions button click
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The coordinates are concatenated as they are. For example, 12.9 and 77.6 give
            // google.navigation:q=12.9,77.6&mode=d, where mode=d asks for driving directions.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + fragment.dealerLatitude + "," + fragment.dealerLongitude + "&mode=d");
            Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);

            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {

                // resolveActivity returned non-null, so a Maps activity exists and startActivity
                // will not throw ActivityNotFoundException. When the app is absent the intent is
                // skipped, but the tracking below still runs.
                fragment.startActivity(mapIntent);

            }

            ApplicationController applicationController = fragment.getApplicationController();
            FragmentActivity requireActivity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            applicationController.trackEvent(requireActivity, "ContactDealer_MapClick", "ContactDealer_MapClick", "Sample Motors | View Details ", 179L);

            if (kotlin.jvm.internal.Intrinsics.areEqual(fragment.getHomeViewModel().getSelectedCarId(), "True Value | Home | Recently Added | View Details")) {
                fragment.getTreasureTracking().logScreen("Sample Motors | Home | Recently Added | View Details | Contact Dealer");
            }
        }else{
            // on view all click / on budget icon
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The dealerCity and carDealerCity arguments carry the same value, and both are null
            // while the car detail response has not loaded.
            Bundle args = new Bundle();
            args.putString("homeScreen", "homeScreen");
            args.putString("browseCarBy", "browseByBudget");
            CarDetail savedData = fragment.carDetailResponse != null ? fragment.carDetailResponse.getData() : null;
            CarDetailScreenData savedSource = savedData != null ? savedData.get_source() : null;
            args.putString("dealerCity", savedSource != null ? savedSource.getDealerCity() : null);
            args.putString("ScreenType", "Detail");
            args.putString("carDealerCity", savedSource != null ? savedSource.getDealerCity() : null);
            // budgetData goes into the bundle as a Parcelable and is also concatenated into the
            // event name below, so a null value yields the text null inside that name.
            args.putParcelable("hBudgetRange", fragment.budgetData);

            fragment.getTreasureTracking().logEvent("Recommended Picks-" + fragment.budgetData + "-Veiw All", "SMT-Car-Detail-Recommended Picks", "ViewDetails_RecommendedPicks_ViewAll");
            ApplicationController applicationController2 = fragment.getApplicationController();
            FragmentActivity requireActivity2 = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            applicationController2.trackEvent(requireActivity2, "RecommendedBudget_ViewAll", "RecommendedBudget_ViewAll", "Sample Motors | View Details ", 184L);

            FragmentActivity requireActivity3 = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
            // Navigation goes through the activity's dashboard nav host; findNavController throws
            // if that view ID has no NavController.
            ActivityKt.findNavController(requireActivity3, R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, args);
        }

    }
}
