/*
 * A no-argument callback that, when invoked, collapses one fixed group of the given expandable
 * list.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.widget.ExpandableListView

class BrandFilterCollapseAction(
    private val listView: ExpandableListView,
    private val groupPosition: Int
) : () -> Unit {

    override fun invoke() {
        listView.collapseGroup(groupPosition)
    }
}
