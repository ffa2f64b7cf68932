// Stand-in for Google Tag Manager (play-services-tagmanager, not served): one data layer, and a
// container load that completes at once with the bundled default container.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) instance = new TagManager();
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * Both arguments are ignored: unlike Tag Manager, nothing is loaded, and every await or
     * callback answers at once with a success status.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        final ContainerHolder holder = () -> Status.RESULT_SUCCESS;
        return new PendingResult<ContainerHolder>() {
            @Override public ContainerHolder await() { return holder; }
            @Override public ContainerHolder await(long time, TimeUnit unit) { return holder; }
            @Override public void cancel() { }
            @Override public boolean isCanceled() { return false; }
            @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback) { callback.onResult(holder); }
            @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) { callback.onResult(holder); }
        };
    }
}
