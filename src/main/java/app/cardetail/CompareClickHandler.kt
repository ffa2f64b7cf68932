/*
 * A click listener that runs one of three actions picked by an integer kind, with state handed in
 * at construction. Kinds 0 and 1 come from the compare screen. They read that car's booked status
 * on the fragment, choose the contact-dealer or book-test-drive bundle, store a CarInfo built from
 * the detail response in the shared view model, and navigate to the test-drive form. Any other
 * kind clears the compare marks for up to two matching rows of a search listing and dismisses its
 * dialog. Because owner and payload are untyped and cast back inside onClick, the constructor used
 * must agree with the kind the click will take.
 */
package app.cardetail

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.fragment.CompareCarFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule.CarSearchListingFragment

/**
 * Holds everything a single click needs. Nothing is read from the clicked view, so each listener
 * instance is bound to one car or one pair of ids when it is created.
 */
class CompareClickHandler : View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 reads bookedCarStatusFirst, 1 reads bookedCarStatusSecond,
     * and every other value takes the listing branch.
     */
    val kind: Int
    /**
     * Typed Any so both constructors can share it. onClick casts it to CompareCarFragment for
     * kinds 0 and 1 and to CarSearchListingFragment otherwise, so a mismatched kind fails at that
     * cast.
     */
    val owner: Any
    /**
     * Either a CarDetailScreenResponse (compare screen) or an AlertDialog (listing), cast back in
     * the same way as owner.
     */
    val payload: Any
    /**
     * In the compare branches this goes into the bundle. In the listing branch it is matched
     * against each row's _id.
     */
    val carId: String
    /**
     * Also matched against row _id in the listing branch, so a row whose _id equals either value
     * is cleared.
     */
    val buyingNumber: String

    /**
     * Compare-screen constructor. The caller should pass kind 0 or 1, because any other value
     * sends the click to the listing branch and its cast of owner fails.
     */
    constructor(
        owner: CompareCarFragment,
        detailResponse: CarDetailScreenResponse,
        carId: String,
        buyingNumber: String,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.payload = detailResponse
        this.carId = carId
        this.buyingNumber = buyingNumber
    }

    /**
     * Listing constructor. Kind is fixed at 2 so onClick always takes the else branch, which needs
     * a CarSearchListingFragment owner and a dialog payload.
     */
    constructor(owner: CarSearchListingFragment, carId: String, buyingNumber: String, dialog: AlertDialog) {
        this.kind = 2
        this.owner = owner
        this.carId = carId
        this.buyingNumber = buyingNumber
        this.payload = dialog
    }

    /**
     * The clicked view v is never used. All input comes from the fields.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = owner as CompareCarFragment
                val detailResponse = payload as CarDetailScreenResponse
                val carId = carId
                val buyingNumber = buyingNumber
                val bundle: Bundle

                // Check if the car status is "O"
                if (f.bookedCarStatusFirst == "O") {
                    // If the car status is "O", direct to contact dealer
                    bundle = Bundle()
                    // Contact-dealer bundle. It carries the same keys as the test-drive bundle
                    // below, except that the flag key is contactDealer instead of bookTestDrive.
                    // Both go to the same destination.
                    bundle.putString("carId", carId)
                    bundle.putString("buyingNumber", buyingNumber)
                    bundle.putString("contactDealer", "contactDealer")
                    bundle.putString("listingPage", f.listingType)
                    bundle.putString("listingType", "compare_carScreen")

                    // The view model receives a CarInfo in either branch. Three positions are
                    // filled with empty strings, and the year, rating and price are turned into
                    // strings with toString.
                    f.carSearchListViewModel.value.carInfo =
                        CarInfo(
                            detailResponse.data._source.model,
                            detailResponse.data._source.dealerName,
                            detailResponse.data._source.variant,
                            detailResponse.data._source.fuelType,
                            detailResponse.data._source.mfYear.toString(),
                            detailResponse.data._source.colorCode,
                            detailResponse.data._source.transmissionType,
                            "",
                            "",
                            detailResponse.data._source.overallRating.toString(),
                            "",
                            detailResponse.data._source.price.toString()
                        )
                    // The only analytics call on this contact-dealer path. It passes 189, where
                    // the test-drive path passes 7, and it uses a different screen label.
                    f.applicationController.trackEvent(
                        f.requireActivity(),
                        "Compare_BookTestDrive",
                        "BookTestDriveClick",
                        "True Value | Sell Car",
                        189
                    )

                } else {
                    // If the car status is not "O", allow booking a test drive
                    bundle = Bundle()
                    // Test-drive bundle for the first car, keyed the same way as the
                    // contact-dealer bundle apart from the flag.
                    bundle.putString("carId", carId)
                    bundle.putString("bookTestDrive", "bookTestDrive")
                    bundle.putString("buyingNumber", buyingNumber)
                    bundle.putString("listingPage", f.listingType)
                    bundle.putString("listingType", "compare_carScreen")

                    f.carSearchListViewModel.value.carInfo =
                        CarInfo(
                            detailResponse.data._source.model,
                            detailResponse.data._source.dealerName,
                            detailResponse.data._source.variant,
                            detailResponse.data._source.fuelType,
                            detailResponse.data._source.mfYear.toString(),
                            detailResponse.data._source.colorCode,
                            detailResponse.data._source.transmissionType,
                            "",
                            "",
                            detailResponse.data._source.overallRating.toString(),
                            "",
                            detailResponse.data._source.price.toString()
                        )
                    (f.treasureTracking.value).trackEvent(
                        (detailResponse.data._source.model + "-" + "Book Test Drive"),
                        "TRV-Compare Car",
                        "Compare_BookTestDrive"
                    )
                    // The parameter map holds the single key CAR_SELECTED, set to the model name.
                    val map = HashMap<String, String>()
                    map["CAR_SELECTED"] = detailResponse.data._source.model
                    // The same click is recorded three times in a row: by treasureTracking, by
                    // logEventWithParams with this map, and by trackEvent with code 7.
                    f.applicationController.logEventWithParams(
                        f.requireActivity(),
                        "7",
                        "Compare_BookTestDrive",
                        "True Value | Compare | Comparison Result",
                        map
                    )
                    f.applicationController.trackEvent(
                        f.requireActivity(),
                        "Compare_BookTestDrive",
                        "book_test_drive_clicked",
                        "True Value | Compare | Comparison Result",
                        7
                    )
                }

                // Navigate to the appropriate fragment
                f.requireActivity()
                    .findNavController(R.id.nav_host_fragment_dashboard)
                    .navigate(R.id.bookTestDriveFormFragment, bundle)
            }






            // Same flow as kind 0 but for the second compared car, reading bookedCarStatusSecond.
            // It differs in its contact-dealer path, described at the bundle below.
            1-> {
                val f = owner as CompareCarFragment
                val detailResponse = payload as CarDetailScreenResponse
                val carId = carId
                val buyingNumber = buyingNumber
                val bundle: Bundle

                // Check if the car status is "O"
                if (f.bookedCarStatusSecond == "O") {
                    // If the car status is "O", direct to contact dealer
                    bundle = Bundle()
                    // Unlike kind 0, this contact-dealer bundle has no listingPage or listingType
                    // keys, and no analytics are sent on this path.
                    bundle.putString("carId", carId)
                    bundle.putString("buyingNumber", buyingNumber)
                    bundle.putString("contactDealer", "contactDealer")

                    f.carSearchListViewModel.value.carInfo =
                        CarInfo(
                            detailResponse.data._source.model,
                            detailResponse.data._source.dealerName,
                            detailResponse.data._source.variant,
                            detailResponse.data._source.fuelType,
                            detailResponse.data._source.mfYear.toString(),
                            detailResponse.data._source.colorCode,
                            detailResponse.data._source.transmissionType,
                            "",
                            "",
                            detailResponse.data._source.overallRating.toString(),
                            "",
                            detailResponse.data._source.price.toString()
                        )
                } else {
                    // If the car status is not "O", allow booking a test drive
                    bundle = Bundle()
                    // Test-drive bundle for the second car, with the same keys and analytics as
                    // kind 0's test-drive path.
                    bundle.putString("carId", carId)
                    bundle.putString("buyingNumber", buyingNumber)
                    bundle.putString("bookTestDrive", "bookTestDrive")
                    bundle.putString("listingPage", f.listingType)
                    bundle.putString("listingType", "compare_carScreen")

                    f.carSearchListViewModel.value.carInfo =
                        CarInfo(
                            detailResponse.data._source.model,
                            detailResponse.data._source.dealerName,
                            detailResponse.data._source.variant,
                            detailResponse.data._source.fuelType,
                            detailResponse.data._source.mfYear.toString(),
                            detailResponse.data._source.colorCode,
                            detailResponse.data._source.transmissionType,
                            "",
                            "",
                            detailResponse.data._source.overallRating.toString(),
                            "",
                            detailResponse.data._source.price.toString()
                        )
                    (f.treasureTracking.value).trackEvent(
                        (detailResponse.data._source.model + "-" + "Book Test Drive"),
                        "TRV-Compare Car",
                        "Compare_BookTestDrive"
                    )
                    val map = HashMap<String, String>()
                    map["CAR_SELECTED"] = detailResponse.data._source.model
                    f.applicationController.logEventWithParams(
                        f.requireActivity(),
                        "7",
                        "Compare_BookTestDrive",
                        "True Value | Compare | Comparison Result",
                        map
                    )
                    f.applicationController.trackEvent(
                        f.requireActivity(),
                        "Compare_BookTestDrive",
                        "book_test_drive_clicked",
                        "True Value | Compare | Comparison Result",
                        7
                    )
                }

                // Navigate to the appropriate fragment
                f.requireActivity()
                    .findNavController(R.id.nav_host_fragment_dashboard)
                    .navigate(R.id.bookTestDriveFormFragment, bundle)
            }



                else -> {
                // Listing branch: it clears the compare state of the rows whose _id matches carId
                // or buyingNumber, then closes the dialog.
                val f = owner as CarSearchListingFragment
                val carId = carId
                val buyingNumber = buyingNumber
                val dialog = payload as AlertDialog
                // Counts matched rows. The loop stops once two have been cleared.
                var count = 0
                // Row indexes come from the RecyclerView's adapter but are applied to
                // f.adapter.carList, so both must hold the same list in the same order.
                val data: List<CarDetailList?> =
                    ((f.requireView().findViewById(R.id.rvCarDetail) as RecyclerView).adapter as CarSearchListAdapter).carList
                // Null entries are allowed. For a null entry the safe call gives null, which never
                // equals the non-null carId or buyingNumber, so such rows are skipped.
                for (i in 0 until data.size) {
                    // Example: carId matches row 3 and buyingNumber matches row 7. Row 3 is
                    // cleared and count becomes 1. Row 7 is cleared, count becomes 2, and the
                    // check below breaks out of the loop.
                    if (data[i]?._id == carId || data[i]?._id == buyingNumber) {
                        f.adapter?.let {
                            // Writes the flag into the list held by f.adapter and refreshes that
                            // one row, so a row that is later rebound shows an unchecked box.
                            it.carList[i]?._compared = false
                            it.notifyItemChanged(i)
                        }
                        // findViewHolderForAdapterPosition below returns null for rows that are
                        // not laid out, so only visible checkboxes are unticked here. Other rows
                        // depend on the flag and notifyItemChanged above.
                        count++
                        val viewHolder =
                            (f.requireView().findViewById(R.id.rvCarDetail) as RecyclerView).findViewHolderForAdapterPosition(
                                i
                            ) as CarSearchListAdapter.BuyCarDetailViewHolder?
                        viewHolder?.itemView?.findViewById<MaterialCheckBox>(
                            R.id.cbCompare
                        )?.isChecked = false
                    }
                    // Both compared cars have been cleared
                    if (count > 1) {
                        // A full refresh runs only after the second match. With zero or one match
                        // the loop scans to the end and relies on the per-row notifyItemChanged
                        // alone.
                        f.adapter?.notifyDataSetChanged()

                        // Stops the scan once both ids are found, so later rows sharing an id stay
                        // untouched.
                        break
                    }
                }
                // The dialog is dismissed whatever the match count, including when no row matched.
                dialog.dismiss()
            }
        }
    }
}
