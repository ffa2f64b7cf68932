package app.dashboard;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity$listener$1$1;

/**
 * Each destination change schedules handling 1000 ms later, passing the new destination and the
 * activity to CarDashboardHomeActivity$listener$1$1.
 */
public final class DestinationChangeListener implements NavController.OnDestinationChangedListener {
    public final CarDashboardHomeActivity activity;

    public DestinationChangeListener(CarDashboardHomeActivity carDashboardHomeActivity) {
        this.activity = carDashboardHomeActivity;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        CarDashboardHomeActivity activity = this.activity;
        int i = CarDashboardHomeActivity.DEFAULT_ZERO;
        e3.f_2.g(activity, "this$0");
        e3.f_2.g(controller, "<anonymous parameter 0>");
        e3.f_2.g(destination, "destination");
        // The navigation arguments are not forwarded; only the destination is.
        ExtensionsKt.runDelayed(1000L, new CarDashboardHomeActivity$listener$1$1(destination, activity));
    }
}
