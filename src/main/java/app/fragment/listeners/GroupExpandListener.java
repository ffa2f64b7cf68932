/*
 * Makes the side navigation's expandable menu act as an accordion, where expanding one group
 * collapses the group that was expanded before it.
 */
package app.fragment.listeners;

import android.widget.ExpandableListView;

import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideNavigationFragment;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    /**
     * Position of the last group expanded, or -1 before any group has been expanded.
     */
    public int expandedGroup = -1;
    public final SideNavigationFragment fragment;

    public GroupExpandListener(SideNavigationFragment sideNavigationFragment) {
        this.fragment = sideNavigationFragment;
    }

    @Override
    public void onGroupExpand(int i) {
        // Example: expand 2, then 5, and group 2 collapses while 5 is recorded; expanding 5 again
        // skips the collapse.
        if (i != this.expandedGroup) {
            ((ExpandableListView) this.fragment.requireView().findViewById(R.id.expandableListView)).collapseGroup(this.expandedGroup);
        }
        this.expandedGroup = i;
    }
}
