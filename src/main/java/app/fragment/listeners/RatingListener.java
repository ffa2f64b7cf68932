/*
 * Saves each new rating on the feedback fragment and shows a matching label under the stars.
 * Values 1 to 5 map to Poor, Fair, Good, Very Good and Excellent, and 0 clears the label.
 */
package app.fragment.listeners;

import android.widget.RatingBar;
import android.widget.TextView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavFeedbackFragment;

public final class RatingListener implements RatingBar.OnRatingBarChangeListener {
    public final NavFeedbackFragment fragment;

    public RatingListener(NavFeedbackFragment navFeedbackFragment) {
        this.fragment = navFeedbackFragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        // Fires for changes made in code as well as by touch, since the fromUser flag is ignored.
        NavFeedbackFragment navFeedbackFragment = this.fragment;
        int i = NavFeedbackFragment.defaultCode;
        // Stored before the label is chosen, so the fragment holds every value, including ones
        // that get no label.
        navFeedbackFragment.setRating(f);
        String str = "";
        // Only whole values match; a half step such as 2.5 is stored but leaves tvRatingStatus
        // showing the previous label.
        if (f == 0.0f) {
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        } else if (f == 1.0f) {
            str = "Poor";
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        } else if (f == 2.0f) {
            str = "Fair";
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        } else if (f == 3.0f) {
            str = "Good";
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        } else if (f == 4.0f) {
            str = "Very Good";
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        } else if (f == 5.0f) {
            str = "Excellent";
            ((TextView) navFeedbackFragment.requireView().findViewById(R.id.tvRatingStatus)).setText(str);
        }
    }
}
