/*
 * Consumes the result of a last-known-location task for the outlet locator. With a location, it
 * stores it on the fragment, moves the map camera there, stops any running update request and
 * refreshes. Without one, it starts a single high-accuracy update whose fix arrives through the
 * fragment's locationCallback. The fragment's locationClient is shared state: it is set here when
 * updates are requested and used here to stop them once a location is known.
 */
package app.fragment.listeners;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationRequest;

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import kotlin.Unit;

import java.io.IOException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.os.Looper;

public final class LocationResultListener implements OnCompleteListener<Location> {
    public final OutletLocatorFragment fragment;

    public LocationResultListener(OutletLocatorFragment outletLocatorFragment, int kind) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public void onComplete(Task<Location> task) {
        OutletLocatorFragment outletLocatorFragment = this.fragment;
        int i = OutletLocatorFragment.defaultIndex;
        // A failed task (no location services) counts as no last location.
        Location location = task.isSuccessful() ? (Location) task.getResult() : null;
        // Stays null unless a location was handled, which selects the fallback branch below.
        Unit unit = null;
        if (location != null) {
            outletLocatorFragment.currentLocation = location;
            outletLocatorFragment.moveCamera(location.getLatitude(), location.getLongitude());
            try {
                // Lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                FusedLocationProviderClient client = outletLocatorFragment.locationClient;
                // The client may be null when no update request has been started, so it is checked
                // before removing updates.
                if (client != null) {
                    client.removeLocationUpdates(outletLocatorFragment.locationCallback);
                }
                outletLocatorFragment.refreshLocation();
            } catch (IOException e) {
                e.printStackTrace();
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Intervals are in milliseconds; with setNumUpdates(1) the request ends after the
            // first fix, so the 5 ms interval just asks for that fix as soon as possible.
            locationRequest.setInterval(5L);
            locationRequest.setFastestInterval(0L);
            locationRequest.setNumUpdates(1);
            FragmentActivity requireActivity = outletLocatorFragment.requireActivity();
            outletLocatorFragment.locationClient = LocationServices.getFusedLocationProviderClient(requireActivity);
            // Callbacks run on the main looper, so the fragment's callback may touch views
            // directly.
            outletLocatorFragment.locationClient.requestLocationUpdates(locationRequest, outletLocatorFragment.locationCallback, Looper.getMainLooper());
        }
    }
}
