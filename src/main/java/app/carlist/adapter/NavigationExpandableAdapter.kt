/*
 * Feeds an ExpandableListView with menu groups and their child entries. Group titles come from
 * groupMenuList, and each group's children are the list stored in childMap under that same title
 * string. Group rows show the title with the default typeface and a left icon chosen by exact
 * title match. Child rows show a single string. Row views are inflated from layout resources only
 * when the list passes no convertView to reuse.
 */
package app.carlist.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import consumer_app.mtvagl.com.marutivalue.R

/**
 * Every title in groupMenuList must be a key in childMap, even when the group has no children,
 * because getChild and getChildrenCount use !! on the lookup and throw when the key is absent.
 */
class NavigationExpandableAdapter(
    val context: Context,
    val groupMenuList: List<String>,
    val childMap: HashMap<String, List<String>>
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The child comes from the group title's list rather than from a group index, so two
        // groups with the same title share one child list.
        return childMap[groupMenuList[groupPosition]]!![childPosition]
    }
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val child = getChild(groupPosition, childPosition) as String
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.navigation_list_child, parent, false)
        view.findViewById<TextView>(R.id.tv_child_item).text = child
        return view
    }

    /**
     * Child IDs are positions inside a group and group IDs are group positions, so IDs are not
     * unique across groups; hasStableIds therefore returns false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childMap[groupMenuList[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupMenuList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupMenuList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return  groupPosition.toLong()
    }

    /**
     * The title is read back through getGroup, so the group row and groupMenuList always show the
     * same string.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val headerTitle = getGroup(groupPosition) as String
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.navigation_list_group, parent, false)
        view?.findViewById<TextView>(R.id.tv_parent_view)?.text = headerTitle
        // The typeface is reset on every call because the view may be a reused convertView that
        // had a different typeface.
        view?.findViewById<TextView>(R.id.tv_parent_view)?.setTypeface(Typeface.DEFAULT)
        // The match is exact and case-sensitive, so "Term of Use" and "FeedBack" must be spelled
        // exactly this way in groupMenuList. A title outside these cases gets no
        // setCompoundDrawablesWithIntrinsicBounds call, and a reused view keeps whatever drawable
        // it already had.
        when(headerTitle) {
            "Privacy Policy" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_privacy_policy,0,0,0)
            }
            "Term of Use" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_term_of_use,0,0,0)
            }
            "FAQs" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_faq,0,0,0)
            }
            "Showrooms" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_outlet_locator,0,0,0)
            }
            "Scan QR Code" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_scan_qr,0,0,0)
            }
            "Compare" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_compare,0,0,0)
            }
            "EMI Calculator" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_emi_calculator,0,0,0)
            }
            "FeedBack" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navigation_feedback,0,0,0)
            }
            "Customer query" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_customer_query,0,0,0)
            }
            "True Value Advantage" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_true_value_advantage,0,0,0)
            }
            "Advertising Preference" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_advertising_preference,0,0,0)
            }
            "Contact Us" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact_us,0,0,0)
            }
            "Buy" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_buy,0,0,0)
            }
            "Sell" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_sell,0,0,0)
            }
            "Call" -> {
                view?.findViewById<TextView>(R.id.tv_parent_view)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_call_side_menu,0,0,0)
            }
        }

        // The view is either the convertView or a freshly inflated layout, so it is not null here.
        return view!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row is selectable, so taps on child entries reach the list's child click
     * handling.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
