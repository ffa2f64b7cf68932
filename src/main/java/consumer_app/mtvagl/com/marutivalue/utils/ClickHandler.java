/*
 * One click listener standing in for nine click behaviours. Each constructor sets kind and stores
 * its two objects in target and argument; onClick switches on kind and casts them back. Kinds 1 to
 * 7 pair a list adapter with one of its view holders: the holder's current position picks a row
 * from the adapter's list, and that row goes to the adapter's callback. Kind 0 runs a callback on
 * a dialog and dismisses it, and kind 8 opens the full-screen image screen from a fragment. Adding
 * a behaviour needs a new constructor, kind number and case together, since a kind paired with the
 * wrong objects fails at the cast.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import consumer_app.mtvagl.com.marutivalue.view.activity.FullScreenImageActivity;
import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfKmResponse;

import kotlin.jvm.internal.Intrinsics;

import app.carlist.adapter.CarListAdapter;
import app.carlist.adapter.CarModelAdapter;
import app.carlist.adapter.CityListAdapter;
import app.carlist.adapter.RecentCarAdapter;
import app.carlist.adapter.RecentlyAddedCarAdapter;
import app.carlist.adapter.SimilarCarsAdapter;
import app.carlist.adapter.TopRatedCarAdapter;

import app.cardetail.CarImageFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {


    /**
     * Ranges from 0 to 8, fixed by the constructor chosen; the switch handles 8 in its default
     * branch.
     */
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object argument;

    /**
     * Kind 0: the callback may be null, since onClick checks it, but the dialog must not be,
     * because it is always dismissed.
     */
    public ClickHandler(Function1 function1, Dialog dialog) {
        super();
        this.kind=0;
        this.target = function1;
        this.argument = dialog;
    }

    /**
     * Each case reads the position at click time rather than at bind time, so a row that has moved
     * since binding reports the item now at that spot.
     */
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 is the dialog's submit button: the optional callback runs, then the
                // dialog is dismissed.
                if (this.target != null) ((Function1) this.target).invoke(this.argument);
                ((Dialog) this.argument).dismiss();
                return;
            case 1: {
                CityListAdapter adapter = (CityListAdapter) this.target;
                RecyclerView.ViewHolder holder = (CityListAdapter.CityViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Function1 listener = adapter.onCityClick;
                if (listener != null) {
                    // Unlike the other cases, this one uses the layout position, meaning the row
                    // as currently drawn. It skips the click when no city listener is set.
                    listener.invoke(adapter.cities.get(holder.getLayoutPosition()));
                }
                return;
            }
            case 2: {
                CarModelAdapter adapter = (CarModelAdapter) this.target;
                RecyclerView.ViewHolder holder = (CarModelAdapter.CarModelViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The clicked entry's getNumberOfKm() value is passed to the callback before the
                // selection flags change.
                adapter.clickListener.invoke(adapter.numberOfKmResponse.get(holder.getAdapterPosition()).getNumberOfKm());
                // only the clicked entry stays selected
                int adapterPosition = holder.getAdapterPosition();
                Iterator<NumberOfKmResponse> iterator = adapter.numberOfKmResponse.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    NumberOfKmResponse item = iterator.next();
                    // Example: with four entries, a click on position 2 leaves the flags false,
                    // false, true, false.
                    item.setSelected(adapterPosition == index);
                    index++;
                }
                // A full refresh is needed because the previously selected row, anywhere in the
                // list, must redraw as unselected.
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                TopRatedCarAdapter adapter = (TopRatedCarAdapter) this.target;
                RecyclerView.ViewHolder holder = (TopRatedCarAdapter.PopularCarViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Cases 3 to 7 call their callback without a null check, so the adapter must have
                // one set before any click.
                adapter.onCarClick.invoke(adapter.topRatedCarList.get(holder.getAdapterPosition()));
                return;
            }
            case 4: {
                RecentlyAddedCarAdapter adapter = (RecentlyAddedCarAdapter) this.target;
                RecyclerView.ViewHolder holder = (RecentlyAddedCarAdapter.RecentlyAddedCarViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.onCarClick.invoke(adapter.recentlyAddedCarList.get(holder.getAdapterPosition()));
                return;
            }
            case 5: {
                CarListAdapter adapter = (CarListAdapter) this.target;
                RecyclerView.ViewHolder holder = (CarListAdapter.CarListViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.onItemClick.invoke(adapter.items.get(holder.getAdapterPosition()));
                return;
            }
            case 6: {
                SimilarCarsAdapter adapter = (SimilarCarsAdapter) this.target;
                RecyclerView.ViewHolder holder = (SimilarCarsAdapter.SimilarCarViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.onItemClick.invoke(adapter.items.get(holder.getAdapterPosition()));
                return;
            }
            case 7: {
                RecentCarAdapter adapter = (RecentCarAdapter) this.target;
                RecyclerView.ViewHolder holder = (RecentCarAdapter.RecentCarViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.onItemClick.invoke(adapter.items.get(holder.getAdapterPosition()));
                return;
            }
            default: {
                // Kind 8: the fragment's image list and its position field are passed to
                // FullScreenImageActivity, which must read the same "imageType" and "position"
                // extras.
                CarImageFragment fragment = (CarImageFragment) this.target;
                ArrayList images = (ArrayList) this.argument;
                int defaultPosition = CarImageFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent(fragment.requireActivity(), FullScreenImageActivity.class);
                intent.putStringArrayListExtra("imageType", images);
                intent.putExtra("position", fragment.position);
                // Started from the fragment, so the fragment must be attached; requireActivity
                // above throws otherwise.
                fragment.startActivity(intent);
                return;
            }
        }
    }
    /**
     * Constructors for kinds 1 to 7 differ only in adapter and holder types. The number each one
     * sets must match the case that casts to those types.
     */
    public ClickHandler(CityListAdapter cityListAdapter, CityListAdapter.CityViewHolder cityViewHolder) {
        this.kind=1;
        this.target = cityListAdapter;
        this.argument = cityViewHolder;
    }

    public ClickHandler(CarModelAdapter carModelAdapter, CarModelAdapter.CarModelViewHolder carModelViewHolder) {
        this.kind=2;
        this.target = carModelAdapter;
        this.argument = carModelViewHolder;
    }

    public ClickHandler(TopRatedCarAdapter topRatedCarAdapter, TopRatedCarAdapter.PopularCarViewHolder popularCarViewHolder) {
        this.kind=3;
        this.target = topRatedCarAdapter;
        this.argument = popularCarViewHolder;
    }

    public ClickHandler(RecentlyAddedCarAdapter recentCarAdapter, RecentlyAddedCarAdapter.RecentlyAddedCarViewHolder recentCarViewHolder) {
        this.kind=4;
        this.target = recentCarAdapter;
        this.argument = recentCarViewHolder;
    }

    public ClickHandler(CarListAdapter carListAdapter, CarListAdapter.CarListViewHolder carListViewHolder) {
        this.kind=5;
        this.target = carListAdapter;
        this.argument = carListViewHolder;
    }

    public ClickHandler(SimilarCarsAdapter similarCarsAdapter, SimilarCarsAdapter.SimilarCarViewHolder similarCarViewHolder) {
        this.kind=6;
        this.target = similarCarsAdapter;
        this.argument = similarCarViewHolder;
    }

    public ClickHandler(RecentCarAdapter recentCarAdapter, RecentCarAdapter.RecentCarViewHolder recentCarViewHolder) {
        this.kind=7;
        this.target = recentCarAdapter;
        this.argument = recentCarViewHolder;
    }

    public ClickHandler(CarImageFragment carImageFragment, java.util.ArrayList arr) {
        this.kind=8;
        this.target = carImageFragment;
        this.argument = arr;
    }
}
