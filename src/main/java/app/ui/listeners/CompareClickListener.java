/*
 * Handles the compare button in a dialog that shows two cars. The listener logs the comparison to
 * three analytics channels, tells the bottom home screen model to move to position 2, and
 * navigates the dashboard host to the compare screen with both cars' values. The dialog is closed
 * last. Every value used at click time is captured through the constructor.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CompareClickListener implements View.OnClickListener {

    /**
     * Display names, used only to build the analytics labels.
     */
    public final String carNameFirst;
    public final String carNameSecond;
    public final CarSearchListingFragment fragment;
    public final AlertDialog dialog;
    /**
     * These values and the two booking statuses are passed on to the compare screen as bundle
     * arguments.
     */
    public final String firstCar;
    public final String secondCar;
    public final String bookedCarStatusFirst;
    public final String bookedCarStatusSecond;

    /**
     * All eight values are stored as given and read only when the click happens.
     */
    public CompareClickListener(String carNameFirst, String carNameSecond, CarSearchListingFragment carSearchListingFragment, AlertDialog alertDialog, String firstCar, String secondCar, String bookedCarStatusFirst, String bookedCarStatusSecond) {
        this.carNameFirst = carNameFirst;
        this.carNameSecond = carNameSecond;
        this.fragment = carSearchListingFragment;
        this.dialog = alertDialog;
        this.firstCar = firstCar;
        this.secondCar = secondCar;
        this.bookedCarStatusFirst = bookedCarStatusFirst;
        this.bookedCarStatusSecond = bookedCarStatusSecond;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String carNameFirst = this.carNameFirst;
        String carNameSecond = this.carNameSecond;
        CarSearchListingFragment carSearchListingFragment = this.fragment;
        AlertDialog alertDialog = this.dialog;
        String firstCar = this.firstCar;
        String secondCar = this.secondCar;
        String bookedCarStatusFirst = this.bookedCarStatusFirst;
        String bookedCarStatusSecond = this.bookedCarStatusSecond;
        int i = CarSearchListingFragment.DEFAULT_INDEX;
        // Each check throws NullPointerException naming the value if it is null. The names, the
        // fragment and both booking statuses are checked; firstCar and secondCar go into the
        // bundle without a check.
        Intrinsics.checkNotNullParameter(carNameFirst, "$carNameFirst");
        Intrinsics.checkNotNullParameter(carNameSecond, "$carNameSecond");
        Intrinsics.checkNotNullParameter(carSearchListingFragment, "this$0");
        Intrinsics.checkNotNullParameter(bookedCarStatusFirst, "$bookedCarStatusFirst");
        Intrinsics.checkNotNullParameter(bookedCarStatusSecond, "$bookedCarStatusSecond");
        // The bundle carries the four car values plus a fixed listingType of "CarListScreen".
        Bundle bundle = new Bundle();
        bundle.putString("firstCar", firstCar);
        bundle.putString("secondCar", secondCar);
        bundle.putString("bookedCarStatusFirst", bookedCarStatusFirst);
        bundle.putString("bookedCarStatusSecond", bookedCarStatusSecond);
        bundle.putString("listingType", "CarListScreen");
        HashMap hashMap = new HashMap();
        // Example: names "A" and "B" give "A VS B"; the tracker call below uses lowercase "A vs
        // B".
        hashMap.put("CARS_COMPARED", carNameFirst + " VS " + carNameSecond);
        ApplicationController controller = carSearchListingFragment.getApplicationController();
        FragmentActivity requireActivity = carSearchListingFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The same comparison is reported three times: once with the parameter map, once through
        // trackEvent with value 10, and once through the fragment's tracker.
        controller.logEventWithParams(requireActivity, "10", "Click_CompareButton", "True Value | Compare | Comparison Result", hashMap);
        ApplicationController controller2 = carSearchListingFragment.getApplicationController();
        FragmentActivity requireActivity2 = carSearchListingFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        controller2.trackEvent(requireActivity2, "Click_CompareButton", "compare_btn_clicked", "True Value | Compare | Comparison Result", 10L);
        carSearchListingFragment.getTracking().trackEvent(carNameFirst + " vs " + carNameSecond, "TRV-Compare Car", "Click_CompareButton");
        // The position callback may be unset. When it is set, it is called with 2 before
        // navigation.
        Function1 function1 = carSearchListingFragment.getBottomHomeScreenViewModel().getOnPosition();
        if (function1 != null) {
            function1.invoke(2);
        }
        FragmentActivity requireActivity3 = carSearchListingFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
        // The controller is looked up in the activity's dashboard host each time, so this click
        // must happen while that host is in the activity.
        NavController findNavController = ActivityKt.findNavController(requireActivity3, R.id.nav_host_fragment_dashboard);
        findNavController.navigate(R.id.compareCarFragment, bundle);
        // The dialog is closed only after navigation has been requested.
        alertDialog.dismiss();
    }
}
