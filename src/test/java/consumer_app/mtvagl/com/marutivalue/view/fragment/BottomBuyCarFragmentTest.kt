/*
 * Hosts BottomBuyCarFragment in a bare AppCompatActivity. Its container carries a NavController
 * inflated from the dashboard graph, with RecordingNavigator registered under the name "fragment",
 * so destinations change without fragment transactions. Lists are awaited until their adapters
 * hold items, then measured and laid out so view holders exist for clicks. The tests check the
 * empty-search alert, the budget arguments passed to the listing, the budget grid after its view
 * is recreated, and the model picker filled from preferences.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.useStandIn
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.TestKeyStore
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import consumer_app.mtvagl.com.marutivalue.retrofit.createRetrofit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import consumer_app.mtvagl.com.marutivalue.view.activity.await
import consumer_app.mtvagl.com.marutivalue.view.activity.alertText

/** The home screen's Buy tab against the backend stand-in, on the dashboard's navigation graph. */
@RunWith(RobolectricTestRunner::class)
class BottomBuyCarFragmentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() { TestKeyStore.install(); StubServer.shared() }
    }

    /** Stands in for the dashboard's fragment navigator: records where the app navigates to. */
    @Navigator.Name("fragment")
    class RecordingNavigator : Navigator<NavDestination>() {
        /**
         * Plain destinations are enough because nothing is displayed; only destination ids and
         * arguments on the back stack are checked.
         */
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination tells NavController the navigation took place, so it pushes a
         * back-stack entry carrying the arguments.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        /**
         * Always reports a successful pop, so backing out never fails in these tests.
         */
        override fun popBackStack() = true
    }

    private lateinit var activity: AppCompatActivity
    private lateinit var navController: NavController

    @After
    fun tearDown() = stopKoin()


    /**
     * await polls until the list exists and has at least one item. measure(0, 0) passes an
     * UNSPECIFIED spec, and the 1000 by 1000 layout creates holders, so
     * findViewHolderForAdapterPosition can return rows.
     */
    private fun filled(list: () -> RecyclerView?): RecyclerView =
        await { list()?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }.also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }

    private fun buyTab(): BottomBuyCarFragment {
        // The app's API clients on the stand-in (a free port); the splash's root check found nothing.
        useStandIn()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        // The graph's fragment destinations need a navigator named "fragment" and a bare
        // NavController has none, so it is added before the graph is inflated.
        navController = NavController(activity).apply { navigatorProvider.addNavigator(RecordingNavigator()) }
        navController.setGraph(navController.navInflater.inflate(R.xml.dashboard_navigation), null)
        // Lets the fragment find this controller by walking up from its own view to the container.
        Navigation.setViewNavController(container, navController)
        val fragment = BottomBuyCarFragment()
        // commitNow runs the transaction at once, so the fragment's view exists when buyTab
        // returns.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        return fragment
    }


    @Test
    fun searchNeedsAModelOrABudgetAndOpensTheListingWithTheBudgetRange() {
        val tab = buyTab()
        val budgets = filled { tab.view?.findViewById(R.id.rvBudget) }
        // The grid must hold all four budget entries before any click on it.
        assertEquals(4, budgets.adapter!!.itemCount)
        tab.requireView().findViewById<View>(R.id.btnSearch).performClick()
        assertEquals("* Please enter a car model or a budget to search", alertText())
        // The alert is the only effect: the controller has not moved from its destination.
        assertEquals(R.id.bottomHomeScreenFragment2, navController.currentDestination!!.id)

        // "₹ 2L - ₹ 4L" is the range 2 to 4 lakh.
        budgets.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tab.requireView().findViewById<View>(R.id.btnSearch).performClick()
        // The recording navigator pushed an entry, so its destination and arguments can be read
        // directly.
        val entry = navController.currentBackStackEntry!!
        assertEquals(R.id.carSearchListingFragment, entry.destination.id)
        assertEquals("buyCarHomeScreen", entry.arguments!!.getString("buyCarHomeScreen"))
        val range = entry.arguments!!.getParcelable<BudgetDataModel>("hBudgetRange")!!
        assertEquals(200000 to 400000, range.minRange to range.maxRange)

        // Back from the listing: a new view, its grid with nothing selected, searches with no budget
        activity.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        filled { tab.view?.findViewById(R.id.rvBudget) }
        // Back-stack size before the click. An unchanged size afterwards means the search did not
        // navigate, because the rebuilt grid has nothing selected and no model was chosen.
        val entries = navController.backStack.size
        tab.requireView().findViewById<View>(R.id.btnSearch).performClick()
        assertEquals(entries, navController.backStack.size)
    }

    @Test
    fun modelPickerListsTheServersModelsAndTheSearchTakesTheModelAlone() {
        val tab = buyTab()
        val preference = GlobalContext.get().get<ApplicationPreference>()
        // The picker is opened only after the preferences hold a non-empty model list.
        await { preference.getCarModelList().takeIf { it.isNotEmpty() } }
        tab.requireView().findViewById<EditText>(R.id.etSelectCarModel).performClick()
        // The picker is shown as a dialog, so its list is found through the latest dialog shown.
        val models = filled { ShadowDialog.getLatestDialog()?.findViewById(R.id.rvModelList) }
        val first = models.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        // The first row shows the key of the first stored model.
        assertEquals(preference.getCarModelList()[0].key, first.text.toString())
        first.performClick()
        assertEquals(first.text.toString(), tab.requireView().findViewById<EditText>(R.id.etSelectCarModel).text.toString())

        tab.requireView().findViewById<View>(R.id.btnSearch).performClick()
        val args = navController.currentBackStackEntry!!.arguments!!
        // Only the model name is checked in the listing's arguments.
        assertEquals(first.text.toString(), args.getString("hSearchedCarName"))
    }
}
