/*
 * Sizes the main content area from its siblings before the normal relative layout measure. The
 * action bar and navigation drawer are measured first, then the content area's height is set to
 * the space between the action bar and the drawer's semi-closed top. Children are looked up once
 * and cached.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralriren.RalriRenAndroid.R;

public class MainLayout extends RelativeLayout {
	private FlexibleContentScrollView mFlexibleContentArea;
	private NavigationDrawer mNavigationDrawer;
	private MainScreenActionBar mActionBar;

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mActionBar == null) {
			mActionBar = (MainScreenActionBar) findViewById(R.id.action_bar);
		}
		measureChild(mActionBar, widthMeasureSpec, heightMeasureSpec);

		if (mNavigationDrawer == null) {
			mNavigationDrawer = (NavigationDrawer) findViewById(R.id.navigation_drawer);
		}
		measureChild(mNavigationDrawer, widthMeasureSpec, heightMeasureSpec);

		if (mFlexibleContentArea == null) {
			mFlexibleContentArea = (FlexibleContentScrollView) findViewById(R.id.flexible_content);
		}

		int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);

		ViewGroup.LayoutParams layoutParams = mFlexibleContentArea.getLayoutParams();
		// Simplifies to semiClosedTop minus the action bar height plus 2; e.g. height 1000, action
		// bar 100 and semi-closed top 800 give 1000 - 100 - 200 + 2 = 702.
		layoutParams.height = (MeasureSpec.getSize(heightMeasureSpec) - mActionBar.getMeasuredHeight()) - (layoutHeight - mNavigationDrawer.getSemiClosedTop()) + 2; // 2 pixel overlap
		mFlexibleContentArea.setLayoutParams(layoutParams);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
