/*
 * Handles two clicks on the bottom home screen. Kind 0 is the recently added "view all" action: it
 * logs the click to the controller and the tracker, then opens the car listing with home-screen
 * arguments. Any other kind is the footer banner: it logs the click and opens the web view with
 * the shared model's about-us page. Both destinations are reached through the dashboard navigation
 * host.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.BottomHomeScreenFragment;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.WebPagesViewModel;

public final class HomeClickListener implements View.OnClickListener {

    /**
     * 0 selects the recently added view-all action; any other value selects the footer banner.
     */
    public final int kind;
    public final BottomHomeScreenFragment fragment;

    public HomeClickListener(BottomHomeScreenFragment bottomHomeScreenFragment, int i) {
        this.kind = i;
        this.fragment = bottomHomeScreenFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BottomHomeScreenFragment bottomHomeScreenFragment = fragment;
                int i = BottomHomeScreenFragment.INITIAL_INDEX;
                // Throws NullPointerException if the fragment is null, before any logging or
                // navigation.
                Intrinsics.checkNotNullParameter(bottomHomeScreenFragment, "this$0");
                ApplicationController applicationController = bottomHomeScreenFragment.getController();
                FragmentActivity requireActivity = bottomHomeScreenFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // The click is reported three ways: as a screen event with id "5", as a tracked
                // event with value 142, and through the fragment's tracker.
                applicationController.logScreenEvent(requireActivity, "5", "Home_RecentlyAdded_viewAll", "True Value | Home | Car Search Result");
                ApplicationController applicationController2 = bottomHomeScreenFragment.getController();
                FragmentActivity requireActivity2 = bottomHomeScreenFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                applicationController2.trackEvent(requireActivity2, "Home_RecentlyAdded_viewAll", "RecentlyAdded_ViewAll", "True Value | Home | Car Search Result", 142L);
                bottomHomeScreenFragment.getTracking().trackEvent("Recently Added-View All", "TRV-Home-Recently Added", "Home_RecentlyAdded_viewAll");
                // These arguments tell the listing that it was opened from the home screen, as the
                // recentViewed view-all, and give the listingType label.
                Bundle bundle = new Bundle();
                bundle.putString("homeScreen", "homeScreen");
                bundle.putString("viewALL", "recentViewed");
                bundle.putString("listingType", "True Value | Home | Popular Cars | View All");
                FragmentActivity requireActivity3 = bottomHomeScreenFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                NavController findNavController = ActivityKt.findNavController(requireActivity3, R.id.nav_host_fragment_dashboard);
                findNavController.navigate(R.id.carSearchListingFragment, bundle);
                return;
            default:
                // Reached for every kind other than 0.
                BottomHomeScreenFragment bottomHomeScreenFragment2 = fragment;
                int i2 = BottomHomeScreenFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(bottomHomeScreenFragment2, "this$0");
                // The about-us value is read from the shared model twice: once as the tracker
                // event name and once as the web view argument.
                bottomHomeScreenFragment2.getTracking().trackEvent(bottomHomeScreenFragment2.getSharedModel().webPages.getAboutUs(), "TRV-Home-Banner", "Event_Name_Not_Defined");
                ApplicationController applicationController3 = bottomHomeScreenFragment2.getController();
                FragmentActivity requireActivity4 = bottomHomeScreenFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                // Reported to the controller with event value 147 as a footer banner click.
                applicationController3.trackEvent(requireActivity4, "FooterBanner_Click", "FooterBannerClick", "True Value | Home", 147L);
                Bundle bundle2 = new Bundle();
                // "trueValueAdvantage" carries the page value, and "trueValueAdvantageKey" carries
                // a fixed marker string.
                bundle2.putString("trueValueAdvantage", bottomHomeScreenFragment2.getSharedModel().webPages.getAboutUs());
                bundle2.putString("trueValueAdvantageKey", "trueValueAdvantageValue");
                FragmentActivity requireActivity5 = bottomHomeScreenFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                // Navigation goes through the dashboard host found in the activity, as in the
                // view-all branch.
                NavController findNavController2 = ActivityKt.findNavController(requireActivity5, R.id.nav_host_fragment_dashboard);
                findNavController2.navigate(R.id.webViewFragment, bundle2);
                return;
        }
    }
}
