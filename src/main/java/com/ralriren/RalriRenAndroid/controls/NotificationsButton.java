/*
 * A frame holding a count badge inflated from its layout. The text shrinks as the count grows, and
 * the badge hides when the count is zero or less.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

public class NotificationsButton extends FrameLayout {

	private final TextView mNotificationsCountText;
	private final float mDefaultTextSize;

	/**
	 * Instantiates and initializes an instance of the {@link NotificationsButton} class.
	 * @param context This application's context.
	 * @param attrs The XML attributes for this element.
	 */
	public NotificationsButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.notifications_button, this);
		mNotificationsCountText = (TextView)findViewById(R.id.notification_count_text);
		// Stored in pixels, so it is restored with COMPLEX_UNIT_PX for single-digit counts.
		mDefaultTextSize = mNotificationsCountText.getTextSize();
	}

	public void setNotificationCount(int count) {
		if (count > 0) {
			if (count > 9 && count < 100) {
				// The one-argument setTextSize uses scaled-pixel units.
				mNotificationsCountText.setTextSize(12);
		    }
			else if (count > 99) {
				mNotificationsCountText.setTextSize(8);
			}
			else {
				mNotificationsCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
			}

			// The size was chosen before the cap, so 1000 gets size 8 and is shown as 999.
			if (count > 999) {
				count = 999;
			}

			mNotificationsCountText.setText(String.valueOf(count));
			mNotificationsCountText.setVisibility(View.VISIBLE);
		}
		else {
			mNotificationsCountText.setVisibility(View.GONE);
		}
	}
}
