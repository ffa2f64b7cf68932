/*
 * Shows a list of budget labels in a RecyclerView, inflating each row through data binding and
 * highlighting at most one selected row. The selection lives in selectedPosition. A row tap stores
 * the tapped position, redraws every row so the old highlight clears, and then passes that row's
 * label to onBudgetClick.
 */
package app.carlist.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleBindingBase
import consumer_app.mtvagl.com.marutivalue.R

/**
 * The Buy tab's budget grid: one row (select_car_budget_list) per budget label from the banner
 * call. A tap marks that row and hands its label to onBudgetClick.
 */
class BudgetRangeAdapter(
    val context: Context,
    val budgets: List<String>,
    val onBudgetClick: (String) -> Unit
) : RecyclerView.Adapter<BudgetRangeAdapter.BudgetViewHolder>() {

    /**
     * NO_POSITION (-1) matches no row index, so no row is highlighted until the first tap.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder =
        BudgetViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.select_car_budget_list, parent, false))

    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        holder.binding.setTitle(budgets[position])
        holder.binding.executePendingBindings()
        holder.binding.root.setBackgroundColor(
            if (position == selectedPosition) ContextCompat.getColor(context, R.color.home_selected) else Color.TRANSPARENT
        )
        holder.binding.root.setOnClickListener {
            // Reads adapterPosition at tap time rather than the position captured at bind, so the
            // label sent matches the row's current place in the list.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            onBudgetClick(budgets[selectedPosition])
        }
    }

    override fun getItemCount(): Int = budgets.size

    class BudgetViewHolder(val binding: TitleBindingBase) : RecyclerView.ViewHolder(binding.root)
}
