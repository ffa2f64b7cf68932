/*
 * Runs the login screen. Mobile-number login goes through the activity-shared LoginViewModel.
 * Google sign-in, and a Facebook-shaped JSON profile, both end in signInWithAccount, which looks
 * up the social user through the view model's repository. The Google path starts at the icon click
 * and either passes a cached account straight on or opens the sign-in activity, whose result comes
 * back through onActivityResult under request code 100 and is unpacked by handleSignInResult. The
 * Google client and the analytics tracker are created in onViewCreated and used by later
 * callbacks, so those callbacks depend on the view having been created first.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import analytics.ScreenViewSender

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar

import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showDialogFragment
import consumer_app.mtvagl.com.marutivalue.showMessage
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.activity.HomeScreenActivity
import consumer_app.mtvagl.com.marutivalue.view.data_model.GetSocialInputRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginResponse
import consumer_app.mtvagl.com.marutivalue.view.popup.SocialLoginMobilePopup
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

import java.util.Locale

class LoginFormFragment : Fragment() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so mobileNum, isLoading and
     * compositeDisposable are shared with any other fragment of that activity that uses the same
     * view model.
     */
    val viewModel by sharedViewModel<LoginViewModel>()
    val preferences by inject<ApplicationPreference>()
    /**
     * Created afresh in onViewCreated; onActivityResult forwards every activity result to it.
     */
    private var mCallbackManager: CallbackManager? = null
    private val readPermissions = listOf("email", "public_profile")
    /**
     * Built in onViewCreated and force-unwrapped by the Google click, the error paths and
     * signOutGoogle, so none of those may run before onViewCreated.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    val tracking by inject<TreasureTracking>()
    val controller by inject<ApplicationController>()
    /**
     * Filled from the controller in onViewCreated; while it is still null, onResume skips the
     * tracker-based screen view.
     */
    private var analyticsTracker: Tracker? = null

    companion object {
        /**
         * Inside the companion, this is the companion object itself, so the name ends in
         * $Companion rather than being the fragment's class name.
         */
        val TAG: String = this.javaClass.name
    }

    /**
     * Does nothing without a current Facebook token. The LoginManager logout runs in the request
     * callback, so it happens only once the DELETE request has completed.
     */
    private fun revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                GraphRequest.Callback {
                    LoginManager.getInstance().logOut()
                }
            ).executeAsync()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_form, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        controller.trackScreenView(requireActivity(), "True Value | Login")
        // The screen-name field is set on the tracker before ScreenViewSender sends, so the hit
        // that is sent carries it.
        analyticsTracker?.set("&cd", "True Value | Login")
        analyticsTracker?.let {
            ScreenViewSender.send(
                it
            )
        }
        tracking.trackPageView("True Value | Login ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsTracker = controller.getTracker()
        // Runs each time the view is recreated, so results before the latest onViewCreated go to
        // an older instance.
        mCallbackManager = CallbackManagerImpl()
        val realTokenObj = AccessToken.getCurrentAccessToken()
        // True only when a token exists and has not expired; the value is only logged.
        val toke = realTokenObj != null && !realTokenObj.isExpired

        Timber.d("Facebook status $toke")

        // requestEmail makes GoogleSignInAccount.email available. signInWithAccount returns early
        // when that email is null.
        val gso2 = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        // Needs an attached activity, so the client exists only from this point on.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso2)

        var ss1 = SpannableString(getString(R.string.not_a_user_sign_up))
        val fcsBlue =
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorPrimary))   //span to change color of the keyword
        // Colours the characters at indices 12 to 18 (the end index is exclusive). The string
        // resource must be at least 19 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        ss1.setSpan(fcsBlue, 12, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvSignUp.text = ss1
        btnSkip.setOnClickListener {
            // Skipping keeps the user on the home chooser at the next start.
            preferences.setScreenState("SCREEN_HOME")
            // Navigates first and then finishes the host activity, so this screen is not left on
            // the back stack.
            findNavController().navigate(R.id.action_loginScreen_to_carDetailsScreen)
            activity?.finish()
        }
        btnSubmit.setDebouncedClickListener {
            // Stored on the view model before validateMobile and login run, because neither call
            // takes the number as an argument.
            viewModel.mobileNum = etMobileNumber.text.toString()
            // The lambda shows a validation message, and the Boolean result decides whether any
            // request is sent.
            if (viewModel.validateMobile {
                    activity?.showMessage(it)
                }) {
                if (activity?.isNetworkAvailable() == true) {
                    // Disabled for the length of the request to block a second submit; each of the
                    // three callbacks below turns it back on.
                    btnSubmit.isEnabled = false
                    // The three lambdas handle, in order: success (analytics, then onIntCallback),
                    // an error with a nullable message that falls back to a generic toast, and a
                    // failure whose message appears in an alert dialog.
                    viewModel.login({
                        controller.trackUserEvent(
                            requireActivity(),
                            "2",
                            "Login",
                            "True Value | Login"
                        )
                        tracking.trackEvent(
                            "Proceed",
                            "TRV-Login",
                            "Login"
                        )
                        controller.trackClickEvent(
                            requireActivity(),
                            "Proceed_via_Mobile",
                            "ProceedViaMobile",
                            "True Value | Login",
                            106L
                        )
                        // Safe-call, so if no onIntCallback is set on the shared view model,
                        // success only tracks and re-enables the button.
                        viewModel.onIntCallback?.invoke(1)
                        btnSubmit.isEnabled = true
                    }, {
                        btnSubmit.isEnabled = true
                        it?.let { message -> context?.showToast(message) }
                            ?: context?.showToast("Something went wrong")
                    }, {
                        btnSubmit.isEnabled = true
                        activity?.showAlertDialog(
                            "True value",
                            it
                        )
                    })
                } else
                    activity?.showMessage(getString(R.string.no_internet))
            }
        }

        ivFacebook.setOnClickListener {
        }
        ivGoogle.setDebouncedClickListener {
            // A cached account skips the sign-in UI entirely and goes straight to the lookup.
            val account = GoogleSignIn.getLastSignedInAccount(requireContext())
            if (account != null) {
                signInWithAccount(account)
            } else {
                // Request code 100 must match the check in onActivityResult, or the result is
                // never unpacked.
                startActivityForResult(
                    googleSignInClient!!.signInIntent,
                    100,
                )
            }
        }

    }


    /**
     * getResult rethrows a sign-in failure as ApiException. That case shows a snackbar and revokes
     * the app's Google access, so the next attempt starts without a granted account. Any other
     * exception is only logged.
     */
    fun handleSignInResult(task: Task<GoogleSignInAccount>) {

        try {
            val account = task.getResult(ApiException::class.java)
            account?.let { signInWithAccount(it) }


        } catch (e: ApiException) {
            // Timber.tag applies only to the next log call on this thread, which is why it is set
            // again before the second log.
            Timber.tag("ApiException")
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Timber.e("signInResult:failed code=%s", e.statusCode)
            Timber.tag("ApiException")
            Timber.e("signInResult:failed code=%s", e.toString())
            Snackbar.make(
                parentNestedView,
                getString(R.string.login_failed),
                Snackbar.LENGTH_SHORT
            ).show()
            googleSignInClient!!.revokeAccess()
                .addOnCompleteListener(requireActivity()) { }

        } catch (e: Exception) {

            Timber.tag(TAG)

            Timber.e(e, "GoogleSingIn error:")
        }
    }

    /**
     * Only a JSONObject or a GoogleSignInAccount fills the profile fields. For any other value,
     * including null, every field stays null, no analytics is sent, and getSocialUser is still
     * called with a null personId.
     */
    fun signInWithAccount(o: Any?) {
        var socialPlatform: String? = null
        var personId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var profilePic: String? = null
        when (o) {

            is JSONObject -> {
                // optString returns an empty string for a missing key, so on this path the fields
                // are never null.
                personId = o.optString("id")
                firstName = o.optString("first_name")
                lastName = o.optString("last_name")
                email = o.optString("email")
                // The picture address is built from personId, not read from the JSON.
                profilePic =
                    Uri.parse("https://graph.facebook.com/$personId/picture?type=large")
                        .toString()
                socialPlatform = "Facebook"
                HashMap<String, String>().apply {
                    // Missing names give blank parts; for example, first_name absent and last_name
                    // "Smith" yields " Smith".
                    put("NAME", "$firstName $lastName")
                    put("EMAIL", email.orEmpty())
                    controller.trackUserEventWithAttributes(
                        requireActivity(),
                        "2",
                        "Login_via_Facebook",
                        "True Value | Login",
                        this
                    )
                    controller.trackClickEvent(
                        requireActivity(),
                        "Login_Facebook",
                        "FacebookIconClick",
                        "True Value | Login",
                        104L
                    )
                }
                tracking.trackEvent(
                    "Facebook",
                    "TRV-Login",
                    "Login_via_Facebook",
                )
            }
            is GoogleSignInAccount -> {
                firstName = o.givenName
                lastName = o.familyName
                email = o.email
                personId = o.id
                profilePic = o.photoUrl?.toString()
                socialPlatform = "Google"
                HashMap<String, String>().apply {
                    put("NAME", "$firstName $lastName")
                    // A null email returns from signInWithAccount at once. No user event, click
                    // tracking or lookup request happens, and the map with NAME already put is
                    // discarded.
                    email?.also { put("EMAIL", it) } ?: return
                    controller.trackUserEventWithAttributes(
                        requireActivity(),
                        "2",
                        "Login_via_Google",
                        "True Value | Login",
                        this
                    )

                }
                tracking.trackEvent(
                    "Google",
                    "TRV-Login",
                    "Login_via_Google",
                )
                controller.trackClickEvent(
                    requireActivity(),
                    "Login_Google",
                    "GoogleIconClick",
                    "True Value | Login",
                    105L
                )
            }

        }
        // Captures the profile fields above. Status "1" saves any returned login data and opens
        // the home screen; status "2" opens the mobile-number popup; any other status does
        // nothing.
        val onSocialLoginResult: (String, LoginData?) -> Unit = { type, loginData ->
            if (type == "1") {
                if (loginData != null) {
                    // Saved only when data is present, but the home screen opens either way.
                    preferences.saveLoginDetails(loginData)
                    tracking.trackLogin(
                        loginData.mobileNumber,
                        loginData.getName(),
                        loginData.emailId,
                        "via_" + socialPlatform?.lowercase(
                            Locale.getDefault()
                        ),
                        "no"
                    )
                }
                startActivity(
                    Intent(
                        requireActivity(),
                        HomeScreenActivity::class.java
                    )
                )
                requireActivity().finish()
            } else if (type == "2") {
                childFragmentManager.showDialogFragment(
                    SocialLoginMobilePopup().also { popup ->
                        popup.arguments = bundleOf(
                            "personId" to personId,
                            "personName" to "$firstName $lastName",
                            "personEmail" to email,
                            "profilePic" to profilePic,
                            "socialPlatform" to socialPlatform,
                        )
                        // Dismisses before starting the home screen through the popup's own
                        // activity, which it then finishes.
                        popup.onSuccess = {
                            popup.dismiss()
                            popup.startActivity(
                                Intent(
                                    popup.requireActivity(),
                                    HomeScreenActivity::class.java
                                )
                            )
                            popup.requireActivity().finish()
                        }
                    }
                )
            }
        }
        // Shows the message, or a generic toast, then revokes both Google access and Facebook
        // permissions, so the next social attempt starts signed out of both providers.
        val onSocialLoginError: (String?) -> Unit = {
            it?.let { message -> context?.showToast(message) }
                ?: context?.showToast("Something went wrong")
            googleSignInClient!!.revokeAccess()
                .addOnCompleteListener(requireActivity()) { }
            revokeFacebookPermissions()
        }
        // Used when the response has no status; the dialog shows the response message, or an empty
        // string.
        val onSocialLoginFailure: (String) -> Unit = {
            activity?.showAlertDialog(
                "True value",
                it
            )
        }
        // The subscription is held by the view model's compositeDisposable, not by this fragment.
        // The network call runs on the io scheduler and results arrive on the main thread.
        // isLoading turns true on subscribe and false on error or completion.
        viewModel.compositeDisposable.add(
            viewModel.repository.getSocialUser(GetSocialInputRequest(personId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewModel.isLoading.value = true }
                .doOnError { viewModel.isLoading.value = false }
                .doOnComplete { viewModel.isLoading.value = false }
                .subscribe({ response: LoginResponse ->
                    val status = response.status
                    if (status != null) {
                        // A null data field is passed through; only the "1" branch reads it, and
                        // it is null-checked there.
                        onSocialLoginResult(status, response.data)
                    } else {
                        onSocialLoginFailure(response.message.orEmpty())
                    }
                }, {
                    onSocialLoginError(it.message)
                })
        )
    }

    /**
     * Only request code 100 is treated as Google sign-in. The callback manager and super still
     * receive every result, this one included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)

            } catch (e: Exception) {
                e.printStackTrace()
                // Kept in its own try so that a failure while showing the snackbar or signing out
                // is only printed and does not escape onActivityResult.
                try {
                    Snackbar.make(
                        parentNestedView,
                        getString(R.string.login_failed),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    signOutGoogle()

                } catch (e1: Exception) {

                    e1.printStackTrace()
                }
            }
        }
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, which includes the moment the Google sign-in activity started by
        // this fragment comes to the front.
        signOutGoogle()
    }

    /**
     * Clears the client's signed-in account. The empty listener means the outcome is never
     * checked.
     */
    fun signOutGoogle() {
        googleSignInClient!!.signOut().addOnCompleteListener(
            requireActivity()
        ) { }
    }


}
