/*
 * Calls fetchData at most once per instance, the first time the fragment is both resumed and
 * marked visible to the user. Both callbacks run the same check because either of them may arrive
 * last.
 */
package com.ralbevia.base;

/**
 * A page of a ViewPager that loads its data with fetchData the first time the page shows, once
 * it is resumed (a request made before would be dropped by NetCallBack).
 */
public abstract class BasePagerFragment extends BaseFragment {
    private boolean dataFetched;

    public abstract void fetchData();

    @Override
    public void onResume() {
        super.onResume();
        fetchDataIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchDataIfShown();
    }

    private void fetchDataIfShown() {
        if (isResumed() && getUserVisibleHint() && !dataFetched) {
            // The flag is set before fetching and is never reset, so coming back to the page does
            // not load again.
            dataFetched = true;
            fetchData();
        }
    }
}
