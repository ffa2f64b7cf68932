/*
 * A profile-editing bottom sheet that prefills its fields from the shared view model's loginData
 * and fills city and state from a pin code lookup once six characters are typed. On update it
 * validates the form and sends an UpdateUserProfileRequest through the same view model.
 * onCreateView inflates the layout, then onViewCreated prefills the fields and wires the
 * listeners, and updateProfile performs the network call. The view model's loadingState callback
 * shows or hides a lazily created progress dialog, and each response is reported in a dialog,
 * toast or alert.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.formatName
import consumer_app.mtvagl.com.marutivalue.hideKeyboard
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.isValidEmail
import consumer_app.mtvagl.com.marutivalue.isValidMobile
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showDialogWithCallback
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EditProfileBottomSheet : BottomSheetDialogFragment() {

    /**
     * Injected through Koin and used only to record the analytics event when the update button is
     * clicked.
     */
    private val applicationController : ApplicationController by inject()

    companion object{

        const val ZERO = 0
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so loginData is whatever the
     * activity's instance already holds when the sheet opens.
     */
    private val viewModel: AccountDetailViewModel by sharedViewModel()

    /**
     * Built on first use from loadingState; if context is null at that moment, lazy caches null
     * and the dialog never appears.
     */
    private val progressDialog by lazy { context?.createLoadingDialog() }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadingState is a single callback property, so assigning it here replaces any handler
        // set earlier on the shared view model.
        viewModel.loadingState = {
            if (it) {
                progressDialog?.show()
            } else {
                progressDialog?.dismiss()
            }
        }

        // When loginData is null the whole prefill is skipped and every field starts empty.
        viewModel.loginData?.run {
            requireView().findViewById<AppCompatEditText>(R.id.etName)
                .setText(requireContext().formatName(getName()))
            requireView().findViewById<AppCompatEditText>(R.id.etMobileNum).setText(MobileNumber)
            requireView().findViewById<AppCompatEditText>(R.id.etEmail).setText(EmailId)
            requireView().findViewById<AppCompatEditText>(R.id.etAddress).setText(Address)
            // The mobile number is shown but cannot be edited, yet it is still read and validated
            // on submit.
            requireView().findViewById<AppCompatEditText>(R.id.etMobileNum).isEnabled = false

            // A stored pin code of "0" is shown as empty, the reverse of the update step where an
            // empty field is sent as "0".
            requireView().findViewById<AppCompatEditText>(R.id.etPinCode).setText(if (PinCode == "0") ""else PinCode)
            requireView().findViewById<AppCompatEditText>(R.id.etCity).setText(City)
            requireView().findViewById<AppCompatEditText>(R.id.etState).setText(State)
        }


        requireView().findViewById<ImageView>(R.id.ivCross).setOnClickListener(this::onClick)

        // The watcher is added after the prefill, so the prefilled six-digit pin code does not
        // start a lookup; only later edits do.
        requireView().findViewById<AppCompatEditText>(R.id.etPinCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field itself instead of s, but both hold the same text at this point.
                val pinCode     = requireView().findViewById<AppCompatEditText>(R.id.etPinCode).text.toString()

                // Emptying the pin code also clears city and state, so stale lookup results never
                // stay next to an empty pin.
                if (pinCode.isEmpty()) {
                    requireView().findViewById<AppCompatEditText>(R.id.etCity).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etState).setText("")
                }

                // a complete pin code is six digits
                if (s.length == 6) {
                    // A six-character length triggers the lookup, for example on typing the sixth
                    // digit or pasting six characters; five or seven characters do nothing here.
                    activity?.let {

                        if (it.isNetworkAvailable()) {
                            // The three callbacks handle a response with data, a failure message
                            // and an error, in that order.
                            viewModel.getPinCode(GetPinCodeRequest(pinCode),
                                { pinCodeResponse ->
                                    if (pinCodeResponse.data.isNotNull() && pinCodeResponse.data.size > 0) {
                                        // Only the first match is used: its District fills city
                                        // and its State fills state.
                                        requireView().findViewById<AppCompatEditText>(R.id.etCity)
                                            .setText(pinCodeResponse.data[0].District)
                                        requireView().findViewById<AppCompatEditText>(R.id.etState)
                                            .setText(pinCodeResponse.data[0].State)
                                    } else {
                                        // Clearing the pin code runs this watcher again with empty
                                        // text, which in turn clears city and state.
                                        requireView().findViewById<AppCompatEditText>(R.id.etPinCode)
                                            .setText("")
                                        activity?.let { it.showCustomAlert("Please enter valid pincode") }
                                    }
                                },
                                { message ->
                                    requireView().findViewById<AppCompatEditText>(R.id.etPinCode).setText("")
                                    // A null failure message falls back to a generic toast; in
                                    // both cases the pin code was already cleared above.
                                    message?.let {
                                        context?.showToast(message)
                                    } ?: run {
                                        context?.showToast("Something went wrong")
                                    }
                                },
                                { error ->
                                    activity?.showAlertDialog("True value", error)
                                })
                        } else {
                            // Without a network the entered pin code stays, and city and state
                            // keep their previous values.
                            activity?.let { it.showCustomAlert(getString(R.string.no_internet)) }
                        }

                    }
                    // The keyboard is hidden whenever the length reaches six, whether or not the
                    // lookup ran.
                    requireView().findViewById<AppCompatEditText>(R.id.etPinCode)
                        ?.let { it1 -> hideKeyboard(it1) }

                }
            }

        })

        // The debounced listener limits repeated taps from sending duplicate updates.
        requireView().findViewById<MaterialButton>(R.id.btnUpdateProfile).setDebouncedClickListener {
            applicationController.trackEvent(requireActivity(),"Profile_Update","ProfileUpdate", "True Value | Profile", 114L)
            val name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString()
            val email = requireView().findViewById<AppCompatEditText>(R.id.etEmail).text.toString()
            val mobile = requireView().findViewById<AppCompatEditText>(R.id.etMobileNum).text.toString()
            val address = requireView().findViewById<AppCompatEditText>(R.id.etAddress).text.toString()
            val pinCode = requireView().findViewById<AppCompatEditText>(R.id.etPinCode).text.toString()
            val city = requireView().findViewById<AppCompatEditText>(R.id.etCity).text.toString()
            val state = requireView().findViewById<AppCompatEditText>(R.id.etState).text.toString()

            // An empty pin code is sent as "0", the value the prefill maps back to empty.
            val mPinCode = pinCode.ifEmpty { "0" }

            // Checks run in a fixed order: name present, name longer than two characters, email
            // valid if given, then mobile present and valid. The first failing check shows its
            // alert and stops. For example, "Al" is rejected as invalid and "Ali" passes.
            if (name.isNotEmpty()) {
                if (name.length > 2) {
                    // Email is optional; it is validated only when something was typed.
                    if (email.isNotEmpty()) {
                        if (requireView().findViewById<AppCompatEditText>(R.id.etEmail).isValidEmail()) {
                            if (mobile.isNotEmpty()) {
                                // isValidMobile takes a callback as its second argument, passed
                                // here as an empty lambda.
                                if (isValidMobile(mobile) { }) {
                                    // name fills both the third and the sixth constructor
                                    // argument.
                                    val requestUpdateProfile =
                                        UpdateUserProfileRequest(
                                            address, city, name, email,
                                            mobile, name, mPinCode, state,
                                            "M"
                                        )
                                    updateProfile(requestUpdateProfile)

                                } else {
                                    activity?.let { it.showCustomAlert("Please enter valid 10-digit mobile number") }
                                }
                            } else {
                                activity?.let { it.showCustomAlert("Please enter mobile number") }
                            }
                        } else {
                            activity?.let { it.showCustomAlert("Please enter valid email address") }
                        }
                    } else {
                        // Empty-email branch: the same mobile checks run and the request carries
                        // an empty email.
                        if (mobile.isNotEmpty()) {
                            if (isValidMobile(mobile) { }) {
                                val requestUpdateProfile =
                                    UpdateUserProfileRequest(
                                        address, city, name, email,
                                        mobile, name, mPinCode, state,
                                        "M"
                                    )
                                updateProfile(requestUpdateProfile)

                            } else {
                                activity?.let { it.showCustomAlert("Please enter valid 10-digit mobile number") }
                            }
                        } else {
                            activity?.let { it.showCustomAlert("Please enter mobile number") }
                        }

                    }
                } else {
                    // Reached for a one- or two-character name.
                    activity?.let { it.showCustomAlert("Please enter valid name") }
                }
            } else {
                // Reached for an empty name field.
                activity?.let { it.showCustomAlert("Please enter Name") }
            }
        }
    }

    /**
     * Sends the update only when an activity exists and the network is available. Otherwise
     * control falls through to the end and the no-internet alert is shown; the form keeps what
     * was typed.
     */
    fun updateProfile(request: UpdateUserProfileRequest){
        activity?.let { it ->
            if (it.isNetworkAvailable()) {
                // The button is disabled while the request runs. Only the failure callback turns
                // it back on; on success the sheet closes once the user dismisses the dialog.
                requireView().findViewById<MaterialButton>(R.id.btnUpdateProfile).isEnabled = false
                // Callbacks receive a success response, a failure message and an error, in that
                // order.
                viewModel.updateProfile(request,
                    { it1 ->
                        context?.let {
                            it.showDialogWithCallback(
                                getString(R.string.truevalueDialog),
                                it1.message,
                                {
                                    // The sheet closes only after the user acknowledges the
                                    // success dialog.
                                    this.dismiss()
                                }
                            )
                        }

                    },
                    { message ->
                        requireView().findViewById<MaterialButton>(R.id.btnUpdateProfile).isEnabled = true
                        // A failure that has a message also closes the sheet after
                        // acknowledgement. A null message shows only a toast, so the sheet stays
                        // open with the button enabled again.
                        message?.let {
                            context?.let {
                                it.showDialogWithCallback(
                                    getString(R.string.truevalueDialog),
                                    message,
                                    {
                                        this.dismiss()
                                    }
                                )
                            }
                        } ?: run {
                            context?.showToast("Something went wrong")
                        }

                    },
                    { error ->
                        activity?.showAlertDialog("True value", error)
                    })
                // Returning here skips the no-internet alert below, which is meant only for the
                // offline or no-activity path.
                return
            }
        }
        activity?.let { it.showCustomAlert(getString(R.string.no_internet)) }
    }

    /**
     * The transparent window background leaves only the inflated layout visible. Outside touches
     * do not cancel the sheet, so it closes via ivCross or after an update dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.edit_profile_bottom_sheet, container, false)
    }

    /**
     * Only ivCross is routed here; other views' clicks are handled by their own listeners.
     */
    private fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> {
                dismiss()

            }

        }
    }


}
