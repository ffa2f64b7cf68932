/*
 * Builds the home tab and acts as the wishlist callback for the car lists it hosts. onViewCreated
 * starts the banner fetch, fills the recently viewed row from preferences and requests recent and
 * top-rated cars for a chosen city, then wires the buy and sell tabs and the navigation buttons.
 * The BottomHomeScreenViewModel is shared with the activity, and its onResult hook drives the
 * loading dialog. The recent-cars subscription lives in viewDisposables until onDestroyView clears
 * it. onDetailsFailed reads the two public car lists by index but never fills them.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import app.carlist.adapter.CarListAdapter
import app.carlist.adapter.TitledPagerAdapter
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasLocationPermissions
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.DynamicHeightViewPager
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentTopRatedRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList
import consumer_app.mtvagl.com.marutivalue.view.fragment.BottomBuyCarFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.BottomHomeScreenSellCar
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import app.callbacks.WebPagesViewModel
import app.ui.listeners.HomeClickListener
import androidx.core.os.bundleOf
import app.cardetail.RequestHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import listener.CarDetailListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Registers itself as the CarDetailListener of the recently viewed adapter. Of the three
 * callbacks, only onDetailsFailed does any work.
 */
class BottomHomeScreenFragment : Fragment(), CarDetailListener {

    override fun onDetailsListReceived(
        index: Int,
        type: String,
        carId: String,
        carDetailList: MutableList<CarDetailList>,
        extra: String
    ) {
        /** NOT USED */
    }

    override fun onCarDetailsReceived(
        type: String,
        index: Int,
        carDetailList: MutableList<CarDetailList>,
        carId: String,
        addToWishList: Boolean,
        extra: String
    ) {
        /** NOT USED */
    }

    /**
     * Despite its name, this is the wishlist toggle. It needs stored login details and a non-null
     * carId. If addToWishList is true it adds the car and tracks the tap; if false it removes the
     * car and tracks nothing. For "recentlyAddedCar" and "popularCar", index must be inside
     * recentlyAddedCarList or popularCarList, or the lookup throws.
     */
    override fun onDetailsFailed(type: String, index: Int, carId: String?, addToWishList: Boolean) {
        // Only the add branch sets this, so the tracked label ends in "-wishlist", for example
        // "Recently Added-Swift-wishlist".
        var wishListAdded = ""
        if (sp.getLoginDetails() != null) {
            if (carId != null) {
                if (addToWishList) {
                    wishListAdded = "wishlist"
                    // Falls through to the alert when there is no activity or no network
                    activity?.let {
                        if (isNetworkAvailable(it)) {
                            viewModel.addWishList(
                                carId,
                                {
                                    activity?.showCustomAlert("Item Added to Wishlist")
                                },
                                { msg ->
                                    msg?.let {
                                        context?.showToast(it)
                                    } ?: kotlin.run {
                                        context?.showToast("Something went wrong")
                                    }
                                },
                                {
                                    context?.showToast("Something went wrong")
                                }
                            )
                            // A non-null result skips the elvis block. Returning null (offline) or
                            // having no activity falls through to the no-internet alert.
                            true
                        } else null
                    } ?: kotlin.run {
                        activity?.showCustomAlert(getString(R.string.no_internet))
                    }

                    // This runs after the request is only started, and also when offline, so the
                    // event is sent whatever the outcome. "recentlyViewedCar" sends nothing.
                    when (type) {
                        "recentlyViewedCar" -> {

                        }

                        "recentlyAddedCar" -> {
                            tracking.trackEvent(
                                "Recently Added-${recentlyAddedCarList[index]._source.model}-${wishListAdded}",
                                "TRV-Home-Recently Added",
                                "Home_RecentlyAdded_CarDetail"
                            )
                        }

                        "popularCar" -> {
                            tracking.trackEvent(
                                "Popular Cars-${popularCarList[index]._source.model}-${wishListAdded}",
                                "TRV-Home-Popular Cars ",
                                "Home_PopularCars_CarDetail"
                            )
                        }
                    }
                } else {
                    // On removal, both failure callbacks show the same generic toast and discard
                    // any server message.
                    activity?.let {
                        if (isNetworkAvailable(it)) {
                            viewModel.removeWishList(
                                carId,
                                {
                                    activity?.showCustomAlert("Item Removed from Wishlist")
                                },
                                {
                                    context?.showToast("Something went wrong")
                                },
                                {
                                    context?.showToast("Something went wrong")
                                }
                            )
                            true
                        } else null
                    } ?: kotlin.run {
                        activity?.showCustomAlert(getString(R.string.no_internet))
                    }
                }
            }
        } else {
            // Neither the add nor the remove is attempted without login details.
            activity?.showCustomAlert(getString(R.string.please_login))
        }
    }

