// Stand-in for ActionBar-PullToRefresh (not served): see PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

/** Keeps the header view it is given; the layout shows and hides it. */
public class DefaultHeaderTransformer extends HeaderTransformer {
    private View mHeaderView;

    @Override
    public void onViewCreated(Activity activity, View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }
}
