/*
 * Hosts the dashboard screen: a navigation host with a bottom tab bar, a side drawer and a toolbar
 * whose look is set through view-model callbacks. On creation it wires those callbacks, loads
 * profile, wishlist and car filter data, routes to a tab from the launch intent or a deep link,
 * checks for app updates and resolves the user's city. A city passed in the intent is used
 * directly. Otherwise the location permission leads to a last-known or single fresh fix, and
 * checkLocationRange either reuses the saved city or reverse-geocodes the new position and hands
 * the name to setCityName. The highlighted tab is held in selectedMenu and repainted by
 * highlightMenu whenever navigation, the drawer or an intent changes it.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import app.callbacks.BottomHomeErrorCallback
import app.callbacks.BottomHomeLoadingCallback
import app.callbacks.BottomHomeLoadingToggle
import app.callbacks.BottomHomeResponseConsumer
import app.callbacks.DashboardCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.geocodeUrl
import consumer_app.mtvagl.com.marutivalue.getIntentDestination
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isLocationEnabled
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showDialogFragment
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.PermissionManager
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfig
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.ConfigData
import consumer_app.mtvagl.com.marutivalue.view.popup.AppUpdateDialog
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import consumer_app.mtvagl.com.marutivalue.distanceInKm
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import app.dashboard.DashboardActionClickListener
import app.dashboard.DashboardMenuClickListener
import app.dashboard.DestinationChangeListener
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the EasyPermissions callbacks, so location permission results forwarded from
 * onRequestPermissionsResult land in onPermissionsGranted or onPermissionsDenied.
 */
class CarDashboardHomeActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Assigned in onCreate once the nav host is found; onResume, onSupportNavigateUp and onDismiss
     * all use it, so none of them may run before that assignment.
     */
    lateinit var controller: NavController

    /**
     * City shown in the toolbar. It is written from the launch intent, the city observers and
     * setCityName, and onCreate compares it with the "Select City" placeholder to decide whether a
     * location lookup is needed.
     */
    @JvmField var cityName: String? = null

    val applicationController by inject<ApplicationController>()
    val applicationPreference by inject<ApplicationPreference>()
    val dashboardViewModel by viewModel<DashboardViewModel>()
    private val accountDetailViewModel by viewModel<AccountDetailViewModel>()
    val bottomHomeViewModel by viewModel<BottomHomeScreenViewModel>()
    /*location services*/
    var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Latest device position, null until a fix, the saved coordinates or a failed update fills it.
     * checkLocationRange reads it with !!, so it must be set before that call.
     */
    private var currentLocation: LatLng? = null

    val treasureTracking by inject<TreasureTracking>()

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Sends the SDK level, release name, app version and notification token to the app config
     * endpoint and, when the server reports a newer version, uses stored reminder timestamps to
     * decide whether to show the update dialog.
     */
    @SuppressLint("HardwareIds")
    fun checkForAppUpdate() {
        val sdkVersion: String = Build.VERSION.SDK_INT.toString()
        val deviceVersion: String = Build.VERSION.RELEASE.toString()
        //appVersion must be numeric for compare
        val appVersion = "36"
        val configData =
            ConfigData(
                "",
                sdkVersion,
                deviceVersion,
                appVersion,
                applicationPreference.getNotificationToken()
            )
        val model = bottomHomeViewModel
        // Both versions are compared part by part as integers, so a server "2.10" or "3" ranks
        // above "2.7" and the dialog path runs. response.appVersion must hold only digits and
        // dots, or toInt throws NumberFormatException.
        val onSuccess: (AppConfig) -> Unit = { response ->
            Timber.tag("version")
            Timber.d("apiUpdatedVersion : ${response.appVersion} ,appVersion :2.7")

            if (isNewerVersion(response.appVersion, "2.7")) {
                // Reminder marks are checked in order: a seven-day mark that is set and has passed
                // wins, then a one-day mark. A stored 0 means unset and never triggers. Example:
                // seven-day 0 and one-day an hour ago shows the dialog through the second branch.
                if (applicationPreference.getAfterSevenDayAppUpdation() != 0L
                    && applicationPreference.getAfterSevenDayAppUpdation() < System.currentTimeMillis()
                ) {
                    // Any exception while showing the dialog is printed, and the update check ends
                    // without a dialog.
                    try {
                        showDialogFragment(
                            supportFragmentManager,
                            AppUpdateDialog.newInstance(null, response)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (applicationPreference.getAfterOneDayAppUpdation() != 0L
                    && applicationPreference.getAfterOneDayAppUpdation() < System.currentTimeMillis()
                ) {
                    try {
                        showDialogFragment(
                            supportFragmentManager,
                            AppUpdateDialog.newInstance(null, response)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // With no passed reminder, the dialog shows only while a one-shot flag is set.
                    // The flag is cleared first, so later checks stay silent until something sets
                    // it again.
                    if (applicationPreference.getForAppUpdation()) {
                        applicationPreference.setForAppUpdation(false)
                        try {
                            showDialogFragment(
                                supportFragmentManager,
                                AppUpdateDialog.newInstance(null, response)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Falls back to a generic message when the error carries no text.
        val onFailure: (String?) -> Unit = { message ->
            if (message != null) {
                showCustomAlert(this@CarDashboardHomeActivity, message)
            } else {
                showCustomAlert(this@CarDashboardHomeActivity, "Something went wrong")
            }
        }
        val onAlert: (String) -> Unit = {
            showAlertDialog(this@CarDashboardHomeActivity, "True value", it)
        }
        // The request runs on the io scheduler and its results come back on the main thread. The
        // disposable is kept in the view model's disposables, so it ends with the model.
        model.disposables.add(
            model.repository.getAppConfig(configData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BottomHomeLoadingToggle(model, 2))
                .doOnError(BottomHomeLoadingCallback(model, 0))
                .doOnComplete(BottomHomeLoadingToggle(model, 1))
                .doAfterTerminate(BottomHomeLoadingCallback(model, 1))
                .subscribe(
                    BottomHomeResponseConsumer(onSuccess, model, onAlert, onFailure),
                    BottomHomeErrorCallback(model, onFailure, 0)
                )
        )
    }

    /**
     * Compares dotted numeric versions part by part, treating missing parts as 0, and returns true
     * only when remote is higher at the first part that differs. Example: "2.7.0" against "2.7"
     * compares 2=2, 7=7 and 0=0 and returns false; "2.6.9" stops at 6<7 and returns false.
     */
    private fun isNewerVersion(remote: String, installed: String): Boolean {
        val r = remote.split(".").map { it.toInt() }
        val i = installed.split(".").map { it.toInt() }
        for (k in 0 until maxOf(r.size, i.size)) {
            val a = r.getOrElse(k) { 0 }
            val b = i.getOrElse(k) { 0 }
            if (a != b) return a > b
        }
        // Every part is equal, so the versions are the same and no update is reported.
        return false
    }

    // location permission request code
    private val permissionRequestCode = 0x2
    /**
     * Starts a location lookup once permission is held. With location services on, the last known
     * position goes to onLastLocation, or null when the task fails. With them off, the user is
     * sent to the system location settings and this call ends without a location.
     */
    fun getFusedLocation() {
        if (this.isLocationEnabled()) {
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity getFusedLocation")
            fusedLocationClient?.lastLocation?.addOnCompleteListener { task -> onLastLocation(if (task.isSuccessful) task.result else null) }
        } else {
            Timber.tag("TLOC")
            Timber.d("ACTION_LOCATION_SOURCE_SETTINGS")
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
            Toast.makeText(
                this,
                "Please turn on your location...",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Handles the last known location: a fix is stored and checked against the saved position;
     * without one, a single location update is requested.
     */
    @SuppressLint("MissingPermission")
    fun onLastLocation(location: Location?) {
        if (location != null) {
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity location result")
            currentLocation = LatLng(location.latitude, location.longitude)
            // Stops any pending single update so that a late result does not run
            // checkLocationRange a second time.
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            checkLocationRange()
        } else {
            // With no cached fix, one fresh update is requested on the main looper;
            // locationCallback then sets currentLocation and runs the range check.
            fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    /**
     * Reached through EasyPermissions after onRequestPermissionsResult forwards the result to it.
     */
    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity onPermissionsGranted")
        getFusedLocation()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity onPermissionsDenied..")
        // Without permission the listing falls back to the "Select City" placeholder and no
        // location lookup runs.
        dashboardViewModel.updateCarListing(DashboardViewModel.UpdateCarListing(false, "Select City"))
    }

    //location request set up
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        // High accuracy with numUpdates set to 1, so the client delivers one fix and then stops;
        // the short intervals only affect how soon that fix may arrive.
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 5L
        fastestInterval = 0L
        numUpdates = 1
    }
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            Timber.tag("TLOC")
            Timber.d("onLocationResult")
            // A result with no location becomes (0.0, 0.0). checkLocationRange then saves that
            // pair but skips geocoding, because a coordinate is zero.
            locationResult.lastLocation?.let { location ->
                currentLocation = LatLng(location.latitude, location.longitude)
            } ?: run {
                currentLocation = LatLng(0.0, 0.0)
            }
            checkLocationRange()
        }
    }

    /**
     * Compares the new position with the one saved in preferences. At 2 km or more, the new
     * coordinates are saved and reverse-geocoded into a city; closer than that, the saved city
     * name is reused. Example: a move of 1.5 km keeps the stored city, while exactly 2.0 km
     * triggers a geocode request.
     */
    private fun checkLocationRange() {
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity checkLocationRange")
        // The saved coordinates are floats in preferences and are widened to Double here.
        // currentLocation must be non-null or the !! throws.
        val distance = distanceInKm(
                applicationPreference.getLatitude().toDouble(), applicationPreference.getLongitude().toDouble(),
            currentLocation!!.latitude, currentLocation!!.longitude
        )
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity checkLocationRange distance $distance")
        if (distance >= 2.0) {
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity getLocationInfo")
            currentLocation?.let { zLat ->
                Timber.tag("TLOC")
                Timber.d("CarDashboardHomeActivity getLocationInfo ${zLat.latitude},${zLat.longitude}")
                // Coordinates are stored before the zero check, so the next comparison measures
                // from this position even when no geocode follows.
                applicationPreference.setLatitude(zLat.latitude.toFloat())
                applicationPreference.setLongitude(zLat.longitude.toFloat())
                // A zero latitude or longitude is taken as no fix and ends the lookup without a
                // city.
                if (zLat.longitude == 0.0 || zLat.latitude == 0.0) return@let
                Timber.tag("TLOC")
                Timber.d("CarDashboardHomeActivity geoCoordinateFromGeoAPI ")
                currentLocation?.let { lang ->
                    dashboardViewModel.fetchGeocode(
                        geocodeUrl(this, getString(R.string.GOOGLE_MAP_KEY), lang.latitude, lang.longitude),
                        { response: String? ->
                            dashboardViewModel.isCitySelected = false
                            Timber.tag("TLOC")
                            Timber.d("CarDashboardHomeActivity geoCoordinateFromGeoAPI : $response")

                            // A null response becomes an empty string before setCityName checks it
                            // with hasValue.
                            setCityName(response.orEmpty())
                        }, { message ->
                            if (message != null) {
                                showCustomAlert(this@CarDashboardHomeActivity, message)
                            } else {
                                showCustomAlert(this@CarDashboardHomeActivity, "Something went wrong")
                            }
                        }
                    )
                }
            }
        } else {
            // Within 2 km, the city saved by an earlier setCityName is applied again; if none is
            // saved, nothing changes.
            applicationPreference.getCurrentCityName()?.let {
                dashboardViewModel.isCitySelected = false
                setCityName(it)
            }
        }
    }

    /**
     * Order matters here. View-model callbacks are assigned before the code that invokes them,
     * controller and onDismiss are set before handleIntent, and the location check runs last so
     * that a city from the intent can skip it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_detail_screen)
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity :onCreate")
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // A city passed by the launching screen is used directly and leaves isCitySelected false;
        // otherwise the listing starts with the "Select City" placeholder.
        val userCityName = intent.getStringExtra("cityName")
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity setCity : $userCityName")
        if (hasValue(userCityName)) {
            cityName = userCityName
            dashboardViewModel.isCitySelected = false
            dashboardViewModel.updateCarListing(
                DashboardViewModel.UpdateCarListing(
                    dashboardViewModel.isCitySelected, cityName!!
                )
            )
        } else dashboardViewModel.updateCarListing(
            DashboardViewModel.UpdateCarListing(
                dashboardViewModel.isCitySelected, "Select City"
            )
        )//set default value if user city not available
        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity updateToolbar")
        // Sets the toolbar look for each screen position. 0 shows the logo on white without back,
        // 1 shows back on gray without the logo, and any other value shows both on white. Example:
        // opening the buy listing invokes it with 2.
        bottomHomeViewModel.onPosition = {
            when (it) {
                0 -> {
                    tvLogo.visibility = View.VISIBLE
                    back.visibility = View.GONE
                    toolbarLay.setBackgroundColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    );
                }
                1 -> {
                    tvLogo.visibility = View.GONE
                    back.visibility = View.VISIBLE
                    toolbarLay.setBackgroundColor(
                        ContextCompat.getColor(
                            this, R.color.gray_bck
                        )
                    );
                }
                else -> {
                    tvLogo.visibility = View.VISIBLE
                    back.visibility = View.VISIBLE
                    toolbarLay.setBackgroundColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    );
                }
            }
        }

        ProgressDialog(this).apply { setMessage("Please Wait") }

        // Only a logged-in user refreshes the profile. The returned data is saved, and each
        // wishlist item id is added to the local wishlist store.
        if (applicationPreference.getLoginDetails() != null) {
            if (isNetworkAvailable(this)) {
                accountDetailViewModel.editProfile({ response ->
                    applicationPreference.saveAccountDetail(response.data)

                    if (isNotNull(applicationPreference.getAccountDetailList()?.wishlist) && applicationPreference.getAccountDetailList()?.wishlist!!.isNotEmpty()) {
                        if (applicationPreference.getAccountDetailList()?.wishlist?.size!! > 0) {
                            applicationPreference.getAccountDetailList()?.wishlist!!.forEach {
                                bottomHomeViewModel.addWishListDB(it._id)
                            }
                        }
                    }

                }, { message ->
                    if (message != null) {
                        showCustomAlert(this@CarDashboardHomeActivity, message)
                    } else {
                        showCustomAlert(this@CarDashboardHomeActivity, "Something went wrong")
                    }
                }, {
                    showAlertDialog(this@CarDashboardHomeActivity, "True value", it)
                })
            } else {
                // Offline, the profile refresh is skipped and only a notice is shown.
                showCustomAlert(this@CarDashboardHomeActivity, getString(R.string.no_internet))
            }
        }

        back.setOnClickListener(DashboardActionClickListener(this, 2))
        tvLocation.setOnClickListener(DashboardMenuClickListener(this, 3))

        // The city name shown in the toolbar (DashboardObserver's dashboard case).
        dashboardViewModel.cityNameLiveData.observe(this) { city ->
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity location observer  ")
            tvLocation.text = city
            cityName = city
        }
        // Applies the home toolbar look before any navigation changes it.
        bottomHomeViewModel.onPosition?.invoke(0)

        // A city chosen elsewhere updates the toolbar and cityName, is tracked as a location
        // event, and is passed on to onMessage.
        dashboardViewModel.onCityResult = {
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity cityName lambda  ")
            tvLocation.text = it
            cityName = it
            treasureTracking.trackEvent("Set Location", "TRV-Home", "Home_SetLocation")
            bottomHomeViewModel.onMessage?.invoke(it)
        }

        // shows the given text as a tooltip below the location view
        bottomHomeViewModel.onError = { text ->
            applicationContext?.let { context ->
                SimpleTooltip.Builder(context)
                    .anchorView(tvLocation)
                    .arrowColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .text(text)
                    .textColor(ContextCompat.getColor(context, R.color.white))
                    .backgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .gravity(Gravity.BOTTOM)
                    .build()
                    .show()
            }
        }

        // Home is the starting tab. highlightMenu has no branch for "menuHome", so all four tabs
        // are drawn in their default state.
        selectedMenu = "menuHome"
        highlightMenu("menuHome")

        Timber.tag("TLOC")
        Timber.d("CarDashboardHomeActivity uiInit")
        if (isNetworkAvailable(this)) {
            val model = dashboardViewModel
            // car filter data is loaded only once
            if (model.carFilterResult.value == null) {
                // The subscription is added to compositeDisposable and disposed with the view
                // model.
                val observer = model.repository.getCarAggsCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(DashboardCallback(model, 0))
                    .doOnError(DashboardCallback(model, 0))
                    .doOnComplete(DashboardCallback(model, 1))
                    .subscribe({ response: ApplyCarFilterResponse -> model.carFilterResult.value = response },
                        { error -> error.printStackTrace() })
                model.compositeDisposable.add(observer)
            }
        }

        // A launch destination of 3 opens the car listing on the buy tab and 4 opens the sell
        // flow; any other value stays on the home screen.
        getIntentDestination(this)?.let {
            when (it) {
                3 -> {
                    selectedMenu = "menuBuy"
                    highlightMenu("menuBuy")
                    bottomHomeViewModel.onDismiss?.invoke()
                    val bundle = Bundle().apply {
                        putString("buyFragment", "buyFragment")
                        putString(
                            "listingType", "CarListScreen"
                        )
                    }
                    bottomHomeViewModel.onPosition?.invoke(2)
                    findNavController(R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle)
                }

                4 -> {
                    selectedMenu = "menuSell"
                    bottomHomeViewModel.onDismiss?.invoke()
                    bottomHomeViewModel.onPosition?.invoke(1)
                    highlightMenu(selectedMenu)
                    Navigation.findNavController(this, R.id.nav_host_fragment_dashboard)
                        .navigate(R.id.bottomSellCarFragment2)
                }

            }
        }

        // Kept in a field so that closeDrawer, onBackPressed and the drawer listener can reach it.
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout?.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
            // The side menu's list gets its adapter set again, which redraws it with every group
            // collapsed.
            supportFragmentManager.findFragmentByTag(
                "Notification"
            )?.view?.findViewById<ExpandableListView>(R.id.expandableListView)?.run {
                setAdapter(expandableListAdapter)
            }
            // Repaints the tab highlight on each drawer state change so it matches selectedMenu.
            highlightMenu(selectedMenu)
            }
        })

        menuBuy.setOnClickListener(DashboardMenuClickListener(this, 0))
        menuSell.setOnClickListener(DashboardActionClickListener(this, 0))
        menuHome.setOnClickListener(DashboardMenuClickListener(this, 1))
        menuShowrooms.setOnClickListener(DashboardActionClickListener(this, 1))
        menu.setOnClickListener(DashboardMenuClickListener(this, 2))

        controller = Navigation.findNavController(this, R.id.nav_host_fragment_dashboard)
        // Returning to home resets the toolbar to position 0 and navigates to the main fragment
        // through the global action.
        bottomHomeViewModel.onDismiss = {
            bottomHomeViewModel.onPosition?.invoke(0)
            controller.navigate(R.id.action_global_mainFragment)
        }

        // Runs after controller and onDismiss exist, so a deep link can navigate at once.
        handleIntent(intent)
        // Both update checks share one catch: a failure in the first skips the second but does not
        // stop onCreate.
        try {
            checkNotificationAppUpdate()
            checkForAppUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Hides the bottom bar when ApplyCarFilterFragment reports a failure while the bar is
        // visible.
        bottomHomeViewModel.onFailure = { fragName ->
            if (fragName == "ApplyCarFilterFragment" && cvBottomView.visibility == View.VISIBLE) {
                cvBottomView.visibility = View.GONE
            }
        }

        Timber.tag("TLOC")
        Timber.d("CardDashBoardHomeActivity locationUpdates")
        Timber.tag("TLOC")
        Timber.d("CardDashBoardHomeActivity userCityName:$cityName")
        Timber.tag("TLOC")
        Timber.d("CardDashBoardHomeActivity mCurrentLocation:$currentLocation")
        // A real city from the intent reuses the saved coordinates and skips any lookup. Without
        // one, permission is checked and either a lookup starts or the request is shown, with its
        // answer arriving in onPermissionsGranted or onPermissionsDenied.
        if (hasValue(cityName) && cityName != "Select City") {
            currentLocation = LatLng(
                applicationPreference.getLatitude().toDouble(),
                applicationPreference.getLongitude().toDouble()
            )

        } else if (currentLocation == null) {
            Timber.tag("TLOC")
            Timber.d("CarDashboardHomeActivity checkLocation")
            if (PermissionManager.hasPermission(
                    this,
                    arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                )
            ) {
                getFusedLocation()
            } else {
                PermissionManager.requestLocationPermission(
                    this,
                    permissionRequestCode,
                    "Location required to provide latest cars in the your city",
                    arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                )
            }
        } else
            checkLocationRange()
    }

    /**
     * The action string is read as a JSON notification payload, and appUpdateAvailable is checked
     * before filter. An action that is not JSON is caught and ignored. Only an intent with no
     * action or the view action goes on to handleIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val filter = intent?.action
        if (filter != null && filter != Intent.ACTION_VIEW) {
            try {
                val jsonNotification = JSONObject(filter)
                if (jsonNotification.optBoolean("appUpdateAvailable", false)) {
                    checkNotificationAppUpdate()
                } else if (jsonNotification.optBoolean("filter", false)) {
                    jsonNotification.remove("appUpdateAvailable")
                    selectedMenu = "menuBuy"
                    highlightMenu("menuBuy")
                    val bundle = Bundle().apply {
                        putString("buyFragment", "buyFragment")
                        putString(
                            "listingType", "CarListScreen"
                        )
                    }
                    bottomHomeViewModel.onDismiss?.invoke()
                    bottomHomeViewModel.onPosition?.invoke(2)
                    findNavController(R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            handleIntent(intent)
        }
    }

    /**
     * Routes a deep link by its last path segment, ignoring case: sell, sell-car or sell-cars
     * opens the sell flow, and buy, buy-car or buy-cars opens the buy listing. Example: the path
     * "/used/buy-cars" splits into "", "used" and "buy-cars" and opens the listing, while "/sell/"
     * ends in an empty segment and matches neither.
     */
    fun handleIntent(intent: Intent?) {
        val appLinkAction = intent?.action
        val appLinkData: Uri? = intent?.data
        if (Intent.ACTION_VIEW == appLinkAction && appLinkData?.path != null) {
            appLinkData.path!!.split("/".toRegex()).toTypedArray().let { pathArray ->
                if (pathArray.isNotEmpty()) {
                    val lastSegment = pathArray[pathArray.size - 1]
                    if (lastSegment.equals("sell", true) || lastSegment.equals("sell-car", true)
                        || lastSegment.equals("sell-cars", true)
                    ) {
                        // Same steps as the launch-destination routing in onCreate: dismiss to
                        // home, set the toolbar position, then navigate.
                        selectedMenu = "menuSell"
                        bottomHomeViewModel.onDismiss?.invoke()
                        bottomHomeViewModel.onPosition?.invoke(1)
                        highlightMenu(selectedMenu)
                        findNavController(R.id.nav_host_fragment_dashboard).navigate(R.id.bottomSellCarFragment2)
                    } else if (lastSegment.equals("buy", true) || lastSegment.equals("buy-car", true)
                        || lastSegment.equals("buy-cars", true)
                    ) {
                        selectedMenu = "menuBuy"
                        highlightMenu("menuBuy")
                        val bundle = Bundle().apply {
                            putString("buyFragment", "buyFragment")
                            putString(
                                "listingType", "CarListScreen"
                            )
                        }
                        bottomHomeViewModel.onDismiss?.invoke()
                        bottomHomeViewModel.onPosition?.invoke(2)
                        findNavController(R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle)
                    }
                }
            }
        }
        // Next, the action itself is tried as a JSON notification with a filter flag. The view
        // action string is not JSON, so for deep links this step throws and the exception is
        // caught.
        if (appLinkAction != null) {
            try {
                val jsonNotification = JSONObject(appLinkAction)
                if (jsonNotification.optBoolean("filter", false)) {
                    jsonNotification.remove("appUpdateAvailable")
                    selectedMenu = "menuBuy"
                    highlightMenu("menuBuy")
                    val bundle = Bundle().apply {
                        putString("buyFragment", "buyFragment")
                        putString(
                            "listingType", "CarListScreen"
                        )
                    }
                    bottomHomeViewModel.onDismiss?.invoke()
                    bottomHomeViewModel.onPosition?.invoke(2)
                    findNavController(R.id.nav_host_fragment_dashboard).navigate(R.id.carSearchListingFragment, bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * On API 33 and above with notifications enabled, a stored update notice whose version code is
     * above 36 shows the update dialog. While both its ignore and remind-later times are still
     * ahead, it shows once: the first call marks the notice clicked and saves it, and later calls
     * return early. Once either time has passed, the dialog shows on every call.
     */
    fun checkNotificationAppUpdate() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
                applicationPreference.getNotificationAppUpdateData()?.let {
                    if (36 < it.appUpdatedVersionCode) {
                        // Example: with the ignore time tomorrow and the remind-later time
                        // yesterday, this condition fails and the dialog shows without the clicked
                        // flag being touched.
                        if (it.ignoreTimeStamp >= System.currentTimeMillis() && it.remindMeLaterTimeStamp >= System.currentTimeMillis()) {
                            if (it.isNotificationClicked) return@let
                            it.isNotificationClicked = true
                            applicationPreference.saveNotificationUpdateData(it)
                        }

                        showDialogFragment(
                            supportFragmentManager,
                            AppUpdateDialog.newInstance(it, null)
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies a resolved city. It stores the city as the current one, refreshes the listing with
     * the isCitySelected flag, reports the city with the current coordinates to onLocation when a
     * position is known, and tracks the event. Input that fails hasValue changes nothing, and any
     * exception is printed and swallowed.
     */
    private fun setCityName(e: String) {
        try {
            if (hasValue(e)) {
                cityName = e
                Timber.tag("TLOC")
                Timber.d("CarDashboardHomeActivity userCityName : $cityName")
                cityName?.let {
                    if (hasValue(it)) {
                        applicationPreference.setCurrentCityName(it)
                        Timber.tag("TLOC")
                        Timber.d("<________CarDashboardHomeActivity select location________>")
                        dashboardViewModel.updateCarListing(
                            DashboardViewModel.UpdateCarListing(
                                dashboardViewModel.isCitySelected, it
                            )
                        )
                        currentLocation?.let { mCurrentLocation ->
                            bottomHomeViewModel.onLocation?.invoke(
                                it,
                                mCurrentLocation.latitude,
                                mCurrentLocation.longitude
                            )
                        }
                    }
                }
                treasureTracking.trackEvent("Set Location", "TRV-Home", "Home_SetLocation")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Passes the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
 * It then passes it to each top-level fragment's child fragments first and to the fragment itself
 * after.
 */
override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    EasyPermissions.onRequestPermissionsResult(
        requestCode, permissions, grantResults, this
    )
    supportFragmentManager.fragments.forEach { fragment ->

        fragment.childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        fragment.let {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}

/**
 * Passes the result to each top-level fragment's child fragments first and then to the fragment
 * itself.
 */
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    supportFragmentManager.fragments.forEach { fragment ->

        fragment.childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }

        fragment.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/**
 * Closes the drawer only when it is open on the end side.
 */
fun closeDrawer() {
    drawerLayout?.let {
        if (it.isDrawerOpen(Gravity.END)) it.closeDrawers()
    }
}

/**
 * Name of the highlighted tab. It is set together with highlightMenu calls and read back by the
 * drawer listener to repaint.
 */
@JvmField var selectedMenu: String? = null
/**
 * Matches a tab name ignoring case: the matching tab gets its selected icon and the primary
 * colour, and the other three get default ones. Any other name, including "menuHome" or null,
 * draws all four in the default state.
 */
fun highlightMenu(selected: String?) {
    when {
        selected.equals("menuBuy", true) -> {
            menuBuy.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_buy_selected,
                0,
                0
            )
            menuBuy.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            menuSell.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_sell_default,
                0,
                0
            )
            menuSell.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuShowrooms.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_bottom_navigation_outlet_locator,
                0,
                0
            )
            menuShowrooms.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_default, 0, 0)
            menu.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
        }

        selected.equals("menuSell", true) -> {
            menuBuy.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_buy_default,
                0,
                0
            )
            menuBuy.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuSell.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_sell_selected,
                0,
                0
            )
            menuSell.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            menuShowrooms.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_bottom_navigation_outlet_locator,
                0,
                0
            )
            menuShowrooms.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_default, 0, 0)
            menu.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
        }

        selected.equals("menuShowrooms", true) -> {
            menuBuy.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_buy_default,
                0,
                0
            )
            menuBuy.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuSell.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_sell_default,
                0,
                0
            )
            menuSell.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuShowrooms.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_bottom_navigation_outlet_locator_selected,
                0,
                0
            )
            menuShowrooms.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            menu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_default, 0, 0)
            menu.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
        }

        selected.equals("menu", true) -> {
            menuBuy.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_buy_default,
                0,
                0
            )
            menuBuy.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuSell.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_sell_default,
                0,
                0
            )
            menuSell.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuShowrooms.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_bottom_navigation_outlet_locator,
                0,
                0
            )
            menuShowrooms.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_selected, 0, 0)
            menu.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

        else -> {
            menuBuy.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_buy_default,
                0,
                0
            )
            menuBuy.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuSell.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_menu_sell_default,
                0,
                0
            )
            menuSell.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menuShowrooms.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_bottom_navigation_outlet_locator,
                0,
                0
            )
            menuShowrooms.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
            menu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_menu_default, 0, 0)
            menu.setTextColor(ContextCompat.getColor(this, R.color.menu_default))
        }
    }
}

/**
 * If the activity was not opened for a specific destination, an open end drawer is closed first
 * and back stops there. Otherwise back goes straight to the default handling.
 */
override fun onBackPressed() {
    if (getIntentDestination(this) == null) {
        val layout = drawerLayout
        if (layout != null && layout.isDrawerOpen(Gravity.END)) {
            layout.closeDrawers()
            return
        }
    }
    super.onBackPressed()
}

@JvmField var drawerLayout: DrawerLayout? = null
/**
 * Up goes through the navigation controller first and falls back to the default only when the
 * controller does not navigate.
 */
override fun onSupportNavigateUp(): Boolean {
    return controller.navigateUp() || super.onSupportNavigateUp()
}

/**
 * The destination listener is added in onResume and removed in onPause, so destination changes are
 * handled only while the activity is in the foreground.
 */
@RequiresApi(23)
override fun onResume() {
    super.onResume()
    Timber.tag("TLOC")
    Timber.d("CarDashboardHomeActivity onResume")
    controller.addOnDestinationChangedListener(listener)
}

@RequiresApi(23)
override fun onPause() {
    super.onPause()
    Timber.tag("TLOC")
    Timber.d("CarDashboardHomeActivity onPause ")
    controller.removeOnDestinationChangedListener(listener)
}

override fun onRestart() {
    super.onRestart()
    Timber.tag("TLOC")
    Timber.d("CarDashboardHomeActivity onRestart ")
}

override fun onDestroy() {
    super.onDestroy()
    Timber.tag("TLOC")
    Timber.d("CarDashboardHomeActivity onDestroy ")
}

override fun onStop() {
    super.onStop()
    Timber.tag("TLOC")
    Timber.d("CarDashboardHomeActivity onStop ")
}

/**
 * Built once per activity, so the same instance is both added and removed.
 */
@RequiresApi(23)
private val listener: NavController.OnDestinationChangedListener = DestinationChangeListener(this)
}
