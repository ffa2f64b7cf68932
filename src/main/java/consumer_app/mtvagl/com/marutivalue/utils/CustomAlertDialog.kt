package consumer_app.mtvagl.com.marutivalue.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.AlertButtonsBindingBase
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.data_model.AllDialogViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * A custom alert dialog implementation that extends [DialogFragment].
 * This dialog allows for configurable messages, buttons, and actions based on context.
 *
 * @property activity The activity hosting this dialog; after a restore, which uses the no-argument
 * constructor, the one it is attached to (the logout callback is not restored).
 * @property loggedOut A callback function invoked when a user logs out.
 */
class CustomAlertDialog(
    private val host: Activity? = null,
    private val loggedOut: (() -> Unit)? = null
) : DialogFragment() {
    val activity: Activity get() = host ?: requireActivity()
    /**
     * Null until onCreate copies it from the arguments. When no case in the OK handler matches it,
     * OK only dismisses.
     */
    private var place: String? = null
    private var headingText: String? = null
    private var subHeadingText: String? = null

    /**
     * Resolved lazily on first use, which is only inside the logout branch of the OK handler.
     */
    private val sp: ApplicationPreference by inject()
    var d: AlertDialog? = null
    /**
     * Scoped to the hosting activity, so the heading and subheading set here are shared with other
     * fragments of that activity.
     */
    private val viewModel: AllDialogViewModel by sharedViewModel()

    companion object {
        /** The OK button: acts on where the dialog was opened from, then dismisses. */
        @JvmStatic
        fun handlePlaceClick(alert: CustomAlertDialog, view: View) = with(alert) {
            // "Dashboard_Schedule" and any unknown value fall through to the plain dismiss below.
            when (place) {
                "AppConfigurationDialog" -> {
                    activity.finish()
                }

                "Dashboard_Schedule" -> {
                }

                "LogoutDialog" -> {
                    // The callback runs before preferences are cleared, so it can still read the
                    // stored values.
                    loggedOut?.invoke()
                    sp.clearSharedPref()
                    // Runs after the clear so this flag is not wiped by it.
                    sp.setForFirstTime(false)

                    // Navigate to the home screen and finish the current activity
                    startActivity(Intent(context, CarDashboardHomeActivity::class.java))
                    (context as AppCompatActivity).finish()
                }
            }
            // Also runs after the branches that finish an activity.
            dialog?.dismiss()
        }

        /**
         * Factory method to create a new instance of [CustomAlertDialog].
         *
         * @param activity The activity hosting the dialog.
         * @param place A string representing the context or purpose of the dialog.
         * @param heading The title heading of the dialog.
         * @param subHeading The subheading/message of the dialog.
         * @param loggedOut Optional callback function triggered when a user logs out.
         * @return A new instance of [CustomAlertDialog].
         */
        fun newInstance(
            activity: Activity,
            place: String,
            heading: String,
            subHeading: String,
            loggedOut: (() -> Unit)? = null
        ): CustomAlertDialog {
            val fragment = CustomAlertDialog(activity, loggedOut)
            // The keys must match those read in onCreate.
            fragment.arguments = bundleOf("place" to place, "heading" to heading).apply {
                putString("subHeading", subHeading)
            }
            return fragment
        }
    }

    /**
     * Called when the fragment is created. Retrieves arguments and sets up the ViewModel.
     *
     * @param savedInstanceState The saved instance state bundle, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            place = it.getString("place")
            headingText = it.getString("heading")
            subHeadingText = it.getString("subHeading")
        }

        // Throws if the fragment has no "heading" or "subHeading" argument. newInstance always
        // supplies both.
        viewModel.setHeading(headingText!!)
        viewModel.setSubHeading(subHeadingText!!)
    }

    /**
     * Creates and configures the dialog with a customized layout and click listeners.
     *
     * @param savedInstanceState The saved instance state bundle, if any.
     * @return A fully configured [AlertDialog].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        // Inflates with the activity passed to the constructor, while the builder uses the
        // activity the fragment is attached to.
        val inflater = activity.layoutInflater
        val binding: AlertButtonsBindingBase = DataBindingUtil.inflate(
            inflater, R.layout.custom_alert_layout, null, false
        )
        builder.setView(binding.root)
        d = builder.create()

        // A transparent window lets the custom layout's own background and shape show instead of
        // the default dialog frame.
        d?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.model = viewModel

        setupClickListeners(binding)

        // Not null here, because it was assigned by create() above.
        return d!!
    }

    /** Sets up click listeners for the OK and Cancel buttons. */
    private fun setupClickListeners(binding: AlertButtonsBindingBase) {
        // The OK action depends on where the dialog was opened from
        binding.okButton.setOnClickListener { handlePlaceClick(this, it) }

        binding.cancelButton.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
