/*
 * Shows a summary list of CompareCar title and value rows in the compare_car_list layout, rendered
 * the same way as CompareCarAdapter. Only a title equal to "Price", ignoring case, changes the
 * output: the value gets a "₹ " prefix, so "Price" with 350000 reads "₹ 350000".
 */
package app.carlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PlaceholderBaseBinding;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CompareCar;

class CompareCarSummaryAdapter(context : Context, val compareCars : List<CompareCar>) : RecyclerView.Adapter<CompareCarSummaryAdapter.CompareCarSummaryViewHolder>() {
    /**
     * Holds no view references, so each bind looks up the tvType and value text views by id.
     */
    class CompareCarSummaryViewHolder(binding : PlaceholderBaseBinding) : RecyclerView.ViewHolder(binding.root){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompareCarSummaryViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<PlaceholderBaseBinding>(layoutInflater, R.layout.compare_car_list,parent,false)
        return CompareCarSummaryViewHolder(binding)
    }

    override fun getItemCount(): Int = compareCars.size

    override fun onBindViewHolder(holder: CompareCarSummaryViewHolder, position: Int) {
        val compareCar = compareCars[position]
        holder.itemView.findViewById<TextView>(R.id.tvType).text = compareCar.title
        // The match is on the whole title, so a title such as "Price range" is shown without the
        // prefix.
        val price = compareCar.title.equals("Price", true)
        holder.itemView.findViewById<TextView>(R.id.value).text = if(price) "₹ ${compareCar.value}" else compareCar.value
    }
}
