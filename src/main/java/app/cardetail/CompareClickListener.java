/*
 * Click listener that opens the EMI calculator of a CompareCarFragment for the car at a fixed
 * index. onClick takes that same navigation for every mode value.
 */
package app.cardetail;

import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.fragment.CompareCarFragment;

public final class CompareClickListener implements View.OnClickListener {
    public final int mode;

    public final CompareCarFragment fragment;

    public final int index;

    @Override
    public void onClick(View p0) {

        switch(mode) {
            case 0:
                CompareCarFragment.navigateToEmiCalculator(fragment, this.index);
                break;
            default:
                CompareCarFragment.navigateToEmiCalculator(fragment, this.index);
        }
    }

    public CompareClickListener(CompareCarFragment compareCarFragment, int index, int mode) {
        this.mode = mode;
        this.fragment = compareCarFragment;
        this.index = index;
    }
}
