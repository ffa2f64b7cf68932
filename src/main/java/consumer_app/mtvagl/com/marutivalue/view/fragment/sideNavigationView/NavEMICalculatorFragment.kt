/*
 * Computes a monthly loan installment (EMI) from three seek bars for car price, yearly interest
 * and tenure in months, and from an editable down-payment field. onViewCreated picks the price
 * ceiling from the "dsPrice" and "sideMenu" arguments and seeds an 80/20 loan and down-payment
 * split. It then attaches the listeners and sets each bar's starting progress, which runs
 * onProgressChanged whenever the value changes. Every change updates the shared fields loanPrice,
 * loanAmount, interestRate and tenure and calls calculateEmi, which writes the result into the
 * text views. loanAmount must be set before any progress is assigned, because onProgressChanged
 * reads it with !!.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.cleanPrice
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import com.google.android.gms.analytics.Tracker
import org.koin.android.ext.android.inject
import app.cardetail.RequestHelper

/**
 * The fragment is its own listener for all three seek bars, and onProgressChanged tells them apart
 * by view id.
 */
class NavEMICalculatorFragment : Fragment(), SeekBar.OnSeekBarChangeListener {
    private var tracker: Tracker? = null
    private var loanPrice: Int? = null
    private val appController by inject<ApplicationController>()
    private val treasureTracking by inject<TreasureTracking>()
    /**
     * Price ceiling used when the fragment is opened from the side menu or without arguments. With
     * it, loanAmount is 1,600,000 and the down payment is 400,000.
     */
    private val maxPrice = 2000000
    private var loanAmount: Int? = null
    /**
     * Months. The value matches the smallest tenure the month bar can produce, which is progress 0
     * plus 6.
     */
    private var tenure: Int = 6
    /**
     * Yearly percent. Starting at 1 keeps calculateEmi's monthly rate above zero before the
     * interest bar first reports.
     */
    private var interestRate: Float = 1f
    /**
     * Number of interest-bar progress units per rounding step. Each unit is a tenth of a percent.
     */
    private val interestStep = 5
    private var sideMenu: String? = ""

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The same screen name is sent to three sinks. The tracker is only set in onViewCreated,
        // so the null-safe calls skip it until a view has been created.
        appController.trackScreen(requireActivity(), "Demo Auto | EMI Calculator")
        tracker?.set("&cd", "Demo Auto | EMI Calculator")
        tracker?.let { RequestHelper.applyDefaults(it) }
        treasureTracking.trackPageView("Demo Auto | EMI Calculator")
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker = appController.getTracker()

        // Bundle.getInt returns 0 for a missing key. The maxPrice fallback in the else branch
        // therefore applies only when arguments itself is null.
        loanPrice = arguments?.getInt("dsPrice")
        sideMenu = arguments?.getString("sideMenu")

        requireView().findViewById<TextView>(R.id.tvReadDisclamir).setOnClickListener {
            findNavController().navigate(R.id.action_navEMICalculatorFragment_to_navDisclaimerFragment)
        }


