/*
 * Collects app-wide helpers, mostly extension functions: geocode request paths, progress and alert
 * dialogs, toasts, view visibility and keyboard control, connectivity, location and permission
 * checks, input validation, name and price formatting, distances, and delayed main-thread work.
 * The helpers keep no state of their own. setSessionActive changes the AnalyticsClient singleton,
 * and callLookUpTable reaches it after a two-second delay. Every delayed task here (the progress
 * dialog's auto-dismiss, runDelayed and callLookUpTable) is posted to a Handler on the main
 * looper, so it runs on the UI thread. The last part re-exposes the same helpers as plain
 * functions that take the receiver first, or under other names.
 */
package consumer_app.mtvagl.com.marutivalue

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlert
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlertDialogBox

import timber.log.Timber

import o7.l_2

import consumer_app.mtvagl.com.marutivalue.utils.DebouncedClickListener

import tracking.AnalyticsClient

import java.io.IOException
import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import kotlin.system.exitProcess

// The geocoding service sits on the API base (setting api_base_url): the URL is relative to it.
fun Activity.toGeoCodeURL(googleMapApiKey: String, latitude: Double, longitude: Double): String {
    // The coordinates are written with Double.toString, so latitude 12.5, longitude 77.25 and key
    // K give "maps/api/geocode/json?latlng=12.5,77.25&sensor=false&key=K".
    return "maps/api/geocode/json?latlng=$latitude,$longitude&sensor=false&key=$googleMapApiKey"
}

/**
 * Builds the same path as the Activity version, so screens built on fragments can call it
 * directly.
 */
fun Fragment.toGeoCodeURL(googleMapApiKey: String, latitude: Double, longitude: Double): String {
    return "maps/api/geocode/json?latlng=$latitude,$longitude&sensor=false&key=$googleMapApiKey"
}

fun Activity.geocodeUrl(googleMapApiKey: String, latitude: Double, longitude: Double) = toGeoCodeURL(googleMapApiKey, latitude, longitude)

fun Fragment.geocodeUrl(googleMapApiKey: String, latitude: Double, longitude: Double) = toGeoCodeURL(googleMapApiKey, latitude, longitude)

@JvmName("geocodeUrlOf")
fun geocodeUrl(activity: Activity, googleMapApiKey: String, latitude: Double, longitude: Double) = activity.toGeoCodeURL(googleMapApiKey, latitude, longitude)

/**
 * Returns the dialog without showing it. The auto-dismiss timer starts here, at creation, so a
 * dialog first shown more than ten seconds later is not closed by it.
 */
