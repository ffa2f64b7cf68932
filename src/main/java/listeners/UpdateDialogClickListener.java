package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate;
import consumer_app.mtvagl.com.marutivalue.view.popup.AppUpdateDialog;

/**
 * The app-update dialog's buttons. action 0 is "remind me later": the dialog closes and the
 * reminder is set one day ahead (in the notification's update record when the dialog came from a
 * push, else in its own preference). action 1 is "download": the dialog closes and the app's store
 * page opens.
 */
public final class UpdateDialogClickListener implements View.OnClickListener {
    public final AppUpdateDialog dialog;
    public final int action;

    public UpdateDialogClickListener(AppUpdateDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action == 0) {
            long remindAt = System.currentTimeMillis() + dialog.oneDayMillis;
            NotificationAppUpdate data = dialog.notificationData;
            dialog.getApplicationPreference().setForAppUpdation(false);
            if (data != null) {
                data.setRemindMeLaterTimeStamp(remindAt);
                dialog.getApplicationPreference().saveNotificationUpdateData(data);
            } else {
                dialog.getApplicationPreference().setAfterOneDayAppUpdation(remindAt);
            }
        } else {
            String packageName = view.getContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
