/*
 * Feeds a fragment pager in one of two modes, picked by which constructor runs. Mode 0 gives every
 * page the same image-URL list plus its own position and builds a CarImageFragment. Mode 1 turns
 * each BannerData entry into a BannerImageFragment carrying its image URL, link and click flag.
 * Both modes count pages by the size of the list held in items.
 */
package app.carlist.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.cardetail.BannerImageFragment;
import app.cardetail.CarImageFragment;

import consumer_app.mtvagl.com.marutivalue.view.data_model.BannerData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class BannerPagerAdapter extends FragmentStatePagerAdapter {

    public final int mode;
    public final Object items;

    /**
     * Overload choice is static: an argument typed as ArrayList selects this mode 0 constructor,
     * while one typed only as List selects the mode 1 constructor below, even if it is an
     * ArrayList at run time.
     */
    public BannerPagerAdapter(FragmentManager fm, ArrayList rewardList) {
        super(fm);
        this.mode = 0;
        this.items = rewardList;
    }

    public BannerPagerAdapter(FragmentManager fm, List bannerList) {
        super(fm);
        this.mode = 1;
        this.items = bannerList;
    }

    public int getCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) items).size();
            default:
                return ((List) items).size();
        }
    }

    @NotNull
    public Fragment getItem(int position) {
        switch (mode) {
            case 0:
                ArrayList<String> modelImage = (ArrayList<String>) items;
                Fragment carImageFragment = (Fragment) new CarImageFragment();
                Bundle dataToSend = new Bundle();
                dataToSend.putStringArrayList("imageType", modelImage);
                dataToSend.putInt("position", position);
                carImageFragment.setArguments(dataToSend);
                return carImageFragment;
            default:
                BannerData bannerData = (BannerData) ((List<BannerData>) items).get(position);

                Fragment fragment = (Fragment) new BannerImageFragment();


                Bundle bundle = new Bundle();
                bundle.putString("bannerimgurl", bannerData.getBannerimgurl());
                Boolean bannerclick = bannerData.getBannerclick();
                // The bannerclick key is put only when the flag is non-null, so a null flag leaves
                // the key absent from the fragment's arguments.
                if (bannerclick != null) {
                    bundle.putBoolean("bannerclick", bannerclick);
                }

                bundle.putString("bannerlink", bannerData.getBannerlink());

                fragment.setArguments(bundle);

                return fragment;
        }
    }
}
