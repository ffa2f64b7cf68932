package listeners;

import android.view.View;

/**
 * A row of a search dialog's list was clicked at position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
