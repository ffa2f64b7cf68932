/*
 * Shows a list of strings in a RecyclerView and narrows it by a search query. The adapter keeps a
 * snapshot of the full list and rewrites the caller's list in place with each query's matches, so
 * the list passed in changes as the user types. A row click goes through the view holder to
 * listener with that row's position in the current filtered list.
 */
package search.ui;

import android.content.Context;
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

public class ContextSearchAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> allItems;
    public final ArrayList<String> items;
    public ItemClickListener listener;

    public ContextSearchAdapter(Context context, ArrayList<String> items) {
        // Keeps the caller's list itself, not a copy; filter clears and refills it.
        this.items = items;
        this.allItems = new ArrayList<>();
        // Snapshot of the starting contents; every filter call matches against it, so a shorter
        // query can widen the list again.
        this.allItems.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_dialog_list_row, parent, false);
        return new ContextRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContextRowViewHolder rowHolder = (ContextRowViewHolder) holder;
        if (items != null && items.get(position) != null) {
            rowHolder.nameText.setText(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void filter(String query) {
        ArrayList<String> filter = new ArrayList<>();
        // A null or empty query restores all items; otherwise the match is a case-insensitive
        // substring test, so "ab" keeps "Cabin" and "LAB".
        if (TextUtils.isEmpty(query)) {
            filter.addAll(allItems);
        } else {
            for (String item : allItems) {
                if (item.toLowerCase().contains(query.toLowerCase())) {
                    filter.add(item);
                }
            }
        }
        items.clear();
        items.addAll(filter);
        notifyDataSetChanged();
    }

    public class ContextRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;

        public ContextRowViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.name_textview);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() may return NO_POSITION (-1)
            // for a row that is being removed.
            ItemClickListener listener = ContextSearchAdapter.this.listener;
            // The listener is read at click time, so one set after rows are bound still receives
            // clicks.
            if (listener != null)
                listener.onItemClick(view, getAdapterPosition());
        }
    }
}
