/*
 * Copies the remove-booked-cars switch state into the filter fragment's nonBooked setting and sets
 * the switch to match; turning it on also sends a tracking event.
 */
package app.fragment.listeners;

import android.widget.CompoundButton;
import android.widget.Switch;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment;

public final class RemoveBookedCarListener implements CompoundButton.OnCheckedChangeListener {
    public final ApplyCarFilterFragment fragment;

    public RemoveBookedCarListener(ApplyCarFilterFragment applyCarFilterFragment) {
        this.fragment = applyCarFilterFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ApplyCarFilterFragment applyCarFilterFragment = this.fragment;
        int i = ApplyCarFilterFragment.defaultPosition;
        if (z) {
            // Only the switch-on transition is tracked; turning it off records nothing.
            applyCarFilterFragment.getTreasureTracking().trackEvent("Remove Booked Cars", "TRV-Compare-Filter", "Compare_Filter");
            applyCarFilterFragment.setNonBooked(Boolean.TRUE);
            ((Switch) applyCarFilterFragment.requireView().findViewById(R.id.switchRemoveBookedCar)).setChecked(true);
            return;
        }
        applyCarFilterFragment.setNonBooked(Boolean.FALSE);
        ((Switch) applyCarFilterFragment.requireView().findViewById(R.id.switchRemoveBookedCar)).setChecked(false);
    }
}
