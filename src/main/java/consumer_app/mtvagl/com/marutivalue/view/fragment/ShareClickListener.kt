/*
 * Builds a plain-text share message for the car shown in CarDetailScreenFragment and opens the
 * system chooser for it. The link, name and year come from the fragment's carDetailResponse. The
 * price and km text come from the constructor. Which analytics run depends on
 * homeViewModel.selectedCarId.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.content.Intent
import android.view.View

/**
 * Shares the car's link with its name, km run, year and price (the price and km labels of the
 * detail screen).
 */
class ShareClickListener(
    val fragment: CarDetailScreenFragment,
    val price: String,
    private val kmRun: String
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // Every field is read null-safely, so a missing response writes the text null into the
        // link and the message instead of throwing.
        val variant = fragment.carDetailResponse?.data?._source?.variant
        val modelName = fragment.carDetailResponse?.data?._source?.model
        val mfYr = fragment.carDetailResponse?.data?._source?.mfYear?.toString()
        val iShare = "https://www.carshop.example//buy-car/" +
                fragment.carDetailResponse?.data?._source?.detailUrl + "/" +
                fragment.carDetailResponse?.data?._id

        val hashMap = HashMap<String,String>()
        hashMap["CAR_SHARE"] = "$modelName $variant"
        hashMap["CAR_PRICE"] = price

        // recentlyViewedCar logs nothing. profileBookingHistory logs only the share event with the
        // Book Test Drive label. Any other id logs that share event with the View Details label
        // plus a ViewDetails_Share track event.
        when (fragment.homeViewModel.selectedCarId) {
            "recentlyViewedCar" -> {
            }
            "profileBookingHistory" -> {
                fragment.applicationController.logEventWithParams(fragment.requireActivity(),"19","Search_Share","True Value | Home | Car Search Result | Book Test Drive",hashMap)
            }else -> {
                fragment.applicationController.logEventWithParams(fragment.requireActivity(),"19","Search_Share","True Value | Home | Car Search Result | View Details",hashMap)
                fragment.applicationController.trackEvent(
                    fragment.requireActivity(),
                    "ViewDetails_Share",
                    "ShareClick_Nav",
                    "True Value | View Details ",
                    177
                )
            }
        }

        // ACTION_SEND with text/plain and a null chooser title lets the user pick any app that
        // accepts plain text. The link comes first, with each detail on its own line after it.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, iShare + " "+"\nCar Name : " + modelName +" " + "\nkm Run : "+kmRun+ " \nManufacturing Year : "
                +mfYr+" "+ "\nPrice : "+price)
        sendIntent.type = "text/plain"
        fragment.startActivity(Intent.createChooser(sendIntent, null))
    }
}
