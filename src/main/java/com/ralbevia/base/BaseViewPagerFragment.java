/*
 * Tab-and-pager fragment with a fixed layout whose ViewPager and TabLayout are bound through the
 * base class. Once the view exists, it installs a FragmentPagerAdapter on the child fragment
 * manager and links the tabs to the pager. A subclass supplies the pages through getItem, the tab
 * titles through getPageTitle and the page number through count.
 */
package com.ralbevia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ralbevia.R;

public abstract class BaseViewPagerFragment extends BaseFragment {
    ViewPagerAdapter mViewPagerAdapter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Read by the adapter each time it asks for the count. For example, count = 3 gives pages 0 to
     * 2, built through getItem(0), getItem(1) and getItem(2). A count of 0 shows no pages.
     */
    public int count;

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the bound root, so viewPager and tabLayout are set.
        // Because the root is reused, this installs a new adapter on every view creation.
        setAdapter();
    }

    private void setAdapter() {
        // The child manager keeps page fragments nested in this fragment, so they follow its
        // lifecycle.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mViewPagerAdapter);
        // Creates one tab per page, each titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for that
            // position yet, so a subclass should return a new fragment on each call.
            return BaseViewPagerFragment.this.getItem(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BaseViewPagerFragment.this.getPageTitle(position);
        }
    }

    public abstract Fragment getItem(int position);

    public abstract CharSequence getPageTitle(int position);

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_view_pager;
    }
}
