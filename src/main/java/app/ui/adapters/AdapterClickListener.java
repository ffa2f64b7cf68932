/*
 * FilterAdapter binds this click handler to a row and to that row's radio button. It carries the
 * adapter, the holder and a type code, and on click it hands the holder to the adapter's
 * onItemClick callback.
 */
package app.ui.adapters;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final FilterAdapter adapter;
    public final FilterAdapter.FilterViewHolder holder;

    @Override
    public final void onClick(View view) {
        // FilterAdapter passes type 0 for the row view and 1 for the radio button, and any other
        // value takes the default branch; both branches make the same null-checked call.
        switch (this.type) {
            case 0:
                FilterAdapter filterAdapter = this.adapter;
                FilterAdapter.FilterViewHolder viewHolder = this.holder;
                // The callback is read from the adapter at click time, so a callback swapped in
                // after binding also reaches rows that were already bound.
                Function1<? super FilterAdapter.FilterViewHolder, Unit>
                        function1 = filterAdapter.onItemClick;
                if (function1 != null)
                    function1.invoke(viewHolder);
                return;
            default:
                FilterAdapter rowAdapter = this.adapter;
                FilterAdapter.FilterViewHolder rowHolder = this.holder;
                Function1<? super FilterAdapter.FilterViewHolder, Unit>
                        function12 = rowAdapter.onItemClick;
                if (function12 != null)
                    function12.invoke(rowHolder);
                return;
        }
    }

    public AdapterClickListener(FilterAdapter filterAdapter,
            FilterAdapter.FilterViewHolder filterViewHolder, int i) {
        this.type = i;
        this.adapter = filterAdapter;
        this.holder = filterViewHolder;
    }
}
