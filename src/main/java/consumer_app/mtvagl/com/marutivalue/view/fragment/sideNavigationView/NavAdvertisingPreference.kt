/*
 * Shows a yes/no screen for the stored advertising preference and writes the user's choice back.
 * When the view is created, both buttons are made visible. The button that matches
 * ApplicationPreference.getAdvertingPreferences gets a primary background and white text, and the
 * other gets the inverse colours. Tapping either button saves true or false, shows a toast and
 * navigates to filter_CallRegError.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.android.ext.android.inject

class NavAdvertisingPreference : Fragment() {
    /**
     * Koin resolves this lazily on first access. Unlike appPreference it is public, so code
     * outside the fragment can read it.
     */
    val treasureTracking by inject<TreasureTracking>()
    private val  appPreference by inject<ApplicationPreference>()
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every read and write in onViewCreated goes through this getter, so the lazy Koin injection
     * of appPreference resolves on its first call.
     */
    fun getSp(): ApplicationPreference {
        return appPreference
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching (false) because the fragment manager adds the
        // returned view to container itself.
        return inflater.inflate(R.layout.fragment_advertising_preference, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons are forced visible each time the view is created, whatever visibility the
        // layout sets.
        requireView().findViewById<MaterialButton>(R.id.btnYes).visibility= View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnNo).visibility= View.VISIBLE

        // Highlight the button matching the stored preference
        if(getSp().getAdvertingPreferences()){
            // The selected state and the colours are set together. The other button gets a white
            // background and primary text, so only one button looks active.
            requireView().findViewById<MaterialButton>(R.id.btnYes).setSelected(true)
            requireView().findViewById<MaterialButton>(R.id.btnYes).setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
            requireView().findViewById<MaterialButton>(R.id.btnYes).setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            requireView().findViewById<MaterialButton>(R.id.btnNo).setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.white))
            (requireView().findViewById<View>(R.id.btnNo) as MaterialButton).setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
        }else{
            requireView().findViewById<MaterialButton>(R.id.btnNo).setSelected(true)
            requireView().findViewById<MaterialButton>(R.id.btnNo).setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
            requireView().findViewById<MaterialButton>(R.id.btnNo).setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            requireView().findViewById<MaterialButton>(R.id.btnYes).setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.white))
            (requireView().findViewById<View>(R.id.btnYes) as MaterialButton).setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
        }

        // The choice is saved as soon as the button is tapped, with no confirm step. The highlight
        // is not restyled because the screen navigates away straight after.
        requireView().findViewById<MaterialButton>(R.id.btnYes).setOnClickListener {
            getSp().saveAdvertingPreferences(true)
            Toast.makeText(context,"Preferences Saved",Toast.LENGTH_SHORT).show()
            findNavController().navigate(R.id.filter_CallRegError)
        }

        // Follows the same flow as Yes but stores false. This toast uses LENGTH_LONG, while the
        // Yes toast uses LENGTH_SHORT.
        requireView().findViewById<MaterialButton>(R.id.btnNo).setOnClickListener {
            getSp().saveAdvertingPreferences(false)
            Toast.makeText(context,"Preferences Saved",Toast.LENGTH_LONG).show()
            findNavController().navigate(R.id.filter_CallRegError)
        }


    }

    // The view lookup app.ui.ClickHandler calls
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)
}
