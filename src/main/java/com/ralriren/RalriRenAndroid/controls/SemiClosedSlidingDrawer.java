/*
 * A ViewGroup drawer whose handle and content slide up and down together between an open position
 * and a partly closed one. It moves by drag, fling, tap or code. onLayout places both children at
 * the rest position given by mExpanded. During drags and animations the children are moved by
 * offsetting rather than by layout. A drag starts only from a touch-down on the handle. On
 * release, distance and velocity decide whether to toggle, follow the fling or settle at the
 * nearer end. Each animation ends by requesting a layout.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.R;

/**
 * A bottom-aligned vertical drawer: a handle with the content below it. Open, the handle's top sits
 * at mTopOffset; closed, the drawer stays partly showing, with the handle's top at
 * mTopOffset + mSemiClosedContentSize - handle height. Subclasses set both offsets before
 * onMeasure. The handle and the content are the children named by drawerHandle and drawerContent.
 */
public class SemiClosedSlidingDrawer extends ViewGroup {
    /**
     * Length of each open or close animation, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Holds the target state. It is set as soon as an animation starts, so it already reads true
     * while the drawer is still sliding open.
     */
    protected boolean mExpanded;
    /**
     * Top of the handle when the drawer is open, in pixels from the drawer's top.
     */
    protected int mTopOffset;
    /**
     * Together with the handle height, this sets the closed position. This class never assigns it
     * or mTopOffset, so both stay 0 unless a subclass sets them.
     */
    protected int mSemiClosedContentSize;
    protected VelocityTracker mVelocityTracker;

    private final int mHandleId;
    private final int mContentId;
    /**
     * Largest movement, in pixels, between down and release that still counts as a tap.
     */
    private final int mTouchSlop;
    /**
     * Slowest speed, in pixels per second, that counts as a fling.
     */
    private final int mMinFlingVelocity;
    private View mHandle;
    private View mContent;
    /**
     * True from a touch-down on the handle until release or cancel. While it is true, layout
     * passes leave the children where the drag put them.
     */
    private boolean mTracking;
    /**
     * Offset from the handle's top to the finger at touch-down. Keeping it stops the handle's top
     * from jumping to the finger when a drag starts.
     */
    private int mTouchDelta;
    /**
     * Finger position at touch-down, compared with the release position to tell a tap from a drag.
     */
    private float mDownY;
    private ValueAnimator mAnimator;

