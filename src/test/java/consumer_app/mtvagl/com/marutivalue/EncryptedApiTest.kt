/*
 * Runs a JDK HttpServer on a free local port in place of the backend. Its handler decrypts the
 * POST body with AES/CBC under the aes_key resource. It then answers with a fresh IV, the
 * encrypted JSON and Base64 around both. The app's encrypting client from Koin reaches it through
 * CarApi, and the test checks the decrypted request fields, the deviceintegrity header and the
 * reply as the caller sees it.
 */
package consumer_app.mtvagl.com.marutivalue

import androidx.test.core.app.ApplicationProvider
import api.CarApi
import com.sun.net.httpserver.HttpServer
import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import consumer_app.mtvagl.com.marutivalue.view.data_model.ConfigData
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The wire envelope of PROTOCOL.md, checked from the server's side with its own cipher code: a POST
 * made through CarApi on the app's encrypting client arrives as {"bodyparams": Base64(IV||AES-CBC)}
 * under the aes_key setting, and the server's encrypted reply reaches the caller as plain JSON.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptedApiTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    /**
     * Kept as a field so tearDown can stop the server even when the test fails.
     */
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        // A stop delay of 0 closes the server at once.
        server?.stop(0)
        stopKoin()
    }

    @Test
    fun postBodyIsWrappedEncryptedAndReplyIsDecrypted() {
        val app = ApplicationProvider.getApplicationContext<ApplicationController>()
        // The key is the resource string's bytes as they are, so that string must encode to 16, 24
        // or 32 bytes for AES to accept it.
        val key = SecretKeySpec(app.getString(R.string.aes_key).toByteArray(), "AES")
        var received = ""
        var integrityHeader: String? = null
        // Port 0 asks the system for any free port; backlog 0 means the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/sitecore/DashbordAPI/GetAppConfig") { exchange ->
                integrityHeader = exchange.requestHeaders.getFirst("deviceintegrity")
                // The request body is a JSON object whose bodyparams field carries the ciphertext
                // as Base64.
                val wire = JSONObject(exchange.requestBody.readBytes().decodeToString()).getString("bodyparams")
                // The MIME decoder skips line breaks, so Base64 wrapped by the sender still
                // decodes.
                val bytes = Base64.getMimeDecoder().decode(wire)
                received = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                    // The first 16 bytes of the decoded body are the IV.
                    init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
                    // The rest, from offset 16, is the ciphertext; PKCS5 padding is removed on
                    // decryption.
                    doFinal(bytes, 16, bytes.size - 16).decodeToString()
                }
                // The reply gets its own random IV, which is prepended below so the client can
                // split it off the same way.
                val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
                val sealed = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
                    init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
                    doFinal("""{"code":1,"message":"config ok","status":"success"}""".toByteArray())
                }
                // The reply is IV then ciphertext, in plain Base64 without line breaks;
                // Content-Length is the encoded size.
                val reply = Base64.getEncoder().encode(iv + sealed)
                exchange.sendResponseHeaders(200, reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            start()
        }
        val client = GlobalContext.get().get<OkHttpClient>(StringQualifier("okhttp_with_encrpt"))
        // The base URL ends in /api/sitecore/, so CarApi's relative path reaches the context
        // registered above.
        val api = createRetrofit(client, "http://127.0.0.1:${server!!.address.port}/api/sitecore/").create(CarApi::class.java)

        // blockingFirst waits on this thread for the decrypted reply. The handler has set received
        // and integrityHeader before it sends the response, so both are filled when this returns.
        val response = api.getAppConfig(ConfigData(deviceOs = "35", appVersion = "2.7", pushToken = "push-1")).blockingFirst()

        assertEquals(1, response.code)
        assertEquals("config ok", response.message)
        val sent = JSONObject(received)
        assertEquals("35", sent.getString("deviceOs"))
        assertEquals("push-1", sent.getString("pushToken"))
        // This test never sets the integrity preference, yet the client sends the header with the
        // value true.
        assertEquals("true", integrityHeader)
    }
}
