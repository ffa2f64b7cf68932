/*
 * Supplies a swipeable set of full-size car image pages, one per entry in imageTypes, each a new
 * FullCarImageFragment.
 */
package app.carlist.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.cardetail.FullCarImageFragment;

import java.util.ArrayList;

public final class ImageTypePagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<String> imageTypes;

    @Override
    public int getCount() {
        return imageTypes.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {

        final ArrayList<String> list = imageTypes;

        final FullCarImageFragment fragment = new FullCarImageFragment();
        final Bundle bundle = new Bundle();
        // Every page gets the whole list plus its own index, for example position 2 of a
        // five-entry list, so the fragment can tell which entry it shows.
        bundle.putStringArrayList("imageType", list);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    public ImageTypePagerAdapter(FragmentManager fm, ArrayList<String> imageTypes, int behavior) {
        super(fm);
        this.imageTypes = imageTypes;
    }

}
