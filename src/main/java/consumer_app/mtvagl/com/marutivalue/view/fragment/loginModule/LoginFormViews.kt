/*
 * Every property looks its view up in LoginFormFragment's current view on each read. They may only
 * be used while that view exists, since requireView throws otherwise.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

import android.view.View
import android.widget.EditText
import android.widget.TextView
import consumer_app.mtvagl.com.marutivalue.R

// The views of fragment_login_form that LoginFormFragment uses.
val LoginFormFragment.tvSignUp: TextView get() = requireView().findViewById(R.id.tvSignUp)
val LoginFormFragment.btnSkip: View get() = requireView().findViewById(R.id.btnSkip)
val LoginFormFragment.btnSubmit: View get() = requireView().findViewById(R.id.btnSubmit)
/**
 * Typed EditText, so the layout's view with this id must be an EditText or the read throws
 * ClassCastException.
 */
val LoginFormFragment.etMobileNumber: EditText get() = requireView().findViewById(R.id.etMobileNumber)
val LoginFormFragment.ivFacebook: View get() = requireView().findViewById(R.id.ivFacebook)
val LoginFormFragment.ivGoogle: View get() = requireView().findViewById(R.id.ivGoogle)
val LoginFormFragment.parentNestedView: View get() = requireView().findViewById(R.id.parentNestedView)
