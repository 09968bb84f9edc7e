/*
 * Builds a bottom tab bar from the subclass's titles, icons and fragment classes, which are used
 * as parallel arrays, and swaps one content area between the tabs' fragments. initViews adds one
 * TextView per title to tab_bar, routes each click to setCurrentTab, and then selects tab 0.
 * setCurrentTab hides the old fragment, then either adds a new one or shows the kept one, all in a
 * single transaction. Throughout, fragments and tabs share indexes and current names the shown
 * tab.
 */
package com.ralbevia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevia.R;

/**
 * Screen with a bottom tab bar. Each tab has a title, an icon (a selector on the selected state)
 * and a fragment class; a tab's fragment is made the first time the tab is chosen and kept.
 */
public abstract class BaseFragmentTabActivity extends BaseActivity {
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first setCurrentTab(0) has nothing to hide.
     */
    private int current = -1;

    public abstract String[] getTabTitles();

    public abstract Class[] getFragments();

    public abstract int[] getTabIcons();

    public abstract Bundle getFragmentArguments(int position);

    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_tab;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String[] titles = getTabTitles();
        int[] icons = getTabIcons();
        // Both arrays are sized by the titles, so icons and fragment classes need at least that
        // many entries or indexing throws.
        fragments = new Fragment[titles.length];
        tabs = new TextView[titles.length];
        LinearLayout tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // A width of 0 with weight 1 makes every tab take an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        // Choosing the tab already shown does nothing, so its fragment is not re-added.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setSelected(false);
        }
        // A null slot means the tab was never opened, so its fragment is built once with its
        // arguments and kept afterwards.
        if (fragments[position] == null) {
            fragments[position] = Fragment.instantiate(this, getFragments()[position].getName(),
                    getFragmentArguments(position));
            transaction.add(R.id.tab_content, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        // Committing now, with state loss allowed, finishes the swap before selection state
        // changes, even after the state is saved.
        transaction.commitNowAllowingStateLoss();
        tabs[position].setSelected(true);
        current = position;
    }
}