    /**
     * Stays null until onViewCreated reads it from the controller, so onResume's null-safe calls
     * skip it before then.
     */
    private var tracker: Tracker? = null
    val controller: ApplicationController by inject()
    val tracking: TreasureTracking by inject()
    val sharedModel: WebPagesViewModel by sharedViewModel()
    /**
     * Scoped to the activity, like the dashboard's own instance, which sets onPosition and
     * onMessage on it.
     */
    val viewModel: BottomHomeScreenViewModel by sharedViewModel()
    private val dashboardViewModel: DashboardViewModel by sharedViewModel()
    /**
     * Created on first access. If there is no context at that moment, the cached result is null
     * and every later show or dismiss does nothing.
     */
    private val progressDialog: ProgressDialog? by lazy {
        context?.let { createLoadingDialog(it) }
    }
    val sp: ApplicationPreference by inject()
    /**
     * Uses clear() rather than dispose() in onDestroyView, so the same container can hold new
     * subscriptions when the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Indexed by onDetailsFailed for "recentlyAddedCar" events. Starts empty.
     */
    var recentlyAddedCarList: List<RecentlyAddedCarList> = arrayListOf()
    /**
     * Indexed by onDetailsFailed for "popularCar" events. Starts empty.
     */
    var popularCarList: List<TopRatedCarList> = arrayListOf()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bottom_home_screen, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker = controller.getTracker()
        // This replaces any earlier onResult on the shared view model. true shows the dialog,
        // while false or null dismisses it.
        viewModel.onResult = { show ->
            if (show == true) progressDialog?.show()
            else progressDialog?.dismiss()
        }

        // The spinner is shown before the fetch. Only the offline branch below hides it here.
        view.findViewById<ProgressBar>(R.id.pgBrowseCar)?.visibility = View.VISIBLE
        view.findViewById<ViewGroup>(R.id.rvBrowseCar)?.visibility = View.GONE
        activity?.let {
            if (isNetworkAvailable(it)) {
                // A null error or message is replaced with "Something went wrong" before it
                // reaches the handler objects, which each receive this fragment.
                viewModel.fetchHomeBanners(
                    BannerBudgetBindingHandler(this),
                    { BannerBudgetErrorHandler(this)(it ?: "Something went wrong") },
                    { BannerBudgetMessageHandler(this)(it ?: "Something went wrong") }
                )
                true
            } else null
        } ?: kotlin.run {
            view.findViewById<ProgressBar>(R.id.pgBrowseCar)?.apply {
                if (visibility == View.VISIBLE) visibility = View.GONE
            }
            activity?.showCustomAlert(getString(R.string.no_internet))
        }

        // Keys are ignored. Only the CarDetail values feed the row.
        val recentlyViewedCarList = sp.getRecentlyViewedCarList()
        Timber.tag("CTAG").d("<------------Home Screen ----> ")
        Timber.tag("CTAG").d("<------------list size : ${recentlyViewedCarList.size} ----> ")
        if (recentlyViewedCarList.isNotNull() && recentlyViewedCarList.isNotEmpty() && recentlyViewedCarList.size > 0) {
            val carDetailList: ArrayList<CarDetail> = arrayListOf()
            for ((key, value) in recentlyViewedCarList) {
                val carDetail = value
                carDetailList.add(carDetail)
            }

            // Reversing the map's iteration order puts the last-iterated entry first, for example
            // A, B, C becomes C, B, A.
            carDetailList.reverse()

            if (carDetailList.size > 0) {
                view.findViewById<ConstraintLayout>(R.id.constRecentlyViewed).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvRecentlyViewed).text = "Recently Viewed"
            } else {
                view.findViewById<ConstraintLayout>(R.id.constRecentlyViewed).visibility = View.GONE
            }


            val recentlyViewedRecyclerView = view.findViewById<RecyclerView>(R.id.rvRecentlyViewed)
            recentlyViewedRecyclerView.isNestedScrollingEnabled = false
            // Horizontal layout, with nested scrolling off so the row does not take scroll
            // gestures from the surrounding page.
            recentlyViewedRecyclerView.layoutManager = LinearLayoutManager(recentlyViewedRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            // Login state is read once here. A login or logout while this view exists does not
            // update the adapter's flag.
            // A tap opens the car's details; share needs no callback, and the please-login text
            // is shown as a toast.
            recentlyViewedRecyclerView.adapter = CarListAdapter(recentlyViewedRecyclerView.context, carDetailList, sp.getLoginDetails() != null, this,
                RecentlyViewedCarHandler(this, recentlyViewedRecyclerView), RecentlyViewedCarNoOp, RecentlyViewedCarShowToast(this))

        } else {
            // A missing or empty stored list hides the whole section.
            view.findViewById<ConstraintLayout>(R.id.constRecentlyViewed).visibility = View.GONE
        }


        Timber.tag("TLOC").d("home screen fragment recentlyAddedLatestCarsRequest ")

