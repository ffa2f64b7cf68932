/*
 * Exercises the account screen, opened from the dashboard's drawer header. It covers the profile
 * refreshed from the server, the list sections, wishlist hearts changing the server's list, and
 * profile edits. It also covers uploading gallery and camera photos, a camera permission denied
 * for good, and logout clearing the login and starting the login screen. Each test saves a login
 * through useStandIn() and calls the server through the CarApi held by Koin before account()
 * builds the dashboard. Permission requests are answered one at a time, the dashboard's location
 * request first.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.IntentFilter
import android.provider.MediaStore
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import api.CarApi
import app.carlist.adapter.CarListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlertDialog
import consumer_app.mtvagl.com.marutivalue.view.activity.waitFor
import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.firebase
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.EditProfileBottomSheet
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import java.io.ByteArrayInputStream
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NavUserProfileFragmentTest {
    companion object {
        /**
         * Runs once for the class, before its first test.
         */
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Runs before each test, ahead of the dashboard being built.
     */
    @Before
    fun setUp() = firebase()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun profileFromTheServerSectionsListTheCarsAndLogoutClearsTheLogin() {
        val preference = useStandIn()
        preference.saveLoginDetails(LoginData("Asha", "Asha", "", "", "", "0", "M", "9876543210", "", "U1", ""))
        // a test drive booked earlier (the booking form's job), so the history has an entry
        GlobalContext.get().get<CarApi>().bookTestDriveForm(
            BookTestDriveRequest("Asha Verma", "9876543210", "C1002", "", true, "", "app")).blockingFirst()

        // account() returns the dashboard activity, the drawer fragment and the account screen's
        // view.
        val (activity, side, view) = account()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        // the stored login is refreshed from the server; the drawer header follows
        waitFor("the account screen") { text(R.id.tvEmailId) == "asha.verma@example.com" }
        assertEquals("Asha Verma", text(R.id.tvUserName))
        assertEquals("Asha Verma", side.requireView().findViewById<TextView>(R.id.tvName).text.toString())

        tap(view.findViewById(R.id.tvWishList))
        assertEquals(View.VISIBLE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rvWishList).adapter?.itemCount)
        assertEquals("Wishlist (1)", text(R.id.tvWishList))
        // Opening the booking history collapses the wishlist. Its single row is the booking made
        // at the start.
        tap(view.findViewById(R.id.tvBookingHistory))
        assertEquals(View.GONE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rvBookingHistory).adapter?.itemCount)
        // the wishlist was collapsed by the other section, so a tap opens it again
        tap(view.findViewById(R.id.tvWishList))
        assertEquals(View.VISIBLE, view.findViewById<RecyclerView>(R.id.rvWishList).visibility)

        tap(view.findViewById(R.id.tvLogout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the account screen") { preference.getLoginDetails() == null }
        // nextStartedActivity is drained until it returns null, so every activity started so far
        // is searched, not just the last.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AppLoginActivity::class.java.name in started)
    }

    @Test
    fun aRecentlyViewedHeartAddsAndRemovesOnTheServerAndAWishlistCarOpensItsDetail() {
        useStandIn().apply {
            saveLoginDetails(LoginData("Asha", "Asha", "", "", "", "0", "M", "9876543210", "", "U1", ""))
            val api = GlobalContext.get().get<CarApi>()
            // The car detail is fetched from the server and saved as the only recently viewed
            // entry, keyed by its id.
            saveRecentlyViewedCarList(linkedMapOf("C1001" to api.getCarDetailPage(CarDetailScreenInput("C1001")).blockingFirst().data))
        }
        val (activity, _, view) = account()
        // Reads the wishlist straight from the server by mobile number, independent of what the
        // screen shows.
        fun serverWishlist() = GlobalContext.get().get<CarApi>().editProfile(EditProfileRequest("9876543210", ""))
            .blockingFirst().data.wishlist.map { it._id }
        waitFor("the account screen") { view.findViewById<TextView>(R.id.tvEmailId).text.toString() == "asha.verma@example.com" }

        tap(view.findViewById(R.id.tvRecentlyViewed))
        val viewed = view.findViewById<RecyclerView>(R.id.rvRecentlyViewed)
        assertEquals("Recently Viewed (1)", view.findViewById<TextView>(R.id.tvRecentlyViewed).text.toString())
        // the row's heart first follows the local wishlist table
        waitFor("the account screen") { (viewed.adapter as CarListAdapter).coroutineScope.children.none() }
        val heart = viewed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivWishList)
        // The first tap adds the car and the second removes it. Each is checked on the server
        // after its dialog appears.
        tap(heart)
        waitFor("the account screen") { "Item Added to Wishlist" in latestDialogTexts() }
        assertTrue("C1001" in serverWishlist())
        tap(heart)
        waitFor("the account screen") { "Item Removed from Wishlist" in latestDialogTexts() }
        assertFalse("C1001" in serverWishlist())

        tap(view.findViewById(R.id.tvWishList))
        // Tapping a wishlist row's card must move the dashboard's nav host to the car detail
        // screen.
        tap(view.findViewById<RecyclerView>(R.id.rvWishList).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById(R.id.clCarDetailScreen))
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment_dashboard)
        waitFor("the account screen") { nav.currentDestination?.id == R.id.carDetailScreenFragment }
    }

    @Test
    fun aProfileUpdateIsShownAndKeptWhenAPhotoPickedFromTheGalleryIsUploaded() {
        val preference = useStandIn()
        // a user of this test's own, so that the name it changes is no other test's
        GlobalContext.get().get<CarApi>().updateUserProfile(UpdateUserProfileRequest("", "", "Meera", "meera@example.com",
            "9123456780", "Meera", "", "", "M")).blockingFirst()
        preference.saveLoginDetails(LoginData("Meera", "Meera", "", "", "", "0", "M", "9123456780", "", "U2", ""))
        val (activity, side, view) = account()
        // Requests are answered in the order they were made, so the pending location request is
        // answered here before the photo steps make their own.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED) // the dashboard's location request
        waitFor("the account screen") { view.findViewById<TextView>(R.id.tvEmailId).text.toString() == "meera@example.com" }
        // Taps Edit Profile and takes the newest EditProfileBottomSheet in the screen's child
        // manager, so a sheet opened again is not mixed up with one already closed.
        fun editSheet(): View {
            tap(view.findViewById(R.id.tvEditProfile))
            return FragmentManager.findFragment<NavUserProfileFragment>(view).childFragmentManager.fragments
                .filterIsInstance<EditProfileBottomSheet>().last().requireView()
        }
        var sheet = editSheet()
        sheet.findViewById<EditText>(R.id.etName).setText("Meera Raghavan")
        sheet.findViewById<EditText>(R.id.etPinCode).setText("400053")
        // The city comes from the pincode lookup, which answers later.
        waitFor("the pincode's city") { sheet.findViewById<EditText>(R.id.etCity).text.toString() == "Mumbai" }
        tap(sheet.findViewById(R.id.btnUpdateProfile))
        waitFor("the update") { "Profile updated successfully" in latestDialogTexts() }
        // Closing the success dialog comes before the screen's name is checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
        // the screen and the sheet opened again show the update
        assertEquals("Meera Raghavan", view.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The reopened sheet must be prefilled from the updated login, not from the fields of the
        // closed sheet.
        sheet = editSheet()
        assertEquals("Meera Raghavan", sheet.findViewById<EditText>(R.id.etName).text.toString().trim())
        assertEquals("400053", sheet.findViewById<EditText>(R.id.etPinCode).text.toString())
        tap(sheet.findViewById(R.id.ivCross))
        // The image URL before the upload, so the wait below can tell a new upload from an old
        // value.
        val before = preference.getLoginDetails()!!.ImageUrl

        tap(view.findViewById(R.id.ivUser))
        // In the image dialog's list, index 1 is Gallery and index 0 is Camera, as the other tests
        // use them.
        chooseFromImageDialog(1) // Gallery
        // asked for by the activity; the dashboard hands the answer on to the account screen
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED)
        // The picker is started for a result, wrapped in a chooser.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // the host's part: the document picker hands back a content:// URI
        val picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42")
        val photo = byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4, 5)
        // These bytes become the content of the picked URI. The later check expects the same bytes
        // back from the stored image URL.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(photo))
        // Delivering the result is what starts the upload; the screen receives it through the
        // dashboard.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))

        // The wait needs a URL that is new and lies under this mobile number's userimg path.
        waitFor("the account screen") { preference.getLoginDetails()!!.ImageUrl.let { it != before && it.contains("userimg/9123456780") } }
        // Reading the URL fetches the uploaded photo, which must match the picked bytes exactly.
        assertArrayEquals(photo, URL(preference.getLoginDetails()!!.ImageUrl).readBytes())
        // the stored login keeps the update
        preference.getLoginDetails()!!.run { assertEquals(listOf("Meera Raghavan", "Mumbai", "400053"), listOf(UserName, City, PinCode)) }
        // the account screen and the drawer header draw the new photo
        assertTrue(glideModel(view.findViewById(R.id.ivUser)).contains("userimg/9123456780"))
        assertTrue(glideModel(side.requireView().findViewById(R.id.img_drawable_profile_image)).contains("userimg/9123456780"))
    }

    @Test
    fun aPhotoTakenWithTheCameraIsUploadedAndStored() {
        val preference = useStandIn()
        preference.saveLoginDetails(LoginData("Asha", "Asha", "", "", "", "0", "M", "9876543210", "", "U1", ""))
        val (activity, _, view) = account()
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED) // the dashboard's location request
        waitFor("the account screen") { view.findViewById<TextView>(R.id.tvEmailId).text.toString() == "asha.verma@example.com" }
        val before = preference.getLoginDetails()!!.ImageUrl // the photo an earlier test may have left
        // the host's part: a camera app is installed and the camera permission is held
        shadowOf(activity.application).grantPermissions("android.permission.CAMERA")
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }

        tap(view.findViewById(R.id.ivUser))
        chooseFromImageDialog(0) // Camera
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        // the camera writes the photo into the app's file provider URI it was handed
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = byteArrayOf(-119, 80, 78, 71, 9, 8, 7)
        activity.contentResolver.openOutputStream(output)!!.use { it.write(photo) }
        // RESULT_OK comes with no data intent, so the app must read the photo from the URI it
        // handed out.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)

        // The wait needs a URL that is new and lies under this mobile number's userimg path.
        waitFor("the account screen") { preference.getLoginDetails()!!.ImageUrl.let { it != before && it.contains("userimg/9876543210") } }
        assertArrayEquals(photo, URL(preference.getLoginDetails()!!.ImageUrl).readBytes())
    }

    @Test
    fun aDeniedCameraPermissionOpensTheSettingsDialog() {
        useStandIn().saveLoginDetails(LoginData("Asha", "Asha", "", "", "", "0", "M", "9876543210", "", "U1", ""))
        val (activity, _, view) = account()
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED) // the dashboard's location request, answered first as on a device

        // a plain "deny" (the system would ask again) is not asked again at once
        tap(view.findViewById(R.id.ivUser))
        chooseFromImageDialog(0) // Camera
        // With a rationale available the denial is not final. The app must neither show the
        // rationale nor ask again at once.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true)
        // answerPermissionRequest returns the permissions that were asked for, so this also shows
        // only the camera was requested.
        assertEquals(listOf("android.permission.CAMERA"), answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED))
        assertFalse(activity.getString(R.string.rationale) in latestDialogTexts())

        // With no rationale available the denial counts as final, which leads to the settings
        // dialog checked below.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale("android.permission.CAMERA", false)
        tap(view.findViewById(R.id.ivUser))
        chooseFromImageDialog(0) // Camera
        assertEquals(listOf("android.permission.CAMERA"), answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED))

        // The settings dialog is hosted in its own activity, so it is found among the started
        // activities.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AppSettingsDialogHolderActivity::class.java.name in started)
    }

    @Test
    fun logoutGoesAheadWhenTheServerNoLongerKnowsTheLoginAndItsConfirmationOutlivesARotation() {
        val preference = useStandIn()
        preference.saveLoginDetails(LoginData("Ravi", "Ravi", "", "", "", "0", "M", "9000000001", "", "U9", ""))
        // Built through a controller so the activity can be recreated below.
        val controller = Robolectric.buildActivity(CarDashboardHomeActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // The drawer fragment is held under the tag Notification.
        val side = controller.get().supportFragmentManager.findFragmentByTag("Notification") as SideNavigationFragment
        tap(side.requireView().findViewById(R.id.profile_layout))
        val profile = controller.get().screen() as NavUserProfileFragment
        // Calling LogoutClickListener directly shows the confirmation that is found later under
        // the tag alertDialog.
        LogoutClickListener(profile)(profile.requireView())
        ShadowLooper.idleMainLooper()
        // Recreating rebuilds the activity and its fragments. The dialog found afterwards under
        // the same tag must be the restored one, still showing.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val confirm = (controller.get().supportFragmentManager.findFragmentByTag("alertDialog") as CustomAlertDialog).requireDialog()
        assertTrue(confirm.isShowing)
        // Cancel dismisses it, so the tap below starts a new logout.
        tap(confirm.findViewById(R.id.cancelButton))

        // controller.get() now returns the recreated activity, so screens and started activities
        // are read from it.
        val activity = controller.get()
        tap(activity.screen().requireView().findViewById(R.id.tvLogout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the logout") { preference.getLoginDetails() == null }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AppLoginActivity::class.java.name in started)
    }

    /** The dashboard for the stored login, with the account screen opened from the drawer header. */
    private fun account(): Triple<CarDashboardHomeActivity, SideNavigationFragment, View> {
        val (activity, side) = dashboard()
        tap(side.requireView().findViewById(R.id.profile_layout))
        return Triple(activity, side, (activity.screen() as NavUserProfileFragment).requireView())
    }

    /**
     * Clicks the row at the given index in the latest AlertDialog's list, then idles so the
     * choice's follow-up runs. The row must already be laid out, or getChildAt returns null.
     */
    private fun chooseFromImageDialog(item: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.getChildAt(item), item, list.adapter.getItemId(item))
        ShadowLooper.idleMainLooper()
    }

    /** What Glide was last asked to load into the view. */
    private fun glideModel(image: ImageView) = ReflectionHelpers.getField<Any>(
        image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model").toString()
}
