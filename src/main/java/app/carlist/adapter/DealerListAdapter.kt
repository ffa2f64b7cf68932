/*
 * Binds a list of DealerList items into RecyclerView rows, showing name, distance, a joined
 * address line, email and a background that reflects the dealer's isSelected flag. Each bind also
 * sets the row's bottom margin by position and attaches tap listeners. Taps on the details area
 * and the select area go through DealerClickListener, which sends the dealer to onDealerClick or
 * onDealerSelected. After the text is bound, the row's content layout is measured and its height
 * is passed to onHeightMeasured, so the caller gets one height report per bind.
 */
package app.carlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DealerItemBinding
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.view.data_model.DealerList

/**
 * dealers is a var that getItemCount and onBindViewHolder read directly, so after the list is
 * replaced the caller must notify the adapter before the rows change.
 */
class DealerListAdapter(
    val context: Context,
    var dealers: List<DealerList>,
    val onDealerClick: (dealer: DealerList) -> Unit,
    var onHeightMeasured: (height: Int) -> Unit,
    var onDealerSelected: (dealer: DealerList) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DealerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return DealerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as DealerViewHolder)
        val params = view.itemView.layoutParams as RecyclerView.LayoutParams
        // Only the row at lastIndex gets the 1800-pixel bottom margin; every other position is set
        // back to 0 because holders are recycled and would otherwise keep the large margin from an
        // earlier last row.
        if (position == dealers.lastIndex) {
            params.bottomMargin = 1800 // extra space below the last item
        } else {
            params.bottomMargin = 0
        }
        // The params object is assigned back so the margin change is applied to the item view.
        view.itemView.layoutParams = params
        val dealer = dealers[position]
        holder.binding.tvDealerName.text = dealer.Name
        holder.binding.tvDistance.text = "${dealer.distance} km"
        holder.binding.tvAddress.text = "${dealer.Address} , ${dealer.City} , ${dealer.State}"
        // For a blank or missing email, hasValue returns false and the row shows "NA" instead of
        // an empty field.
        holder.binding.tvEmail.text = if (dealer.DealerEmail.hasValue()) dealer.DealerEmail else "NA"

        // Both the selected and the unselected branch set a color, so a reused row never keeps the
        // gray of a dealer that was selected earlier.
        holder.binding.layoutDealer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (dealer.isSelected) {
                    R.color.gray_bck
                } else {
                    R.color.white
                }
            )
        )

        // The call listener is attached only when a phone value exists. Otherwise the icon
        // switches to gray; both icons are set, so a recycled row never keeps the other one.
        if (dealer.DealerPhone1.hasValue()) {
            holder.binding.ivCall.setOnClickListener(app.carlist.adapter.DealerClickListener(dealer, this))
            holder.binding.ivCall.setImageResource(R.drawable.ic_call_side_menu)
        } else {
            holder.binding.ivCall.setOnClickListener(null)
            holder.binding.ivCall.setImageResource(R.drawable.ic_gray_call)
        }
        // The third argument picks the callback in onClick: 1 routes to onDealerClick and 2 routes
        // to onDealerSelected.
        holder.binding.dealerDetails.setOnClickListener(DealerClickListener(this, dealer, 1))
        holder.binding.selectDealer.setOnClickListener(DealerClickListener(this, dealer, 2))
        // This is measured after this dealer's text is bound above. The height passed to
        // onHeightMeasured comes from this call on every bind.
        view.binding.layoutDealer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        onHeightMeasured(holder.binding.layoutDealer.measuredHeight)
    }

    override fun getItemCount() = dealers.size

    /**
     * With the default type of 0, or any value other than 1 or 2, onClick does nothing.
     */
    class DealerClickListener(
        val view: DealerListAdapter,
        private val dealer: DealerList,
        private val type: Int = 0
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (type == 1) {
                view.onDealerClick.invoke(dealer)
            } else if (type == 2) {
                view.onDealerSelected(dealer)
            }
        }
    }

    class DealerViewHolder(val binding: DealerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
