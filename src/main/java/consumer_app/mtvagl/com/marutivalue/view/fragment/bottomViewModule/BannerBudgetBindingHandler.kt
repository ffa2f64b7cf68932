/*
 * Fills the home screen's browse section from a banner response. It swaps the spinner for the
 * body-type list and feeds any top banners to a pager with a dots indicator. It loads the footer
 * banner image through Glide and binds a horizontal body-type list whose taps go to
 * BannerBodyTypeClickHandler. Every step looks views up on the fragment's current view, so it has
 * to run while that view exists.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.carlist.adapter.BannerPagerAdapter
import app.carlist.adapter.BodyTypeAdapter
import com.bumptech.glide.Glide
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.HomeScreenBannerRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerBudgetBindingHandler(
    private val fragment: BottomHomeScreenFragment
) : (HomeScreenBannerRequest?) -> Unit {

    override fun invoke(response: HomeScreenBannerRequest?) {
        // The spinner is hidden and the list shown before the data is checked, so even a null
        // response ends the loading state.
        fragment.view?.findViewById<ProgressBar>(R.id.pgBrowseCar)?.visibility = View.GONE
        fragment.view?.findViewById<RecyclerView>(R.id.rvBrowseCar)?.visibility = View.VISIBLE

        // The pager and indicator are set only when top banners are present, and the indicator is
        // bound to that same pager so its dots follow the pages.
        response?.data?.bannerdetail?.topbanner?.let { banners ->
            fragment.view?.findViewById<ViewPager>(R.id.ivCarImage)!!.adapter = BannerPagerAdapter(fragment.childFragmentManager, banners)
            val dotsIndicator = fragment.view?.findViewById<DotsIndicator>(R.id.dots_indicator)!!
            dotsIndicator.setViewPager(fragment.view?.findViewById<ViewPager>(R.id.ivCarImage)!!)
        }

        val url = "https://www.drivehub.example/" + response?.data?.bannerurl?.footerbanner
        // Plain http banner URLs are upgraded to https before loading
        val request = if (url.startsWith("https")) {
            Glide.with(fragment.requireContext()).load(url)
        } else {
            Glide.with(fragment.requireContext()).asBitmap().load(url.replace("http", "https"))
        }
        // Both branches cache the image on disk with ALL before it goes into the banner view.
        request
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(fragment.view?.findViewById<AppCompatImageView>(R.id.ivBanner)!!)

        fragment.view?.findViewById<RecyclerView>(R.id.rvBrowseCar)?.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)

            // A null response or a reply without body types leaves the list empty.
            it.adapter =
                BodyTypeAdapter(
                    it.context,
                    response?.data?.bodytype ?: emptyList(),
                    BannerBodyTypeClickHandler(fragment)
                )
        }
    }
}