    public SemiClosedSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemiClosedSlidingDrawer);
        mHandleId = a.getResourceId(R.styleable.SemiClosedSlidingDrawer_drawerHandle, 0);
        mContentId = a.getResourceId(R.styleable.SemiClosedSlidingDrawer_drawerContent, 0);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = findViewById(mHandleId);
        mContent = findViewById(mContentId);
        if (mHandle == null || mContent == null) {
            // Throws at inflation if either attribute is missing or names a view that is not
            // inside the drawer.
            throw new IllegalArgumentException("The handle and the content must be children of the drawer");
        }
    }

    public View getHandle() {
        return mHandle;
    }

    public View getContent() {
        return mContent;
    }

    public boolean isOpened() {
        return mExpanded;
    }

    private int getClosedTop() {
        // For example, with mTopOffset 100, mSemiClosedContentSize 300 and a 60 px handle, the
        // closed handle spans 340 to 400, so its bottom sits at mTopOffset +
        // mSemiClosedContentSize.
        return mTopOffset + mSemiClosedContentSize - mHandle.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        // Takes exactly the sizes given in the specs, whatever the children measured. The content
        // can therefore extend below the drawer's bottom.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout is skipped during a drag or an animation, because it would snap the children back
        // to mExpanded's rest position. The layout requested when the animation ends settles them.
        if (mTracking || (mAnimator != null && mAnimator.isRunning())) {
            return;
        }
        int handleHeight = mHandle.getMeasuredHeight();
        int handleTop = mExpanded ? mTopOffset : mTopOffset + mSemiClosedContentSize - handleHeight;
        layoutAt(handleTop);
    }

    private void layoutAt(int handleTop) {
        int width = getMeasuredWidth();
        int handleHeight = mHandle.getMeasuredHeight();
        mHandle.layout(0, handleTop, width, handleTop + handleHeight);
        // The content always sits directly under the handle, at its measured height.
        mContent.layout(0, handleTop + handleHeight, width, handleTop + handleHeight + mContent.getMeasuredHeight());
    }

    /** Lays the content out if it waits for a layout, so that a drag shows it at once. */
    protected void prepareContent() {
        // Measures the content at the drawer's exact width and at most its height. It then places
        // the content under the handle at the handle's current top, without snapping to a rest
        // position.
        if (mContent.isLayoutRequested()) {
            measureChild(mContent, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            layoutAt(mHandle.getTop());
        }
    }

    /** Starts a drag with the handle's top at the given position. */
    protected void prepareTracking(int position) {
        // Stops any running animation so it does not fight the finger for the handle. A tracker
        // left over from an earlier drag is recycled before a fresh one is obtained.
        cancelAnimation();
        mTracking = true;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        moveHandle(position);
    }

    /** Moves the handle (and the content under it) to the given top, kept between open and closed. */
    protected void moveHandle(int position) {
        // Clamps the top between the open and closed positions. For example, with open at 100 and
        // closed at 340, a request for 400 stops at 340 and a request for 50 stops at 100.
        // Offsetting the children needs no layout pass.
        int top = Math.max(mTopOffset, Math.min(getClosedTop(), position));
        int delta = top - mHandle.getTop();
        mHandle.offsetTopAndBottom(delta);
        mContent.offsetTopAndBottom(delta);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect frame = new Rect();
            mHandle.getHitRect(frame);
            // Only a touch-down inside the handle's bounds starts a drag. Passing the handle's
            // current top to prepareTracking leaves it in place and just starts tracking.
            if (frame.contains((int) event.getX(), (int) event.getY())) {
                mDownY = event.getY();
                mTouchDelta = (int) event.getY() - mHandle.getTop();
                prepareTracking(mHandle.getTop());
                mVelocityTracker.addMovement(event);
                return true;
            }
        }
        // Once a drag has started, the rest of the gesture is intercepted. Other gestures go to
        // the children.
        return mTracking;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that reach this view without a drag started on the handle are left unconsumed.
        if (!mTracking) {
            return false;
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveHandle((int) event.getY() - mTouchDelta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                // Units of 1000 give velocity in pixels per second, comparable with
                // mMinFlingVelocity. Negative values mean upward movement.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // For example, with open at 100 and closed at 340, a slow release with the handle
                // at 200 is 100 from open and 140 from closed, so the drawer opens. A 3 px, slow
                // release counts as a tap.
                if (Math.abs(event.getY() - mDownY) < mTouchSlop && Math.abs(velocity) < mMinFlingVelocity) {
                    // a tap on the handle
                    animateToggle();
                } else if (Math.abs(velocity) >= mMinFlingVelocity) {
                    // Upward velocity is negative, so a fast upward fling opens the drawer and a
                    // fast downward fling closes it.
                    animateTo(velocity < 0);
                } else {
                    // settle on the nearer end
                    animateTo(mHandle.getTop() - mTopOffset < getClosedTop() - mHandle.getTop());
                }
                break;
        }
        return true;
    }

    public void open() {
        cancelAnimation();
        // Jumps to the position without animation, by offsetting. mExpanded makes the next layout
        // keep that position.
        mExpanded = true;
        moveHandle(mTopOffset);
    }

    public void close() {
        cancelAnimation();
        mExpanded = false;
        moveHandle(getClosedTop());
    }

    public void animateOpen() {
        animateTo(true);
    }

    public void animateClose() {
        animateTo(false);
    }

    public void animateToggle() {
        animateTo(!mExpanded);
    }

    private void animateTo(final boolean expanded) {
        cancelAnimation();
        // mExpanded changes before the slide, so isOpened reports the target state during it.
        mExpanded = expanded;
        // Starts from wherever the handle is now. After a partial drag, only the remaining
        // distance is covered, in the same 250 ms.
        mAnimator = ValueAnimator.ofInt(mHandle.getTop(), expanded ? mTopOffset : getClosedTop());
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveHandle((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // During the animation the children were only offset. This layout places them at
                // mExpanded's rest position.
                requestLayout();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            // cancel also calls onAnimationEnd, which requests a layout. Dropping the reference
            // stops onLayout from seeing a running animation.
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
