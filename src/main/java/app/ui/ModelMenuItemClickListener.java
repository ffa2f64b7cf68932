package app.ui;

import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.BottomBuyCarFragment;

/**
 * The Buy tab's model pop-up (ClickHandler kind 5): the picked model fills the model field, as
 * the model sheet does.
 */
public final class ModelMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final BottomBuyCarFragment fragment;

    public ModelMenuItemClickListener(BottomBuyCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.setSelectedModel(String.valueOf(item.getTitle()));
        ((EditText) fragment.requireView().findViewById(R.id.etSelectCarModel)).setText(fragment.getSelectedModel());
        return true;
    }
}
