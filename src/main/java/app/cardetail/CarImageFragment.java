/*
 * Shows one car image from the list of image addresses in the fragment arguments, picked by the
 * "position" argument. onCreateView inflates the layout. onViewCreated then reads both arguments,
 * loads the chosen address into the ivCarType image view with Glide and attaches a ClickHandler
 * that holds the whole list. View lookups go through _$_findCachedViewById, which fills its map
 * lazily from the root view. onDestroyView empties that map, so the next layout never gets views
 * from the destroyed one.
 */
package app.cardetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.utils.ClickHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CarImageFragment extends Fragment {
    /**
     * Index into the "imageType" list. It stays DEFAULT_POSITION (0) when there are no arguments
     * or the key is absent.
     */
    public int position = DEFAULT_POSITION;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Maps view ids to views already found under the current root view. Entries are valid only
     * between onCreateView and onDestroyView.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView inflates new views, so entries left here would point into the
        // destroyed layout.
        cachedViews.clear();
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.position = arguments.getInt("position", DEFAULT_POSITION);
        }

        ArrayList imageType;
        String type;
        Bundle imageArguments = this.getArguments();
        if (imageArguments != null) {
            imageType = imageArguments.getStringArrayList("imageType");
        } else {
            imageType = null;
        }

        if (imageType != null) {
            // position must be a valid index into the list, or get throws. For example, a list of
            // 3 addresses allows positions 0 to 2.
            type = (String) imageType.get(this.position);
        } else {
            type = null;
        }

        String imageUrl = type;
        if (imageUrl != null) {
            RequestManager requestManager;
            if (imageUrl.startsWith("https")) {
                requestManager = Glide.with(this.requireContext());
            } else {
                requestManager = Glide.with(this.requireContext());
                // Load plain http addresses over https
                imageUrl = imageUrl.replace("http", "https");
            }

            ((RequestBuilder) requestManager.asBitmap().load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((AppCompatImageView) this._$_findCachedViewById(R.id.ivCarType));
        }

        ((AppCompatImageView) this._$_findCachedViewById(R.id.ivCarType)).setOnClickListener(new ClickHandler(this, imageType));
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches it. It returns
     * null and caches nothing when there is no root view yet or the layout has no such id.
     */
    @Nullable
    public View _$_findCachedViewById(int id) {
        Map cache = this.cachedViews;
        View cachedView = (View) cache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            if (cachedView == null) {
                return null;
            }

            cache.put(id, cachedView);
        }

        return cachedView;
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_pager_car_image, container, false);
    }
}