fun Context.getProgressDialog(): ProgressDialog {
    val dialog = ProgressDialog(this)
    try {
        dialog.setCancelable(false)
        dialog.setMessage("Please Wait...")
        // Close the dialog on its own after ten seconds
        Handler(Looper.getMainLooper()).postDelayed({ if (dialog.isShowing) dialog.dismiss() }, 10000L)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return dialog
}

/**
 * Shows the fragment under the tag (default "dialog") and returns it, so the caller can keep a
 * reference.
 */
fun FragmentManager.showDialogFragment(fragment: DialogFragment, tag: String = "dialog"): DialogFragment = fragment.apply { show(this@showDialogFragment, tag) }

/**
 * false clears the advertising-ID column and value, cancels any pending advertisingIdTask and
 * nulls it so a later call finds none. true asks the client to enable the advertising ID again.
 */
fun setSessionActive(isActive: Boolean) {
    when {
        !isActive -> {
            val tracker = AnalyticsClient.sharedInstance()
            tracker.advertisingIdColumn = null
            tracker.setAdvertisingId(null)
            tracker.advertisingIdTask?.let {
                it.cancel(true)
                tracker.advertisingIdTask = null
            }
        }
        else -> AnalyticsClient.sharedInstance().enableAdvertisingId()
    }
}

/**
 * Wraps the action in a DebouncedClickListener with the given time, 500 ms by default. Any failure
 * while installing it is only printed.
 */
fun View.setDebouncedClickListener(debounceTime: Long = 500L, action: (View) -> Unit) {
    try {
        this.setOnClickListener(DebouncedClickListener(action, this@setDebouncedClickListener, debounceTime))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The positive button ends the whole process with status 0. Nothing is shown once the activity is
 * finishing or destroyed, because a window cannot be added for such an activity.
 */
fun Activity.showAlertDialog(message: String, positiveButtonText: String = "Ok", onPositiveButtonClick: ((Dialog) -> Unit)? = null) {
    val positiveListener: (Dialog?) -> Unit = { dialog ->
        exitProcess(0)
    }
    if (!isFinishing && !isDestroyed) {
        CustomAlertDialogBox.show(this, message, positiveButtonText, false, positiveListener)
    }
}

fun Context.showAlertDialogDefault(message: String, positiveButtonText: String = "Ok",
                                   onPositiveButtonClick: ((Dialog) -> Unit)? = null) {
    // With a callback, the wrapper first dismisses the dialog and then passes it on, and a null
    // dialog skips the callback. Without one, showAlertDialogBox falls back to a listener that
    // only dismisses.
    showAlertDialogBox(message, positiveButtonText, onPositiveButtonClick?.let { onClick ->
        { dialog: Dialog? -> dialog?.dismiss(); dialog?.let(onClick) }
    })
}

/**
 * Both buttons share one listener. It tells them apart through its "which" argument,
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
fun Activity.showConfirmDialog(message: String, onConfirm: DialogInterface.OnClickListener) {
    AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", onConfirm)
            .setNegativeButton("Cancel", onConfirm)
            .create().show()

}

fun Activity.showCustomAlert(message: String) {
    // Skipped when the activity is finishing or destroyed, for the same reason as showAlertDialog.
    if (!isFinishing && !isDestroyed) {
        CustomAlert(this@showCustomAlert, message, "True Value").show()
    }
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Null entries are skipped. isVisible = false, used by hideViews, sets the view to GONE, so it
 * also gives up its layout space.
 */
fun Context.showViews(vararg views: View?) = views.forEach { it?.isVisible = true }

fun Context.hideViews(vararg views: View?) = views.forEach { it?.isVisible = false }

/**
 * The block must return the transaction it was given, which is then committed. commit() throws
 * IllegalStateException if the manager's state is already saved.
 */
inline fun FragmentManager.commitTransaction(func: FragmentTransaction.() -> FragmentTransaction) =
        beginTransaction().func().commit()

@SuppressLint("MissingPermission")
fun Context.isNetworkAvailable(): Boolean {
    var result = false
    // A missing service or no active network both leave result false. Connecting also counts as
    // available.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    connectivityManager?.apply {
        result = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
    return result

}

fun EditText.isValidEmail():Boolean {
    // Matches the whole trimmed-or-not text against Android's email pattern, so an empty field is
    // invalid.
    return Patterns.EMAIL_ADDRESS.matcher(text.toString()).matches()
}

fun Context.isLocationEnabled(): Boolean {
    // A Timber tag applies only to the next log call, so it has to be set right before the
    // message.
    Timber.tag("TLOC")
    Timber.d(" isLocationEnabled")
    val myLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // True when either the GPS provider or the network provider is on, and false only when both
    // are off.
    return !(!myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !myLocationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER))

}

fun Context.hasLocationPermissions(): Boolean {
    // Both coarse and fine location must be granted. Coarse alone gives false.
    val result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    Timber.tag("TLOC")
    Timber.d("checkPermissions : $result")
    return result

}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
}

fun Any?.isNotNull() = !isNull()

fun String?.hasValue(): Boolean {
    // Treats null, blank text and the literal word "null" (after trimming, e.g. " null ") as no
    // value.
    return this != null && trim() != "null" && trim() != ""
}

fun Any?.isNull() = this == null

// A valid number has ten characters and starts with 6, 7, 8 or 9
fun isValidMobile(mobile: String, onError: ((String) -> Unit)? = null): Boolean {
    when {
        // The order matters: ten spaces trim to empty and give "Please enter Mobile No.", "12345"
        // fails on length, and "5123456789" reaches the else branch. Only the length and the first
        // character decide the result.
        mobile.trim().isEmpty() -> onError?.invoke("Please enter Mobile No.")
        mobile.length != 10 -> onError?.invoke("Invalid Mobile number.")
        mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith("8") || mobile.startsWith("9") -> return true
        else -> onError?.invoke("Invalid Mobile number.")
    }
    return false
}

fun capitalizeWords(data: String?): String? {
    if (data == null || data == "") {
        return data
    } else {
        val capsBuffer = StringBuffer()
        // Each run of ASCII letters gets its first letter upper-cased and the rest lower-cased.
        // Other characters are left as they are, so "hELLO world-x" becomes "Hello World-X". Null
        // and empty input come back unchanged.
        val capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(data)
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capsBuffer, capMatcher.group(1).uppercase(Locale.ROOT) + capMatcher.group(2).lowercase(Locale.ROOT))
        }
        return capMatcher.appendTail(capsBuffer).toString()
    }
}

