/*
 * Copies the true-certified switch state into the filter fragment's trueCertified setting and sets
 * the switch to match; switching it on also logs a tracking event.
 */
package app.fragment.listeners;

import android.widget.CompoundButton;
import android.widget.Switch;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment;

public final class TrueCertifiedCarListener implements CompoundButton.OnCheckedChangeListener {
    public final ApplyCarFilterFragment fragment;

    public TrueCertifiedCarListener(ApplyCarFilterFragment applyCarFilterFragment) {
        this.fragment = applyCarFilterFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ApplyCarFilterFragment applyCarFilterFragment = this.fragment;
        int i = ApplyCarFilterFragment.defaultPosition;
        if (z) {
            // Tracking fires only when the filter is turned on.
            applyCarFilterFragment.getTreasureTracking().trackEvent("Show True Value Certified cars", "TRV-Compare-Filter", "Compare_Filter");
            applyCarFilterFragment.setTrueCertified(Boolean.TRUE);
            ((Switch) applyCarFilterFragment.requireView().findViewById(R.id.switchTrueCertifiedCar)).setChecked(true);
            return;
        }
        applyCarFilterFragment.setTrueCertified(Boolean.FALSE);
        ((Switch) applyCarFilterFragment.requireView().findViewById(R.id.switchTrueCertifiedCar)).setChecked(false);
    }
}
