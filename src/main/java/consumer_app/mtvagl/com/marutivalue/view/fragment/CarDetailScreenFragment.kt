package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse
import app.cardetail.RequestHelper
import app.cardetail.ToastHelper
import app.cardetail.WishlistAddTrackObserver
import app.cardetail.WishlistRemoveTrackObserver

/**
 * Each handler keeps only the fragment. It reaches activity or context through safe calls, so a
 * callback arriving after detach shows nothing and does not throw.
 */
private class AddWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
    Function1<AddWishListResponse?, Unit> {
    override fun invoke(response: AddWishListResponse?) {
        // The response body is ignored; any non-error callback shows the same alert.
        fragment.activity?.showCustomAlert("Item Added to Wishlist")
    }
}

private class AddWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String?, Unit> {
    override fun invoke(message: String?) {
        // A null message falls back to the generic "Something went wrong" text.
        message?.let { msg ->
            fragment.context?.showToast(msg)
        } ?: fragment.context?.showToast("Something went wrong")
    }
}

private class AddWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}

        private class AddSimilarCarWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
            Function1<AddWishListResponse?, Unit> {
            override fun invoke(response: AddWishListResponse?) {
                fragment.activity?.showCustomAlert("Item Added to Wishlist")
            }
        }

        private class AddSimilarCarWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
            Function1<String?, Unit> {
            override fun invoke(message: String?) {
                message?.let { msg ->
                    fragment.context?.showToast(msg)
                } ?: fragment.context?.showToast("Something went wrong")
            }
        }

private class AddSimilarCarWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}


private class DeleteWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
    Function1<DeleteWishListResponse?, Unit> {
    override fun invoke(response: DeleteWishListResponse?) {
        fragment.activity?.showCustomAlert("Item Removed from Wishlist")
    }
}

private class DeleteWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String?, Unit> {
    override fun invoke(message: String?) {
        message?.let { msg ->
            fragment.context?.showToast(msg)
        } ?: fragment.context?.showToast("Something went wrong")
    }
}

private class DeleteWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}

        private class DeleteSimilarCarWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
            Function1<DeleteWishListResponse?, Unit> {
            override fun invoke(response: DeleteWishListResponse?) {
                fragment.activity?.showCustomAlert("Item Removed from Wishlist")
            }
        }

        private class DeleteSimilarCarWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
            Function1<String?, Unit> {
            override fun invoke(message: String?) {
                message?.let { msg ->
                    fragment.context?.showToast(msg)
                } ?: fragment.context?.showToast("Something went wrong")
            }
        }

private class DeleteSimilarCarWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}



private class BookTestDriveClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Both ids use safe calls, so a missing response puts null strings into the bundle rather
        // than throwing.
        val carId = fragment.carDetailResponse?.data?._id
        val buyingNumber = fragment.carDetailResponse?.data?._source?.buyingNumber

        // Any screen name not listed, and "recentlyViewedCar", sends no page view.
        when (fragment.viewModel.screenName) {
            "recentlyViewedCar" -> {
            }

            "True Value | Home | Recently Added | View Details" -> {
                fragment.trackingController.trackPageView(
                    "True Value | Home | Recently Added | View Details | Book Test Drive"
                )
            }

            "True Value | Home | Popular Cars | Book Test Drive" -> {
                fragment.trackingController.trackPageView(
                    "True Value | Home | Popular Cars | Book Test Drive"
                )
            }
        }

        // carDetailResponse must be non-null here, or the !! throws. carInfo is replaced before
        // the tracking calls below because they read its model and variant; moving this lower
        // would log the previously viewed car, or "null".
        fragment.carDetailResponse!!.let { carData ->
            fragment.carSearchViewModel.carInfo = CarInfo(
                model = carData.data._source.model,
                city = carData.data._source.dealerName,
                variant = carData.data._source.variant,
                fuelType = carData.data._source.fuelType,
                mfYear = carData.data._source.mfYear.toString(),
                colorCode = carData.data._source.colorCode,
                transmissionType = carData.data._source.transmissionType,
                rupeeSymbol = "",
                price = "",
                overallRating = carData.data._source.overallRating.toString(),
                listingId = "",
                priceNum = carData.data._source.price.toString()
            )
        }

        // These keys are read by the test-drive form; the "bookTestDrive" flag carries its own
        // name as its value.
        val bundle = Bundle().apply {
            putString("carId", carId)
            putString("buyingNumber", buyingNumber)
            putString("bookTestDrive", "bookTestDrive")
            putString("listingType", "CarDetailScreen")
            putString("listingPage", "CarDetailScreen")
        }

        // The category is built as "<model>-Book Test Drive", for example "null-Book Test Drive"
        // when carInfo has no model.
        fragment.trackingController.trackEvent(
            category = "${fragment.carSearchViewModel.carInfo?.model}-Book Test Drive",
            variant = "TRV-Car-Detail",
            action = "ViewDetails_BookTestDrive"
        )

        val map = hashMapOf<String, String>()
        // Model and variant are joined by three spaces; a null carInfo field is rendered as the
        // text "null".
        map["CAR_SELECTED"] = "${fragment.carSearchViewModel.carInfo?.model}   ${fragment.carSearchViewModel.carInfo?.variant}"

        fragment.applicationController.logEventWithParams(
            activity = fragment.requireActivity(),
            eventName = "7",
            eventTitle = "ViewDetails_BookTestDrive",
            screenName = "True Value | Home | View Details | Book Test Drive",
            customParmas = map
        )

        fragment.applicationController.trackEvent(
            activity = fragment.requireActivity(),
            action = "ViewDetails_BookTestDrive",
            category = "BookTestDriveClick",
            screenName = "True Value | View Details ",
            value = 172L
        )

        fragment.applicationController.trackScreen(
            activity = fragment.requireActivity(),
            screenName = "True Value | Home | View Details | Book Test Drive"
        )

        fragment.analytics?.set(
            "&cd",
            "True Value | Home | View Details | Book Test Drive"
        )

        // Skipped entirely when analytics is null, as is the "&cd" set above.
        fragment.analytics?.let { tracker ->
            RequestHelper.applyDefaults(tracker)
        }

        // Navigation runs last, after every requireActivity() call used for tracking.
        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment_dashboard)
            .navigate(R.id.bookTestDriveFormFragment, bundle)
    }
}

