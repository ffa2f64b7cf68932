/*
 * Connects navigation changes on the dashboard to deferred per-destination handling in the
 * activity. Only the destination is forwarded; the controller and the arguments bundle are not
 * passed on.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.NavigationDestinationAction;

/**
 * Each destination change schedules handling 1000 ms later, passing the new destination and the
 * activity to NavigationDestinationAction.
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
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The controller is only null-checked, and the arguments bundle is neither checked nor
        // used, so a destination reached with arguments is handled the same as one reached
        // without.
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The destination object is captured when the change happens, so the delayed action
        // receives that destination even if navigation has moved on by the time it runs.
        ExtensionsKt.runDelayed(1000L, new NavigationDestinationAction(destination, activity));
    }
}
