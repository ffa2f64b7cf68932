/*
 * Click handler for the dashboard's menu entries, with menuItem choosing the branch: 0 is Buy, 1
 * is Home, 2 opens the side drawer, and any other value opens the city list. Buy and Home set
 * selectedMenu, run the bottom view model's onMenuClick and onTabSelected callbacks, log analytics
 * and navigate the nav_host_fragment_dashboard host. The drawer branch only highlights, tracks and
 * opens the drawer from its end edge. The city branch inspects the host's top child fragment so
 * that it does not open the city list over itself.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CityListingFragment;

import kotlin.collections.CollectionsKt;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class DashboardMenuClickListener implements View.OnClickListener {
    public final CarDashboardHomeActivity activity;

    /**
     * Values above 2, and negative ones, all reach the city-list branch.
     */
    public final int menuItem;

    public DashboardMenuClickListener(CarDashboardHomeActivity carDashboardHomeActivity, int menuItem) {
        this.menuItem = menuItem;
        this.activity = carDashboardHomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.menuItem;
        // Stays null unless the city branch finds a top fragment in the nav host.
        Fragment fragment = null;
        switch (i) {
            case 0: {
                CarDashboardHomeActivity activity = this.activity;
                int i2 = CarDashboardHomeActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.selectedMenu = "menuBuy";
                activity.highlightMenu("menuBuy");
                // The Buy listing opens with three fixed arguments: buyFragment, listingType
                // CarListScreen and listingPage home.
                Bundle bundle = new Bundle();
                bundle.putString("buyFragment", "buyFragment");
                bundle.putString("listingType", "CarListScreen");
                bundle.putString("listingPage", "home");
                Function0<Unit> function0 = activity.getBottomHomeViewModel().onMenuClick;
                if (function0 != null) {
                    function0.invoke();
                }
                Function1<? super Integer, Unit> function1 = activity.getBottomHomeViewModel().onTabSelected;
                if (function1 != null) {
                    // Buy reports tab index 2 here; Home reports 0.
                    function1.invoke(2);
                }
                activity.getTreasureTracking().track("Buy", "EXM-Footer-Sticky-Menu", "Event_Name_Not_Defined");
                activity.getApplicationController().logScreenEvent(activity, "4", "Menu_BuyCar", "Example Motors | Home");
                activity.getApplicationController().logClickEvent(activity, "Menu_Buy", "BuyClick_Nav", "Example Motors | Navigation Menu", 119);
                // Unlike Home, Buy navigates only through the dashboard host, passing the bundle
                // built above.
                Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle);
                return;
            }
            case 1: {
                CarDashboardHomeActivity activity = this.activity;
                int i3 = CarDashboardHomeActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.selectedMenu = "menuHome";
                activity.highlightMenu("menuHome");
                Function0<Unit> function02 = activity.getBottomHomeViewModel().onMenuClick;
                if (function02 != null) {
                    function02.invoke();
                }
                Function1<? super Integer, Unit> function12 = activity.getBottomHomeViewModel().onTabSelected;
                if (function12 != null) {
                    function12.invoke(0);
                }
                NavController navController = activity.controller;
                // Home needs navController. When it is null, the branch ends in
                // Intrinsics.throwUninitializedPropertyAccessException("controller") and throw null, after selectedMenu, the highlight and
                // both callbacks have already been applied.
                if (navController != null) {
                    // Home navigates twice: the activity's own controller first goes to the global
                    // main destination, then the dashboard host goes to bottomHomeScreenFragment2,
                    // with analytics logged in between.
                    navController.navigate(R.id.action_global_mainFragment);
                    activity.getApplicationController().logScreenEvent(activity, "4", "Menu_Home", "Example Motors | Home");
                    activity.getApplicationController().logClickEvent(activity, "Menu_Home", "HomeClick", "Example Motors | Home", 4);
                    activity.getTreasureTracking().track("Home", "EXM-Footer-Sticky-Menu", "Event_Name_Not_Defined");
                    Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard).navigate(R.id.bottomHomeScreenFragment2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            case 2: {
                CarDashboardHomeActivity activity = this.activity;
                int i4 = CarDashboardHomeActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The drawer branch changes the highlight but not selectedMenu, and it neither
                // runs the view-model callbacks nor logs a click event.
                activity.highlightMenu("menu");
                activity.getTreasureTracking().track("Menu", "EXM-Footer-Sticky-Menu", "Event_Name_Not_Defined");
                DrawerLayout drawerLayout = activity.drawerLayout;
                // With no drawerLayout, the click still highlights and tracks but opens nothing.
                if (drawerLayout != null) {
                    drawerLayout.openDrawer((int) GravityCompat.END);
                    return;
                }
                return;
            }
            default: {
                CarDashboardHomeActivity activity = this.activity;
                int i5 = CarDashboardHomeActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getApplicationController().logClickEvent(activity, "Home_SelectCity", "LocationButtonClick", "Example Motors | Home", 145);
                // A null at any step (the host, its child manager or the fragment list) leaves
                // fragment null.
                Fragment findFragmentById = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_dashboard);
                if (findFragmentById != null) {
                    FragmentManager childFragmentManager = findFragmentById.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        List<Fragment> fragments = childFragmentManager.getFragments();
                        if (fragments != null) {
                            // The last fragment in the child manager's list is treated as the one
                            // on screen; an empty list gives null.
                            fragment = (Fragment) CollectionsKt.lastOrNull(fragments);
                        }
                    }
                }
                // Open the city list unless it is already the fragment on screen
                if (!(fragment instanceof CityListingFragment)) {
                    Timber.tag("cityfragment");
                    // The branch requires a fragment on screen: a null fragment passes the
                    // instanceof test above, and checkNotNull then throws instead of navigating.
                    Intrinsics.checkNotNull(fragment);
                    Timber.d("fragment :" + fragment.getClass().getSimpleName());
                    Bundle bundle2 = new Bundle();
                    // The city list receives the simple class name of the fragment it was opened
                    // over, for example "CarSearchListingFragment" when launched from the listing
                    // screen.
                    bundle2.putString("fragment", fragment.getClass().getSimpleName());
                    ActivityKt.findNavController(activity, R.id.nav_host_fragment_dashboard).navigate(R.id.cityListingFragment, bundle2);
                    return;
                }
                return;
            }
        }
    }
}
