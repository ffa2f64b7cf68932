package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.activity.WhenToSellCarActivity;

/**
 * Click handler for WhenToSellCarActivity. action 0 is back; 1 is "Buy Now", which returns
 * btn_Clicked 3 to HomeScreenActivity (request code 5) so that it opens the dashboard's buy
 * listing.
 */
public final class WhenToSellClickListener implements View.OnClickListener {
    public final WhenToSellCarActivity activity;

    public final int action;

    public WhenToSellClickListener(WhenToSellCarActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("btn_Clicked", 3));
            activity.finish();
        }
    }
}
