/*
 * Lists kilometre range models as checkbox rows through FilterCheckboxRowBinding, drawing the tick
 * and text color from each model's isSelected. The row and its checkbox each get a
 * KmRunClickListener that holds the holder, the model and this adapter.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterCheckboxRowBinding
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.KmRunDataModel

/**
 * Checkbox rows for the kilometre ranges of the filter screen; onItemClick runs after each tick.
 */
class KmRunListAdapter(
    private val context: Context,
    private val items: List<KmRunDataModel>,
    var onItemClick: (() -> Unit)?
) : RecyclerView.Adapter<KmRunListAdapter.KmRunViewHolder>() {

    class KmRunViewHolder(val binding: FilterCheckboxRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KmRunViewHolder =
        KmRunViewHolder(FilterCheckboxRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: KmRunViewHolder, position: Int) {
        val model = items[position]
        // New listeners are made on every bind, so a recycled row acts on the model it now shows.
        holder.itemView.setOnClickListener(KmRunClickListener(holder, model, this, 0))
        holder.binding.checkBox.setOnClickListener(KmRunClickListener(holder, model, this, 1))
        holder.binding.nameText.text = model.kmName
        // Set on each bind, not only on change, because a recycled checkbox keeps its previous
        // tick.
        holder.binding.checkBox.isChecked = model.isSelected
        holder.binding.nameText.setTextColor(
            ContextCompat.getColor(context, if (model.isSelected) R.color.colorPrimary else R.color.text_black)
        )
    }
}
