/*
 * Static helpers over EasyPermissions for checking and requesting runtime permissions: external
 * storage, media images and video on API 33 and up, camera, and a caller-given pair such as
 * location. Storage and media requests ask for at most one missing permission per call, in a fixed
 * order, and log which one under the tag "PER". A caller needing more calls again after each
 * result. The pair helpers read only the first two array entries.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import consumer_app.mtvagl.com.marutivalue.R;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLog;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public final class PermissionManager {
    public static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * True only when both read and write external storage are granted.
     */
    public final static boolean hasImageVideoStoragePermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return EasyPermissions.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE") && EasyPermissions.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @RequiresApi(33)
    public final static boolean hasImageVideoStoragePermission13(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return EasyPermissions.hasPermissions(context, "android.permission.READ_MEDIA_IMAGES") && EasyPermissions.hasPermissions(context, "android.permission.READ_MEDIA_VIDEO");
    }

    /**
     * Write is checked before read. Example: with neither granted, the first call asks for write
     * and the next for read; once both are held, a call does nothing.
     */
    public final static void requestStoragePermission(Activity activity, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!EasyPermissions.hasPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("PER");
            logger.log("requestStoragePermission   WRITE_EXTERNAL_STORAGE");
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale2), requestCode, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else if (!EasyPermissions.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("PER");
            logger.log("requestStoragePermission READ_MEDIA_IMAGES  ");
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale2), requestCode, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }

    }

    @RequiresApi(33)
    public final static void requestStoragePermissionFor13(Activity activity, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!EasyPermissions.hasPermissions(activity, "android.permission.READ_MEDIA_IMAGES")) {
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("PER");
            logger.log("requestStoragePermissionFor13 READ_MEDIA_IMAGES");
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale), requestCode, new String[]{"android.permission.READ_MEDIA_IMAGES"});
        }

    }

    /**
     * Camera comes before write storage. requireActivity and requireContext throw unless the
     * fragment is attached.
     */
    public final static void requestMediaPermission(Fragment fragment, int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (!EasyPermissions.hasPermissions(fragment.requireActivity(), "android.permission.CAMERA")) {
            EasyPermissions.requestPermissions(fragment, fragment.requireContext().getString(R.string.rationale), requestCode, "android.permission.CAMERA");
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("PER");
            logger.log("requestMediaPermission CAMERA");
        } else if (!EasyPermissions.hasPermissions(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            EasyPermissions.requestPermissions(fragment, fragment.requireContext().getString(R.string.rationale2), requestCode, "android.permission.WRITE_EXTERNAL_STORAGE");
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("PER");
            logger.log("requestMediaPermission WRITE_EXTERNAL_STORAGE");
        }

    }

    /**
     * Checks camera only, not the storage permission that requestMediaPermission may also ask for.
     */
    public final static boolean hasMediaPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return EasyPermissions.hasPermissions(context, "android.permission.CAMERA");
    }

    /**
     * Needs at least two entries. Only the first two are checked, both must be granted, and any
     * further entries are ignored.
     */
    public final static boolean hasPermission(Context context, String[] permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        return EasyPermissions.hasPermissions(context, permission[0],permission[1]);
    }

    /**
     * Same two-entry rule; msg becomes the rationale text.
     */
    public final static void requestLocationPermission(Activity activity, int requestCode, String msg, String[] permissions) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        EasyPermissions.requestPermissions(activity, msg, requestCode, permissions[0],permissions[1]);
    }

    public final static void requestLocationPermission(Fragment fragment, int requestCode, String msg, String[] permissions) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(permissions, "permissions");

        // Copies the first two entries, so the request holds exactly two permissions.
        String[] requested = {permissions[0], permissions[1]};
        PermissionHelper<Fragment> helper = PermissionHelper.newInstance(fragment);
        // The fragment version builds the request itself to supply the platform OK and Cancel
        // labels for the rationale dialog.
        String positiveText = helper.getContext().getString(android.R.string.ok);
        String negativeText = helper.getContext().getString(android.R.string.cancel);
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(fragment, requestCode, requested).setRationale(msg)
                .setPositiveButtonText(positiveText).setNegativeButtonText(negativeText).setTheme(-1).build());
    }

    private PermissionManager() {
    }
}
