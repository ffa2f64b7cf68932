/*
 * Opens the EMI calculator from the side menu with the sideMenu argument. It checks the starting
 * figures, the lower limits of the rate and tenure seekbars, and the error on a down payment above
 * the price. It then checks a second EMI after moving all three seekbars, and ends by following
 * the disclaimer link. Texts are read right after each seekbar or field change, so the screen must
 * recompute without idling.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavEMICalculatorFragmentTest {
    companion object {
        /**
         * Runs once for the class, before its first test.
         */
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sideMenuDefaultsGiveTheEmiAndItsLimitsHold() {
        val host = SideTestHost(R.id.navEMICalculatorFragment, Bundle().apply { putString("sideMenu", "sideMenu") })
        val view = host.fragment.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

        // 20,00,000 price, 20 % down, 14 % for 60 months
        assertEquals("₹ 4,00,000", text(R.id.etEnterAmount))
        assertEquals("14.0 %", text(R.id.tvIntrestSeekbar))
        assertEquals("60 Month(s)", text(R.id.tvDurationSeekbar))
        assertEquals("₹ 37,229", text(R.id.tvLoanAmount))
        assertEquals("for 5.0 years at 14.0 interest per rate", text(R.id.tvLoanDetail))

        // the rate never goes below 1 %, the tenure below 6 months
        view.findViewById<SeekBar>(R.id.interestAmount).progress = 3
        assertEquals("1.0 %", text(R.id.tvIntrestSeekbar))
        assertEquals("₹ 27,350", text(R.id.tvLoanAmount))
        // Progress 0 shows 6 months, and progress 18 below shows 24, so the tenure reads as
        // progress plus 6.
        view.findViewById<SeekBar>(R.id.sbLoanMonth).progress = 0
        assertEquals("6 Month(s)", text(R.id.tvDurationSeekbar))

        // a down payment above the price is refused
        view.findViewById<AppCompatEditText>(R.id.etEnterAmount).setText("2500000")
        assertNotNull(view.findViewById<TextInputLayout>(R.id.amountLayout).error)
        view.findViewById<AppCompatEditText>(R.id.etEnterAmount).setText("500000")
        assertNull(view.findViewById<TextInputLayout>(R.id.amountLayout).error)

        // 2,50,000 price (20 % down), 7.5 % for 24 months: 8,999.92 is rounded once
        view.findViewById<SeekBar>(R.id.loanPriceSeekbar).progress = 250000
        view.findViewById<SeekBar>(R.id.interestAmount).progress = 75
        view.findViewById<SeekBar>(R.id.sbLoanMonth).progress = 18
        assertEquals("₹ 9,000", text(R.id.tvLoanAmount))

        view.findViewById<TextView>(R.id.tvReadDisclamir).performClick()
        // Idling lets the navigation settle before the destination is read.
        host.idle()
        assertEquals(R.id.navDisclaimerFragment, host.navController.currentDestination?.id)
    }
}
