/*
 * Shows one banner image inside a pager. onCreateView inflates the banner layout. onViewCreated
 * then reads the image URL, link and clickable flag from the fragment arguments, loads the image
 * with Glide and wires the click. View lookups go through a per-fragment cache that onDestroyView
 * empties, so a rebuilt view never reuses views from the previous hierarchy.
 */
package app.cardetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BannerImageFragment extends Fragment {

    /**
     * Keyed by view ID; _$_findCachedViewById fills it on demand and onDestroyView empties it.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    /** Called when the view is destroyed; clears the view cache. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cachedViews.clear();
    }

    /** Finds and caches an existing view by its resource ID. */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.cachedViews;
        View view = cache.get(id);
        // On a cache miss the lookup falls back to findViewById on the current root. A missing
        // root or an absent ID returns null and caches nothing, so a later call tries again.
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    /** Creates and returns the layout for the fragment. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.view_pager_banner_image, container, false);
    }

    /** Loads the banner image and opens the banner link on click. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        String valueOf = null;
        Bundle arguments = getArguments();
        // With no arguments bundle, all three values stay null. getBoolean returns false for an
        // absent key, so a bundle without bannerclick gives a banner that cannot be clicked.
        Boolean valueOf2 = arguments != null ? Boolean.valueOf(arguments.getBoolean("bannerclick")) : null;
        Bundle arguments2 = getArguments();
        String string = arguments2 != null ? arguments2.getString("bannerimgurl") : null;
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            valueOf = arguments3.getString("bannerlink");
        }
        // ivBanner is used without a null check; this is sound here because getView already
        // returns the inflated root by the time onViewCreated runs.
        Glide.with(requireContext()).load(string).into((AppCompatImageView) _$_findCachedViewById(R.id.ivBanner));
        // Copied into final locals so the click lambda can capture them.
        final Boolean clickable = valueOf2;
        final String link = valueOf;
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivBanner)).setOnClickListener(v -> {
            // A clickable banner with a link opens the link.
            if (Boolean.TRUE.equals(clickable) && ExtensionsKt.hasValue(link)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
