/*
 * Serves pages from a list of fragment, title and icon entries in the order addFragment added
 * them, and returns each title with every run of ASCII letters recased to an initial capital. The
 * pager is built so only the shown page's fragment is resumed, while the others stop at started.
 */
package app.carlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public final class TitledPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Triple<Fragment, String, Integer>> fragments = new ArrayList<>();

    public TitledPagerAdapter(@NotNull FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Entries must be added before the pager reads the count, or the pager must be told of the
     * change through notifyDataSetChanged.
     */
    public final void addFragment(@NotNull Fragment fragment, @NotNull String title, int iconRes) {
        fragments.add(new Triple<>(fragment, title, iconRes));
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFirst();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public CharSequence getPageTitle(int position) {
        String title = fragments.get(position).getSecond();
        StringBuffer buffer = new StringBuffer();
        // Upper-case the first letter of every word and lower-case the rest
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(title);
        while (matcher.find()) {
            String firstLetter = matcher.group(1).toUpperCase(Locale.ROOT);
            String rest = matcher.group(2).toLowerCase(Locale.getDefault());
            matcher.appendReplacement(buffer, firstLetter + rest);
        }
        return matcher.appendTail(buffer).toString();
    }
}
