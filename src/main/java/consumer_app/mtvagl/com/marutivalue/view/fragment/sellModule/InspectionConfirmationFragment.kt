/*
 * Shows a confirmation dialog with one submit button that neither the back button nor an outside
 * touch can close. A host may assign confirmCallback, and the click handler reads it only when
 * tapped. With no callback, the tap dismisses the dialog. With a callback, closing is left to that
 * callback.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InspectionConfirmationFragment : DialogFragment() {

    private val sellJourneyViewModel: SellJourneyViewModel by sharedViewModel()
    private val applicationPreference: ApplicationPreference by inject()



    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When a callback is set, the button only runs it and does not dismiss the dialog itself.
        // With no callback set, a tap dismisses the dialog.
        requireView()
                .findViewById<MaterialButton>(R.id.btnSubmit)
                .setOnClickListener { confirmCallback?.invoke() ?: dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_car_sell_thanku_screen, container, false).apply {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // Blocks back-press cancelling as well, so together with the line above only the button
        // path can end the dialog from the user side.
        isCancelable = false
    }

    /**
     * Read at tap time, so it may be set after the dialog is shown, and null falls back to
     * dismissing.
     */
    var confirmCallback: (() -> Unit)? = null

    companion object {
        const val DEFAULT_ID = 0
    }
}