        // The latest and recently added sections both start in their loading state, with the list
        // and "view all" hidden.
        view.findViewById<ProgressBar>(R.id.pgLatestAdded)?.visibility = View.VISIBLE
        view.findViewById<ViewGroup>(R.id.rvLatestAdded)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.tvViewAllLatestAdded)?.visibility = View.GONE

        view.findViewById<ProgressBar>(R.id.pgRecentlyAdded)?.visibility = View.VISIBLE
        view.findViewById<ViewGroup>(R.id.rvRecentlyAdded)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.tvViewAllRecentlyAdded)?.visibility = View.GONE

        // The city depends on the permission and the selection. A selected city always wins. With
        // permission and no selection, the current city is used. Without permission and no
        // selection, an empty city name is sent.
        val latestRequest = if (requireContext().hasLocationPermissions()) {
            if (dashboardViewModel.isCitySelected) {
                RecentTopRatedRequest(sp.getCityName())
            } else RecentTopRatedRequest(sp.getCurrentCityName())
        } else {
            if (dashboardViewModel.isCitySelected) RecentTopRatedRequest(sp.getCityName())
            else RecentTopRatedRequest("")
        }


        activity?.let {
            if (isNetworkAvailable(it)) {
                // The subscription is held by this fragment and cleared when its view is
                // destroyed, so its callbacks do not run after this view is gone.
                viewDisposables.add(
                    viewModel.apiService.getRecentTopRated(latestRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewModel.onResult?.invoke(true) }
                        .doOnError { viewModel.onResult?.invoke(false) }
                        .doOnComplete { viewModel.onResult?.invoke(false) }
                        .doFinally { viewModel.onResult?.invoke(false) }
                        .subscribe(RecentCarsRequestHandler(this), {
                            viewModel.onResult?.invoke(false)
                            RecentCarsErrorHandler(this)(it.message ?: "Something went wrong")
                        })
                )
                true
            } else null
        } ?: kotlin.run {
            // When offline, the empty-state groups are hidden rather than shown, and the spinners
            // set above stay visible.
            view.findViewById<Group>(R.id.noRecentlyAdded).visibility = View.GONE
            view.findViewById<Group>(R.id.noLatestCars).visibility = View.GONE
            activity?.showCustomAlert(getString(R.string.no_internet))
        }


        val tlCarSelling = view.findViewById<TabLayout>(R.id.tlCarSelling)
        if (tlCarSelling != null) {
            val viewPager = view.findViewById<DynamicHeightViewPager>(R.id.vpCarSelling)
            // The tabs are linked before the pager has an adapter. setupWithViewPager listens for
            // adapter changes, so the tabs fill in when the adapter is set below. The !! throws if
            // the layout has tabs but no pager.
            tlCarSelling.setupWithViewPager(viewPager!!)
        }
        val pagerAdapter: TitledPagerAdapter?
        val viewPager = view.findViewById<DynamicHeightViewPager>(R.id.vpCarSelling)
        if (viewPager != null) {
            // childFragmentManager is used because the pages are nested inside this fragment. Buy
            // Car is page 0 and Sell Car is page 1.
            pagerAdapter = TitledPagerAdapter(childFragmentManager)
            pagerAdapter.addFragment(
                BottomBuyCarFragment(),
                "Buy Car",
                R.drawable.ic_tick
            )
            pagerAdapter.addFragment(
                BottomHomeScreenSellCar(),
                "Sell Car",
                R.drawable.ic_tick
            )
            viewPager.adapter = pagerAdapter
        }

        view.findViewById<MaterialButton>(R.id.btnCompare)?.setOnClickListener {
            when (it.id) {
                R.id.btnCompare -> {
                    findNavController().navigate(R.id.comparisonFragment)
                }
            }
        }

        view.findViewById<TextView>(R.id.tvViewAllRecentlyAdded)?.setOnClickListener {
            when (it.id) {
                R.id.tvViewAllRecentlyAdded -> {
                    HomeClickListener(this, 0).onClick(it)
                }
            }
        }

        view.findViewById<TextView>(R.id.tvViewAllLatestAdded)?.setOnClickListener {
            when (it.id) {
                R.id.tvViewAllLatestAdded -> {
                    // The listing screen receives the three string arguments that mark it as
                    // opened from home with the latest-viewed "view all" list.
                    findNavController().navigate(R.id.carSearchListingFragment, bundleOf("homeScreen" to "homeScreen", "viewALL" to "latestViewed", "listingType" to "True Value | Home | Popular Cars | View All"))
                }
            }
        }

        view.findViewById<AppCompatImageView>(R.id.ivBanner)?.setOnClickListener {
            when (it.id) {
                R.id.ivBanner -> {
                    activity?.let {
                        if (isNetworkAvailable(it)) {
                            // Index 1 is passed with the fragment's root view, not the tapped
                            // image. Offline, the no-internet alert is shown instead.
                            HomeClickListener(this, 1).onClick(view)
                        } else activity?.showCustomAlert(getString(R.string.no_internet))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing first stops the recent-cars callbacks from touching views that no longer exist.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Position 0 goes to whatever onPosition the activity set. If none is set, the call is
        // skipped.
        viewModel.onPosition?.invoke(0)
        controller.trackScreen(requireActivity(), "Sample Motors | Home")
        // "&cd" is the Google Analytics screen-name field. It is set before the default settings
        // are applied to the tracker.
        tracker?.set("&cd", "Sample Motors | Home")
        tracker?.let { RequestHelper.applyDefaults(it) }
        tracking.trackPageView("Sample Motors | Home")
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

}
