/*
 * Finds dealers in two ways. A state and then a city picked in the dialogs lead to a city-wide
 * query, or the device location plus the radius from the km strip leads to a lat/long query. Both
 * go through loadDealers, which stores the reply in dealers and redraws the bottom-sheet list and,
 * once getMapAsync has delivered a map, the markers. Picker and location state sit in public
 * fields that the listener classes also read and write. Every Rx subscription is held in one
 * CompositeDisposable, which is cleared in onDestroyView so late replies are dropped.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CustomMarkerInfoWindow
import app.carlist.adapter.DealerListAdapter
import app.carlist.adapter.KilometerAdapter
import app.fragment.listeners.BottomSheetStateListener
import app.fragment.listeners.CityDismissListener
import app.fragment.listeners.CityItemClickListener
import app.fragment.listeners.LocationPermissionListener
import app.fragment.listeners.LocationResultListener
import app.fragment.listeners.OutletLocatorActionListener
import app.fragment.listeners.OutletLocatorCityListener
import app.fragment.listeners.StateDismissListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfoOutLookLocator
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityListRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.DealerList
import consumer_app.mtvagl.com.marutivalue.view.data_model.OutletLocatorRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.StateInfo
import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Showrooms: a state and a city are picked through the search dialogs, or the device's location
 * is used with a radius in km; the dealers found are listed in the bottom sheet and marked on the
 * map (when the host renders one).
 */
class OutletLocatorFragment : Fragment() {

