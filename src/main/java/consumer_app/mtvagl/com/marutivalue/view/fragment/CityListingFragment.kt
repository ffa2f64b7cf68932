/*
 * Shows a searchable list of cities sorted by name and applies a city chosen by hand or worked out
 * from the device location. Either way the city is pushed to the shared DashboardViewModel's car
 * listing, saved in preferences and logged to analytics, and then applyCityName navigates onward
 * or pops back. The location path runs from the ivNavigator tap through checkLocation and the
 * permission callbacks to requestLocation, then updateLocation. updateLocation compares the fix
 * with the coordinates saved in preferences and geocodes only after a move of 2 km or more.
 * onResume repeats this path whenever a located city has been asked for.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import app.carlist.adapter.CityListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardetail.CityQueryListener
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.geocodeUrl
import consumer_app.mtvagl.com.marutivalue.isLocationEnabled
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.PermissionManager
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel
import consumer_app.mtvagl.com.marutivalue.distanceInKm
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pub.devrel.easypermissions.EasyPermissions

class CityListingFragment : Fragment(), EasyPermissions.PermissionCallbacks{
    private val dashboardViewModel: DashboardViewModel by sharedViewModel()
    private val bottomHomeViewModel: BottomHomeScreenViewModel by sharedViewModel()

    val outletLocatorViewModel: OutletLocatorViewModel by sharedViewModel()

    private val dialog by lazy { context?.createLoadingDialog() }

    /**
     * The same code is passed when asking for permission and checked in
     * onRequestPermissionsResult, so only this request reaches EasyPermissions.
     */
    private val locationRequestCode = 146
    private val preferences: ApplicationPreference by inject()
    private val controller: ApplicationController by inject()

    private var tracker: Tracker? = null

    /**
     * Stays null until a fix arrives, and onResume relies on that to choose between asking for
     * permission again and reusing the fix.
     */
    private var currentLatLng: LatLng? = null
    private var isFirstTimeLocationRequest = true
    /**
     * Set only by the locate tap, so onResume does no location work until the user has asked for
     * it.
     */
    private var isLocationRequired = false

    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * A result with no location stores 0,0, and updateLocation never geocodes that value.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let {
                currentLatLng = LatLng(it.latitude, it.longitude)
            } ?: kotlin.run {
                currentLatLng = LatLng(0.0, 0.0)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_city_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tracker = controller.getTracker()
        // Created here, and requestLocation reaches it through safe calls, so a request made
        // before this point does nothing.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        ivNavigator.setOnClickListener {
            isLocationRequired = true
            checkLocation()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        controller.trackScreen(requireActivity(), "True Value | Home | Select Location")
        tracker?.set("&cd", "True Value | Home | Select Location")
        Timber.tag("TLOC")
        Timber.d("CityListingFragment :resume")
        Timber.tag("TLOC")
        Timber.d("isFirstTimeLocationRequest : $isFirstTimeLocationRequest")
        // Returning from the settings screen or the permission dialog with no fix yet goes back
        // through the permission check, while an existing fix is applied directly.
        if (isLocationRequired) {
            if (currentLatLng==null) {
                checkLocation()
            } else {
                updateLocation()
            }
        }


    }

    private fun updateLocation() {
        // Both callers set currentLatLng before calling, which the !! needs. For example, after a
        // denial the saved position is 0,0, so a real fix in India gives thousands of km and takes
        // the geocode branch.
        val distance = distanceInKm(
            preferences.latitude.toDouble(),
            preferences.longitude.toDouble(),
            currentLatLng!!.latitude, currentLatLng!!.longitude
        )
        Timber.tag("TLOC")
        Timber.d("distance $distance km")
        // Resolve the city again only once the device is at least 2 km away from the saved position
        if (distance >= 2) {
            // The new coordinates are saved before geocoding, so the next 2 km comparison uses
            // this fix even if the geocode fails.
            currentLatLng?.run {
                Timber.tag("TLOC")
                Timber.d("${"LOCATION CALLED FROM CITYLIST: "}$latitude,$longitude")
                preferences.setLatitude(latitude.toFloat())
                preferences.setLongitude(longitude.toFloat())
                // Skips the geocode when either coordinate is exactly zero, which covers the 0,0
                // fallback.
                if (longitude != 0.0 && latitude != 0.0) {
                    currentLatLng?.run {
                        dashboardViewModel.fetchGeocode(this@CityListingFragment.geocodeUrl(getString(R.string.GOOGLE_MAP_KEY), latitude, longitude), { address ->
                            val city = address.orEmpty()
                            // A located city clears isCitySelected and is stored as
                            // currentCityName, keeping it apart from the hand-picked cityName.
                            dashboardViewModel.isCitySelected = false
                            dashboardViewModel.updateCarListing(DashboardViewModel.UpdateCarListing(isDealerCitySelected = dashboardViewModel.isCitySelected, cityName = city))
                            preferences.currentCityName = city
                            applyCityName(city)
                            etSearchCity?.setQuery(city, false)
                        }, onError = { message ->
                            context?.let {
                                // A null error message falls back to a generic toast, and nothing
                                // is shown if the fragment has lost its context.
                                if (message != null) {
                                    it.showToast(message)
                                } else {
                                    it.showToast("Something went wrong")
                                }
                            }
                        })
                    }
                }

            }
        } else {
            // When the device is within 2 km, the city stored by the last geocode is reused; if
            // none is stored, nothing changes.
            preferences.currentCityName?.let { city ->
                dashboardViewModel.isCitySelected = false
                dashboardViewModel.updateCarListing(DashboardViewModel.UpdateCarListing(isDealerCitySelected = dashboardViewModel.isCitySelected, cityName = city))
                etSearchCity?.setQuery(city, false)
                applyCityName(city)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        outletLocatorViewModel.loadCities({ cityList ->
            progress_bar?.visibility = View.GONE
            // Throws if the response or its data is null. The sorted copy is mutable, and the same
            // list is handed to the adapter.
            val list = cityList?.data!!.sortedBy { it.name }.toMutableList()
            etSearchCity?.clearFocus()
            // The query listener is given this fragment, and typed queries are routed through it.
            etSearchCity?.setOnQueryTextListener(CityQueryListener(this))
            // Tapping a row marks the city as hand-selected and stores it as cityName, not as
            // currentCityName.
            val adapter = CityListAdapter(rvCityList.context, list) { cityInfo ->
                val city = cityInfo.name
                dashboardViewModel.isCitySelected = true
                preferences.cityName = city
                // The listing reads the city from here (DashboardObserver), as it does a located one.
                dashboardViewModel.updateCarListing(DashboardViewModel.UpdateCarListing(true, city))
                applyCityName(city)
                // Called after applyCityName, which may already have navigated away or popped this
                // fragment.
                dashboardViewModel.onCityResult.invoke(city)
            }
            rvCityList.layoutManager = LinearLayoutManager(rvCityList.context, RecyclerView.VERTICAL, false)
            rvCityList.adapter = adapter
        }, {
            // The load failed, so the spinner is hidden and the message view is shown instead.
            it?.let {
                if (progress_bar?.visibility == View.VISIBLE) {
                    progress_bar?.visibility = View.GONE
                }
                txt_msg?.visibility = View.VISIBLE
            }
        }, { message ->
            activity?.let {
                it.showAlertDialog("True value" , message)
            }
        })
    }

    private fun applyCityName(city: String){
        // Analytics are logged for every city applied, whether it was picked by hand or located.
        controller.logEventWithParams(requireActivity(),"17", "Home_SetLocation","True Value | Home", hashMapOf("LOCATION" to city))
        controller.trackEvent(requireActivity(), "Home_SetLocation", "set_location", "True Value | Home", 17)
        // With no "fragment" argument the screen stays open. "CarSearchListingFragment" leads on
        // to the car search listing, and any other value pops back to the previous screen.
        arguments?.getString("fragment")?.let { value ->
            when (value) {
                "CarSearchListingFragment" -> {
                    val bundle = bundleOf("buyFragment" to "buyFragment", "listingType" to "CarListScreen")
                    bundle.putString("listingPage", "home")
                    // The bottom home screen's dismiss hook runs before the navigation.
                    bottomHomeViewModel.onDismiss?.invoke()
                    findNavController().navigate(R.id.carSearchListingFragment, bundle)
                }
                else -> {
                    // remove fragment
                    findNavController().popBackStack()
                }
            }
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("CityListingFragment onPermissionsDenied..")
        // Zeroing the saved position means the next real fix counts as a move of at least 2 km, so
        // the city is geocoded afresh.
        preferences.currentCityName = null
        preferences.setLatitude(0F)
        preferences.setLongitude(0F)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("CityListingFragment onPermissionsGranted..")
        requestLocation()
    }

    private fun checkLocation() {
        Timber.tag("TLOC")
        Timber.d("CityListingFragment checkLocation")
        // Both coarse and fine location are checked together; if either is missing, both are
        // requested.
        if (PermissionManager.hasPermission(
                requireContext(),
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            )
        ) {
            requestLocation()
        } else {
            PermissionManager.requestLocationPermission(
                requireActivity(),
                locationRequestCode,
                "Location required to provide latest cars in the your city",
                arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
            )
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationRequestCode) {
            Timber.tag("TLOC")
            Timber.d("CityListingFragment onRequestPermissionsResult  :$locationRequestCode")
            // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied on
            // this fragment.
            EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
            )
        }
    }

    /**
     * Both callers, checkLocation and onPermissionsGranted, reach this method only after
     * permission is held or has just been granted.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        if (requireContext().isLocationEnabled()) {
            // A null last location does nothing and leaves currentLatLng null, so a later onResume
            // asks for location again.
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                location?.let {
                    currentLatLng = LatLng(it.latitude, it.longitude)
                    updateLocation()
                }
            }
        } else {
            Timber.tag("TLOC")
            Timber.d("isLocationClicked")
            // Opens the system location settings. On return, onResume runs checkLocation again
            // because there is still no fix.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            context?.run { showToast("Please turn on your location...") }
        }
    }

    companion object {
        val defaultIndex: Int = 0
    }
}
