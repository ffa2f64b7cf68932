/*
 * Feeds a RecyclerView with filter-type rows built from the caller's CommonFilterModel list, which
 * the shown code only reads. Each bind colors the row from the model's isSelected and shows the
 * mark from a set of positions kept in this class. Callers change selection in the list or call
 * the mark methods, and the adapter redraws. Taps are resolved to the current adapter position at
 * click time.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

/**
 * Left-hand list of the filter screen: one row per filter type. The row whose model isSelected is
 * the open panel; a dot marks each type that has a selection (markFilterApplied/clearFilterApplied).
 * A tap reports (position, label) to onItemClick.
 */
class FilterTypeListAdapter(
    private val context: Context,
    private val items: MutableList<CommonFilterModel>,
    private val onItemClick: (Int, String) -> Unit
) : RecyclerView.Adapter<FilterTypeListAdapter.FilterTypeViewHolder>() {

    /**
     * Positions, not models, are stored, so a mark stays on its row index even if items are
     * inserted or removed.
     */
    private val appliedPositions = mutableSetOf<Int>()

    class FilterTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tvFilterType)
        val appliedMark: View = view.findViewById(R.id.viewFilterApplied)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeViewHolder =
        FilterTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_type_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FilterTypeViewHolder, position: Int) {
        val item = items[position]
        holder.nameText.text = item.key
        // Both colors are set on every bind because a recycled row keeps whatever colors it showed
        // before.
        holder.itemView.setBackgroundColor(
            ContextCompat.getColor(context, if (item.isSelected) R.color.white else R.color.filter_type_bck)
        )
        holder.nameText.setTextColor(
            ContextCompat.getColor(context, if (item.isSelected) R.color.colorPrimary else R.color.text_black)
        )
        // INVISIBLE rather than GONE keeps the mark's space in the layout.
        holder.appliedMark.visibility = if (position in appliedPositions) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind time. NO_POSITION,
            // seen while the row is being removed, skips the callback.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick(pos, items[pos].key)
        }
    }

    fun markFilterApplied(position: Int) {
        // Set.add returns false for a position already marked, so repeat calls cause no redraw.
        // For example, marking 2 twice redraws row 2 once.
        if (appliedPositions.add(position)) notifyItemChanged(position)
    }

    fun clearFilterApplied(position: Int) {
        // Removing an unmarked position returns false, and nothing is redrawn.
        if (appliedPositions.remove(position)) notifyItemChanged(position)
    }
}
