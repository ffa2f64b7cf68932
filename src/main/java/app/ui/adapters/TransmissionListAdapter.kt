/*
 * Each row's label and check state are read from its CommonFilterModel on bind. Taps on the whole
 * row and on the box itself are each handed to a TransmissionClickListener built for that holder
 * and model.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterCheckboxRowBinding
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.formatName
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

/**
 * Checkbox rows for the transmission types of the filter screen, each with its count;
 * onItemClick runs after each tick.
 */
class TransmissionListAdapter(
    private val context: Context,
    private val items: List<CommonFilterModel>,
    var onItemClick: (() -> Unit)?
) : RecyclerView.Adapter<TransmissionListAdapter.TransmissionViewHolder>() {

    class TransmissionViewHolder(val binding: FilterCheckboxRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransmissionViewHolder =
        TransmissionViewHolder(FilterCheckboxRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TransmissionViewHolder, position: Int) {
        val model = items[position]
        // The row and the box get separate listeners told apart by the last argument, 0 for the
        // row and 1 for the box, so either tap reaches the same model.
        holder.itemView.setOnClickListener(TransmissionClickListener(holder, model, this, 0))
        holder.binding.checkBox.setOnClickListener(TransmissionClickListener(holder, model, this, 1))
        // The count follows the formatted key in brackets, so a model with doc_count 12 shows as
        // its name followed by " (12)".
        holder.binding.nameText.text = "${context.formatName(model.key)} (${model.doc_count})"
        // Check state and colour are set on every bind, because a recycled holder still shows the
        // previous row's state.
        holder.binding.checkBox.isChecked = model.isSelected
        holder.binding.nameText.setTextColor(
            ContextCompat.getColor(context, if (model.isSelected) R.color.colorPrimary else R.color.text_black)
        )
    }
}
