/*
 * Hosts the waiting-report screen as two swipeable tabs. The first tab is a local
 * WaitingReportFragment and the second is a DeviceReportListFragment, with titles taken from a
 * fixed array. TabLayout mirrors the ViewPager's pages.
 */
package com.ralbevia.module.waiting;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;

public class WaitReportViewPagerFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void initViews(View view) {
        initTitleBarNoBack("待举报");
        // The child fragment manager ties the page fragments' lifecycle to this fragment and not
        // to the activity.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wait_report_view_pager;
    }

    /**
     * The page count, title array and getItem branches must stay in step; adding a page means
     * changing all three.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        String[] title = new String[]{"本地", "其他"};

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Page 0 passes its index into the fragment's arguments; any other position gets a
                // device report list.
                return WaitingReportFragment.getInstance(position);
            } else {
                return new DeviceReportListFragment();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
