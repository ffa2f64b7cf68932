/*
 * Handles the buttons of the location-permission dialog in the outlet locator. The negative button
 * clears the stored city and coordinates, the positive one asks the system for coarse and fine
 * location, and every click dismisses the dialog.
 */
package app.fragment.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

import logging.AppLog;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final OutletLocatorFragment fragment;

    public LocationPermissionListener(OutletLocatorFragment outletLocatorFragment) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OutletLocatorFragment outletLocatorFragment = this.fragment;
        int i2 = OutletLocatorFragment.defaultIndex;
        // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; a neutral click (-3)
        // only dismisses.
        if (i == -2) {
            AppLog.LogPrinter logPrinter = AppLog.logger;
            logPrinter.debug("Location required:");
            logPrinter.info("Deny");
            outletLocatorFragment.getSp().setCurrentCityName(null);
            outletLocatorFragment.getSp().setLatitude(0.0f);
            outletLocatorFragment.getSp().setLongitude(0.0f);
        } else if (i == -1) {
            // The permission result comes back to the activity tagged with the fragment's
            // locationRequestCode, which lets it be matched to this request.
            ActivityCompat.requestPermissions(outletLocatorFragment.requireActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, outletLocatorFragment.locationRequestCode);
        }
        dialogInterface.dismiss();
    }
}