private class WishListClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Without login data, only a toast is shown; the icon and the wishlisted flag stay
        // unchanged.
        if (fragment.viewModel.loginData() != null) {
            // The icon and the flag flip at once, before any response, so wishlisted always
            // matches the icon shown.
            if (!fragment.wishlisted) {
                fragment.requireView()
                    .findViewById<ImageView>(R.id.ivWishList)
                    .setImageResource(R.drawable.ic_das_wishlist)
                fragment.wishlisted = true

                // The observer is bound to viewLifecycleOwner, so LiveData stops delivering to it
                // once the fragment's view is destroyed.
                fragment.viewModel.wishListLiveData.observe(
                    fragment.viewLifecycleOwner,
                    WishlistAddTrackObserver(fragment)
                )
            } else {
                fragment.requireView()
                    .findViewById<ImageView>(R.id.ivWishList)
                    .setImageResource(R.drawable.ic_like)
                fragment.wishlisted = false

                fragment.viewModel.wishListLiveData.observe(
                    fragment.viewLifecycleOwner,
                    WishlistRemoveTrackObserver(fragment)
                )
            }
        } else {
            fragment.activity?.let {
                ToastHelper.showResourceToast(
                    fragment,
                    R.string.please_login,
                    "getString(R.string.please_login)",
                    it
                )
            }
        }
    }
}

private class RecommendedViewAllClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A missing carType becomes a null "browseCarType" because lowercase() is reached through
        // a safe call.
        val carType = fragment.carDetailResponse?.data?._source?.carType
        val dealerCity = fragment.carDetailResponse?.data?._source?.dealerCity

        val bundle = Bundle().apply {
            putString("homeScreen", "homeScreen")
            putString("browseCarBy", "browseByCarType")
            // dealerCity is stored under two keys, "dealerCity" and "carDealerCity".
            putString("dealerCity", dealerCity)
            putString("ScreenType", "Detail")
            putString("carDealerCity", dealerCity)
            putString("browseCarType", carType?.lowercase())
        }

        fragment.trackingController.trackEvent(
            category = "Recommended Picks-${carType}-Veiw All",
            variant = "TRV-Car-Detail-Recommended Picks",
            action = "ViewDetails_RecommendedPicks_ViewAll"
        )

        fragment.applicationController.trackEvent(
            activity = fragment.requireActivity(),
            action = "RecommendedBody_ViewAll",
            category = "RecommendedBody_ViewAll",
            screenName = "True Value | View Details ",
            value = 183L
        )

        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment_dashboard)
            .navigate(R.id.carSearchListingFragment, bundle)
    }
}


private class ActionClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The compare state is handled by toggleCompare on the fragment's companion, not by this
        // listener.
        CarDetailScreenFragment.toggleCompare(fragment)
    }
}
