/*
 * Shows the comparison rows of a car, each a title and a value from a CompareCar, in the
 * compare_car_list layout. A row titled "Price", matched ignoring case, gets a rupee sign before
 * its value, so 450000 is shown as "₹ 450000". Other rows show the value as given.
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

class CompareCarAdapter(context : Context, val compareCars : List<CompareCar>) : RecyclerView.Adapter<CompareCarAdapter.CompareCarViewHolder>() {
    /**
     * Keeps no view references; onBindViewHolder finds the tvType and value views by id on every
     * bind.
     */
    class CompareCarViewHolder(binding : PlaceholderBaseBinding) : RecyclerView.ViewHolder(binding.root){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompareCarViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<PlaceholderBaseBinding>(layoutInflater, R.layout.compare_car_list,parent,false)
        return CompareCarViewHolder(binding)
    }

    override fun getItemCount(): Int = compareCars.size

    override fun onBindViewHolder(holder: CompareCarViewHolder, position: Int) {
        val compareCar = compareCars[position]
        holder.itemView.findViewById<TextView>(R.id.tvType).text = compareCar.title
        val price = compareCar.title.equals("Price", true)
        holder.itemView.findViewById<TextView>(R.id.value).text = if(price) "₹ ${compareCar.value}" else compareCar.value
    }
}
