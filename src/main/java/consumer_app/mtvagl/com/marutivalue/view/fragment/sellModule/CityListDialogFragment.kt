/*
 * Shows a full-screen city picker dialog that writes the chosen city name into the shared
 * SellJourneyViewModel and then closes. The list comes from the stored preference city list,
 * sorted by name, and tapping a row sets the city directly. The locate button checks fine-location
 * permission, asks for a single high-accuracy fix and sends its coordinates to
 * DashboardViewModel's geocode fetch. GeoCoordinateSuccess then fills the search box, stores the
 * name and dismisses, while GeoCoordinateFailure shows a toast. The location client is created in
 * onActivityCreated, and its callback is removed in onDestroyView.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import app.carlist.adapter.CityListAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.geocodeUrl
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import listener.CitySearchQueryListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CityListDialogFragment : DialogFragment() {

    private val sellJourneyViewModel: SellJourneyViewModel by sharedViewModel()
    private val dashboardViewModel: DashboardViewModel by sharedViewModel()
    val sp: ApplicationPreference by inject()

    /**
     * Assigned in onActivityCreated, so onDestroyView checks isInitialized before touching it.
     */
    private lateinit var activityHelper: FusedLocationProviderClient


    /**
     * Written only by locationCallback just before geocoding, and holds 0,0 when the result
     * carried no location.
     */
    private var currentLatLng: LatLng? = null

    // Keeps the last known position, falling back to 0,0 when none is reported, and looks up its
    // city.
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location: Location? = locationResult.lastLocation
            currentLatLng = location?.let { LatLng(it.latitude, it.longitude) } ?: LatLng(0.0, 0.0)
            // Unregisters after the first result, on top of setNumUpdates(1), so a later delivery
            // cannot start a second geocode and dismiss.
            activityHelper.removeLocationUpdates(this)
            currentLatLng?.let {
                // A null name from the fetch becomes an empty string through orEmpty, so the
                // success path still runs, stores it and dismisses.
                dashboardViewModel.fetchGeocode(
                    geocodeUrl(requireActivity(), getString(R.string.GOOGLE_MAP_KEY), it.latitude, it.longitude),
                    { GeoCoordinateSuccess(this@CityListDialogFragment)(it.orEmpty()) }, GeoCoordinateFailure(this@CityListDialogFragment)
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityHelper = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Locate me: one location fix, whose city is then picked.
        requireView().findViewById<AppCompatImageButton>(R.id.ivNavigator).setOnClickListener {
            // Without permission the tap only requests it and returns, so locating happens on a
            // later tap once it is granted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
                return@setOnClickListener
            }
            // Results are delivered on the main looper, so the callback can touch views and the
            // ViewModel directly.
            activityHelper.requestLocationUpdates(
                LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1),
                locationCallback, Looper.getMainLooper()
            )
        }
    }

    override fun onDestroyView() {
        // Dropping the callback here stops a pending fix from calling requireActivity or
        // requireView after the view is gone.
        if (::activityHelper.isInitialized) activityHelper.removeLocationUpdates(locationCallback)
        super.onDestroyView()
    }

    /**
     * Orders by name through compareValues, which places a null name first if the type allows one.
     */
    private class CityNameComparator : Comparator<CityInfo> {
        override fun compare(cityInfo1: CityInfo, cityInfo2: CityInfo): Int {
            return compareValues(cityInfo1.name, cityInfo2.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup is nullable because the layout may lack the bar, and it is hidden only when
        // it is visible.
        val progressBar: ProgressBar? = requireView().findViewById(R.id.progress_bar)
        if (progressBar != null) {
            if (progressBar.visibility == View.VISIBLE) progressBar.visibility = View.GONE
        }
        // Sorted copy handed to the adapter, for example Pune then Agra becomes Agra then Pune.
        val cityInfoList = sp.cityList.sortedWith(CityNameComparator()).toMutableList()
        // Expanding the search field also focuses it, so clearFocus then keeps the keyboard from
        // opening straight away.
        requireView().findViewById<SearchView>(R.id.etSearchCity).isIconified = false
        requireView().findViewById<SearchView>(R.id.etSearchCity).clearFocus()
        requireView().findViewById<SearchView>(R.id.etSearchCity)
            .setOnQueryTextListener(CitySearchQueryListener(this))

        // An empty stored list shows the message instead, and no adapter is attached.
        if (cityInfoList.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvCityList).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.txt_msg).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvCityList).visibility = View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rvCityList).also {
                it.layoutManager =
                    LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                // Picking a row stores the name in the shared ViewModel and closes the dialog,
                // which skips geocoding.
                it.adapter = CityListAdapter(it.context, cityInfoList) { city ->
                    sellJourneyViewModel.cityName.value = city.name
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_city_list, container, false).apply {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only outside touches are blocked here, while the back button can still cancel because
        // isCancelable is left unchanged.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, to stretch it to full screen and centre
        // it on a transparent background.
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    // Puts the resolved city into the search box, stores it and closes the dialog.
    class GeoCoordinateSuccess(private val fragment: CityListDialogFragment) :
        (String) -> Unit {
        /**
         * setQuery with submit false only fills the text, and requireView throws if the fragment's
         * view is already gone.
         */
        override fun invoke(cityName: String) {
            fragment.run {
                requireView().apply {
                    findViewById<SearchView>(R.id.etSearchCity).setQuery(cityName, false)
                }
                sellJourneyViewModel.cityName.value = cityName
                dismiss()
            }
        }
    }

    class GeoCoordinateFailure(private val fragment: CityListDialogFragment) :
        (String?) -> Unit {
        /**
         * The null-safe context skips the toast once the fragment is detached, and a null message
         * falls back to a fixed text.
         */
        override fun invoke(message: String?) {
            fragment.context?.apply {
                showToast(message ?: "Something went wrong")
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