fun capitalizeWordsLocale(data: String?): String? {
    if (data == null) {
        return data
    } else {
        val capsBuffer = StringBuffer()
        val capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(data)
        while (capMatcher.find()) {
            // Both groups are upper-cased in the default locale, so every letter run comes out
            // fully upper case: "hello world" becomes "HELLO WORLD".
            capMatcher.appendReplacement(capsBuffer, capMatcher.group(1).uppercase(Locale.getDefault()) + capMatcher.group(2).uppercase(Locale.getDefault()))
        }
        return capMatcher.appendTail(capsBuffer).toString()
    }
}

fun Context.formatName(name: String): String {
    var formatString = ""
    try {
        // Trims, lower-cases and collapses inner whitespace before splitting, so "  rAJ   kumar "
        // yields "Raj Kumar". A blank name makes substring throw, and the catch then returns the
        // original name, trimmed.
        formatString = name.trim { it <= ' ' }.lowercase(Locale.getDefault()).replace("\\s+".toRegex(), " ")
        val Arr = formatString.split(" ".toRegex()).toTypedArray()
        formatString = ""
        for (j in Arr) {
            formatString += j.substring(0, 1).uppercase(Locale.getDefault()) + j.substring(1) + " "
        }
    } catch (e: Exception) {
        e.printStackTrace()
        formatString = name
    }
    return formatString.trim { it <= ' ' }
}

@Throws(IOException::class)
fun cleanPrice(value: String): String {
    val builder = StringBuilder()
    for (character in value) {
        if (!character.isWhitespace()) {
            builder.append(character)
        }
    }
    var cleanedValue = builder.toString()

    // Drop a leading rupee sign
    if (cleanedValue.firstOrNull()?.toString() == "\u20b9") {
        val subString = cleanedValue.substring(1)
        cleanedValue = subString
    }
    return cleanedValue

}

fun formatAmount(amount: Double): String {
    // Rounded once (half to even, as DecimalFormat does), so 8999.92 gives "9,000".
    val whole = Math.rint(amount)
    // Amounts below 1000, negatives included, print without grouping. Larger ones use Indian
    // grouping: 1234567 splits into 1234, which ",##" groups by two as "12,34", and "567", giving
    // "12,34,567". The "000" pattern pads 1005 to "1,005".
    return if (whole < 1000) formatWithPattern("###", whole)
    else {
        val lastThree = formatWithPattern("000", whole % 1000)
        val otherNumbers = formatWithPattern(",##", (whole / 1000).toInt() + 0)
        "$otherNumbers $lastThree".replace(" ", ",")
    }
}


fun formatWithPattern(pattern: String, value: Any): String {

    val formatter = DecimalFormat(pattern)

    return formatter.format(value)
}


fun Activity.getIntentDestination(): Int? {
    // A missing "dest" extra reads as 0 and returns null, so 0 can never be a destination.
    return intent.getIntExtra("dest", 0).takeIf { it != 0 }
}

// Distance between the two points in kilometres
fun distanceInKm(currentLatitude: Double, currentLongitude: Double, dealerLatitude: Double, dealerLongitude: Double): Double {
    // The provider strings are only labels. distanceTo returns metres as a Float, which the factor
    // 0.001 turns into kilometres.
    val currentLocation = Location("point current")
    currentLocation.latitude = currentLatitude
    currentLocation.longitude = currentLongitude
    val dealerLocation = Location("point dealer")
    dealerLocation.latitude = dealerLatitude
    dealerLocation.longitude = dealerLongitude
    return currentLocation.distanceTo(dealerLocation) * 0.001
}

fun runDelayed(millis: Long, postedTask: () -> Unit): Boolean {
    // The task runs on the main thread. postDelayed returns false if it could not be queued,
    // typically because the looper is quitting.
    return Handler(Looper.getMainLooper()).postDelayed(postedTask, millis)
}

