/*
 * Presents a title-less search dialog over the static items list, filters that list as the user
 * types, and on a row click passes history the picked text and its position before dismissing. The
 * position counts rows in the current filtered list, since the adapter refills the same list
 * object the static field holds. items must be assigned before onCreateView runs.
 */
package search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.R;


import java.util.ArrayList;
import java.util.Objects;

public class SearchDialogFragment extends DialogFragment implements View.OnClickListener
{
    public RecyclerView recyclerView;
    public static ArrayList<String> items;
    public SearchView searchView;
    public SearchAdapter adapter;
    public kotlin.jvm.functions.Function2<String, Integer, kotlin.Unit> history;

    /**
     * Needs to be set before a row is clicked; with no callback a click only dismisses the dialog.
     */
    public void setHistory(kotlin.jvm.functions.Function2<String, Integer, kotlin.Unit> history) {
        this.history = history;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        try
        {
            // The title feature is requested before any content is inflated; if the dialog or its
            // window is null, the exception is printed and the view is still built.
            Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }


        View v = inflater.inflate(R.layout.client_dialog, container);
        this.searchView = v.findViewById(R.id.search_edittext);
        this.recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The field starts expanded, and tapping it expands it again if it was collapsed.
        this.searchView.onActionViewExpanded();
        searchView.setOnClickListener(v1 -> searchView.setIconified(false));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting and editing both filter the same way; returning true tells SearchView
                // the event is handled.
                adapter.filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.filter(s);
                return true;
            }
        });
        // A local alias of the list the adapter filters, so items.get(position) matches the row
        // shown even after narrowing.
        final ArrayList<String> items = SearchDialogFragment.items;
        adapter = new SearchAdapter(items);
        adapter.listener = (view, position) -> {
            // The picked text and its position go to history, then the dialog closes.
            if (position < 0) return;
            if (history != null) history.invoke(items.get(position), position);
            dismiss();
        };
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {

    }
}
