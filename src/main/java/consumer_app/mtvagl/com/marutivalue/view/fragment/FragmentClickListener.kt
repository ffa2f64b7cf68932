package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.view.View

class FragmentClickListener(val fragment: CarDetailScreenFragment) :
    View.OnClickListener{

    /**
     * Ignores which view was clicked; every click calls onCompareClicked on the fragment.
     */
    override fun onClick(p0: View?) {
        fragment.onCompareClicked()
    }
}
