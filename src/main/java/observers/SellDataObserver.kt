/*
 * Copies the cars from a vehicle registration reply into the sell steps screen's view model, then
 * has the screen fill in the car details.
 */
package observers

import androidx.lifecycle.Observer
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationResponse
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellYourCarSteps

/**
 * Shows the car of the registration response on the sell steps screen.
 */
class SellDataObserver(private val fragment: SellYourCarSteps) : Observer<VehicleRegistrationResponse?> {

    override fun onChanged(response: VehicleRegistrationResponse?) {
        // A null reply, null data or an empty list leaves the car details already shown unchanged.
        val cars = response?.data ?: return
        if (cars.isEmpty()) return
        fragment.viewModel.carDetailList = cars
        fragment.populateCarDetails()
    }
}
