/*
 * A single LiveData Observer serving three screens; the constructor used fixes both kind and the
 * type expected for each emitted value. Kind 0 shows a location string on the dashboard activity
 * and stores it as cityName. Kind 1 builds the certification report list from a
 * CarDetailScreenResponse and takes the screen name from its model. Kind 2 turns an
 * UpdateCarListing into a city and coordinates on the listing fragment, clears its earlier results
 * and requests listing data again. A value of the wrong type for the kind fails at the cast in
 * onChanged.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CertificationReportFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment;
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import app.carlist.adapter.CertificationAdapter;

public final class DashboardObserver implements Observer {
    /**
     * The value is 0 for the dashboard activity, 1 for the certification report and 2 for the car
     * listing; the switch sends anything other than 0 and 1 to the listing branch.
     */
    public final int kind;
    public final Object owner;

    public DashboardObserver(CarDashboardHomeActivity carDashboardHomeActivity) {
        this.kind = 0;
        this.owner = carDashboardHomeActivity;
    }

    public DashboardObserver(CertificationReportFragment certificationReportFragment) {
        this.kind = 1;
        this.owner = certificationReportFragment;
    }

    public DashboardObserver(CarSearchListingFragment carSearchListingFragment) {
        this.kind = 2;
        this.owner = carSearchListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                CarDashboardHomeActivity activity = (CarDashboardHomeActivity) this.owner;
                String str = (String) t;
                int i = CarDashboardHomeActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Timber.tag("TLOC");
                Timber.d("CarDashboardHomeActivity location observer  ");
                ((TextView) activity.findViewById(R.id.tvLocation)).setText(str);
                // cityName is assigned the same string that was just written to the tvLocation
                // label, so the two stay in step.
                activity.cityName = str;
                Objects.requireNonNull(activity.getBottomHomeViewModel());
                return;
            }
            case 1: {
                CertificationReportFragment reportFragment = (CertificationReportFragment) this.owner;
                CarDetailScreenResponse carDetailScreenResponse = (CarDetailScreenResponse) t;
                int i2 = CertificationReportFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(reportFragment, "this$0");
                // Look the list view up in the fragment's view cache, filling the cache on a miss
                Map<Integer, View> viewCache = reportFragment.viewCache;
                View view = viewCache.get(R.id.rvCertificationReport);
                if (view == null) {
                    View rootView = reportFragment.getView();
                    // The branch relies on the fragment having a view: with no cached entry and a
                    // null root, nothing is stored and view remains null.
                    if (rootView != null) {
                        view = rootView.findViewById(R.id.rvCertificationReport);
                        if (view != null) {
                            // Only views that were found are cached, so a failed lookup is tried
                            // again on the next emission.
                            viewCache.put(R.id.rvCertificationReport, view);
                        }
                    }
                }
                RecyclerView recyclerView = (RecyclerView) view;
                Context context = recyclerView.getContext();
                // A vertical (orientation 1), non-reversed linear layout; the divider below gets
                // the same orientation value so separators run across the list.
                recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                Context context2 = recyclerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                // The adapter is built from the response's extradata certification entries, and a
                // new adapter replaces any earlier one on each emission.
                recyclerView.setAdapter(new CertificationAdapter(context2, carDetailScreenResponse.getExtradata().getCertification()));
                Context context3 = recyclerView.getContext();
                recyclerView.addItemDecoration(new DividerItemDecoration(context3, 1));
                // screenName is taken from the model field of the response data's _source.
                reportFragment.screenName = carDetailScreenResponse.getData().get_source().getModel();
                return;
            }
            default: {
                CarSearchListingFragment listingFragment = (CarSearchListingFragment) this.owner;
                DashboardViewModel.UpdateCarListing data = (DashboardViewModel.UpdateCarListing) t;
                int i3 = CarSearchListingFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(listingFragment, "this$0");
                Intrinsics.checkNotNullParameter(data, "data");
                boolean isDealerCitySelected = data.isDealerCitySelected();
                String cityName = data.getCityName();
                // A city counts as chosen only when its name is non-empty and is not the
                // placeholder "Select City"; otherwise the city is cleared and both coordinates
                // become "0.0".
                if (!((cityName.length() == 0) || Intrinsics.areEqual(cityName, "Select City"))) {
                    // A dealer city is searched by name with zeroed coordinates; a non-dealer city
                    // is searched by the stored latitude and longitude with no name. For example,
                    // cityName "Pune" with isDealerCitySelected false sets city to null and takes
                    // the coordinates from getSp().
                    if (isDealerCitySelected) {
                        listingFragment.setCity(cityName);
                        listingFragment.setLatitude("0.0");
                        listingFragment.setLongitude("0.0");
                    } else {
                        listingFragment.setCity(null);
                        listingFragment.setLatitude(String.valueOf(listingFragment.getSp().getLatitude()));
                        listingFragment.setLongitude(String.valueOf(listingFragment.getSp().getLongitude()));
                    }
                } else {
                    listingFragment.setLatitude("0.0");
                    listingFragment.setLongitude("0.0");
                    listingFragment.setCity(null);
                }
                // coordinates reads back the values just set, for example "0.0 , 0.0" for an
                // unselected city, and is used only in the debug line.
                String coordinates = listingFragment.getLatitude() + " , " + listingFragment.getLongitude();
                Timber.tag("TLOC");
                Timber.d("CarSearchListingFragment updateLoc after:" + cityName + " " + listingFragment.getCity() + "," + coordinates + " ," + ((Object) null));
                Timber.tag("TLOC");
                Timber.d("CarSearchListingFragment clearAllAndRequest");
                // Search text, page counter, results, last filter and adapter contents are all
                // reset first, so the request that follows runs with pageCount 0 and no earlier
                // filter.
                listingFragment.setSearchedCarName("");
                listingFragment.setPageCount(0);
                listingFragment.setCarDetails(new ArrayList<>());
                listingFragment.setLastFilterInput(null);
                CarSearchListAdapter carSearchListAdapter = listingFragment.getAdapter();
                // A null adapter is skipped; the fresh empty list still reaches the fragment
                // through setCarDetails.
                if (carSearchListAdapter != null) {
                    carSearchListAdapter.updateList(new ArrayList<>());
                }
                listingFragment.requestCarListingData();
                return;
            }
        }
    }
}
