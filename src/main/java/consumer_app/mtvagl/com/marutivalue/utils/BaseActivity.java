/*
 * Base activity that wraps every base context in LocaleContextWrapper before attaching it. It also
 * caches views found by id, so repeat lookups skip findViewById.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import wrapper.LocaleContextWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new LocaleContextWrapper(newBase, null));
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        Integer key = id;
        View cached = map.get(key);
        View view;
        // Only non-null views are cached, so an id absent from the layout is searched again on
        // each call. Cached views stay until _$_clearFindViewByIdCache runs, which is needed after
        // the content view is replaced.
        if (map.get(id) == null) {
            View found = this.findViewById(id);
            View result;
            if (found != null) {
                map.put(key, found);
                result = found;
            } else {
                result = null;
            }

            view = result;
        } else {
            view = cached;
        }
        return view;
    }

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
}
