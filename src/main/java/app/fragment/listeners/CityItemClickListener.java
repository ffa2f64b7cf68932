/*
 * When the user picks an entry from the city list, focus is cleared from the tv_city_name text
 * input layout; the clicked row view, position and id are not used.
 */
package app.fragment.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.TextInputLayout;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

public final class CityItemClickListener implements AdapterView.OnItemClickListener {
    public final OutletLocatorFragment fragment;

    public CityItemClickListener(OutletLocatorFragment outletLocatorFragment) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        OutletLocatorFragment outletLocatorFragment = this.fragment;
        int i2 = OutletLocatorFragment.defaultIndex;
        ((TextInputLayout) outletLocatorFragment._$_findCachedViewById(R.id.tv_city_name)).clearFocus();
    }
}
