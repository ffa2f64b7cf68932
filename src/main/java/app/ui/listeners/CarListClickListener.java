/*
 * Handles clicks on the car listing screen's floating filter menu. Kind 0 opens or closes the
 * filter group, changes the fab's icon and size, and logs the click. Any other kind closes the
 * menu, logs a sort event and shows the sorting bottom sheet. Both branches read and write the
 * fragment's filter-menu-open flag, so the next kind-0 click takes the opposite branch.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.BottomSheetCarListSorting;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.SortSelectionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class CarListClickListener implements View.OnClickListener {

    /**
     * 0 selects the filter toggle; any other value selects the sort branch.
     */
    public final int kind;
    public final CarSearchListingFragment fragment;

    public CarListClickListener(CarSearchListingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // These are the kind-0 tracking defaults: a compare screen replaces str, and any other
        // screen replaces page.
        String page = "TRV-Compare";
        int icon = R.drawable.ic_filter;
        String str = "Event_Name_Not_Defined";
        switch (kind) {
            case 0:
                CarSearchListingFragment fragment = this.fragment;
                int i = CarSearchListingFragment.DEFAULT_INDEX;
                // Throws NullPointerException if the fragment reference is null, before any view
                // is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both toggle branches assign the button and context, so the icon is set once,
                // after the if.
                MaterialButton button;
                Context context;
                // Toggle the filter menu and swap the fab icon accordingly
                if (fragment.isFilterMenuOpen()) {
                    ((Group) fragment.requireView().findViewById(R.id.groupFilter)).setVisibility(8);
                    ((ExtendedFloatingActionButton) fragment.requireView().findViewById(R.id.fab_menu)).shrink();
                    // The filter group was hidden with visibility 8, View.GONE, and the fab
                    // shrunk. Clearing the flag makes the next click reopen the menu.
                    fragment.setFilterMenuOpen(false);
                    // The fab is held as a MaterialButton so that setIcon can be called after the
                    // branch.
                    button = (ExtendedFloatingActionButton) fragment.requireView().findViewById(R.id.fab_menu);
                    context = fragment.requireContext();
                } else {
                    ((Group) fragment.requireView().findViewById(R.id.groupFilter)).setVisibility(0);
                    ((ExtendedFloatingActionButton) fragment.requireView().findViewById(R.id.fab_menu)).extend();
                    // Visibility 0 is View.VISIBLE; the flag is set so the next click closes the
                    // menu.
                    fragment.setFilterMenuOpen(true);
                    button = (ExtendedFloatingActionButton) fragment.requireView().findViewById(R.id.fab_menu);
                    context = fragment.requireContext();
                    // While the menu is open the fab shows a close icon; the closing branch keeps
                    // the filter icon chosen above.
                    icon = R.drawable.ic_baseline_close_24;
                }
                button.setIcon(ContextCompat.getDrawable(context, icon));
                // Example: on "compare_carScreen" the event is ("Filter-Sort Icon", "TRV-Compare",
                // "Click_CompareButton"); elsewhere it is ("Filter-Sort Icon", "TRV-Listing",
                // "Event_Name_Not_Defined").
                boolean isCompareScreen = Intrinsics.areEqual(fragment.getListingType(), "compare_carScreen");
                TreasureTracking tracking = fragment.getTracking();
                if (isCompareScreen) {
                    str = "Click_CompareButton";
                } else {
                    page = "TRV-Listing";
                }
                tracking.trackEvent("Filter-Sort Icon", page, str);
                return;
            default:
                // Reached for every kind other than 0.
                CarSearchListingFragment fragment2 = this.fragment;
                int i3 = CarSearchListingFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                ((Group) fragment2.requireView().findViewById(R.id.groupFilter)).setVisibility(8);
                ((ExtendedFloatingActionButton) fragment2.requireView().findViewById(R.id.fab_menu)).shrink();
                // The filter menu is closed before the sheet opens, so the fab and group match the
                // closed state the kind-0 branch expects.
                fragment2.setFilterMenuOpen(false);
                // A compare listing logs one tracker event. Any other listing logs to both the
                // tracker and the application controller, with event value 153.
                if (Intrinsics.areEqual(fragment2.getListingType(), "compare_carScreen")) {
                   fragment2.getTracking().trackEvent("TRV-SortBy", "TRV-Compare", "Compare_Sort");
                } else {
                   fragment2.getTracking().trackEvent("SortBy", "TRV-Listing", "Event_Name_Not_Defined");
                    ApplicationController controller = fragment2.getApplicationController();
                    FragmentActivity requireActivity = fragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    controller.trackEvent(requireActivity, "Buy_SortByIcon", "SortByIconCliclk", "Buy|Search Result Page | Listing page", 153L);
                }
                ((ExtendedFloatingActionButton) fragment2.requireView().findViewById(R.id.fab_menu)).setIcon(ContextCompat.getDrawable(fragment2.requireContext(), R.drawable.ic_filter));
                // The child fragment manager makes the bottom sheet belong to this fragment.
                FragmentManager childFragmentManager = fragment2.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                BottomSheetCarListSorting bottomSheetCarListSorting = new BottomSheetCarListSorting();
                // The selection handler is attached before the sheet is shown, so a sort choice
                // reaches the handler together with the fragment and the sheet.
                bottomSheetCarListSorting.sortedSelectionListener = new SortSelectionHandler(fragment2, bottomSheetCarListSorting);
                ExtensionsKt.showDialogFragment(childFragmentManager, bottomSheetCarListSorting, "dialog");
                return;
        }
    }
}
