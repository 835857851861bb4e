// Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout (the library is not served). A drag
// down on one of the pullable children, while that child is scrolled to its top, past a third of
// the layout's height starts a refresh: the header (inflated from the options' layout at the top
// of this layout) shows and the listener is told, until setRefreshComplete hides it again.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private HeaderTransformer mTransformer;
    private View mHeaderView;
    private View[] mPullables = new View[0];
    private OnRefreshListener mListener;
    private View mPulledView;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Activity activity, Options options, int[] pullableIds, OnRefreshListener listener) {
        mListener = listener;
        mTransformer = options.headerTransformer != null ? options.headerTransformer : new DefaultHeaderTransformer();
        if (options.headerLayout != 0) {
            mHeaderView = LayoutInflater.from(getContext()).inflate(options.headerLayout, this, false);
            addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            mHeaderView.setVisibility(View.GONE);
            mTransformer.onViewCreated(activity, mHeaderView);
        }
        if (pullableIds != null) {
            mPullables = new View[pullableIds.length];
            for (int i = 0; i < pullableIds.length; i++) {
                mPullables[i] = findViewById(pullableIds[i]);
            }
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
        if (refreshing) {
            mTransformer.onRefreshStarted();
        } else {
            mTransformer.onReset();
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    private View findPullable(float x, float y) {
        Rect frame = new Rect();
        for (View view : mPullables) {
            if (view != null && view.isShown()) {
                view.getHitRect(frame);
                if (frame.contains((int) x, (int) y)) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulledView = findPullable(event.getX(), event.getY());
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulledView != null && !mPulledView.canScrollVertically(-1) && event.getY() - mDownY > mTouchSlop) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            if (action == MotionEvent.ACTION_UP && event.getY() - mDownY > getHeight() / 3f) {
                setRefreshing(true);
                if (mListener != null) {
                    mListener.onRefreshStarted(mPulledView);
                }
            }
        }
        return true;
    }
}
