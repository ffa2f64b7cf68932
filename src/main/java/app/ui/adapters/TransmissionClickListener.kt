package app.ui.adapters

import android.view.View
import android.widget.CheckBox
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

/**
 * Purpose of the file : To apply different click listeners for
 * Transmission Type.
 */
class TransmissionClickListener(
    private val holder: TransmissionListAdapter.TransmissionViewHolder,
    private val model: CommonFilterModel, private val adapter: TransmissionListAdapter,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The model is updated before onSelectionChanged in both modes, so the callback always reads
     * the new selection.
     */
    override fun onClick(v: View?) {
        // mode 0: the row was clicked, so flip the box; otherwise follow the clicked box
        if (mode == 0) {
            val checked = !holder.binding.checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        } else {
            // In any mode other than 0, v must be the CheckBox itself, or this cast throws. The
            // box has already toggled, so its state is copied.
            val checkBox = v as CheckBox
            val checked = checkBox.isChecked
            holder.binding.checkBox.isChecked = checked
            model.isSelected = checked
            adapter.onItemClick?.invoke()
        }
    }

}
