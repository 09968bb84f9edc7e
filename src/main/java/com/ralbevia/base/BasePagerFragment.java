package com.ralbevia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a ViewPager that loads its data with fetchData the first time the page shows.
 */
public abstract class BasePagerFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean dataFetched;

    public abstract void fetchData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        fetchDataIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        fetchDataIfShown();
    }

    private void fetchDataIfShown() {
        if (viewCreated && visibleToUser && !dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }
}
