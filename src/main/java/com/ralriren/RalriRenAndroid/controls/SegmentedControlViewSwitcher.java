/*
 * Switches between two pages: a RadioGroup of two tabs above a ViewPager whose pages are the last
 * two child views declared in the XML layout. onFinishInflate detaches those children, and the
 * adapter re-adds them to the pager as pages. Checking a tab moves the pager, and selecting a page
 * checks the matching tab and updates mIsLeftTabActive. A SegmentedControlViewListener receives
 * scroll progress and page selections. TrackingSegmentedControlViewListener turns those selections
 * into Flurry events and ZenriRel page views.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;

import java.util.Map;

public class SegmentedControlViewSwitcher extends LinearLayout {

    /**
     * Interface designed to provide tracking methods in a single callback
     * interface.
     */
    public static interface SegmentedControlViewTracker {

        public String getFlurryLeftTabName();
        public String getFlurryRightTabName();

        public String getZenriRelLeftTabName();
        public String getZenriRelRightTabName();

        /**
         * The content view and the data maps are passed to ZenriRel with the page view of the tab
         * being left. Any tab name may be null to skip that event.
         */
        public View getAnalyticsContentView();
        public Map<String, String> getAnalyticsLeftTabData();
        public Map<String, String> getAnalyticsRightTabData();
    }

    public static class TrackingSegmentedControlViewListener implements SegmentedControlViewListener {

        private Context mContext;
        private SegmentedControlViewTracker mTracker;

        /**
         * The context is kept for the ZenriRel call, and the tracker is queried again on every
         * selection, so its names and data can change over time.
         */
        public TrackingSegmentedControlViewListener(Context context, SegmentedControlViewTracker tracker) {
            mContext = context;
            mTracker = tracker;
        }

        /**
         * The Flurry event names the tab just selected, while the ZenriRel page view and its data
         * come from the tab being left.
         */
        private void trackAnalyticsTabView(boolean leftViewSelected) {
            String flurryName = null;
            String zenriRelName = null;
            Map<String, String> analyticsData = null;

            // Flurry gets the selected tab, ZenriRel the previous one
            if (leftViewSelected) {
                flurryName = mTracker.getFlurryLeftTabName();
                zenriRelName = mTracker.getZenriRelRightTabName();
                analyticsData = mTracker.getAnalyticsRightTabData();
            } else {
                flurryName = mTracker.getFlurryRightTabName();
                zenriRelName = mTracker.getZenriRelLeftTabName();
                analyticsData = mTracker.getAnalyticsLeftTabData();
            }

            // log switched tab
            if (flurryName != null) {
                FlurryAgent.logEvent(flurryName);
            }
            // Each service is skipped on its own when its name is null, so a tracker can report to
            // just one of them.
            if (zenriRelName != null) {
                ZenriRelManager.INSTANCE.trackPageViewed(mContext, zenriRelName, mTracker.getAnalyticsContentView(), analyticsData);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onScroll(float progress) {
            // empty
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onLeftViewSelected() {
            trackAnalyticsTabView(true);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onRightViewSelected() {
            trackAnalyticsTabView(false);
        }
    }

    /**
     * onScroll is called only while the first page is scrolling, with the offset moving from 0
     * toward 1 as the right page comes in. The selection callbacks come once per page change.
     */
    public static interface SegmentedControlViewListener {
        public void onScroll(float progress);
        public void onLeftViewSelected();
        public void onRightViewSelected();
    }

    private SegmentedControlViewListener mSegmentedListener;
    private View mLeftView;
    private View mRightView;
    private Tab mLeftTab;
    private Tab mRightTab;
    private View mSeparator;
    private ViewPager mViewPager;
    /**
     * True while the left page is current. It starts true because the pager opens on page 0, and
     * onPageSelected keeps it updated.
     */
    private boolean mIsLeftTabActive = true;

    public SegmentedControlViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used only for the attribute lookup in init, not passed to the superclass.
        super(context, attrs);

        // Inflating into this view adds the tabs and pager as children during construction, before
        // the layout XML's own children are added, so those children end up last.
        LayoutInflater.from(context).inflate(R.layout.segmented_control_view_switcher, this);

        init(context, attrs, defStyle);
    }

    public SegmentedControlViewSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Values not set in XML or through defStyle fall back to the
        // Widget_SegmentedControlViewSwitcher style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentedControlViewSwitcher, defStyle, R.style.Widget_SegmentedControlViewSwitcher);
        String leftTabText = typedArray.getString(R.styleable.SegmentedControlViewSwitcher_segLeftTabText);
        String rightTabText = typedArray.getString(R.styleable.SegmentedControlViewSwitcher_segRightTabText);
        int bgColor = typedArray.getColor(R.styleable.SegmentedControlViewSwitcher_segTabsBackground, android.R.color.white);
        typedArray.recycle();

        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabs);
        mLeftTab = (Tab) findViewById(R.id.tab_left);
        mRightTab = (Tab) findViewById(R.id.tab_right);
        mSeparator = findViewById(R.id.separator);

        mViewPager = (ViewPager) findViewById(R.id.view_switcher);

        mViewPager.setAdapter(new SimplePagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only position 0 reports. While swiping between the two pages, position stays 0
                // and the offset gives the progress. Once the right page is fully shown, position
                // becomes 1 and nothing is reported.
                if (mSegmentedListener != null && position == 0) {
                    mSegmentedListener.onScroll(positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (mSegmentedListener != null) {
                        mSegmentedListener.onLeftViewSelected();
                    }
                    // Page 0 is the left tab and any other page is the right one. The listener
                    // hears of the change before the tab is checked and the flag updated.
                    mLeftTab.setChecked(true);
                    mIsLeftTabActive = true;
                } else {
                    if (mSegmentedListener != null) {
                        mSegmentedListener.onRightViewSelected();
                    }
                    mRightTab.setChecked(true);
                    mIsLeftTabActive = false;
                }
            }
        });

        mLeftTab.setText(leftTabText);
        mRightTab.setText(rightTabText);

        tabs.setBackgroundColor(bgColor);

        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.tab_left:
                    // The pager moves only when the flag says the other page is current, so
                    // tapping the inactive tab animates to its page.
                    if (!mIsLeftTabActive) {
                        mViewPager.setCurrentItem(0, true);
                    }
                    break;
                case R.id.tab_right:
                    if (mIsLeftTabActive) {
                        mViewPager.setCurrentItem(1, true);
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The count includes the views inflated from the switcher's own layout as well as the
        // children declared in XML.
        int childCount = getChildCount();

        if (childCount > 3) {
            throw new IllegalStateException("Can't add more than 2 views to SegmentedControlViewSwitcher");
        }

        if (childCount < 2) {
            throw new IllegalStateException("2 child views expected within SegmentedControlViewSwitcher in XML layout");
        }

        // The last child becomes the right page and the one before it the left page. Both are
        // removed from this layout so the adapter can attach them to the pager.
        View rightView = getChildAt(getChildCount() - 1);
        removeView(rightView);
        mRightView = rightView;

        View leftView = getChildAt(getChildCount() - 1);
        removeView(leftView);
        mLeftView = leftView;

        // Page 0 is selected at the start, matching the initial tab flag.
        mViewPager.setCurrentItem(0);
    }

    public void setPageScrollListener(SegmentedControlViewListener segmentedListener) {
        mSegmentedListener = segmentedListener;
    }

    private class SimplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There are always two pages, left and right.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The left view is added whenever the pager has no children, even when page 1 is
            // requested, so index 1 is available for the right view.
            if (container.getChildCount() == 0) {
                container.addView(mLeftView);
            }

            if (position == 0) {
                return mLeftView;
            } else {
                container.addView(mRightView, 1);
                return mRightView;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views serve as their own page keys.
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing a page detaches its view, but the field still holds it, so instantiateItem
            // can add the same view back later.
            container.removeView((View) object);
        }
    }

    public boolean isLeftTabActive() {
        return mIsLeftTabActive;
    }

    public void setLeftTabText(String text) {
        if (mLeftTab != null) {
            mLeftTab.setText(text);
        }
    }

    public void setRightTabText(String text) {
        if (mRightTab != null) {
            mRightTab.setText(text);
        }
    }

    public void setCurrentItem(int item) {
        // Unlike a tab tap, this jumps to the page without animation, and onPageSelected still
        // updates the tab and the flag.
        mViewPager.setCurrentItem(item);
    }

    public View getCurrentView() {
        // This reads the pager's current item rather than the tab flag.
        return mViewPager.getCurrentItem() == 0 ? mLeftView : mRightView;
    }

    public View getLeftView() {
        return mLeftView;
    }

    public View getRightView() {
        return mRightView;
    }

    public void replaceRightTabLayout(int resId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with no parent, then stored as the right page. It is neither
        // attached nor announced to the pager, so it appears only when the pager next instantiates
        // page 1.
        View v = inflater.inflate(resId, null);

        mRightView = v;

    }

}
