/*
 * Starts the two-car comparison from the compare dialog on the car detail screen. The constructor
 * captures both car ids, names and booked statuses along with the checkbox, fragment and dialog.
 * onClick packs the ids and statuses into a bundle and resets the compare selection on both the
 * checkbox and the loaded car. It then logs the comparison under the two car names to both
 * analytics helpers, navigates to the compare screen and dismisses the dialog last.
 */
package app.cardetail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;

import com.google.android.material.checkbox.MaterialCheckBox;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

import java.util.HashMap;

public final class CompareCarClickListener implements View.OnClickListener {

    public final CarDetailScreenFragment fragment;
    public final MaterialCheckBox checkBox;
    /**
     * The names are used only for event labels; the ids and booked statuses go into the navigation
     * bundle.
     */
    public final String firstCar,secondCar, firstCarName,secondCarName, firstBookedStatus, secondBookedStatus;

    public final AlertDialog dialog;


    public CompareCarClickListener(MaterialCheckBox checkBox, CarDetailScreenFragment carDetailScreenFragment,
                                   String firstCarName, String secondCarName, AlertDialog dialog,
                                   String firstCar, String secondCar,
                                   String firstBookedStatus, String secondBookedStatus) {
        this.checkBox = checkBox;
        this.fragment = carDetailScreenFragment;
        this.firstCarName = firstCarName;
        this.secondCarName = secondCarName;
        this.dialog = dialog;
        this.firstCar = firstCar;
        this.secondCar = secondCar;
        this.firstBookedStatus = firstBookedStatus;
        this.secondBookedStatus = secondBookedStatus;
    }

    @Override
    public void onClick(View view) {
        CheckBox cbCompare = checkBox;
        CarDetailScreenFragment fragment = this.fragment;
        String str = firstCarName,str2 = secondCarName;
        AlertDialog alertDialog = dialog;
        String str3 = firstCar , str4 = secondCar,str5 = firstBookedStatus , str6 = secondBookedStatus;
        // These checks cover the checkbox, the fragment, both names and both booked statuses, but
        // not the two car ids, which can reach the bundle as null. A null checked value throws
        // before anything changes.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cbCompare, "$cbCompare");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$firstCarName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "$SecondCarName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str5, "$bookedCarStatus1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str6, "$bookedCarStatus2");
        Bundle bundle = new Bundle();
        bundle.putString("firstCar", str3);
        bundle.putString("secondCar", str4);
        bundle.putString("bookedCarStatusFirst", str5);
        bundle.putString("bookedCarStatusSecond", str6);
        // listingType is the fixed value CarDetailScreen for comparisons started here.
        bundle.putString("listingType", "CarDetailScreen");
        // Unticking the box and clearing the compared flag here matches the cancel path in
        // ActionClickListener, so both ways out of the dialog leave the selection empty.
        cbCompare.setChecked(false);
        CarDetail carData = fragment.carDetailResponse != null ? fragment.carDetailResponse.getData() : null;
        if (carData != null) {
            carData.set_compared(false);
        }
        // Cars named A and B give the label A vs B here and A VS B in the CARS_COMPARED parameter
        // below.
        fragment.getTreasureTracking().logEvent(str + " vs " + str2, "SMT-Compare Car", "Click_CompareButton");
        HashMap hashMap = new HashMap();
        hashMap.put("CARS_COMPARED", str + " VS " + str2);
        ApplicationController applicationController = fragment.getApplicationController();
        FragmentActivity requireActivity = fragment.requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        applicationController.logEventWithParams(requireActivity, "10", "Click_CompareButton", "Sample Motors | Compare | Comparison Result", hashMap);
        ApplicationController applicationController2 = fragment.getApplicationController();
        FragmentActivity requireActivity2 = fragment.requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        applicationController2.trackEvent(requireActivity2, "Click_CompareButton", "compare_btn_clicked", "Sample Motors | Compare | Comparison Result", 10L);
        FragmentActivity requireActivity3 = fragment.requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
        // navigate runs before dismiss, so if navigate throws, the dialog stays open.
        ActivityKt.findNavController(requireActivity3, R.id.nav_host_fragment_dashboard).navigate(R.id.compareCarFragment, bundle);
        alertDialog.dismiss();
    }
}
