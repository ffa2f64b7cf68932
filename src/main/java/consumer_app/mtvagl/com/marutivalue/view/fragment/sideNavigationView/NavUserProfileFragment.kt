/*
 * Shows the signed-in user's profile screen, drawing name, email, mobile and photo from the stored
 * login data and refreshing that data from the server each time the view is created. A photo
 * change runs from the image dialog through the PermissionRequester callbacks and the permission
 * checks or EasyPermissions results. It then goes into a camera or document-picker launcher and
 * ends in updateProfileImage, which uploads the picture and saves the new URL. The fragment shares
 * AccountDetailViewModel and BottomHomeScreenViewModel with its activity and installs callbacks on
 * the account view model in onViewCreated, so later uploads and status changes come back here.
 * Wish-list add and remove requests arrive through CarDetailListener and are answered only with
 * alerts.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import listener.CarDetailListener
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.utils.PermissionRequester
import com.bumptech.glide.Glide
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.alertDialogDeleteAddress
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.createImageCaptureDialog
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showMessageDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.ImageFileUtils
import consumer_app.mtvagl.com.marutivalue.utils.NetworkUtils
import consumer_app.mtvagl.com.marutivalue.utils.PermissionManager
import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UploadImageResponse
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.helper.PermissionHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import timber.log.Timber
import com.google.android.gms.analytics.Tracker
import com.bumptech.glide.load.engine.DiskCacheStrategy
import o7.l_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.cardetail.RequestHelper

class NavUserProfileFragment : Fragment() , CarDetailListener, PermissionRequester, EasyPermissions.PermissionCallbacks{

    /**
     * sp and the preference field below are both injected as ApplicationPreference; sp serves
     * login loading, logout and the section flags, while preference serves the save after an image
     * upload.
     */
    val sp: ApplicationPreference by inject()
    /**
     * sharedViewModel takes the view model from the hosting activity, so the callbacks set on it
     * are seen by every fragment of that activity using the same type.
     */
    val bottomHomeViewModel: BottomHomeScreenViewModel by sharedViewModel()
    /**
     * Content URI of the file the camera writes into. openCameraIntent sets it before launching
     * and the camera callback reads it, so a successful capture uploads the file made for the
     * latest launch.
     */
    var imageUri: Uri? = null
    /**
     * Relative directory handed to ImageFileUtils.saveUserImage when a camera photo file is
     * created.
     */
    val imageDir: String = "internal/user"
    /**
     * Permission request codes: the camera request uses 4 and the gallery request 6.
     * onRequestPermissionsResult forwards any of the three codes to EasyPermissions, and
     * onPermissionsGranted reopens camera or gallery by code.
     */
    private val storageRequestCode = 3
    private val cameraRequestCode = 4
    private val galleryRequestCode = 6
    /**
     * Read from preferences in onViewCreated and used only to fill the tracking properties; the
     * views read the view model's loginDataProvider instead.
     */
    var loginData: LoginData? = null
    val treasureTracking: TreasureTracking by inject()
    val controller: ApplicationController by inject()

    val accountDetailViewModel: AccountDetailViewModel by sharedViewModel()

    val preference: ApplicationPreference by inject()
    /**
     * Filled from the controller in onViewCreated, which runs before onResume, where it gets the
     * screen name and is passed to RequestHelper.applyDefaults; the null checks cover a null
     * result from getTracker.
     */
    private var tracker: Tracker ? =null

    /**
     * lazy keeps the first result, so the loading dialog is made once on first access and reused
     * for every show and dismiss after that.
     */
    val progressDialog: ProgressDialog? by lazy {
        context?.createLoadingDialog()
    }

    /**
     * Launchers are registered as property initialisers because registerForActivityResult must run
     * before the fragment is created. Only RESULT_OK uploads, and since the camera writes to the
     * given file instead of returning a URI, the imageUri field is uploaded.
     */
    private val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if(result?.resultCode == Activity.RESULT_OK) {
                    updateProfileImage(imageUri)
                }
            })
    private val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if(result?.resultCode == Activity.RESULT_OK) {
                    // The document picker returns the chosen image's URI in the result intent; a
                    // result without one uploads nothing and shows nothing.
                    result.data?.data?.let { selectedImageUri ->
                        updateProfileImage(selectedImageUri)
                    }
                }
            })


    /**
     * Acts only for the three list tags named here and only when carId is not null; isAdd picks
     * between adding to and removing from the wish list, and without network an alert is shown
     * instead of a request.
     */
    override fun onDetailsFailed(tag: String?, position: Int, carId: String?, isAdd: Boolean) {
        if (tag == "recentlyAddedCar" || tag == "myProfileWishList" || tag == "recentlyViewedCar") {
            carId?.let{

                // Each request gets fresh success, error and failure lambdas, which only report
                // the outcome to the user.
                if(isAdd == true){
                        if (activity?.isNetworkAvailable() ==true ){
                            bottomHomeViewModel.addWishList(
                                it,
                                addToWishListSuccess(this),
                                addToWishListError(this),
                                addToWishListFailure(this))
                        }else{
                            // The offline alert uses the no_internet string; no request is queued
                            // for later.
                            activity?.let {  showCustomAlert(
                                it, getString(R.string.no_internet)) }
                        }
                }else{
                    // Removal follows the same network check and alert as adding.
                    if (activity?.isNetworkAvailable() ==true ){
                        bottomHomeViewModel.removeWishList(
                            it,
                            deleteWishListSuccess(this),
                            deleteWishListError(this),
                            deleteWishListFailure(this))
                    }else{
                        activity?.let {  showCustomAlert(
                            it, getString(R.string.no_internet)) }
                    }

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_screen, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so a loading dialog left showing by onStatusChanged does not stay up
        // while the screen is not in front.
        progressDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Passes 2 to the shared view model's onPosition callback when one is set, then reports
        // the screen name through the controller and on the tracker.
        bottomHomeViewModel.onPosition?.invoke(2)
        controller!!.trackScreen(requireActivity(), "Car Bazaar | My Profile")
        tracker?.set("&cd", "Car Bazaar | My Profile")
        tracker?.let { RequestHelper.applyDefaults(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is fetched here, before onResume uses it.
        tracker = controller!!.getTracker()
        // Login details come straight from preferences; a null result leaves the helper functions
        // below returning empty strings.
        loginData=sp.loginDetails

        // Local helpers fall back to an empty string, so a missing login or field skips the
        // matching property below.
        fun getLDName(): String = loginData?.getName() ?: ""
        fun getLDEmail(): String = loginData?.EmailId ?: ""
        fun getLDMobile(): String = loginData?.MobileNumber ?: ""

        // Starts from a copy of the common tracking parameters. Mobile and email each go in twice,
        // as a SHA-256 hash and as an AES256 value, the name only as the AES256 value, and any
        // empty value is left out.
        val properties = HashMap<String, Any>(treasureTracking.buildCommonParams(treasureTracking.application))

        // hashed and encrypted fields
        if (getLDMobile().isNotEmpty()) {
            properties["mobile"] = NetworkUtils.sHA256(getLDMobile()) // hashed
            properties["mobile_enc"] =NetworkUtils.AES256(getLDMobile())
        }
        if (getLDEmail().isNotEmpty()) {
            properties["email"] = NetworkUtils.sHA256(getLDEmail()) // hashed
            properties["email_enc"] =NetworkUtils.AES256(getLDEmail())
        }
        if (getLDName().isNotEmpty()) {
            properties["name"] = NetworkUtils.AES256(getLDName())
        }

        // The filled map is passed to l_2.n().a with the two fixed strings, and r() is called on
        // the same object right after.
        l_2.n().a(
            "msil_src_prd", "profile_mobile_trv",
            properties as Map<String, Any>
        )
        l_2.n().r()
         // true shows the loading dialog and false dismisses it; an exception from either call is
         // printed and otherwise ignored.
         accountDetailViewModel.onStatusChanged ={
             try {
                 if (it){
                     progressDialog?.show()
                 }else{
                     progressDialog?.dismiss()
                 }
             }catch (xe: Exception){
                 xe.printStackTrace()
             }
        }

        // The refresh runs on every view creation, and its callbacks may come back after the view
        // is gone, which is why updateProfileSuccess checks view before touching it. A detached
        // fragment makes no request and shows no alert.
        activity?.let {
            if (it.isNetworkAvailable()) {
                accountDetailViewModel.editProfile(
                    updateProfileSuccess(this),
                    updateProfileError(this),
                    updateProfileFailure(this)
                )

            } else {
                // The inner activity lookup repeats the outer one and shows the no_internet alert
                // on the same activity.
                activity?.let {
                    showCustomAlert(
                        it,
                        getString(R.string.no_internet)
                    )
                }
            }
        }

        // Any message on onErrorMessage, including the image URL sent by updateProfileImage,
        // redraws the profile from the view model's login data; the message text itself is not
        // used.
        accountDetailViewModel.onErrorMessage ={
                updateUserViews()
        }
        // Draws the stored data at once, without waiting for the refresh started above.
        updateUserViews()

        // Each menu row gets a debounced listener that builds its handler with this fragment and
        // invokes it with the clicked view; an exception becomes a short toast instead of a crash.
        requireView()?.findViewById<TextView>(R.id.tvWishList)?.setDebouncedClickListener {

            try {
                WishlistClickListener(this).invoke(it)

            } catch (xe: Exception) {
                Toast.makeText(context, "Something went wrong",
                    Toast.LENGTH_SHORT).show()
            }
        }
        requireView()?.findViewById<TextView>(R.id.tvBookingHistory)?.setDebouncedClickListener {

            try {
                BookingHistoryClickListener(this).invoke(it)

            } catch (xe: Exception) {
                Toast.makeText(context, "Something went wrong",
                    Toast.LENGTH_SHORT).show()
            }
        }
        requireView()?.findViewById<TextView>(R.id.tvLogout)?.setDebouncedClickListener {
            try {
                val activity = requireActivity()
                // The first lambda holds the logout steps and the second is empty; an exception
                // while building the dialog is swallowed without a toast.
                activity.alertDialogDeleteAddress (
                    activity.getString(R.string.log_out),
                    activity.getString(R.string.log_out_message),
                    activity.getString(R.string.log_out_confirm), {
                        // Logout goes ahead whatever checkToken reports, so an expired session or
                        // no network still logs the user out.
                        accountDetailViewModel.checkToken { _, _ ->
                            // The stored login and account data are dropped, as the logout
                            // dialog does.
                            sp.clearSharedPref()
                            // Clearing comes before the new activity starts, so the login screen
                            // opens after the stored login is gone.
                            sp.setForFirstTime(false)

                            activity.let {
                                startActivity(
                                    Intent(it, AppLoginActivity::class.java).apply {
                                        // CLEAR_TOP with SINGLE_TOP reuses an AppLoginActivity
                                        // already in the task and clears what is above it; the
                                        // current activity is then finished.
                                        this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }
                                )

                                // Finishing the current activity takes the profile screen off the
                                // back stack with it.
                                it.finish()
                            }
                        }
                    },
                    {

                    }
                )

            } catch (xe: Exception) {
            }


        }
        requireView()?.findViewById<TextView>(R.id.tvEditProfile)?.setDebouncedClickListener {
            try {
                EditProfileClick(this).invoke(it)

            } catch (xe: Exception) {
                Toast.makeText(context, "Something went wrong",
                    Toast.LENGTH_SHORT).show()
            }
        }

        // The view is looked up again inside the listener and handed to the dialog together with
        // the activity and this fragment.
        requireView()?.findViewById<ImageView>(R.id.ivUser)?.setDebouncedClickListener {
            try {
                // The dialog reports camera or gallery back through PermissionRequester
                requireView()?.findViewById<ImageView>(R.id.ivUser)?.let { it1 ->
                    context?.createImageCaptureDialog(
                        requireActivity(),
                        it1,
                        this@NavUserProfileFragment
                    )
                }

            } catch (xe: Exception) {
                Toast.makeText(context, "Something went wrong",
                    Toast.LENGTH_SHORT).show()
            }
        }

        requireView()?.findViewById<TextView>(R.id.tvRecentlyViewed)?.setDebouncedClickListener {

            try {
                RecentlyViewedClick(this).invoke(it)

            } catch (xe: Exception) {
                Toast.makeText(context, "Something went wrong",
                    Toast.LENGTH_SHORT).show()
            }

        }


    }



    /**
     * Called back by the image dialog when the camera is picked. With permission the camera opens
     * now; otherwise the request goes out on this fragment with code 4, and onPermissionsGranted
     * opens the camera once it is granted. Nothing happens while the fragment is detached.
     */
    override fun checkMediaPermission() {
        if (activity != null) {
            Timber.tag("PER")
            Timber.d("hasMediaPermission CAMERA && WRITE_EXTERNAL_STORAGE")
            val hasMediaPermission = PermissionManager.hasMediaPermission(requireContext())
            Timber.tag("PER")
            if (hasMediaPermission) {
                // Have permission, do the thing!
                Timber.d("hasMediaPermission")
                openCameraIntent()
            } else {
                Timber.d("requestMediaPermission")
                PermissionManager.requestMediaPermission(this, cameraRequestCode)
            }
        }
    }

    /**
     * From Android 13 (TIRAMISU) on, the media-read permissions are checked, and older versions
     * check the external storage pair. Either missing set is requested through the activity with
     * code 6, and a granted set opens the picker at once.
     */
    override fun checkStoragePermission() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Timber.tag("PER")
            Timber.d("hasImageVideoStoragePermission13 READ_MEDIA_IMAGES && READ_MEDIA_VIDEO")
            if (PermissionManager.hasImageVideoStoragePermission13(requireContext())) {
                // Have permission, do the thing!
                openGallery()
            } else {
                PermissionManager.requestStoragePermissionFor13(requireActivity(), galleryRequestCode)
            }

        } else {
            Timber.tag("PER")
            Timber.d("hasImageVideoStoragePermission READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE")
            if (PermissionManager.hasImageVideoStoragePermission(requireContext())) {
                // Have permission, do the thing!
                openGallery()
            } else {
                PermissionManager.requestStoragePermission(requireActivity(), galleryRequestCode)
            }
        }

    }


    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE. Otherwise it creates a file named
     * userName_ plus a timestamp of eight date digits, an underscore and six time digits under
     * imageDir. It then wraps the file in a FileProvider URI and asks the camera to write there
     * with read and write grants.
     */
    fun openCameraIntent() {
        try {
            Timber.tag("CTAG")
            Timber.d("openCameraIntent")
            val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            activity?.let {
                if (pictureIntent.resolveActivity(it.packageManager) != null) {
                    //Create a file to store the image
                    val currentDateTimeString =
                        SimpleDateFormat("yyyyMMdd_HHmmss").format(
                            Date()
                        )
                    val name = "userName_$currentDateTimeString"
                    val photoFile: File = ImageFileUtils.INSTANCE.saveUserImage(it, imageDir, name)
                    // getUriForFile throws when the authority or path is not set up for the app's
                    // FileProvider; that lands in the catch below and no camera starts.
                    imageUri = FileProvider.getUriForFile(
                        it,
                        getString(R.string.file_provider_authority),
                        photoFile
                    )
                    // Setting EXTRA_OUTPUT makes the camera save the full image into the file
                    // instead of returning a thumbnail, which is why the callback reads imageUri.
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    pictureIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    Timber.tag("PER")
                    Timber.d("cameraActivityLauncher")
                    cameraLauncher.launch(pictureIntent)

                }
            }

        } catch (v: java.lang.Exception) {
            // Any exception, for example from file creation, is logged under its own tag and the
            // camera is not launched.
            Timber.tag("VTAG")
            v.printStackTrace()
            Timber.d("EXCEPTION --->    $v")
            v.printStackTrace()
        }
    }

    fun openGallery() {
        val mimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg", "image/PNG", "image/JPG", "image/JPEG")
        val galleryIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            action = Intent.ACTION_OPEN_DOCUMENT
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        galleryLauncher.launch(Intent.createChooser(galleryIntent, "Select Picture"))
    }



    /**
     * Uploads the picked or captured image through the view model; a null URI shows an alert
     * instead, and any exception thrown while starting the upload is printed.
     */
    fun updateProfileImage(uri:Uri?) {
        try {
            uri?.let {
                // On success the returned URL is written into ImageUrl of the view model's login
                // data, which is then saved. onErrorMessage redraws this screen, and onResult
                // passes the URL and stored name on. An error message shows as a toast, or a
                // generic one when null, and a failure message shows in a dialog; a null failure
                // message shows nothing.
                accountDetailViewModel.uploadImage(uri, { response: UploadImageResponse ->
                    val data = accountDetailViewModel.loginDataProvider()?.apply {
                        ImageUrl = response.imageurl.toString()
                    }
                    preference.saveLoginDetails(data)
                    accountDetailViewModel.onErrorMessage?.invoke(response.imageurl.toString())
                    // onResult is what the drawer header listens on.
                    accountDetailViewModel.onResult?.invoke(
                        response.imageurl.toString(),
                        preference.loginDetails?.getName()
                    )
                }, { message ->
                    message?.let { context?.showToast(it) }
                        ?: context?.showToast("Something went wrong")
                }, { message ->
                    message?.let { activity?.showMessageDialog("Car Bazaar", it) }
                })
            } ?: run{

                // A null URI, such as a camera result arriving when imageUri is not set, shows the
                // image_path_not_found alert.
                activity?.let {
                    showCustomAlert(
                        it,
                        getString(R.string.image_path_not_found)
                    )
                }
            }
        }catch (x:java.lang.Exception){
            x.printStackTrace()
        }
    }

    /**
     * Draws from the view model's login data and leaves each view untouched when hasValue rejects
     * its value; with no login data at all, only the name reads Hi Guest. Views are found through
     * view?, so a call after the view is destroyed draws nothing, while the guest branch uses
     * requireView, which needs the view to exist.
     */
    @SuppressLint("SetTextI18n")
    fun updateUserViews(){
        accountDetailViewModel.loginDataProvider()?.let {
            if (hasValue(it.ImageUrl)) {
                it.ImageUrl.let { imageUrl ->
                    view?.findViewById<ImageView>(R.id.ivUser)
                        ?.let { it1 ->
                            var image = imageUrl
                            // A URL that already begins with the site's base address is loaded as
                            // it is. Anything else is treated as a relative path and gets that
                            // base prepended; for example, profile/u1.jpg becomes the base address
                            // followed by profile/u1.jpg.
                            if (image.startsWith("https://www.usedcars.example/")) {
                                if (!image.startsWith("https")) {
                                    image = image.replace("http", "https")
                                }
                            } else {
                                image =
                                    "https://www.usedcars.example/$image"
                                if (!image.startsWith("https")) {
                                    image = image.replace("http", "https")
                                }
                            }
                            // Glide is bound to this fragment's lifecycle, and
                            // DiskCacheStrategy.ALL caches both the downloaded and the transformed
                            // image on disk.
                            Glide.with(this)
                                .load(Uri.parse(image))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(it1)
                        }
                }
            }

            // The name is shown with capitalizeWords applied, and email as it is stored.
            if (hasValue(it.getName())) {
                view?.findViewById<TextView>(R.id.tvUserName)
                    ?.let { it2 ->
                        it2.text = capitalizeWords(it.getName())
                    }
            }
            if (hasValue(it.EmailId)) {
                view?.findViewById<TextView>(R.id.tvEmailId)
                    ?.let { it2 ->
                        it2.text = it.EmailId
                    }
            }
            // The mobile number also goes through capitalizeWords before it is shown.
            if (hasValue(it.MobileNumber)) {
                view?.findViewById<TextView>(R.id.tvUserContactNumber)
                    ?.let { it2 ->
                        it2.text = capitalizeWords(it.MobileNumber)
                    }
            }
        } ?: run {
            requireView().findViewById<TextView>(R.id.tvUserName).text = "Hi Guest"
        }

    }

    /**
     * Successful detail callbacks need no handling on this screen; only onDetailsFailed is acted
     * on.
     */
    override fun onCarDetailsReceived(
        tag: String?,
        position: Int,
        carDetailList: List<CarDetailList>,
        carId: String?,
        isAdd: Boolean,
        message: String?,
    ) {
    }

    /**
     * Left empty for the same reason: list results are not shown by this fragment.
     */
    override fun onDetailsListReceived(
        position: Int,
        tag: String?,
        carId: String?,
        carDetailList: List<CarDetailList>,
        message: String?,
    ) {
    }

    /**
     * Reached through EasyPermissions after a request; the code tells which picker to open, and
     * any other code is ignored.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        Timber.tag("PER")
        Timber.d("onPermissionsGranted")
        if (requestCode == cameraRequestCode) {
            Timber.tag("PER")
            Timber.d("onPermissionsGranted REQUEST_CAMERA_PERM")
            openCameraIntent()
        } else if (requestCode == galleryRequestCode) {
            Timber.tag("PER")
            Timber.d("onPermissionsGranted REQUEST_CAMERA_PERM")
            openGallery()
        }
    }

    /**
     * One permanently denied permission is enough to send the user to the app settings dialog;
     * otherwise a Permission denied toast is shown.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Timber.tag("PER")
        Timber.d("onPermissionsDenied")

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        var somePermanentlyDenied = false
        // PermissionHelper answers for this fragment, and the loop stops at the first permanently
        // denied permission.
        val permissionHelper = PermissionHelper.newInstance(this)
        for (perm in perms) {
            if (permissionHelper.permissionPermanentlyDenied(perm)) {
                somePermanentlyDenied = true
                break
            }
        }
        if (somePermanentlyDenied) {
            val context = context
            val settingsTitle =
                if (TextUtils.isEmpty(null)) context!!.getString(R.string.title_settings_dialog) else null
            val ok = if (TextUtils.isEmpty(null)) context!!.getString(android.R.string.ok) else null
            val cancel =
                if (TextUtils.isEmpty(null)) context!!.getString(android.R.string.cancel) else null
            val rationale =
                if (TextUtils.isEmpty(null)) context!!.getString(R.string.rationale_ask_again) else null
            // The settings dialog is shown by its holder activity, started for result from this
            // fragment.
            AppSettingsDialog.Builder(this)
                .setRationale(rationale)
                .setTitle(settingsTitle)
                .setPositiveButton(ok)
                .setNegativeButton(cancel)
                .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                .build()
                .show()
        } else {
            // A plain denial allows asking again later, so only a toast is shown.
            context?.showToast("Permission denied")
        }
    }

    /**
     * Results with other codes only reach super. The three codes of this class go to
     * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag("TLOC")
        Timber.d("NavUserProfileFragment onRequestPermissionsResult")
        if (requestCode == cameraRequestCode || requestCode == storageRequestCode
            || requestCode == galleryRequestCode
        ) {
            // Forward results to EasyPermissions
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * Builds the add-to-wish-list success handler. Code 1 shows the server message, and any other
     * code shows the message or Something went wrong when it is null; for example, code 0 with a
     * null message shows Something went wrong. A null response shows the network_failure string.
     * All branches return Unit.
     */
    private fun NavUserProfileFragment.addToWishListSuccess(
        c: NavUserProfileFragment,
    ): Function1<AddWishListResponse?, Unit> = { addToWishListResponse ->
        if (addToWishListResponse != null) {
            if (addToWishListResponse?.code == 1) {
                activity?.let {  showCustomAlert(
                    it, addToWishListResponse.message) }
                Unit
            } else {
                if (addToWishListResponse?.message != null) {
                    activity?.let {  showCustomAlert(
                        it, addToWishListResponse.message) }
                } else {
                    activity?.let {  showCustomAlert(
                        it, "Something went wrong") }
                }
            }
        } else {
          activity?.let {  showCustomAlert(
              it, getString(R.string.network_failure)) }
            Unit
        }

        Unit
    }

    /**
     * A null error message falls back to Something went wrong.
     */
    private fun addToWishListError(
        c: NavUserProfileFragment,
    ): Function1<String?, Unit> = { message ->
        c!!.activity?.let {  showCustomAlert(
            it, message ?: "Something went wrong") }

    }

    /**
     * Logs the failure text under the IE tag and always shows the generic alert, without the text.
     */
    private fun addToWishListFailure(
        c: NavUserProfileFragment,
    ): Function1<String?, Unit> = { t: String? ->
            Timber.tag("IE")
            Timber.d("addToWishListFailure $t")
            activity?.let {  showCustomAlert(
                it, "Something went wrong") }


    }

    /**
     * Same rules as the add handler, applied to the remove response: code 1 or any other code
     * shows the server message with the generic fallback, and a null response shows
     * network_failure.
     */
    private fun deleteWishListSuccess(
        c: NavUserProfileFragment,
    ): Function1<DeleteWishListResponse?, Unit> = { addToWishListResponse ->
        if (addToWishListResponse != null) {
            if (addToWishListResponse?.code == 1) {
                activity?.let {  showCustomAlert(
                    it, addToWishListResponse.message) }
                Unit
            } else {
                if (addToWishListResponse?.message != null) {
                    activity?.let {  showCustomAlert(
                        it, addToWishListResponse.message) }
                } else {
                    activity?.let {  showCustomAlert(
                        it, "Something went wrong") }
                }
            }
        } else {
           activity?.let {  showCustomAlert(
               it, getString(R.string.network_failure)) }
            Unit
        }

        Unit
    }

    /**
     * A null error message falls back to Something went wrong.
     */
    private fun deleteWishListError(
        c: NavUserProfileFragment,
    ): Function1<String?, Unit> = { message ->
       activity?.let {  showCustomAlert(
           it, message ?: "Something went wrong") }

    }

    /**
     * Logs the text and shows the generic alert, like the add failure handler.
     */
    private fun deleteWishListFailure(
        c: NavUserProfileFragment,
    ): Function1<String?, Unit> = { t: String? ->
            Timber.tag("IE")
            Timber.d("deleteWishListFailure $t")
           activity?.let {  showCustomAlert(
               it, "Something went wrong") }

    }


    /**
     * hideSections runs on every response while the view exists, including failures, so all three
     * sections are collapsed before any alert appears.
     */
    private fun NavUserProfileFragment.updateProfileSuccess(
        c: NavUserProfileFragment,
    ): Function1<EditProfileResponse?, Unit> = { response: EditProfileResponse? ->
        if (view != null) hideSections()
        if (response != null) {
            // Only code 1 reaches here.
            if (response.code == 1) {
                // The view model's copy is replaced first, so updateUserViews below reads the new
                // data from loginDataProvider.
                accountDetailViewModel.loginData =
                    response.data.userData
                // On success the fresh login data replaces the view model's copy, is stored as
                // the login, and the views are redrawn from it.
                sp.saveLoginDetails(response.data.userData)
                // view is checked again because the response can arrive after onDestroyView.
                if (view != null) updateUserViews()
            } else {
                // A code other than 1 shows the server's message and keeps the old login data.
                activity?.let {
                    showCustomAlert(it, response.message)
                }
            }
        } else {
            // A null response shows the network_failure string.
            activity?.let {
                showCustomAlert(
                    it,
                    getString(R.string.network_failure)
                )
            }

        }

        Unit
    }

    /**
     * A null error message falls back to the network_failure string; the views are left as they
     * are.
     */
    private fun updateProfileError(
        c: NavUserProfileFragment,
    ): Function1<String?, Unit> = { message: String? ->
        run {
            activity?.let {
                showCustomAlert(
                    it,
                    message ?: getString(R.string.network_failure)
                )
            }
        }
    }

    /**
     * The failure message is non-null here and is shown as it is.
     */
    private fun updateProfileFailure(
        c: NavUserProfileFragment,
    ): Function1<String, Unit> = { message: String ->
        run {
            activity?.let {
                showCustomAlert(
                    it,
                    message
                )
            }
        }
    }


    /**
     * Collapses all three sections: lists hidden, plus icons shown, minus icons hidden, and their
     * flags set to collapsed. requireView throws if the view is already destroyed.
     */
    fun hideSections() {
        sp.wishListProfile = true
        sp.bookingHistory = true
        sp.recentlyViewed = true
        (requireView().findViewById(R.id.rvRecentlyViewed) as RecyclerView).visibility = View.GONE
        (requireView().findViewById(R.id.rvWishList) as RecyclerView).visibility = View.GONE
        (requireView().findViewById(R.id.rvBookingHistory) as RecyclerView).visibility = View.GONE
        (requireView().findViewById(R.id.ivPlusRecentlyViewed) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById(R.id.ivMinusRecentlyViewed) as ImageView).visibility = View.GONE
        (requireView().findViewById(R.id.ivWishListPlus) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById(R.id.ivWishListMinus) as ImageView).visibility = View.GONE
        (requireView().findViewById(R.id.ivPlusBooking) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById(R.id.ivMinusBooking) as ImageView).visibility = View.GONE
    }

}
