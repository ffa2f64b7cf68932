/*
 * Clears focus from the state auto-complete field whenever its suggestion dropdown closes,
 * matching the city field's dismissal handling.
 */
package app.fragment.listeners;

import android.widget.AutoCompleteTextView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

public final class StateDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final OutletLocatorFragment fragment;

    public StateDismissListener(OutletLocatorFragment outletLocatorFragment) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public final void onDismiss() {
        OutletLocatorFragment outletLocatorFragment = this.fragment;
        int i = OutletLocatorFragment.defaultIndex;
        ((AutoCompleteTextView) outletLocatorFragment._$_findCachedViewById(R.id.tv_auto_complete_state)).clearFocus();
    }
}
