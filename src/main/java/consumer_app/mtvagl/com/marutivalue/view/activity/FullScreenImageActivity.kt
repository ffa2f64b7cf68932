package consumer_app.mtvagl.com.marutivalue.view.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.carlist.adapter.ImageTypePagerAdapter
import consumer_app.mtvagl.com.marutivalue.R

/**
 * Full-screen photo viewer opened from a car image (utils.ClickHandler): pages through the
 * "imageType" list with ImageTypePagerAdapter, starting at "position".
 */
class FullScreenImageActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image)
        val images = intent.getStringArrayListExtra("imageType") ?: arrayListOf()
        val pager = findViewById<ViewPager>(R.id.vpFullImage)
        pager.adapter = ImageTypePagerAdapter(
            supportFragmentManager, images, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
        pager.setPageTransformer(true) { page, position -> transformPage(page, position) }
        pager.currentItem = intent.getIntExtra("position", DEFAULT_POSITION)
        findViewById<View>(R.id.ivClose).setOnClickListener { onBackPressed() }
    }

    /** Pages within one page of centre shrink and fade with distance; further pages are hidden. */
    private fun transformPage(view: View, position: Float) {
        var alpha = 0.0f
        if (position >= -1.0f && position <= 1.0f) {
            view.scaleX = Math.max(0.65f, 1 - Math.abs(position))
            view.scaleY = Math.max(0.65f, 1 - Math.abs(position))
            alpha = Math.max(0.3f, 1 - Math.abs(position))
        }
        view.alpha = alpha
    }
}
