/*
 * Shows one full-size car image, chosen by the "position" argument from the "imageType" address
 * list in the fragment arguments. onCreateView inflates the layout. onViewCreated reads the
 * arguments and loads the address into the ivCarType view with Glide, caching on disk with
 * strategy ALL. No click listener is attached. View lookups use a map filled lazily and cleared in
 * onDestroyView.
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

import consumer_app.mtvagl.com.marutivalue.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FullCarImageFragment extends Fragment {
    /**
     * Stays 0 when there are no arguments or the key is missing.
     */
    public int position;
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView inflates new views, so cached entries would otherwise point into
        // the destroyed layout.
        cachedViews.clear();
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.position = arguments.getInt("position", 0);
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
            // position must be a valid index into the list, or get throws. A list of 2 addresses
            // allows only 0 and 1.
            type = (String) imageType.get(this.position);
        } else {
            type = null;
        }

        String imageUrl = type;
        if (imageUrl != null) {
            RequestBuilder request;
            if (imageUrl.startsWith("https")) {
                request = (RequestBuilder) Glide.with(this.requireContext()).asBitmap().load(imageUrl);
            } else {
                // Load plain http addresses over https
                request = (RequestBuilder) Glide.with(this.requireContext()).asBitmap().load(imageUrl.replace("http", "https"));
            }

            ((RequestBuilder) request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into((AppCompatImageView) this._$_findCachedViewById(R.id.ivCarType));
        }
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches it. It returns
     * null without caching when there is no root view or the id is missing.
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
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.view_pager_full_car_image, container, false);
    }
}
