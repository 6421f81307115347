/*
 * Holds the main screen's pages as a list of maps, each with a "fragment" and a "tag" entry, and
 * serves them to a ViewPager through FragmentStatePagerAdapter. The list is empty, so getCount is
 * 0, until stateWithTab fills it with new fragments from FragmentTab. Because getItemPosition
 * always returns POSITION_NONE, the pager drops and recreates every page after each rebuild.
 * Callers map tags to positions with positionWith and tagWith, and look up tab titles and icons
 * per tag in the fixed tabInfos table.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.tools.enums.TabTag;
import com.zalberex.checkin.cn.view.fragment.tabs.CheckInFragment;
import com.zalberex.checkin.cn.view.fragment.tabs.ContactFragment;
import com.zalberex.checkin.cn.view.fragment.tabs.OtherFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAdapter extends FragmentStatePagerAdapter {

    private final List<Map<String, Object>> fragments = new ArrayList<>();
    private final FragmentTab fragmentTab = new FragmentTab();
    /**
     * Resource ids per tab tag, filled in the constructor for all three tags whether or not the
     * check-in tab is shown.
     */
    private final Map<String, TabInfo> tabInfos;
    private FragmentManager manager;

    public MainAdapter(FragmentManager fm) {
        super(fm);
        manager = fm;
        tabInfos = new HashMap<>();
        tabInfos.put(TabTag.CHECKIN.toString(), new TabInfo(R.string.tab_checkin, R.mipmap.i_tab_checkin_click, R.mipmap.i_tab_checkin));
        tabInfos.put(TabTag.CONTACT.toString(), new TabInfo(R.string.tab_contact, R.mipmap.i_tab_address_click, R.mipmap.i_tab_address));
        tabInfos.put(TabTag.OTHER.toString(), new TabInfo(R.string.tab_other, R.mipmap.img_i_tab_oth_click, R.mipmap.img_i_tab_oth));
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position).get("fragment");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone is what lets stateWithTab swap the whole set; keeping
        // positions would leave the old fragments in place.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Searches linearly by tag and returns -1 when the tag is not among the current pages, for
     * example the check-in tag after stateWithTab(false).
     */
    public int positionWith(String tag) {
        for (int i = 0; i < fragments.size(); i++) {
            if (tag.equals(fragments.get(i).get("tag").toString())) return i;
        }
        return -1;
    }

    /**
     * An index outside 0 to getCount() minus 1 throws.
     */
    public String tagWith(int index) {
        return fragments.get(index).get("tag").toString();
    }

    /**
     * true gives three tabs: check-in, contact, other. false leaves out check-in, so positions
     * shift and contact becomes 0 instead of 1. A null withCheckin throws on unboxing.
     */
    public void stateWithTab(Boolean withCheckin) {
        // Each call throws away the old pages and builds fresh fragment instances.
        fragments.clear();
        if (withCheckin) {
            fragments.add(fragmentTab.Factory(TabTag.CHECKIN));
            fragments.add(fragmentTab.Factory(TabTag.CONTACT));
            fragments.add(fragmentTab.Factory(TabTag.OTHER));
        } else {
            fragments.add(fragmentTab.Factory(TabTag.CONTACT));
            fragments.add(fragmentTab.Factory(TabTag.OTHER));
        }
        notifyDataSetChanged();
    }

    public int getTabTitle(String tag) {
        // A tag absent from tabInfos makes this lookup null and throws; the two icon getters below
        // behave the same way.
        return tabInfos.get(tag).title;
    }

    public int getTabIcon(String tag) {
        return tabInfos.get(tag).icon;
    }

    public int getTabIconUnFocus(String tag) {
        return tabInfos.get(tag).iconUnFocus;
    }

    /**
     * Holds a string id for the tab title and drawable ids for the selected and unselected icons.
     */
    public class TabInfo {
        int title;
        int icon;
        int iconUnFocus;

        public TabInfo(int title, int icon, int iconUnFocus) {
            this.title = title;
            this.icon = icon;
            this.iconUnFocus = iconUnFocus;
        }
    }

    class FragmentTab {
        /**
         * Returns a new fragment on each call. Any tag other than CHECKIN and CONTACT gets an
         * OtherFragment.
         */
        public Map<String, Object> Factory(TabTag tag) {
            Map<String, Object> result = new HashMap<>();
            switch (tag) {
                case CHECKIN: {
                    result.put("fragment", new CheckInFragment());
                    result.put("tag", tag.toString());
                    break;
                }
                case CONTACT: {
                    result.put("fragment", new ContactFragment().setIsLazy(true));
                    result.put("tag", tag.toString());
                    break;
                }
                default: {
                    result.put("fragment", new OtherFragment());
                    result.put("tag", tag.toString());
                    break;
                }
            }
            return result;
        }
    }
}
