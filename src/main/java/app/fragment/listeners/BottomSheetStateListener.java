/*
 * Watches the outlet locator's bottom sheet: a slide beyond an offset of 0.45 raises a flag, and
 * the next collapse consumes it by scrolling the dealer list back to the first item.
 */
package app.fragment.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment;

import logging.AppLog;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Set only in onSlide and cleared only after a collapse. A slide to 0.5 followed by a slide
     * back to 0.2 still scrolls the list on the collapse that follows.
     */
    public boolean draggedPastHalf;
    public final OutletLocatorFragment fragment;

    public BottomSheetStateListener(OutletLocatorFragment outletLocatorFragment) {
        this.fragment = outletLocatorFragment;
    }

    @Override
    public void onStateChanged(View view, int i) {
        // 4 is STATE_COLLAPSED. A collapse after a slide past 0.45 scrolls the dealer list to the
        // top once; the flag is reset for the next drag.
        if (i == 4 && this.draggedPastHalf) {
            ((RecyclerView) this.fragment._$_findCachedViewById(R.id.recyclerViewDealer)).scrollToPosition(0);
            this.draggedPastHalf = false;
        }
    }

    @Override
    public void onSlide(View view, float f) {
        AppLog.LogPrinter logPrinter = AppLog.logger;
        logPrinter.debug("onSlide:");
        logPrinter.info(String.valueOf(f));
        if (((double) f) > 0.45d) {
            this.draggedPastHalf = true;
        }
    }
}
