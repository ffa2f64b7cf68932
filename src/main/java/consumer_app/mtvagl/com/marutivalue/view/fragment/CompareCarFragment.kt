/*
 * Shows two cars side by side, using the ids passed as the "firstCar" and "secondCar" fragment
 * arguments. onViewCreated starts two separate fetchCarDetails requests on the activity-shared
 * BottomHomeScreenViewModel. Each success callback loads that car's first image, sets a booked
 * badge and the action-button label from its status argument, shows a monthly EMI worked out from
 * the price, fills a RecyclerView with comparison rows, and hands the button to
 * CompareClickHandler. The two responses may arrive in either order, because each callback writes
 * only to its own set of view ids. onResume sends analytics every time the screen resumes, and
 * tapping an EMI label opens the EMI calculator with that car's price.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import app.carlist.adapter.CompareCarAdapter
import app.carlist.adapter.CompareCarSummaryAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardetail.CompareClickHandler
import app.cardetail.RequestHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.math.pow

/**
 * The view is inflated in onCreateView, filled in onViewCreated by the two fetch callbacks, and
 * tracked in onResume.
 */
class CompareCarFragment : Fragment() {

    internal val applicationController: ApplicationController by inject()

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume, so the safe
     * calls in onResume find it set.
     */
    var tracker: Tracker? = null
    /**
     * Only the exact value "O" shows the booked badge and the contact-dealer label; any other
     * value, null included, shows the test-drive label.
     */
    var bookedCarStatusFirst: String? = null
    var bookedCarStatusSecond: String? = null
    var listingType: String? = null

