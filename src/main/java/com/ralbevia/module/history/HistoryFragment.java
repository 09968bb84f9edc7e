/*
 * Builds the three-tab history screen: each tab index 0–2 becomes a HistoryItemFragment, and
 * getItem and getPageTitle look that index up in fragmentList and item, so both must keep the same
 * order and length.
 */
package com.ralbevia.module.history;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralbevia.base.BaseFragment;
import com.ralbevia.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseViewPagerFragment {

    private String[] item;
    List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        initTitleBarNoBack("历史举报");
        item = new String[]{"待处理", "已采纳", "不予采纳"};
        count = item.length;
        for (int i = 0; i < count; i++) {
            // The index given here decides the tab's status filter and the layout of the detail
            // screen.
            fragmentList.add(HistoryItemFragment.newInstance(i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return item[position];
    }
}
