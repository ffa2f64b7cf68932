/*
 * Keeps a CheckableFilterAdapter row's checkbox and its CommonFilterModel in step on a click, then
 * notifies the adapter through onItemClick, skipped when unset.
 */
package app.ui.adapters

import android.view.View
import android.widget.CheckBox
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class CarTypeClickListener(
    private val holder: CheckableFilterAdapter.CheckableFilterViewHolder,
    private val model: CommonFilterModel,
    private val adapter: CheckableFilterAdapter, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mode 0: the row was clicked, so flip the box; otherwise follow the clicked box
        if (mode == 0) {
            // An unchecked box gives checked = true, so the box is ticked and model.isSelected is
            // true before the callback runs.
            val checked = !holder.binding.checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        } else {
            val checkBox = v as CheckBox
            val checked = checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        }
    }

}