    val treasureTracking: Lazy<TreasureTracking> = inject()
    val carSearchListViewModel: Lazy<CarSearchListViewModel> = sharedViewModel()
    private val bottomHomeScreenViewModel: BottomHomeScreenViewModel by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {

        super.onResume()
        // Screen and event analytics fire on every resume, not only on the first display, so
        // returning from the EMI calculator counts again.
        applicationController.trackScreen(requireActivity(), "Auto Pick | Compare")
        applicationController.trackEvent(
            requireActivity(),
            "Click_CompareButton",
            "ClickCompareCars",
            "Auto Pick | Sell Car",
            188L
        )
        // "&cd" is the Google Analytics screen-name parameter; setting it on the tracker applies
        // that name to hits sent through this tracker afterwards.
        tracker?.set("&cd", "Auto Pick | Compare")

        tracker?.let { RequestHelper.applyDefaults(it) }
        treasureTracking.value.trackPageView("Auto Pick | Compare Cars")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker = applicationController.getTracker()

        // Both ids are forced with !! when the fetches start, so a missing argument throws a
        // NullPointerException during onViewCreated.
        val carFirst = arguments?.getString("firstCar")
        val carSecond = arguments?.getString("secondCar")
        bookedCarStatusFirst = arguments?.getString("bookedCarStatusFirst")
        bookedCarStatusSecond = arguments?.getString("bookedCarStatusSecond")
        listingType = arguments?.getString("listingType")

        bottomHomeScreenViewModel.fetchCarDetails(
            modelId = carFirst!!,
            onSuccess = { response ->
                val buyingNumber = response.data._source.buyingNumber
                val sellingPrice = response.data._source.price.toString()

                if (view == null) return@fetchCarDetails
                val rvFirstCar = requireView().findViewById<RecyclerView>(R.id.rvFirstCar)
                rvFirstCar.isNestedScrollingEnabled = false


                val firstCarPrimaryImageUrl = response.data._source.images[0].let {
                    if (it.startsWith("https")) it
                    else it.replace("http", "https")
                }


                Glide.with(requireContext()).asBitmap()
                    .load(firstCarPrimaryImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(
                        requireView().findViewById<AppCompatImageView>(R.id.ivFirstCarImage)
                    )

                if (bookedCarStatusFirst == "O") {
                    // The booked state and its button label change together, and the same pair is
                    // repeated for the second car with its own view ids.
                    requireView().findViewById<ConstraintLayout>(R.id.ivBookedCar).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.btnCompare1).text =
                        requireContext().getString(
                            R.string.contact_dealer
                        )
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.ivBookedCar).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.btnCompare1).text =
                        requireContext().getString(
                            R.string.book_test_drive
                        )
                }

                if (sellingPrice.isNotBlank() && sellingPrice.hasValue()) {

                    // The price string must parse as a plain integer, because toInt throws
                    // NumberFormatException for text such as "450000.0".
                    sellingPrice.toInt().let { price ->
                        requireView().findViewById<TextView>(R.id.txtEmiVal).text =
                            "₹ " + formatAmount(calculateEmi(price))


                        // The click handler captures the same integer price that was used for the
                        // EMI text, so the calculator opens with a matching amount.
                        requireView().findViewById<TextView>(R.id.txtVO)
                            .setOnClickListener {

                                navigateToEmiCalculator(price)
                            }
                    }
                }


                rvFirstCar.isNestedScrollingEnabled = false
                rvFirstCar.layoutManager = LinearLayoutManager(rvFirstCar.context, RecyclerView.VERTICAL, false)
                val adapter = CompareCarAdapter(rvFirstCar.context, response.extradata.comparecars)
                rvFirstCar.adapter = adapter
                requireView().findViewById<MaterialButton>(R.id.btnCompare1)
                    .setOnClickListener(
                        CompareClickHandler(this, response, carFirst, buyingNumber, 0)
                    )
            },
            onFailure = {
                if (it != null)
                    context?.showToast(it)
                else
                    context?.showToast("Something went wrong")
            },
            onError = {
                activity?.showAlertDialog("Auto pick", it.orEmpty())
            })


        // Same flow as the first car, with these differences: a null price throws at the !!, the
        // image loads without asBitmap or an explicit disk cache strategy, the rows use
        // CompareCarSummaryAdapter, and CompareClickHandler receives 1 instead of 0.
        bottomHomeScreenViewModel.fetchCarDetails(
            modelId = carSecond!!,
            onSuccess = { response ->


                val buyingNumber = response.data._source.buyingNumber
                val sellingPrice = response.data._source.price?.toString()!!
                val rvFirstCar = requireView().findViewById<RecyclerView>(R.id.rvSecondCar)
                rvFirstCar.isNestedScrollingEnabled = false

                Glide.with(requireContext())
                    .load(response.data._source.images[0].let { if (it.startsWith("https")) it else it.replace("http", "https") })
                    .into(requireView().findViewById<AppCompatImageView>(R.id.ivSecondCarImage))


                if (bookedCarStatusSecond == "O") {
                    requireView().findViewById<ConstraintLayout>(R.id.ivSecondBookedCar).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.btnCompare2).text =
                        requireContext().getString(
                            R.string.contact_dealer
                        )
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.ivSecondBookedCar).visibility =
                        View.GONE
                    requireView().findViewById<MaterialButton>(R.id.btnCompare2).text =
                        requireContext().getString(
                            R.string.book_test_drive
                        )
                }


                if (sellingPrice.isNotBlank() && sellingPrice.hasValue()) {

                    sellingPrice.toInt().let { price ->
                        requireView().findViewById<TextView>(R.id.txtEmiVal2).text =
                            "₹ " + formatAmount(calculateEmi(price))


                        requireView().findViewById<TextView>(R.id.txtVO2)
                            .setOnClickListener {

                                navigateToEmiCalculator(price)
                            }
                    }
                }

                rvFirstCar.isNestedScrollingEnabled = false
                rvFirstCar.layoutManager = LinearLayoutManager(rvFirstCar.context, RecyclerView.VERTICAL, false)
                val adapter = CompareCarSummaryAdapter(rvFirstCar.context, response.extradata.comparecars)
                rvFirstCar.adapter = adapter
                requireView().findViewById<MaterialButton>(R.id.btnCompare2)
                    .setOnClickListener(
                        CompareClickHandler(this, response, carSecond, buyingNumber, 1)
                    )
            },
            onFailure = {
                if (it != null)
                    context?.showToast(it)
                else
                    context?.showToast("Something went wrong")
            },
            onError = {
                activity?.showAlertDialog("Auto pick", it.orEmpty())
            })
    }

    /**
     * Standard equal-instalment loan formula, EMI = P·r·(1+r)^n / ((1+r)^n − 1), with rate r and
     * instalment count n set to fixed values below.
     */
    private fun calculateEmi(sellAmount: Int): Double {

        // Monthly rate of a 14% yearly interest, over 60 monthly instalments
        val interest = 0.011666666666666667
        val power = 60
        // Worked example for P = 500000: (1.0116667)^60 ≈ 2.00563, so the factor is 2.00563 /
        // 1.00563 ≈ 1.99440, and P·r ≈ 5833.33, which gives an EMI of about 11634.
        val emi = (1 + interest).pow(power) / ((1 + interest).pow(power) - 1) *
                (sellAmount * interest)
        return emi
    }

    /**
     * Declared as an extension inside the companion so it can be called unqualified from this
     * class; it still needs a CompareCarFragment receiver to reach activity.
     */
    companion object {
        @JvmStatic
        fun CompareCarFragment.navigateToEmiCalculator(sellAmount: Int) {
            val bundle = Bundle()
            // The calculator fragment receives a marker string under "carDetailScreen", whose
            // value equals the key, and the whole-rupee price under "dsPrice".
            bundle.putString("carDetailScreen", "carDetailScreen")
            bundle.putInt("dsPrice", sellAmount)


            // When the fragment is not attached to an activity, the safe call skips navigation
            // without an error.
            activity?.findNavController(R.id.nav_host_fragment_dashboard)
                ?.navigate(
                    R.id.navEMICalculatorFragment,
                    bundle
                )
        }
    }

    /**
     * Gives public access to the injected controller, whose property is only internal.
     */
    fun getApplicationController(): ApplicationController {
        return applicationController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_compare_car, container, false)

    }
}