    val sp: ApplicationPreference by inject()
    private val viewModel: OutletLocatorViewModel by sharedViewModel()
    /**
     * Holds every API subscription. It is cleared rather than disposed in onDestroyView, so the
     * same fragment instance can add new subscriptions if its view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * onRequestPermissionsResult only retries the location lookup when the answer carries this
     * code, 1001.
     */
    @JvmField val locationRequestCode = 1001
    @JvmField var currentLocation: Location? = null
    @JvmField var locationClient: FusedLocationProviderClient? = null
    /**
     * On each fix it stores the location, recentres the map (nothing happens until the map is
     * ready) and queries dealers within selectedKm again. A result with no last location is
     * ignored.
     */
    @JvmField val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            currentLocation = location
            moveCamera(location.latitude, location.longitude)
            refreshLocation()
        }
    }

    /**
     * Kept as a string because it goes straight into OutletLocatorRequest. The km strip starts at
     * radiusOptions.indexOf(10), which is -1 if 10 is not one of the options.
     */
    var selectedKm = "10"
    var locationMode: String? = null
    var showkm = false
    /**
     * Filled by fetchStates and selectStateFun. The name lists are new ArrayLists of the reply's
     * names, in reply order.
     */
    var stateInfos: MutableList<StateInfo>? = null
    var stateNames: MutableList<String> = ArrayList()
    var cityInfos: MutableList<CityInfoOutLookLocator>? = null
    var cityNames: MutableList<String> = ArrayList()
    var selectedCity = ""
    /**
     * The last dealer reply. Both showDealers and showMarkers read it, so dealers that arrived
     * before the map was ready can still be marked later.
     */
    var dealers: List<DealerList> = ArrayList()
    private var googleMap: GoogleMap? = null

    /**
     * Returns null instead of throwing once the view is destroyed.
     */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_outlet_locator, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = view.findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_state)
        val city = view.findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_city)
        // The integer given to each listener picks its action, and the listener classes decide
        // what each value does.
        state.setOnClickListener(OutletLocatorCityListener(this, 2))
        state.setOnDismissListener(StateDismissListener(this))
        view.findViewById<View>(R.id.tv_city_name).setOnClickListener(OutletLocatorCityListener(this, 0))
        city.setOnClickListener(OutletLocatorActionListener(this, 3))
        city.setOnDismissListener(CityDismissListener(this))
        city.onItemClickListener = CityItemClickListener(this)
        view.findViewById<View>(R.id.ivSearch).setOnClickListener(OutletLocatorActionListener(this, 0))
        view.findViewById<View>(R.id.btnUseMyLocation).setOnClickListener(OutletLocatorActionListener(this, 1))
        view.findViewById<View>(R.id.ivBack).setOnClickListener(OutletLocatorActionListener(this, 2))

        val sheet = view.findViewById<View>(R.id.dealer_list_bottom_sheet)
        BottomSheetBehavior.from(sheet).addBottomSheetCallback(BottomSheetStateListener(this))
        sheet.findViewById<RecyclerView>(R.id.recyclerViewDealer).layoutManager = LinearLayoutManager(requireContext())
        val kms = sheet.findViewById<RecyclerView>(R.id.rvKM)
        kms.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A tapped radius replaces selectedKm and queries again, but refreshLocation returns at
        // once while no location is known.
        kms.adapter = KilometerAdapter(requireContext(), viewModel.radiusOptions.indexOf(selectedKm.toInt()), viewModel.radiusOptions) { km ->
            selectedKm = km.toString()
            refreshLocation()
        }

        // Markers need the host's map renderer; without it the list still works.
        (childFragmentManager.findFragmentById(R.id.mapOutlet) as? SupportMapFragment)?.getMapAsync { map ->
            googleMap = map
            // Dealers that loaded before the map was ready get their markers here.
            map.setInfoWindowAdapter(CustomMarkerInfoWindow(requireContext()))
            showMarkers()
        }

        // States are fetched each time the view is created. A UseMyLocation argument with any
        // non-null value runs the use-my-location action as if its button had been clicked, with a
        // null view.
        fetchStates()
        if (arguments?.getString("UseMyLocation") != null) {
            OutletLocatorActionListener(this, 1).onClick(null)
        }
    }

    fun fetchStates() {
        disposables.add(viewModel.getApiService().getStateList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                stateInfos = response.data
                // A new list is assigned on each reply, so any reference taken to the old list is
                // not updated.
                stateNames = ArrayList(response.data.map { it.statename })
            }) { showError(it) })
    }

    /** The state chosen in the dialog: its cities are loaded for the city picker. */
    fun selectStateFun(state: String) {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_state).setText(state)
        // The city field is emptied because the city list is about to change, but cityNames still
        // holds the previous state's cities until the reply arrives.
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_city).setText("")
        disposables.add(viewModel.getApiService().getOutletCityList(CityListRequest(state))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                cityInfos = response.data
                cityNames = ArrayList(response.data.map { it.cityname })
            }) { showError(it) })
    }

    /** The city chosen in the dialog: its dealers are listed. */
    fun selectCityFun(city: String, id: Int) {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_city).setText(city)
        selectedCity = city
        // Picking a city switches to city mode: locationMode is cleared and the km strip is
        // hidden. Lat, long and km go to the server empty, with only the city filled in.
        locationMode = null
        requireView().findViewById<View>(R.id.dealer_list_bottom_sheet)
            .findViewById<RecyclerView>(R.id.rvKM).visibility = View.GONE
        loadDealers(OutletLocatorRequest(city, "", "", ""))
    }

    fun launchAutocomplete() {
        OutletLocatorCityListener(this, 2).onClick(null)
    }

    fun clearSearchFields() {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_state).setText("")
        selectedCity = ""
    }

    /**
     * Without the fine-location grant, it shows a dialog whose OK and Cancel buttons both go to
     * LocationPermissionListener, and then stops. Once the grant exists, it asks for the last
     * known location and hands it to LocationResultListener.
     */
    fun checkLocationPermission() {
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (!granted) {
            val listener = LocationPermissionListener(this)
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.outlet_location_required)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show()
            return
        }
        // Created once, on first use after the grant. onDestroyView removes the callback from this
        // same instance.
        if (locationClient == null) locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationClient?.lastLocation?.addOnCompleteListener(LocationResultListener(this, 0))
    }

    /** LocationPermissionListener asks through the activity, which hands the answer on here. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needs a non-empty result with every permission granted. An empty array or any denial
        // changes nothing. Otherwise checkLocationPermission runs again and now reaches the
        // location lookup.
        if (requestCode == locationRequestCode && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }) checkLocationPermission()
    }

    /** Dealers within selectedKm of the current location. */
    fun refreshLocation() {
        // Does nothing before a location is known. Example: at 28.61, 77.20 with selectedKm 10,
        // the request is ("", "28.61", "77.20", "10"), with the city left empty.
        val location = currentLocation ?: return
        loadDealers(OutletLocatorRequest("", location.latitude.toString(), location.longitude.toString(), selectedKm))
    }

    private fun loadDealers(request: OutletLocatorRequest) {
        // Both search modes use this. The reply's result list replaces dealers as a whole. On an
        // error the previous list stays and a toast is shown.
        disposables.add(viewModel.getApiService().getShowroomDealerList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                dealers = response.data.result
                showDealers()
            }) { showError(it) })
    }

    private fun showDealers() {
        // The reply can land after the view is gone. This guard skips the UI update in that case,
        // while dealers is still stored.
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvDealerCount).text = getString(R.string.outlet_dealers_found, dealers.size)
        // A new adapter is built for each reply. Clicking a dealer opens navigation to it.
        // Selecting a dealer opens carSearchListingFragment with the outlet and dealerCode
        // arguments.
        root.findViewById<RecyclerView>(R.id.recyclerViewDealer).adapter = DealerListAdapter(requireContext(), dealers,
            onDealerClick = { dealer -> openDirections(dealer) },
            onHeightMeasured = { },
            onDealerSelected = { dealer ->
                findNavController().navigate(R.id.carSearchListingFragment,
                    Bundle().apply { putString("outlet", "outlet"); putString("dealerCode", dealer.DealerCode) })
            })
        showMarkers()
    }

    private fun showMarkers() {
        val map = googleMap ?: return
        // Old markers are cleared first, so a new reply does not pile onto the previous one.
        // Dealers whose Lat or Long does not parse as a Double get no marker and raise no error.
        map.clear()
        dealers.forEach { dealer ->
            val lat = dealer.Lat.toDoubleOrNull() ?: return@forEach
            val lng = dealer.Long.toDoubleOrNull() ?: return@forEach
            map.addMarker(MarkerOptions().position(LatLng(lat, lng)).title(dealer.Name).snippet(dealer.Address))
        }
        // The camera moves only if the first dealer's own coordinates parse. A bad first entry
        // leaves the camera where it was, even when later dealers are valid.
        dealers.firstOrNull()?.let { d -> d.Lat.toDoubleOrNull()?.let { lat -> d.Long.toDoubleOrNull()?.let { moveCamera(lat, it) } } }
    }

    fun moveCamera(latitude: Double, longitude: Double) {
        // Centres at zoom 11. Does nothing while googleMap is null.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 11f))
    }

    private fun openDirections(dealer: DealerList) {
        // If no installed app handles the google.navigation URI, startActivity throws and a toast
        // is shown instead.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${dealer.Lat},${dealer.Long}"))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.outlet_no_maps, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showError(error: Throwable) {
        Timber.e(error)
        // The toast is skipped once the fragment is detached and context is null. The error is
        // still logged.
        context?.let { Toast.makeText(it, R.string.outlet_error, Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the view goes, so no reply reaches views that no longer
        // exist.
        disposables.clear()
        locationClient?.removeLocationUpdates(locationCallback)
        super.onDestroyView()
    }

    companion object {
        const val defaultIndex = 0
    }
}
