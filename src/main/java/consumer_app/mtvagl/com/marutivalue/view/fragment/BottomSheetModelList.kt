/*
 * The model list is read from ApplicationPreference once, when the view is created. Only each
 * entry's key is kept, and the keys are shown through an inline adapter of plain one-line rows. A
 * tap hands the row's key to modelListner.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.android.ext.android.inject

/**
 * The Buy tab's model picker: lists the car models stored by the model-list call and tells
 * modelListner the one tapped.
 */
class BottomSheetModelList : BottomSheetDialogFragment() {

    /**
     * Read only when a row is tapped, so it must be set before any tap, or the lateinit read
     * throws.
     */
    lateinit var modelListner: ModelSelectedListener
    private val applicationPreference: ApplicationPreference by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_model_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A snapshot: models stored later appear only when the view is created again, and an empty
        // list gives an empty sheet.
        val models = applicationPreference.getCarModelList().map { it.key }
        view.findViewById<RecyclerView>(R.id.rvModelList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = models[position]
                    // The name is looked up by holder.adapterPosition at tap time rather than by
                    // the position captured at bind, so it follows the holder if rows move.
                    holder.itemView.setOnClickListener { modelListner.onModelSelected(models[holder.adapterPosition]) }
                }

                override fun getItemCount() = models.size
            }
        }
    }
}
