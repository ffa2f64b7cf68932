/*
 * Adds the push token and device-integrity headers to every outgoing request and runs every
 * response body through AESHelper decryption. For POST requests it also encrypts the original body
 * and sends it wrapped in a JSON object. Non-POST requests keep their body unchanged and only
 * receive the new headers. Both branches relabel the decrypted response body as UTF-8 JSON.
 */
package consumer_app.mtvagl.com.marutivalue.retrofit

import android.app.Application

import consumer_app.mtvagl.com.marutivalue.utils.AESHelper
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EncryptInterceptor(application: Application) : Interceptor, KoinComponent {

    /**
     * Both helpers are injected from Koin on first use.
     */
    val aesHelper: AESHelper by inject()
    val preferences: ApplicationPreference by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null
        val buffer = Buffer()
        val body = request.body
        // A POST without a body leaves the buffer empty, so an empty string is encrypted and sent.
        body?.writeTo(buffer)
        val MEDIA_TYPE = "application/json;charset=UTF-8".toMediaTypeOrNull()

        if(request.method == "POST") {
            val encryptedStr = aesHelper.encryptStr(buffer.readUtf8())
            val finalStr = encryptedStr.replace("\n", "")


            val json = JSONObject()
            // The outgoing body becomes {"bodyparams":"<ciphertext>"}, with line breaks removed
            // from the ciphertext first.
            json.put("bodyparams", finalStr)

            val jsonString = json.toString()

            val body1 = jsonString.toRequestBody(MEDIA_TYPE)
            val newRequest = request.newBuilder()
                .header("Content-Type", body1.contentType().toString())
                .header("Content-Length", body1.contentLength().toString())
                .header("token", preferences.notificationToken)
                .header("deviceintegrity", preferences.deviceIntegrity.toString())
                .method(request.method, body1)
                .build()

            response = chain.proceed(newRequest)

            val responseBody = response.body
            val canHaveBody = if (responseBody != null) {

                // string() reads the whole response body and closes it, so the decrypted copy
                // becomes the only readable body afterward.
                val responseDecryption = aesHelper.decryptStr(responseBody.string())

                response.newBuilder().body(responseDecryption.toResponseBody(MEDIA_TYPE)).build()
            } else {
                Response.Builder().body("".toResponseBody(MEDIA_TYPE)).build()
            }

            return canHaveBody
        }else{


            val newRequest = request.newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("token", preferences.notificationToken)
                .header("deviceintegrity", preferences.deviceIntegrity.toString())
                .method(request.method, request.body)
                .build()

            response = chain.proceed(newRequest)

            val responseBody = response.body
            val canHaveBody = if (responseBody != null) {

                val responseDecryption = aesHelper.decryptStr(responseBody.string())

                response.newBuilder().body(responseDecryption.toResponseBody(MEDIA_TYPE)).build()
            } else {
                Response.Builder().body("".toResponseBody(MEDIA_TYPE)).build()
            }

            return canHaveBody
        }
    }

}
