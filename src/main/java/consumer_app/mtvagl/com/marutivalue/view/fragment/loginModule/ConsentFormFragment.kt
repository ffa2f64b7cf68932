/*
 * Shows a modal yes/no dialog for the stored advertising preference and saves the user's answer.
 * Three dependencies come from Koin through lazy delegates and are resolved on first read.
 * onCreateView makes the window transparent and turns off cancelling before inflating the layout;
 * onViewCreated then clears the first-time flag, highlights the button matching the saved value
 * and wires both buttons. A tap stores true for Yes or false for No and dismisses the dialog.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

class ConsentFormFragment : DialogFragment() {
    /**
     * Each delegate calls its Inject supplier on first read only and reuses that result for the
     * fragment's lifetime.
     */
    val sp: ApplicationPreference by lazy(ConsentFormFragmentPreferenceInject(this, null, null))
    val tracking: TreasureTracking by lazy(ConsentFormFragmentTrackingInject(this, null, null))
    val controller: ApplicationController by lazy(ConsentFormFragmentControllerInject(this, null, null))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, before either button is pressed.
        sp.setForFirstTime(false)
        requireView().findViewById<MaterialButton>(R.id.btnYes).visibility =
            View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnNo).visibility =
            View.VISIBLE

        // The button that is not selected gets the primary text color below.
        val otherButton: View
        // Example: a saved true fills Yes with the primary colour and white text and gives No a
        // white fill with primary text; a saved false swaps the two.
        if(sp.getAdvertingPreferences()) {
            requireView().findViewById<MaterialButton>(R.id.btnYes).isSelected = true
            (paint(R.color.colorPrimary, requireView().findViewById<MaterialButton>(R.id.btnYes)) as MaterialButton).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
            otherButton = paint(R.color.white, requireView().findViewById<MaterialButton>(R.id.btnNo))
        }else{
            requireView().findViewById<MaterialButton>(R.id.btnNo).isSelected=true
            (paint(R.color.colorPrimary, requireView().findViewById<MaterialButton>(R.id.btnNo)) as MaterialButton).setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            otherButton = paint(R.color.white, requireView().findViewById<MaterialButton>(R.id.btnYes))
        }
        (otherButton as MaterialButton).setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.colorPrimary
            )
        )
        // Either tap writes its value and closes the dialog; the colours are not redrawn because
        // the dialog goes away.
        requireView().findViewById<MaterialButton>(R.id.btnYes).setOnClickListener { v: View? ->
            sp.saveAdvertingPreferences(true)
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.btnNo).setOnClickListener { v: View? ->
            sp.saveAdvertingPreferences(false)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting this also blocks back-press cancelling, so the
        // dialog closes through Yes, No or an explicit dismiss.
        isCancelable = false
        return inflater.inflate(R.layout.fragment_advertising_preference, container, false)
    }

    // Gives the button the colour as its background and hands it back.
    private fun paint(color: Int, button: View): View {
        // The colour is a resource id resolved against requireContext, so the fragment must be
        // attached; returning the view lets callers chain setTextColor.
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
        return button
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The view lookup app.ui.ClickHandler calls
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)
}
