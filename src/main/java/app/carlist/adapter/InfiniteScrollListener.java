package app.carlist.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.CarListingHolder;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant;
import timber.log.Timber;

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
            Timber.tag("VTAG");
            Timber.d("scrolled to top");
        } else if (!recyclerView.canScrollVertically(1)) {
            Timber.tag("VTAG");
            Timber.d("scrolled to bottom");
            // End of the list reached: pass the fragment's filter to the view model and let the fragment continue
            Objects.requireNonNull(((CarListingHolder) this).fragment);
            CarListingHolder carListingHolder = (CarListingHolder) this;
            // Copying the filter before loadMoreCars lets the next load use the filter that is
            // current now.
            carListingHolder.fragment.getCarSearchViewModel().setFilterInput(((CarListingHolder) this).fragment.getLastFilterInput());
            // The last page (an empty or short one) turned the bottom progress off: no more pages.
            if (ApplicationConstant.CarListingModule.INSTANCE.getSHOW_BOTTOM_PROGRESS()) {
                ((CarListingHolder) this).fragment.requestCarListingData();
            }
        }
    }

}
