/*
 * Starts the real ApplicationController under Robolectric and checks that Koin can hand out the
 * application itself, both APIs, the preferences and a view model. It also drives the wishlist DAO
 * through an insert, a duplicate insert and a delete. TestKeyStore is installed first so the
 * encrypted preferences can be built.
 */
package consumer_app.mtvagl.com.marutivalue

import api.CarApi
import api.MiscApi
import androidx.test.core.app.ApplicationProvider
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import org.junit.After
import org.junit.BeforeClass
import consumer_app.mtvagl.com.marutivalue.db.WishList
import dao.WishlistDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    companion object {
        @JvmStatic @BeforeClass
        fun keyStore() = TestKeyStore.install()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun applicationStartsKoinWithNetworkStorageAndViewModels() {
        // Getting the application context creates the application, and with it Koin.
        val app = ApplicationProvider.getApplicationContext<ApplicationController>()
        val koin = GlobalContext.get()
        // Koin returns the very same application instance, not a new one.
        assertSame(app, koin.get<ApplicationController>())
        assertNotNull(koin.get<CarApi>())
        assertNotNull(koin.get<MiscApi>())
        assertNotNull(koin.get<ApplicationPreference>())
        assertNotNull(koin.get<DashboardViewModel>())
    }

    @Test
    fun wishlistRowsAreStoredAndRemovedThroughTheDao() = runBlocking {
        // Called only to make sure the application, and so Koin and the DAO, exist before the
        // lookup.
        ApplicationProvider.getApplicationContext<ApplicationController>()
        val dao = GlobalContext.get().get<WishlistDao>()
        dao.insert(WishList("car-1"))
        // Inserting the same id twice must not leave two rows.
        dao.insert(WishList("car-1"))
        // After the duplicate insert, isInWishList for that id still reads 1.
        assertEquals(1, dao.isInWishList("car-1"))
        dao.delete("car-1")
        // After delete, the count for that id is 0.
        assertEquals(0, dao.getWishlistCount("car-1"))
    }
}
