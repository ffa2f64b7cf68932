/*
 * Inflates layouts through data binding under Robolectric with a plain Application, so the app's
 * own start-up never runs. One test binds an AllDialogViewModel to the custom alert and reads
 * every text in view order, before and after a change to the model. The other inflates each layout
 * in the generated mapper's lookup and checks that the mapper refuses a view from a layout it does
 * not bind.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import consumer_app.mtvagl.com.marutivalue.DataBinderMapperImpl
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.AllDialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingMapperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * AppTheme is applied so the theme attributes that the layouts use resolve.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))

    /**
     * Collects texts depth-first in child order, so the list follows the layout. Buttons are
     * included because they are TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun customAlertShowsTheModelsHeadingAndFollowsItsChanges() {
        val binding: AlertButtonsBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.custom_alert_layout, null, false)
        val model = AllDialogViewModel(app)
        model.setHeading("Logout")
        model.setSubHeading("Do you want to log out?")
        binding.model = model
        // Bindings apply model values lazily; this runs them now so the views hold the text before
        // it is read.
        binding.executePendingBindings()
        // Heading and subheading come from the model; Cancel and OK come from the layout.
        assertEquals(listOf("Logout", "Do you want to log out?", "Cancel", "OK"), texts(binding.root))

        model.setSubHeading("Session expired")
        // Without this call, the subheading change would only be scheduled, not shown.
        binding.executePendingBindings()
        assertTrue(texts(binding.root).contains("Session expired"))
    }

    @Test
    fun everyMappedLayoutInflatesIntoItsBindingAndAForeignTagIsRefused() {
        val lookup = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        // Pins the number of layouts the mapper knows. Adding or removing a binding layout changes
        // this count.
        assertEquals(30, lookup.size())
        for (i in 0 until lookup.size()) {
            val layoutId = lookup.keyAt(i)
            val name = app.resources.getResourceEntryName(layoutId)
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, layoutId, null, false)
            // The layout's name is the failure message. A null root tag shows the binding took
            // over the layout's tag.
            assertTrue(name, binding != null && binding.root.tag == null)
            binding.executePendingBindings()
        }

        val foreign = inflater.inflate(R.layout.custom_dialog, null)
        // custom_dialog is inflated without data binding, so handing it to the mapper as
        // custom_alert_layout makes getDataBinder throw. runCatching captures that exception.
        val error = runCatching { DataBinderMapperImpl().getDataBinder(null, foreign, R.layout.custom_alert_layout) }
        assertTrue(error.exceptionOrNull() is IllegalArgumentException)
    }
}
