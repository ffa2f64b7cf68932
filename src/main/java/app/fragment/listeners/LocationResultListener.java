package app.fragment.listeners;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationRequest;

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

import geo.FusedLocationProviderClient;
import geo.LocationServices;

import lang.Unit;

import java.io.IOException;

import tasks.OnCompleteListener;
import tasks.Task;

public final class LocationResultListener implements OnCompleteListener {
    public final OutletLocatorFragment fragment;

    public LocationResultListener(OutletLocatorFragment outletLocatorFragment, int kind) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public void onComplete(Task task) {
        OutletLocatorFragment outletLocatorFragment = this.fragment;
        int i = OutletLocatorFragment.defaultIndex;
        Location location = (Location) task.getResult();
        Unit unit = null;
        // With a location, the camera moves there, any running updates on locationCallback stop,
        // and refreshLocation runs.
        if (location != null) {
            outletLocatorFragment.currentLocation = location;
            outletLocatorFragment.moveCamera(location.getLatitude(), location.getLongitude());
            try {
                // Lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                FusedLocationProviderClient client = outletLocatorFragment.locationClient;
                if (client != null) {
                    client.removeLocationUpdates(outletLocatorFragment.locationCallback);
                }
                outletLocatorFragment.refreshLocation();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // unit stays null only when the task produced no location.
            unit = Unit.INSTANCE;
        }
        // Without a location, a new FusedLocationProviderClient replaces locationClient, and
        // updates are requested through locationCallback.
        if (unit == null) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.q(100);
            locationRequest.o(5L);
            locationRequest.n(0L);
            locationRequest.p(1);
            FragmentActivity requireActivity = outletLocatorFragment.requireActivity();
            com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> api = LocationServices.API;
            outletLocatorFragment.locationClient = new FusedLocationProviderClient(requireActivity);
            androidx.core.view.d_2.a(outletLocatorFragment.locationClient, locationRequest, outletLocatorFragment.locationCallback);
        }
    }
}
