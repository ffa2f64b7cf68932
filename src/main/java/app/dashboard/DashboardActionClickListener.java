/*
 * Click handler shared by the dashboard's sticky footer buttons, with action choosing the
 * behavior. Action 0 opens the sell flow, 1 opens the outlet locator for calls, and any other
 * value acts as back. Each of the two menu branches records analytics, updates the highlighted
 * menu and then navigates the dashboard's NavHost.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DashboardActionClickListener implements View.OnClickListener {
    public final CarDashboardHomeActivity activity;

    /**
     * Only 0 and 1 get their own branches; every other value, negative ones included, falls
     * through to onBackPressed.
     */
    public final int action;

    public DashboardActionClickListener(CarDashboardHomeActivity carDashboardHomeActivity, int action) {
        this.action = action;
        this.activity = carDashboardHomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            CarDashboardHomeActivity activity = this.activity;
            int i2 = CarDashboardHomeActivity.DEFAULT_ZERO;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // selectedMenu is set first and then passed to highlightMenu, so the stored selection
            // and the highlight agree.
            activity.selectedMenu = "menuSell";
            Function0<Unit> function0 = activity.getBottomHomeViewModel().onMenuClick;
            // Both view-model callbacks are optional; when unset they are skipped and the branch
            // still tracks and navigates. This branch passes tab index 1, while
            // DashboardMenuClickListener passes 2 for Buy and 0 for Home.
            if (function0 != null) {
                function0.invoke();
            }
            Function1<? super Integer, Unit> function12 = activity.getBottomHomeViewModel().onTabSelected;
            if (function12 != null) {
                function12.invoke(1);
            }
            activity.highlightMenu(activity.selectedMenu);
            activity.getTreasureTracking().track("Sell", "EXM-Footer-Sticky-Menu", "Event_Name_Not_Defined");
            activity.getApplicationController().logScreenEvent(activity, "4", "Menu_SellCar", "Example Motors | Home");
            activity.getApplicationController().logClickEvent(activity, "Menu_Sell", "SellClick_Nav", "Example Motors | Navigation Menu", 120);
            Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).navigate(R.id.bottomSellCarFragment2);
        } else if (i != 1) {
            CarDashboardHomeActivity activity = this.activity;
            int i3 = CarDashboardHomeActivity.DEFAULT_ZERO;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.onBackPressed();
        } else {
            CarDashboardHomeActivity activity = this.activity;
            int i4 = CarDashboardHomeActivity.DEFAULT_ZERO;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.getApplicationController().logScreenEvent(activity, "4", "Menu_Call", "Example Motors | Home");
            activity.getApplicationController().logClickEvent(activity, "Call_Click", "CallClick", "Example Motors | Call ", 190);
            activity.getTreasureTracking().track("Call", "EXM-Footer-Sticky-Menu", "Event_Name_Not_Defined");
            // The call button highlights "menuShowrooms" but, unlike the sell branch, leaves
            // selectedMenu and both view-model callbacks untouched.
            activity.highlightMenu("menuShowrooms");
            Bundle bundle = new Bundle();
            // The outlet locator receives a UseMyLocation entry whose value equals its key.
            bundle.putString("UseMyLocation", "UseMyLocation");
            Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).navigate(R.id.outletLocatorFragment, bundle);
        }
    }
}
