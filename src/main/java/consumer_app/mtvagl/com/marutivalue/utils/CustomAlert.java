/*
 * Alert dialog whose whole content is the custom_alert layout. The constructor inflates it, fills
 * the title and message text views and wires the OK button to dismiss, so callers only need
 * show().
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import consumer_app.mtvagl.com.marutivalue.R;

import kotlin.jvm.internal.Intrinsics;

public final class CustomAlert extends AlertDialog {
    private static final void dismissAlert(CustomAlert this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public CustomAlert(Activity activity, String msg, String title_msg) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(title_msg, "title_msg");
        // Inflated without a parent, so setView can attach it as the dialog's content.
        View dialogLayout = this.getLayoutInflater().inflate(R.layout.custom_alert, null);
        this.setView(dialogLayout);
        View title_1 = dialogLayout.findViewById(R.id.textview_title);
        // Each lookup is null-checked, so a layout missing any of these three ids fails in the
        // constructor.
        Intrinsics.checkNotNullExpressionValue(title_1, "dialogLayout.findViewById(R.id.textview_title)");
        ((TextView) title_1).setText(title_msg);
        View text_1 = dialogLayout.findViewById(R.id.textview_text);
        Intrinsics.checkNotNullExpressionValue(text_1, "dialogLayout.findViewById(R.id.textview_text)");
        ((TextView) text_1).setText(msg);
        // The OK button's click goes through dismissOnClick to dismissAlert, which null-checks the
        // dialog and dismisses it.
        View okButton = dialogLayout.findViewById(R.id.btnOk);
        Intrinsics.checkNotNullExpressionValue(okButton, "dialogLayout.findViewById(R.id.btnOk)");
        ((TextView) okButton).setOnClickListener(view -> dismissOnClick(this, view));
    }

    public static void dismissOnClick(CustomAlert clickHandler, View view){
        dismissAlert(clickHandler, view);
    }


}
