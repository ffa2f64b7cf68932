/*
 * Closes the given consent dialog as a no-argument Unit callback.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule

class ConsentFormFragmentDismiss2(private val fragment: ConsentFormFragment) : Function0<Unit> {
    override fun invoke() = fragment.dismiss()
}
