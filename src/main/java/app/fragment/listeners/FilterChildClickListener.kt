/*
 * Handles taps on child rows of an expandable list for two screens, picking its behaviour from a
 * private mode value set by whichever public constructor was used. In filter mode it toggles a
 * variant row's checkbox, text colour and selected flag. It also keeps the fragment's map from
 * model name to "model:variant" strings in step with that flag, then refreshes the adapter. In
 * side-navigation mode it looks up the tapped child's label in the fragment's menu map, navigates
 * to the outlet locator for one label and closes the drawer.
 */
package app.fragment.listeners

import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import app.ui.adapters.BrandModelListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.data_model.ModelBucket
import consumer_app.mtvagl.com.marutivalue.view.data_model.VariantBucket
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideNavigationFragment

/**
 * The primary constructor is private so each mode value can only be paired with its matching
 * fragment type, which the casts in onChildClick depend on.
 */
class FilterChildClickListener private constructor(val switch: Int,
                               val context : Any)
    :  ExpandableListView.OnChildClickListener {

    constructor(context: ApplyCarFilterFragment) : this(APPLY_FILTER_FRAGMENT, context)

    constructor(context: SideNavigationFragment) : this(SIDE_NAVIGATION_FRAGMENT, context)

    override fun onChildClick(parent: ExpandableListView?,
                              v: View?,
                              groupPosition: Int,
                              childPosition: Int,
                              id: Long): Boolean {
        when(switch){
            APPLY_FILTER_FRAGMENT -> {
                val context = context as ApplyCarFilterFragment
                val brandModelListAdapter = parent?.expandableListAdapter as BrandModelListAdapter
                // These casts assume the adapter's brandList holds ModelBucket entries per group
                // and that each model's variant buckets hold VariantBucket entries per child.
                val model = brandModelListAdapter.brandList[groupPosition] as ModelBucket
                val variant = model.variant.buckets[childPosition] as VariantBucket
                // The tapped row view is asserted non-null, and its layout must contain both
                // tvName and checkBox.
                val tvName = v!!.findViewById<TextView>(R.id.tvName)
                val checkBox = v.findViewById<CheckBox>(R.id.checkBox)

                // The checkbox's current state decides the direction of the toggle, so a checked
                // row becomes unchecked, black and deselected.
                if(checkBox.isChecked) {
                    checkBox.isChecked = false
                    tvName.setTextColor(ContextCompat.getColor(context.requireContext(), R.color.text_black))
                    variant.isSelected = false
                    val modelKey = model.modelName
                    // For model "A" and variant "B" this stored value is "A:B", the same form
                    // added on selection, so removal matches it exactly.
                    val variantValue = "${model.modelName}:${variant.variantName}"
                    // the selection map may not be set up yet; skip it then
                    val selectedList = try {
                        context.selectedModelVariantsList
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    // Removal only happens when the model key exists, and a list left empty stays
                    // in the map under its key.
                    if(selectedList != null && selectedList.containsKey(modelKey)) {
                        selectedList[modelKey]?.remove(variantValue)
                    }
                }
                else{
                    checkBox.isChecked = true
                    tvName.setTextColor(ContextCompat.getColor(context.requireContext(),R.color.colorPrimary) )
                    variant.isSelected = true
                    val modelKey = model.modelName
                    val variantValue = "${model.modelName}:${variant.variantName}"
                    // the selection map may not be set up yet; skip it then
                    val selectedList = try {
                        context.selectedModelVariantsList
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    if(selectedList != null) {
                        // An existing model key gets the value appended to its list, while a new
                        // key gets a fresh single-entry list.
                        if(selectedList.containsKey(modelKey)){
                            val value = selectedList[modelKey]?: ArrayList()
                            value.add(variantValue)
                            selectedList[modelKey] = value
                        } else {
                            val list = arrayListOf<String?>(variantValue)
                            selectedList[modelKey] = list
                        }
                    }
                }
                // The adapter is told to redraw so the changed selected flags show on all visible
                // rows.
                brandModelListAdapter.notifyDataSetChanged()
                // Returning true marks the child click as consumed.
                return true
            }

            else -> {
                val context = context as SideNavigationFragment
                // The child map is rebuilt on every tap, and the group's key comes from menuItems
                // at the same position.
                val map = context.buildChildMap()
                val key = context.menuItems[groupPosition]
                val child = map[key] as List<String>
                val name = child[childPosition]
                // Only a child labelled "North" navigates, and only while the fragment is still
                // attached to an activity.
                if(name=="North"){
                    val actv = context.activity
                    if(actv!=null) {
                        val navController = actv.findNavController(R.id.nav_host_fragment_dashboard)
                        navController.navigate(R.id.outletLocatorFragment)
                    }
                }
                (context.activity as CarDashboardHomeActivity).closeDrawer()
                // Returning false reports the click as not consumed.
                return false
            }
        }
    }

    companion object {
        private const val APPLY_FILTER_FRAGMENT = 0
        private const val SIDE_NAVIGATION_FRAGMENT = 1
    }
}
