package app.cardetail;

import androidx.fragment.app.FragmentActivity;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

/**
 * Helper class to show an alert with the text of a string resource.
 */
public final class ToastHelper {

    /**
     * Shows an alert with the text of the given string resource.
     *
     * @param fragment   The fragment that resolves the string
     * @param resId      The string resource ID
     * @param tag        The message for the null check of the resolved string
     * @param context    The activity that shows the alert
     */
    public static void showResourceToast(CarDetailScreenFragment fragment, int resId, String tag, FragmentActivity context) {
        // getString needs the fragment to be attached. The alert then shows on the given activity,
        // not on the fragment.
        String string = fragment.getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, tag);
        ExtensionsKt.showCustomAlert(context, string);
    }
}
