/*
 * Shows the start screen, wires its three views to click handlers, and on every resume tries to
 * find the device position and, from it, a city name. A null currentLatLng sends onResume through
 * the permission check to getFusedLocation, which fills the position from the last known fix or
 * one fresh update. A later resume then goes to checkLocationDistance, which compares the position
 * with the one saved in ApplicationPreference. It either asks DashboardViewModel to geocode or
 * reuses the saved city, and setCityInfo stores the result. Results under request code 5 carrying
 * btn_Clicked 3 or 4 open CarDashboardHomeActivity and close this screen.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.geocodeUrl
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isLocationEnabled
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.PermissionManager
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import app.dashboard.HomeScreenClickListener
import app.ui.ClickHandler
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import consumer_app.mtvagl.com.marutivalue.distanceInKm
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeScreenActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Null means no position is known yet, and onResume branches on that. It is set from the last
     * known fix or from locationCallback and is never set back to null in this class.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Holds the last address given to setCityInfo that passed hasValue.
     */
    @JvmField var cityName: String? = null
    var fusedLocationClient: FusedLocationProviderClient? = null

    val applicationController: ApplicationController by inject()

    val applicationPreference: ApplicationPreference by inject()

    val treasureTracking: TreasureTracking by inject()

    private val dashboardViewModel: DashboardViewModel by viewModel()

    private val permissionRequestCode = 1
    /**
     * Cleared by getFusedLocation the first time location is found switched off.
     */
    private var isFirstTimeLocationRequest = true

    /**
     * Asks for a single high-accuracy fix (numUpdates = 1), so updates stop after one callback. It
     * is used only when there is no last known location.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5
        fastestInterval = 0
        numUpdates = 1
    }

    /**
     * A null lastLocation is stored as (0.0, 0.0). checkLocationDistance saves that position but
     * skips the geocode lookup for it.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            Timber.tag("TLOC")
            Timber.d("HomeScreenActivity onLocationResult")

            var location = locationResult.lastLocation
            if (location != null)
                currentLatLng = LatLng(location.latitude, location.longitude)
            else
                currentLatLng = LatLng(0.0, 0.0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_home_screen)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        var progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please Wait")
        // The car detail card and the description share HomeScreenClickListener and are told apart
        // by its second argument, 0 and 1.
        findViewById<ConstraintLayout>(R.id.clCarDetail)
            .setOnClickListener(HomeScreenClickListener(this, 0))

        findViewById<ConstraintLayout>(R.id.clSellYourCar)
            .setOnClickListener(ClickHandler(this))

        findViewById<AppCompatTextView>(R.id.tvDescription)
            .setOnClickListener(HomeScreenClickListener(this, 1))


    }

    override fun onResume() {
        super.onResume()
        Timber.tag("TLOC")
        Timber.d("HomeScreen : onResume")
        Timber.tag("TLOC")
        Timber.d("isFirstTimeLocationRequest : $isFirstTimeLocationRequest")
        treasureTracking.trackPageView("Prime Wheels | Journey Start Screen | You are here to?")
        // With no position, one is fetched directly if both location permissions are held, or
        // requested. A grant continues in onPermissionsGranted with getFusedLocation. With a
        // position, it is checked against the saved one.
        if (currentLatLng == null) {
            Timber.tag("TLOC")
            Timber.d("HomeScreenActivity checkLocation")
            if (PermissionManager.hasPermission(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            ) {
                getFusedLocation()
            } else {
                PermissionManager.requestLocationPermission(
                    this,
                    permissionRequestCode,
                    "Location required to provide latest cars in the your city",
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            }
        } else {
            checkLocationDistance()
        }
    }

    /**
     * Needs a non-null currentLatLng, which holds because onResume calls this only in that case.
     * If distanceInKm returns 1.5 the saved city is reused, while 2.0 or more saves the new
     * coordinates and looks the city up again.
     */
    private fun checkLocationDistance() {
        var distance = distanceInKm(
                applicationPreference.latitude.toDouble(),
                applicationPreference.longitude.toDouble(),
            currentLatLng!!.latitude, currentLatLng!!.longitude
        )
        Timber.tag("TLOC")
        Timber.d("HomeScreenActivity distance $distance km")
        // Look the city up again only after moving at least 2 km from the saved position
        if (distance >= 2) {
            Timber.tag("TLOC")
            Timber.d("getLocationInfo")
            currentLatLng?.let { latlang ->
                Timber.tag("TLOC")
                Timber.d("LOCATION CALLED FROM HOME: ${latlang.latitude},${latlang.longitude}")
                // The coordinates are saved before the lookup. The next distance check therefore
                // starts from here even if the geocode fails.
                applicationPreference.setLatitude(latlang.latitude.toFloat())
                applicationPreference.setLongitude(latlang.longitude.toFloat())
                // If either coordinate is exactly zero, as with the (0.0, 0.0) fallback, no lookup
                // is made, though the position has already been saved.
                if (latlang.longitude != 0.0 && latlang.latitude != 0.0) {
                    Timber.tag("TLOC")
                    Timber.d("geoCoordinateFromGeoAPI")
                    currentLatLng?.let {
                        // The URL is built from the map key string resource and the current
                        // coordinates. On success the city string clears isCitySelected and goes
                        // to setCityInfo, with null turned into an empty string by orEmpty. On
                        // failure an alert shows the error message, or a generic text when the
                        // message is null.
                        dashboardViewModel.fetchGeocode(
                            this.geocodeUrl(
                                getString(R.string.GOOGLE_MAP_KEY),
                                it.latitude,
                                it.longitude
                            ), {
                                dashboardViewModel.isCitySelected = false
                                setCityInfo(it.orEmpty())
                            }, {
                                if (it != null)
                                    showCustomAlert(this, it)
                                else
                                    showCustomAlert(this, "Something went wrong")
                            })
                    }
                }
            }
        } else {
            // Within range the cached city name is applied again, and nothing happens if none is
            // saved.
            val address = applicationPreference.currentCityName
            if (address != null) {
                dashboardViewModel.isCitySelected = false
                setCityInfo(address)
            }
        }
    }

    /**
     * Runs asynchronously. currentLatLng is filled later by the success listener or
     * locationCallback, and only the next onResume uses it.
     */
    fun getFusedLocation() {
        if (this.isLocationEnabled()) {
            Timber.tag("TLOC")
            Timber.d("HomeScreenActivity getFusedLocation")
            fusedLocationClient?.lastLocation?.addOnSuccessListener {
                // A null last location requests one fresh update. currentLatLng stays null until it arrives.
                if (it != null) {
                    currentLatLng = LatLng(it.latitude, it.longitude)
                } else {
                    fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                }
            }
        } else {
            Timber.tag("TLOC")
            Timber.d("ACTION_LOCATION_SOURCE_SETTINGS")
            // The position stays null while location is off, so returning from Settings triggers
            // onResume and retries. Settings is opened only on the first request.
            if (isFirstTimeLocationRequest) {
                isFirstTimeLocationRequest = false
                startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            // The toast shows on every call while location services are off, not only the first.
            Toast.makeText(this, "Please turn on your location...", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A denial clears the saved city and sets the saved coordinates to zero. Any later distance
     * check then measures from (0, 0).
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("HomeScreenActivity onPermissionsDenied..")
        applicationPreference.currentCityName = null
        applicationPreference.setLatitude(0f)
        applicationPreference.setLongitude(0f)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("HomeScreenActivity onPermissionsGranted")
        getFusedLocation()
    }


    /**
     * Any exception here is printed and swallowed. The tracking event is sent only when the
     * address passes hasValue.
     */
    private fun setCityInfo(address: String) {
        try {
            Timber.tag("TLOC")
            Timber.d("setCityInfo")
            if (address.hasValue()) {
                cityName = address
                Timber.tag("TLOC")
                Timber.d(cityName.toString())
                if (cityName.hasValue()) {
                    applicationPreference.currentCityName = cityName
                }
                treasureTracking.trackEvent(
                    "Set Location",
                    "TRV-Home",
                    "Home_SetLocation"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles only request code 5 with RESULT_OK and marks the screen state as dashboard. The
     * btn_Clicked values 3 and 4 are passed on as "dest" together with this class name. Any other
     * value, including the default 0 when the extra or the data is missing, keeps this screen
     * open. All other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("TLOC")
        Timber.d("HomeActivity Activity Result")
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                applicationPreference.screenState = "SCREEN_DASHBOARD"
                when (data?.getIntExtra("btn_Clicked", 0)) {
                    3 -> {
                        val i = Intent(this, CarDashboardHomeActivity::class.java)
                        // NO_HISTORY keeps the dashboard off the back stack once the user leaves
                        // it.
                        i.flags = i.flags or Intent.FLAG_ACTIVITY_NO_HISTORY
                        i.putExtra("dest", 3)
                        i.putExtra("activity", HomeScreenActivity::class.java.name)
                        startActivity(i)
                        finish()
                    }
                    4 -> {
                        val i = Intent(this, CarDashboardHomeActivity::class.java)
                        i.flags = i.flags or Intent.FLAG_ACTIVITY_NO_HISTORY
                        i.putExtra("dest", 4)
                        i.putExtra("activity", HomeScreenActivity::class.java.name)
                        startActivity(i)
                        finish()
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the code used by requestLocationPermission is handed to EasyPermissions.
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied.
        if (requestCode == permissionRequestCode) {
            Timber.tag("TLOC")
            Timber.d("HomeScreenActivity  onRequestPermissionsResult $permissionRequestCode")
            EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
            )
        }
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
