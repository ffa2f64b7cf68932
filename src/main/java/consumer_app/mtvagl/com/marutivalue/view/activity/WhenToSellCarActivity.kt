/*
 * Shows a screen with back, sell and buy-now controls. Back and buy-now share
 * WhenToSellClickListener with indexes 0 and 1. Sell returns a RESULT_OK result to the calling
 * activity and closes this screen.
 */
package consumer_app.mtvagl.com.marutivalue.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import app.dashboard.WhenToSellClickListener
import org.koin.android.ext.android.inject

class WhenToSellCarActivity : AppCompatActivity() {

    private val applicationController: ApplicationController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_when_to_sell_car)
        // The second argument to WhenToSellClickListener tells the back arrow (0) apart from the
        // buy-now button (1).
        findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener(WhenToSellClickListener(this, 0))

        findViewById<MaterialButton>(R.id.btnSell)
            .setOnClickListener {
                // Sell returns btn_Clicked 4, which HomeScreenActivity turns into the dashboard's
                // sell screen.
                setResult(Activity.RESULT_OK, Intent().putExtra("btn_Clicked", 4))
                finish()
            }


        findViewById<MaterialButton>(R.id.btnBuyNow)
            .setOnClickListener(WhenToSellClickListener(this, 1))
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
