/*
 * Click handler for the home screen's two choices, selected by action. Action 0 records analytics,
 * saves the dashboard as the screen state and replaces this activity with
 * CarDashboardHomeActivity. Any other value records analytics and opens WhenToSellCarActivity for
 * a result.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.HomeScreenActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.WhenToSellCarActivity;

public final class HomeScreenClickListener implements View.OnClickListener {

    public final HomeScreenActivity activity;
    public final int action;

    public HomeScreenClickListener(HomeScreenActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            HomeScreenActivity activity = this.activity;
            int i2 = HomeScreenActivity.defaultRequestCode;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.getTreasureTracking().track("Buy a Car", "EXM-Selection-Buy/Sell", "Menu_BuyCar");
            activity.getApplicationController().logClickEvent(activity, "Login_Buy", "BuyaCarButtonClick", "Example Motors | Pre - Login", 108);
            // The screen state already reads SCREEN_DASHBOARD before the dashboard activity is
            // started.
            activity.getApplicationPreference().setScreenState("SCREEN_DASHBOARD");
            Intent intent = new Intent(activity, CarDashboardHomeActivity.class);
            // The extra flag bit is OR-ed into the flags the new Intent already has, so none of
            // those are lost.
            intent.setFlags(intent.getFlags() | 0x800000);
            intent.putExtra("cityName", activity.cityName);
            // The dashboard receives the current cityName, a dest value of 3, and this activity's
            // class name as the caller.
            intent.putExtra("dest", 3);
            intent.putExtra("activity", HomeScreenActivity.class.getName());
            activity.startActivity(intent);
            // finish removes the home screen after launching the dashboard, so pressing back from
            // the dashboard does not return here.
            activity.finish();
        } else {
            HomeScreenActivity activity = this.activity;
            int i3 = HomeScreenActivity.defaultRequestCode;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.getTreasureTracking().track("Know More", "EXM-Selection-Buy/Sell", "Event_Name_Not_Defined");
            activity.getApplicationController().logClickEvent(activity, "Login_KnowMore", "KnowMoreButtonClick", "Example Motors | Pre - Login", 110);
            // Request code 5 identifies this launch when its result comes back to
            // onActivityResult.
            activity.startActivityForResult(new Intent(activity, WhenToSellCarActivity.class), 5);
        }
    }
}
