package consumer_app.mtvagl.com.marutivalue.view.fragment

import androidx.fragment.app.Fragment

/**
 * Owner of FragmentObserver's type 1 (a car-list observer that only reads the car's id). Contact
 * dealer itself runs through BookTestDriveFormFragment with the "contactDealer" argument; nothing
 * shows this fragment.
 */
class ContactDealerFragment : Fragment()