        // All three branches leave loanPrice non-null, which the cast on the loan-price progress
        // below relies on.
        if (sideMenu == "sideMenu") {
            requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar)
                .max = maxPrice
            loanPrice = maxPrice
            loanAmount = (maxPrice * 80) / 100
            val downPayment = (maxPrice * 20) / 100
            requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount).setText(
                "${getString(R.string.rupee)} ${formatAmount(
                    downPayment.toDouble()
                )}"
            )
        } else {
            loanPrice?.let {
                requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar)
                    .max = it
                loanAmount = (it * 80) / 100
                val downPayment = (it * 20) / 100
                requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount).setText(
                    "${getString(R.string.rupee)} ${formatAmount(
                        downPayment.toDouble()
                    )}"
                )
            } ?: run {
                requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar)
                    .max = maxPrice
                loanPrice = maxPrice
                loanAmount = (maxPrice * 80) / 100
                val downPayment = (maxPrice * 20) / 100
                requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount).setText(
                    "${getString(R.string.rupee)} ${formatAmount(
                        downPayment.toDouble()
                    )}"
                )
            }
        }

        requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Parses the typed down payment and sets loanAmount to loanPrice minus it. The
                // watcher also fires when onProgressChanged writes this field, so each price
                // change recomputes the EMI twice.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        if (s.isNotEmpty()) {
                            val amountString = s.toString()
                            val amount = cleanPrice(amountString)

                            // The text is parsed only when cleanPrice's result contains a digit. A
                            // toInt failure is caught below and leaves the earlier values in
                            // place.
                            if (amount.matches(".*\\d+.*".toRegex())) {
                                val downPayment = amount.toInt()
                                loanPrice?.apply {
                                    // A down payment larger than the price shows an error and
                                    // leaves loanAmount and the displayed EMI unchanged.
                                    if (this < downPayment) {
                                        requireView().findViewById<TextInputLayout>(R.id.amountLayout)
                                            .error = "${getString(R.string.error_car_value)}"
                                    } else {
                                        requireView().findViewById<TextInputLayout>(R.id.amountLayout).error =
                                            null
                                        loanPrice?.apply {
                                            val loanPrice = this - downPayment
                                            loanAmount = loanPrice
                                            calculateEmi(loanPrice, interestRate, tenure)
                                        }
                                    }
                                }
                            }

                            // Moves the cursor to the end of the text after edits and programmatic
                            // setText calls.
                            requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount).text?.length?.let {
                                requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount).setSelection(
                                    it
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

        requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar)
            .setOnSeekBarChangeListener(this)
        requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar)
            .progress = loanPrice as Int
        requireView().findViewById<AppCompatSeekBar>(R.id.interestAmount)
            .setOnSeekBarChangeListener(this)
        // Progress 140 maps to a 14 % interest rate in onProgressChanged.
        requireView().findViewById<AppCompatSeekBar>(R.id.interestAmount).progress = 140
        requireView().findViewById<AppCompatSeekBar>(R.id.sbLoanMonth)
            .setOnSeekBarChangeListener(this)
        // Progress 54 gives a tenure of 60 months, shown as 5.0 years.
        requireView().findViewById<AppCompatSeekBar>(R.id.sbLoanMonth).progress = 54

    }

    /**
     * Uses the standard annuity formula P·r·(1+r)^n / ((1+r)^n − 1), where r is the monthly rate.
     * For example, P = 1,600,000 at 14 % over 60 months gives r ≈ 0.011667 and (1+r)^60 ≈ 2.0056,
     * so the EMI is about 37,230. Because interestRate is never below 1, the denominator never
     * reaches zero.
     */
    fun calculateEmi(loanAmount: Int, interestRate: Float, tenure: Int) {
        try {
            // monthly rate from the yearly percentage
            val interest: Float = interestRate / 1200
            var emi: Double
            emi =
                Math.pow(interest + 1.0, tenure.toDouble()) / (Math.pow(
                    interest + 1.0,
                    tenure.toDouble()
                ) - 1) * (loanAmount * interest)

            requireView().findViewById<TextView>(R.id.tvLoanAmount)
                .text = getString(R.string.rupee) + " " + formatAmount(emi)
            // Despite the name, this is the tenure in years. For example, 60 months becomes 5.0.
            val month = tenure.toFloat() / 12
            requireView().findViewById<TextView>(R.id.tvLoanDetail)
                .text = "for ${String.format("%.1f", month)} years at ${interestRate} interest per rate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nav_emi_calculator, container, false)
    }


    /**
     * Every branch updates one shared field and recalculates the EMI with the stored values of the
     * other two. The listeners are attached before the first progress is set, so loanAmount is
     * already non-null here.
     */
    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.loanPriceSeekbar -> {
                loanPrice = progress
                // Moving the price bar resets the down payment to 20 % and discards any amount the
                // user typed. For example, progress 500,000 gives a down payment of 100,000 and a
                // loan of 400,000.
                val downPayment = (progress * 20) / 100
                requireView().findViewById<AppCompatEditText>(R.id.etEnterAmount)
                    .setText("${getString(R.string.rupee)} ${formatAmount(downPayment.toDouble())}")
                requireView().findViewById<TextView>(R.id.tvDownPaymentSeekbar).text =
                    "\u20B9 ${formatAmount(loanPrice!!.toDouble())}"
                loanAmount = progress - downPayment
                calculateEmi(loanAmount!!, interestRate, tenure)
            }
            R.id.interestAmount -> {
                // snap to steps of 0.5 %, never below 1 %
                val adj = progress / interestStep * interestStep / 10f
                val interest = if (adj == 0f || adj == .5f) {
                    1f
                } else {
                    adj
                }
                interestRate = interest
                requireView().findViewById<TextView>(R.id.tvIntrestSeekbar).text = "$interest %"
                calculateEmi(loanAmount!!, interest, tenure)
            }
            R.id.sbLoanMonth -> {
                // The offset makes 6 months the shortest tenure, so n in calculateEmi is never
                // zero.
                tenure = progress + 6
                requireView().findViewById<TextView>(R.id.tvDurationSeekbar).text = "$tenure" + " Month(s)"
                calculateEmi(loanAmount!!, interestRate, tenure)

            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
