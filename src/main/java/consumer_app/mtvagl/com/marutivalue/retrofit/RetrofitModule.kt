/*
 * Declares Koin singletons that build two OkHttp clients, wrap each in its own Retrofit instance
 * and create the CarApi and MiscApi services from them. Both clients share the same timeouts and a
 * logging interceptor; one adds EncryptInterceptor built from the Application, the other adds
 * DeviceHeaderInterceptor built from ApplicationPreference. Each Retrofit single finds its client
 * by a qualifier string, so these strings must match exactly, spelling included. Singles are
 * created on the first get, so their order of declaration within the module does not matter.
 */
package consumer_app.mtvagl.com.marutivalue.retrofit

import android.app.Application
import api.CarApi
import api.DeviceHeaderInterceptor
import api.MiscApi
import consumer_app.mtvagl.com.marutivalue.R
import com.google.gson.Gson
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val retrofitModule = module {

    // The qualifier is spelled "okhttp_with_encrpt", and the lookup below uses the same spelling;
    // renaming only one of them breaks resolution at runtime.
    single(StringQualifier("okhttp_with_encrpt")) {

        val application: Application = get()

        val loggingInterceptor = HttpLoggingInterceptor()
        OkHttpClient().newBuilder().apply {
            connectTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(1L, TimeUnit.MINUTES)
            readTimeout(30L, TimeUnit.SECONDS)
            // Application interceptors run in the order they are added, so the logging interceptor
            // sees each request before EncryptInterceptor changes it.
            addInterceptor(loggingInterceptor)
            addInterceptor(EncryptInterceptor(
                application
            ))
        }.build()
    }

    single(StringQualifier("retrofit_with_encrypt")) {
        (createRetrofit(
            get<OkHttpClient>(StringQualifier("okhttp_with_encrpt")), get<Application>().getString(R.string.api_base_url)
        ))
    }

    // Uses the same base URL as the encrypting Retrofit; the two differ only in the client they
    // wrap.
    single(StringQualifier("retrofit_without_encrypt")) {
        (createRetrofit(
            get<OkHttpClient>(StringQualifier("okhttp_without_encrypt")), get<Application>().getString(R.string.api_base_url)
        ))
    }

    single(StringQualifier("okhttp_without_encrypt")) {

        val preference: ApplicationPreference = get()

        val loggingInterceptor = HttpLoggingInterceptor()

        OkHttpClient().newBuilder().apply {
            connectTimeout(30L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(1L, TimeUnit.MINUTES)
            addInterceptor(loggingInterceptor)
            addInterceptor(DeviceHeaderInterceptor(preference))
        }.build()
    }
}

val networkModule = module {
    // CarApi uses the encrypting client, while MiscApi uses the plain client with
    // device headers.
    single { get<Retrofit>(StringQualifier("retrofit_with_encrypt")).create(CarApi::class.java) }

    single {
        get<Retrofit>(StringQualifier("retrofit_without_encrypt")).create(MiscApi::class.java)
    }

}

// Builds a Retrofit instance on the given client with a Gson converter and an RxJava2 call adapter.
// The base URL is the api_base_url setting (res/values/config.xml).
fun createRetrofit(okhttpClient: OkHttpClient, base: String): Retrofit {
    Objects.requireNonNull(okhttpClient, "client == null")

    val baseUrl: HttpUrl = base.toHttpUrl()
    val pathSegments = baseUrl.pathSegments
    if ("" != pathSegments[pathSegments.size - 1]) {
        throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
    }

    // Retrofit uses the first factory that accepts a return type, so RxJava2 comes ahead of the
    // platform defaults; converters: built-ins first, then Gson.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okhttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
