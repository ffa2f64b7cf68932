// What the removed kotlin-android-extensions plugin generated for layout otp_dialog_bottom_sheet:
// view properties of a Fragment, found by id in its view (only the ids the code uses).
package kotlinx.android.synthetic.main.otp_dialog_bottom_sheet

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import consumer_app.mtvagl.com.marutivalue.R

val Fragment.btnSubmit: MaterialButton get() = requireView().findViewById(R.id.btnSubmit)
val Fragment.etOTP: AppCompatEditText get() = requireView().findViewById(R.id.etOTP)
val Fragment.tagOTPTimer: TextView get() = requireView().findViewById(R.id.tagOTPTimer)
val Fragment.tagOTPResend: TextView get() = requireView().findViewById(R.id.tagOTPResend)
