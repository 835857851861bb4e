// Stand-in for ActionBar-PullToRefresh (not served): see PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
