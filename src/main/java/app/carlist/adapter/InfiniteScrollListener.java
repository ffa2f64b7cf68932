package app.carlist.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.CarListingHolder;

import java.util.Objects;

/**
 * Although abstract, this class casts itself to CarListingHolder at the bottom of the list. Any
 * other subclass fails there with ClassCastException.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The top check runs first. A list too short to scroll either way matches it, so no more
        // cars are loaded in that case.
        if (!recyclerView.canScrollVertically(-1)) {
            jb.a_2.a_3 logPrinter = jb.a_2.a;
            logPrinter.d("VTAG");
            logPrinter.b("scrolled to top");
        } else if (!recyclerView.canScrollVertically(1)) {
            jb.a_2.a_3 logPrinter2 = jb.a_2.a;
            logPrinter2.d("VTAG");
            logPrinter2.b("scrolled to top");
            // End of the list reached: pass the fragment's filter to the view model and let the fragment continue
            Objects.requireNonNull(((CarListingHolder) this).fragment);
            CarListingHolder carListingHolder = (CarListingHolder) this;
            // Copying the filter before loadMoreCars lets the next load use the filter that is
            // current now.
            carListingHolder.fragment.getViewModel().filterInput = ((CarListingHolder) this).fragment.filterInput;
            ((CarListingHolder) this).fragment.loadMoreCars();
        }
    }

}
