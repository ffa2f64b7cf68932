/*
 * Lazily creates the Firebase Analytics instance on the shared application controller, using the
 * fragment's activity. It then pushes a screen event with the three given strings and returns the
 * fragment's own controller.
 */
package app.fragment.listeners;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideNavigationFragment;

public final class AnalyticsHelper {
    public static ApplicationController setupAnalytics(SideNavigationFragment fragment, String str, ApplicationController applicationController, String str2, String str3, String str4) {
        FragmentActivity requireActivity = fragment.requireActivity();
        // Creating it only when null keeps one instance across repeated screen visits.
        if (applicationController.firebaseAnalytics == null) {
            applicationController.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity);
        }
        applicationController.pushScreenEvent(requireActivity, str2, str3, str4);
        return fragment.getApplicationController();
    }
}
