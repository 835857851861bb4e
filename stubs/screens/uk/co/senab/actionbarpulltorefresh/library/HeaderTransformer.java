// Stand-in for ActionBar-PullToRefresh (not served): see PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

/** Told what the pull-to-refresh header goes through, so it can change its look. */
public abstract class HeaderTransformer {
    public void onViewCreated(Activity activity, View headerView) {
    }

    public void onReset() {
    }

    public void onRefreshStarted() {
    }
}
