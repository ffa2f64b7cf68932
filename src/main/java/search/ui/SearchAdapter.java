/*
 * Backs a RecyclerView of strings and filters it by a query. A snapshot of the initial list is
 * taken once, and each filter call rebuilds the caller's list from that snapshot in place, then
 * tells the view to redraw everything. Row holders forward clicks to listener with the position in
 * the filtered list.
 */
package search.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;

import listeners.ItemClickListener;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> allItems;
    public final ArrayList<String> items;
    public ItemClickListener listener;

    public SearchAdapter(ArrayList<String> items) {
        // Stores the caller's list itself; filter empties and refills it, so the caller sees the
        // filtered contents.
        this.items = items;
        this.allItems = new ArrayList<>();
        // The full starting set is kept apart; each query is matched against it, so deleting
        // characters from a query brings rows back.
        this.allItems.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_dialog_list_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        if (items != null && items.get(position) != null) {
            rowHolder.nameText.setText(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void filter(String query) {
        ArrayList<String> textsFiltered = new ArrayList<>();
        // TextUtils.isEmpty treats null like an empty string, so both restore everything;
        // otherwise a lower-cased substring match, e.g. "ar" keeps "Bark" and "CAR".
        if (TextUtils.isEmpty(query)) {
            textsFiltered.addAll(allItems);
        } else {
            for (String text : allItems) {
                if (text.toLowerCase().contains(query.toLowerCase())) {
                    textsFiltered.add(text);
                }
            }
        }
        items.clear();
        items.addAll(textsFiltered);
        notifyDataSetChanged();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;

        public RowViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.name_textview);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            ItemClickListener listener = SearchAdapter.this.listener;
            // The listener is looked up on each click, so one set after binding still applies.
            if (listener != null)
                listener.onItemClick(view, getAdapterPosition());
        }
    }
}
