/*
 * A sliding drawer whose handle can also be dragged by touches on its content area, and which
 * rests either fully expanded or semi-closed with part of the content still showing. onMeasure
 * derives the expanded and collapsed handle tops from the measured children. The touch handlers
 * move the handle through the superclass's tracking calls, and dispatchDraw rotates the toggle
 * image by how far the handle sits between those two tops. onFinishInflate caches the child views,
 * so it must run before measuring or before the click setters are called. Focus listeners open or
 * close the drawer as focus moves between its item groups.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

public class NavigationDrawer extends SemiClosedSlidingDrawer {
	private static final int ONE_EIGHTY_DEGREES = 180;
	private static final int TOUCH_DELTA_THRESHOLD = 5;

	private View mCollapseableContent;
	private View mMyTripsButton;
	private View mBookFlightButton;
	private View mFlightStatusButton;
	private View mSettingsButton;
	private View mSecondDivider;
	private ImageView mToggleButton;
	private float mLastContentTouchY;
	/**
	 * Offset from the touch-down Y to the handle top, so moveHandle keeps the handle at the same
	 * distance from the finger during a content drag.
	 */
	private int mTouchDeltaY;
	private int mHandleTopCollapsed;
	private int mHandleTopExpanded;
	/**
	 * Pixel span between the collapsed and expanded handle tops; dispatchDraw divides by it.
	 */
	private int mHandleDistance;
	/**
	 * Set once a content drag passes the threshold; cleared only by ACTION_UP or ACTION_CANCEL in
	 * onTouchEvent. While it is set, both touch handlers claim every event.
	 */
	private boolean mIntercepted = false;
	private int mToggleButtonCenterX;
	private int mToggleButtonCenterY;
	private int mTouchDeltaThreshold = TOUCH_DELTA_THRESHOLD;
	private boolean mDisableScrollMode = false;


	public NavigationDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Scale TOUCH_DELTA_THRESHOLD by screen density
		float scale = getResources().getDisplayMetrics().density;
		// Converts the threshold to pixels, and the +0.5 rounds to nearest: at density 2.0, 5 * 2
		// + 0.5 = 10.5, which truncates to 10.
		mTouchDeltaThreshold = (int) (TOUCH_DELTA_THRESHOLD * scale + 0.5f);

		// Start expanded
		mExpanded = true;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mCollapseableContent = findViewById(R.id.collapseable_content);
		mSecondDivider = findViewById(R.id.second_divider);
		mToggleButton = (ImageView) findViewById(R.id.toggle_button);

		// Cache references to click-able views.
		mMyTripsButton = findViewById(R.id.my_trips_content);
		mBookFlightButton = findViewById(R.id.book_a_flight_content);
		mFlightStatusButton = findViewById(R.id.flight_status_content);
		mSettingsButton = findViewById(R.id.settings_content);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;

		// With scroll mode off, nothing is intercepted and the superclass is not consulted, so
		// children get all touches.
		if (!mDisableScrollMode) {
			final float x = event.getX();
			final float y = event.getY();
			final int action = event.getAction();

			final Rect contentViewFrame = new Rect();
			final View contentView = getContent();
			// The hit rect is in this view's coordinates, the same space as the event's X and Y.
			contentView.getHitRect(contentViewFrame);

			// Only track touches that hit the content
			if (contentViewFrame.contains((int) x, (int) y)) {
				if (action == MotionEvent.ACTION_DOWN) {
					mLastContentTouchY = y;
					mTouchDeltaY = (int) (y - getHandle().getTop());
				}
				else if (action == MotionEvent.ACTION_MOVE) {
					// Measured from the touch-down Y, not the previous move, so small moves add
					// up. With a threshold of 10 and a down at 300, a move to 311 gives 11 and
					// starts the drag.
					float deltaY = Math.abs(mLastContentTouchY - event.getY());
					if (deltaY > mTouchDeltaThreshold) {
						// Start dragging the drawer from the content area.
						setPressed(false);

						// The drag starts from the handle's current top, and this move is the
						// first sample given to the velocity tracker.
						prepareContent();
						prepareTracking(getHandle().getTop());
						mVelocityTracker.addMovement(event);

						mIntercepted = true;
					}
				}
			}

			// The superclass may still intercept on its own, such as for touches on the handle.
			if (mIntercepted || super.onInterceptTouchEvent(event)) {
				intercepted = true;
			}
		}

		return intercepted;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		if (!mDisableScrollMode) {
			int action = event.getAction();
			if (mIntercepted) {
				switch (action) {
				case MotionEvent.ACTION_CANCEL:
				// Clearing the flag here lets the superclass's onTouchEvent below receive this
				// release event.
				case MotionEvent.ACTION_UP:
					mIntercepted = false;
					break;
				case MotionEvent.ACTION_MOVE:
					mVelocityTracker.addMovement(event);
					// Handle top follows the finger minus the touch-down offset.
					moveHandle((int) (event.getY() - mTouchDeltaY));
					break;
				}
			}

			if (mIntercepted || super.onTouchEvent(event)) {
				result = true;
			}
		}

		return result;
	}


	/**
	 * The handle top in the semi-closed position; it is valid only after onMeasure has run.
	 */
	public int getSemiClosedTop() {
		return mHandleTopCollapsed;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

		final View handle = getHandle();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int handleHeight = handle.getMeasuredHeight();
		final View content = getContent();
		measureChild(content, widthMeasureSpec, heightMeasureSpec);
		measureChild(mSecondDivider, widthMeasureSpec, heightMeasureSpec);

		mToggleButtonCenterX = mToggleButton.getMeasuredWidth() / 2;
		mToggleButtonCenterY = mToggleButton.getMeasuredHeight() / 2;

		// Compute the size of the expanded drawer.
		// This is the height of the handle plus the navigation content.
		int height = handleHeight + content.getMeasuredHeight();
		// Expanded handle top, so that the drawer's bottom meets the view's bottom. With a total
		// of 800, a handle of 60 and content of 400, height is 460 and this is 340.
		mTopOffset = totalHeight - height;

		// Compute the size of semi-closed drawer
		// This is the space between the top of the drawer and the top of the navigation
		// content.  It does not include the height of the handle.
		measureChild(mCollapseableContent, widthMeasureSpec, heightMeasureSpec);
		// Continuing the example with collapsible content of 200 and a divider of 2: 460 - 200 -
		// 60 - 2 = 198.
		mSemiClosedContentSize = height - mCollapseableContent.getMeasuredHeight() -
								 handleHeight - mSecondDivider.getMeasuredHeight();

		mHandleTopExpanded = mTopOffset;
		// In the example: 340 + 198 - 60 = 478, so mHandleDistance is 138.
		mHandleTopCollapsed = mTopOffset + mSemiClosedContentSize - handleHeight;

		mHandleDistance = mHandleTopCollapsed - mHandleTopExpanded;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int currentHandleTopPos = getHandle().getTop();
		int delta = currentHandleTopPos - mHandleTopExpanded;
		// Gives 0 degrees when expanded and -180 when collapsed. In the example, a handle top of
		// 409 gives 69 / 138 = 0.5, so -90.
		float degreesToRotate = -ONE_EIGHTY_DEGREES * ((float) delta / (float) mHandleDistance);

		final Matrix rotateMatrix = new Matrix();
		rotateMatrix.postRotate(degreesToRotate, mToggleButtonCenterX, mToggleButtonCenterY);
		mToggleButton.setImageMatrix(rotateMatrix);
	}

	/**
	 * Opens the drawer and collapses the toggle area to zero height; a layout pass is requested
	 * only when the height actually changes.
	 */
	public void disableScrollMode()
	{
		mDisableScrollMode = true;
		open();
		final View toggleContent = findViewById(R.id.toggle_content);
		if (toggleContent.getLayoutParams().height != 0) {
			toggleContent.getLayoutParams().height = 0;
			toggleContent.requestLayout();
		}
	}

	public void enableScrollMode()
	{
		mDisableScrollMode = false;
		final View toggleContent = findViewById(R.id.toggle_content);
		// Only restores the toggle area's height; the drawer is not closed again.
		// Layout is requested only on a change: home calls this on every global layout pass.
		if (toggleContent.getLayoutParams().height != LayoutParams.WRAP_CONTENT) {
			toggleContent.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			toggleContent.requestLayout();
		}
	}

	public void setMyTripsClickListener(final View.OnClickListener listener) {
		mMyTripsButton.setOnClickListener(listener);
		mMyTripsButton.setOnFocusChangeListener(mFocusCloseListener);
	}


	/**
	 * A count of zero or less hides the badge. Discarding the drawing cache makes the content
	 * redraw with the new value.
	 */
	public void setMyTripsCount(int count) {
		final TextView tripCount = (TextView) findViewById(R.id.mytrips_count);
		if (count > 0) {
			tripCount.setText(String.valueOf(count));
			tripCount.setVisibility(View.VISIBLE);
		}
		else {
			tripCount.setVisibility(View.GONE);
		}
		getContent().destroyDrawingCache();
	}


	public void setBookAFlightClickListener(final View.OnClickListener listener) {
		mBookFlightButton.setOnClickListener(listener);
		mBookFlightButton.setOnFocusChangeListener(mFocusCloseListener);
	}


	public void setFlightStatusClickListener(final View.OnClickListener listener) {
		mFlightStatusButton.setOnClickListener(listener);
		mFlightStatusButton.setOnFocusChangeListener(mFocusCloseListener);
	}


	public void setSettingsClickListener(final View.OnClickListener listener) {
		mSettingsButton.setOnClickListener(listener);
		mSettingsButton.setOnFocusChangeListener(mFocusCloseListener);
	}


	/**
	 * These lower items open the drawer when they gain focus, while the four cached buttons close
	 * it when focus leaves them.
	 */
	public void setFunStuffClickListener(final View.OnClickListener listener) {
		final View view = findViewById(R.id.fun_stuff_content);
		view.setOnClickListener(listener);
		view.setOnFocusChangeListener(mFocusOpenListener);
	}


	public void setInflightClickListener(final View.OnClickListener listener) {
		final View view = findViewById(R.id.inflight_content);
		view.setOnClickListener(listener);
		view.setOnFocusChangeListener(mFocusOpenListener);
	}


	public void setInfoClickListener(final View.OnClickListener listener) {
		final View view = findViewById(R.id.info_content);
		view.setOnClickListener(listener);
		view.setOnFocusChangeListener(mFocusOpenListener);
	}


	public void setCallUsListener(final View.OnClickListener listener) {
		final View view = findViewById(R.id.call_us_content);
		view.setOnClickListener(listener);
		view.setOnFocusChangeListener(mFocusOpenListener);
	}


	/**
	 * Opens the drawer when its view gains focus, if it is not already expanded.
	 */
	private final View.OnFocusChangeListener mFocusOpenListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (!mExpanded) {
					open();
				}
		    }
		}
	};


	/**
	 * Runs on any focus change of the four cached buttons. It animates closed only when the drawer
	 * is expanded and neither those buttons nor the collapsible content still holds focus.
	 */
	private final View.OnFocusChangeListener mFocusCloseListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (mExpanded &&
				!(mBookFlightButton.hasFocus()
					|| mFlightStatusButton.hasFocus()
					|| mSettingsButton.hasFocus()
					|| mMyTripsButton.hasFocus()
					|| mCollapseableContent.hasFocus())) {

				animateClose();
			}
		}
	};
}
