/*
 * One click handler serves two different screens, and the constructor that built it decides which.
 * The mode field records that choice, and the three Object fields hold that constructor's
 * arguments in order; onClick casts them back to their real types. The banner path fires a VIEW
 * intent only for a clickable banner with a non-empty link. The compare path unticks the box,
 * clears the loaded car's compared flag and closes the dialog.
 */
package app.cardetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;

/**
 * Mode 0 opens the banner link on a banner click; mode 1 clears the compare selection
 * and closes the compare dialog.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only the constructors set this, to 0 or 1, and onClick treats every value other than 0 as
     * the compare form.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener(Boolean isClickable, String link, BannerImageFragment fragment) {
        this.mode = 0;
        this.first = isClickable;
        this.second = link;
        this.third = fragment;
    }

    public ActionClickListener(MaterialCheckBox checkBox, CarDetailScreenFragment fragment, AlertDialog alertDialog) {
        this.mode = 1;
        this.first = checkBox;
        this.second = fragment;
        this.third = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            Boolean isClickable = (Boolean) first;
            String link = (String) second;
            BannerImageFragment fragment = (BannerImageFragment) third;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

            // areEqual against true means a null flag counts as not clickable.
            if (kotlin.jvm.internal.Intrinsics.areEqual(isClickable, true) && ExtensionsKt.hasValue(link)) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(link));
                fragment.startActivity(intent);
            }
        } else {
            MaterialCheckBox cbCompare = (MaterialCheckBox) first;
            CarDetailScreenFragment fragment = (CarDetailScreenFragment) second;
            AlertDialog alertDialog = (AlertDialog) third;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cbCompare, "$cbCompare");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

            cbCompare.setChecked(false);
            // carDetailResponse may not be loaded yet; then only the checkbox is cleared, and the
            // dialog still closes.
            CarDetail carDetail = fragment.carDetailResponse != null ? fragment.carDetailResponse.getData() : null;
            if (carDetail != null) {
                carDetail.set_compared(false);
            }
            alertDialog.dismiss();
        }
    }
}
