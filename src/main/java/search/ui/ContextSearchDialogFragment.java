/*
 * Shows a title-less dialog with a search field over the strings in the static items field, which
 * must be set before the view is created. Each typed or submitted query goes to the adapter's
 * filter, which rewrites that same list in place. Clicking a row hands its text to listener and
 * then dismisses the dialog.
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

public class ContextSearchDialogFragment extends DialogFragment implements View.OnClickListener {
   public RecyclerView recyclerView;
public static ArrayList<String> items;
public SearchView searchView;
public ContextSearchAdapter adapter;
public kotlin.jvm.functions.Function1<String, kotlin.Unit> listener;

@Nullable
@Override
public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
        // The title feature is requested before any content is inflated; a missing dialog or
        // window raises NullPointerException, which is printed so the view is still built.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        } catch (NullPointerException e) {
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
public boolean onQueryTextSubmit(String query) {
        // Returning true from both callbacks marks the query as handled; adapter is assigned later
        // in this method, before any typing can reach these callbacks.
        adapter.filter(query);
        return true;
        }

@Override
public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return true;
        }
        });
// Same list object the adapter filters, so items.get(position) returns the row the user actually
// saw.
final ArrayList<String> items = ContextSearchDialogFragment.items;
        adapter = new ContextSearchAdapter(getActivity(), items);
        adapter.listener = (view, position) -> {
        // The picked text goes to listener, then the dialog closes.
        if (position < 0) return;
        if (listener != null) listener.invoke(items.get(position));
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
public void onClick(View v) {
        }
        }
