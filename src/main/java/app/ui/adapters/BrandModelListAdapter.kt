/*
 * Feeds an expandable list with a two-level checklist: each ModelBucket in brandList is a group
 * row, and the VariantBucket entries in its variant.buckets are that group's child rows. Group and
 * child rows both show a formatted name followed by a count in brackets, and tick the checkbox and
 * colour the text from the item's isSelected flag. Rows handed back by the list are reused; group
 * rows keep their views in a ViewHolder stored in the row's tag, while child rows look them up on
 * every bind. The adapter only reads isSelected, so the list must redraw before a changed
 * selection shows.
 */
package app.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.formatName
import consumer_app.mtvagl.com.marutivalue.view.data_model.ModelBucket
import consumer_app.mtvagl.com.marutivalue.view.data_model.VariantBucket
import timber.log.Timber

class BrandModelListAdapter(private val context: Context, val brandList: ArrayList<ModelBucket>) :
    BaseExpandableListAdapter() {


    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Children come from the group's variant.buckets list, so a position outside brandList or
        // outside that list throws; positions must stay within getGroupCount and getChildrenCount.
        return brandList[groupPosition].variant.buckets[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are just positions; since hasStableIds returns false, the list does not expect an id
        // to follow an item after the data changes.
        return childPosition.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
        parent: ViewGroup?
    ): View {

        var convertView = convertView

        val childFilter = getChild(groupPosition, childPosition) as VariantBucket

        // A row is inflated only when the list has no recycled view to offer, and attachToRoot is
        // false so the list adds the row itself.
        if (convertView == null) {
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.variant_filter_row, parent, false)
        }

        val tvVariantName = convertView?.findViewById<TextView>(R.id.tvName)
        val checkBox = convertView?.findViewById<CheckBox>(R.id.checkBox)

        tvVariantName?.text = context.formatName(childFilter.variantName) +
            " (${childFilter.variantCount})"

        // Both branches set the box and the colour, because a recycled row still shows whatever
        // the previous item left on it.
        if (childFilter.isSelected) {
            checkBox?.isChecked = true
            tvVariantName?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            checkBox?.isChecked = false
            tvVariantName?.setTextColor(ContextCompat.getColor(context, R.color.text_black))
        }

        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return brandList[groupPosition].variant.buckets.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return brandList[groupPosition]
    }

    override fun getGroupCount(): Int {
        // The tag applies to the next Timber call, so the size is logged under it every time the
        // list asks for the group count.
        Timber.tag("VTAG")
        Timber.d("brandListSize" + brandList.size)
        return brandList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?,
        parent: ViewGroup?
    ): View {


        val group = brandList[groupPosition]
        var convertView = convertView
        val holder: ViewHolder

        // inflate the layout
        if (convertView == null) {
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.group_model_row, parent, false)
            holder = ViewHolder()
            holder.nameText = convertView.findViewById<View>(R.id.tvName) as TextView
            holder.chkBoxModel = convertView.findViewById<View>(R.id.checkBox) as CheckBox
            convertView.tag = holder
        } else {
            // get holder back from the recycled view
            holder = convertView.tag as ViewHolder
        }

        holder.nameText.text = context.formatName(group.modelName) +
            " (${group.modelCount})"


        if (group.isSelected) {
            holder.chkBoxModel.isChecked = true
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            holder.chkBoxModel.isChecked = false
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.text_black))
        }
        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    internal inner class ViewHolder {
        lateinit var nameText: TextView
        lateinit var chkBoxModel: CheckBox
    }
}
