/*
 * Keeps a YearAdapter row's checkbox and its YearDataModel in step on a click, then notifies the
 * adapter through onItemClick, skipped when unset.
 */
package app.ui.adapters

import android.view.View
import android.widget.CheckBox
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel

class YearClickListener(
    private val holder: YearAdapter.YearViewHolder, private val model: YearDataModel,
    private val adapter: YearAdapter, private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // mode 0: the row was clicked, so flip the box; otherwise follow the clicked box
        if (mode == 0) {
            val checked = !holder.binding.checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        } else {
            // Here v must be the CheckBox itself or the cast throws; its state is copied to the
            // holder's box and to the model.
            val checkBox = v as CheckBox
            val checked = checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        }
    }

}
