package consumer_app.mtvagl.com.marutivalue.retrofit

import android.app.Application
import api.ApiInterface
import api.DeviceHeaderInterceptor
import api.RetrofitInterface
import com.google.gson.Gson
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.BuiltInConverters
import retrofit2.CallAdapter
import retrofit2.CompletableFutureCallAdapterFactory
import retrofit2.Converter
import retrofit2.DefaultCallAdapterFactory
import retrofit2.OptionalConverterFactory
import retrofit2.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val retrofitModule = module {

    // This qualifier must match the lookup in retrofit_with_encrypt character for character.
    single(StringQualifier("okhttp_with_encrpt")) {

        val application: Application = get()

        val loggingInterceptor = HttpLoggingInterceptor()
        OkHttpClient().newBuilder().apply {
            connectTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(1L, TimeUnit.MINUTES)
            readTimeout(30L, TimeUnit.SECONDS)
            addInterceptor(loggingInterceptor)
            // Interceptors run in the order they are added, so logging sees each request before
            // EncryptInterceptor handles it.
            addInterceptor(EncryptInterceptor(
                application
            ))
        }.build()
    }

    single(StringQualifier("retrofit_with_encrypt")) {
        (createRetrofit(
            get<OkHttpClient>(StringQualifier("okhttp_with_encrpt"))
        ))
    }

    // Koin resolves singles lazily, so this can depend on a client declared further down.
    single(StringQualifier("retrofit_without_encrypt")) {
        (createRetrofit(
            get<OkHttpClient>(StringQualifier("okhttp_without_encrypt"))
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
    // ApiInterface uses the encrypting client, while RetrofitInterface uses the plain client with
    // device headers.
    single { get<Retrofit>(StringQualifier("retrofit_with_encrypt")).create(ApiInterface::class.java) }

    single {
        get<Retrofit>(StringQualifier("retrofit_without_encrypt")).create(RetrofitInterface::class.java)
    }

}

// Builds a Retrofit instance on the given client with a Gson converter and an RxJava2 call adapter.
fun createRetrofit(okhttpClient: OkHttpClient): Retrofit {
    val platform: Platform = Platform.get()

    val base = "https://www.cars.example/api/sitecore/"
    val callFactory: Call.Factory = okhttpClient
    val adapterFactories: List<CallAdapter.Factory> = ArrayList()
    val converterFactories: List<Converter.Factory> = ArrayList()

    Objects.requireNonNull(okhttpClient, "client == null")

    val baseUrl: HttpUrl = base.toHttpUrl()
    val pathSegments = baseUrl.pathSegments
    // The last path segment is empty only when the base URL ends in "/". Without it, relative
    // endpoint paths would replace the final "sitecore" segment instead of being appended.
    if ("" != pathSegments[pathSegments.size - 1]) {
        throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
    }

    val callbackExecutor = platform.defaultCallbackExecutor()

    val gson = Gson()
    val converterFactory = GsonConverterFactory(gson)
    (converterFactories as MutableList).add(converterFactory)

    val callAdapterFactory = RxJava2CallAdapterFactory(null, false)
    (adapterFactories as MutableList).add(callAdapterFactory)

    // Retrofit uses the first factory that accepts a return type, so RxJava2 comes ahead of the
    // platform defaults.
    val factories: MutableList<CallAdapter.Factory> = ArrayList(adapterFactories)

    val executorFactory = DefaultCallAdapterFactory(callbackExecutor)
    factories.addAll(
        if (platform.hasJava8Types)
            Arrays.asList(
                *arrayOf<CallAdapter.Factory>(CompletableFutureCallAdapterFactory.INSTANCE, executorFactory)
            )
        else
            listOf(executorFactory)
    )

    // For example, 1 built-in + 1 Gson + 1 Optional gives 3 on Java 8 platforms, otherwise 2.
    val size = 1 + converterFactories.size + if (platform.hasJava8Types) 1 else 0
    val factories1: MutableList<Converter.Factory> = ArrayList(size)

    // Converters are also tried in order: built-ins first, then Gson, then Optional last.
    factories1.add(BuiltInConverters())
    factories1.addAll(converterFactories)
    factories1.addAll(
        if (platform.hasJava8Types)
            listOf(OptionalConverterFactory.INSTANCE)
        else
            emptyList()
    )

    // Passing false validates service methods on first call rather than when create() runs.
    return Retrofit(
        callFactory,
        baseUrl,
        Collections.unmodifiableList(factories1),
        Collections.unmodifiableList(factories),
        callbackExecutor,
        false
    )
}