fun callLookUpTable(treasureTracking: TreasureTracking, isStartSession: Boolean) {
    runDelayed(2000) {
        // Copies the common parameters into a new map, so the added keys do not change the map
        // getCommonParams returned.
        val params = HashMap(treasureTracking.getCommonParams(treasureTracking.context))
        params["flag"] = treasureTracking.applicationPreference.getAdvertingPreferences()
        params["td_app_name"] = "True Value"
        params["td_os"] = "Android"
        l_2.n().a("msil_src_prd", "lookup_consent_mobile", params)
        l_2.n().r()
        // Runs after the two calls above, inside the same two-second delayed task.
        setSessionActive(isStartSession)
    }
}

fun Context.showAlertDialogBox(msg: String, positiveBtnText: String, listener: ((Dialog?) -> Unit)?) {
    val positiveListener: (Dialog?) -> Unit = { dialog -> dialog?.dismiss() }
    // A null listener falls back to a listener that only dismisses the dialog.
    CustomAlertDialogBox.show(this, msg, positiveBtnText, false, listener ?: positiveListener)
}

// The same helpers under the names and forms the screens call them by (plain functions taking the
// receiver first, and a few other names).
fun Context.createLoadingDialog(): ProgressDialog = getProgressDialog()

@JvmName("createLoadingDialogOf")
fun createLoadingDialog(context: Context): ProgressDialog = context.getProgressDialog()

@JvmName("showDialogFragmentOf")
fun showDialogFragment(fragmentManager: FragmentManager, fragment: DialogFragment, tag: String = "dialog") = fragmentManager.showDialogFragment(fragment, tag)

@JvmName("showAlertDialogOf")
fun showAlertDialog(activity: Activity, message: String, positiveButtonText: String = "Ok") = activity.showAlertDialog(message, positiveButtonText)

@JvmName("showCustomAlertOf")
fun showCustomAlert(activity: Activity, message: String) = activity.showCustomAlert(message)

/**
 * showCustomAlert returns Unit, which is never null, so an activity always gets the custom alert,
 * or nothing if it is finishing. Only a non-activity context falls through to a toast.
 */
fun Context.showMessage(message: String) = (this as? Activity)?.showCustomAlert(message) ?: showToast(message)

/**
 * Shows the message with an "Ok" button that only dismisses.
 */
fun Context.showMessageDialog(title: String, message: String) = showAlertDialogBox(message, "Ok", null)

fun Context.showDialogWithCallback(title: String, message: String, onDismiss: () -> Unit) =
    CustomAlertDialogBox.show(this, message, "Ok", false) { dialog -> dialog?.dismiss(); onDismiss() }

fun Context.showAlertDialogWithAction(title: String, message: String, action: () -> Unit) = showDialogWithCallback(title, message, action)

@JvmName("showToastOf")
fun showToast(context: Context, message: String) = context.showToast(message)

@JvmName("showViewsOf")
fun showViews(context: Context, vararg views: View?) = context.showViews(*views)

@JvmName("hideViewsOf")
fun hideViews(context: Context, vararg views: View?) = context.hideViews(*views)

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

@JvmName("isNotNullOf")
fun isNotNull(value: Any?) = value.isNotNull()

@JvmName("hasValueOf")
fun hasValue(value: String?) = value.hasValue()

/**
 * An extension property and an extension function may share a name, so callers can use either
 * hasValue or hasValue().
 */
val String?.hasValue: Boolean get() = hasValue()

@JvmName("formatNameOf")
fun formatName(context: Context, name: String) = context.formatName(name)

@JvmName("getIntentDestinationOf")
fun getIntentDestination(activity: Activity) = activity.getIntentDestination()

fun isValidMobileDefault(mobile: String) = isValidMobile(mobile)

fun isValidText(text: String?) = text.hasValue()

/**
 * This receiver form and the plain capitalizeWords(String?) would share one JVM signature, hence
 * the separate JVM name.
 */
@JvmName("capitalizeWordsOf")
fun String?.capitalizeWords() = capitalizeWords(this)

@JvmName("capitalizeWordsLocaleOf")
fun String?.capitalizeWordsLocale() = capitalizeWordsLocale(this)
