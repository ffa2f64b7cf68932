/*
 * Closes the given consent dialog, returning dismiss's Unit as Any.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

class ConsentFormFragmentDismiss1(private val fragment: ConsentFormFragment) : Function0<Any> {
    override fun invoke() = fragment.dismiss()
}
