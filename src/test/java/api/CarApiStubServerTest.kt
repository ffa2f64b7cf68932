/*
 * Sends one filtered, price-sorted search through the encrypting OkHttp client that Koin provides
 * and fetches its first two pages. It checks that the two pages together hold exactly the total
 * the server reports. Every car must match the fuel and budget filter, and the prices must run in
 * ascending order.
 */
package api

import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetRange
import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The app's CarApi on its encrypting client (EncryptInterceptor, AESHelper) as Koin builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CarApiStubServerTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() {
        // Koin is started when the test application is created, so it is stopped after each test
        // to let the next one start it again.
        stopKoin()
    }

    @Test
    fun filteredSearchReturnsOnlyMatchingCarsInPriceOrderPageByPage() {
        // The device-integrity preference is set before any request goes out.
        GlobalContext.get().get<ApplicationPreference>().setDeviceIntegrity(false)
        val client = GlobalContext.get().get<OkHttpClient>(StringQualifier("okhttp_with_encrpt"))
        // createRetrofit pairs the encrypting client with the StubServer base URL.
        val api = createRetrofit(client, StubServer.shared().baseUrl()).create(CarApi::class.java)
        val input = ApplyCarFilterInput(budgetRange = listOf(BudgetRange(200000, 600000)), fuelType = listOf("Petrol"), sortingFilter = "priceasc")
        val first = api.searchCars(input).blockingFirst()
        // The same input object is reused with pageNumber 1 to fetch the next page. The first call
        // went out with the default page.
        input.pageNumber = 1
        val second = api.searchCars(input).blockingFirst()

        assertEquals(1, first.code)
        assertEquals(10, first.data.hits!!.hits.size)
        val cars = (first.data.hits!!.hits + second.data.hits!!.hits).map { it._source!! }
        // The reported total must equal the cars of both pages. With 10 on the first page, the
        // filter can yield at most 10 more on the second.
        assertEquals(first.data.hits!!.total.toInt(), cars.size)
        // Every car must be Petrol and priced within 200000..600000 inclusive.
        assertTrue(cars.all { it.fuelType == "Petrol" && it.price.toLong() in 200000..600000 })
        // Ascending price holds when the price list equals its own sorted copy.
        assertEquals(cars.map { it.price.toLong() }.sorted(), cars.map { it.price.toLong() })
    }
}
