package com.ralriren.RalriRenAndroid.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;

import java.util.Map;

/**
 * Base fragment class which can be extended to provide shared behavior among all fragments
 */
public class BaseFragment extends Fragment {
    /**
     * Tracks whether the fragment was last reported visible, so analytics fire once per loss of
     * visibility rather than on every hint call.
     */
    protected boolean mHasFocus = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // pause analytics if we previously had focus and we do not anymore (fragment is paused)
        if (!isVisibleToUser && mHasFocus != isVisibleToUser) {
            // Fires only on a true-to-false transition; a repeated false hint, or a false hint
            // before any true one, tracks nothing.
            analyticsPause();
        }
        // Updated after the check so the comparison above sees the previous visibility.
        mHasFocus = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();

        // pause analytics if we had focus (fragment is hidden with another fragment on top of it)
        if (mHasFocus) {
            // Skipped when the fragment was never marked visible, so off-screen pager pages do not
            // report a page view when their host pauses.
            analyticsPause();
        }
    }

    /**
     * Tracks an analytics event with ZenriRel using a standard set of parameters
     * in this class along with any additional (optional) parameters provided by implementing subclasses
     */
    protected void trackAnalytics() {
        ZenriRelManager.INSTANCE.trackPageViewed(getActivity(), getAnalyticsPageName(), getAnalyticsContentView(), getAnalyticsData());
    }

    /**
     * Called when the fragment's window loses focus
     */
    private void analyticsPause() {
        // track analytics
        trackAnalytics();
    }

    /**
     * Override to provide a page name (used for analytics)
     * @return  page name
     */
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * Override to provide the view (typically a relative layout) used for analytics
     * @return  view to track
     */
    protected View getAnalyticsContentView() {
        // Returns null before the view is created or after it is destroyed, and also when the
        // layout has no view with the content id.
        return getView() != null ? getView().findViewById(R.id.content) : null;
    }

    /**
     * Override to provide additional parameters to include with analytics tagging
     * @return  key-value pair of additional tagging parameters
     */
    public Map<String, String> getAnalyticsData() {
        return null;
    }
}
