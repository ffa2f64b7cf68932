package consumer_app.mtvagl.com.marutivalue.utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.security.MessageDigest

/**
 * Contact values for the analytics events of the booking forms: sHA256 gives the lower-case hex
 * SHA-256 of the text, AES256 the text encrypted with the app's cipher (AESHelper).
 */
object NetworkUtils : KoinComponent {
    private val aesHelper: AESHelper by inject()

    @JvmStatic
    fun sHA256(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun AES256(value: String): String = aesHelper.encryptStr(value)
}
