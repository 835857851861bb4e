/*
 * A horizontal bar, inflated into itself with its own background. Its setters look up the profile
 * and notification child views on each call and pass listeners, user data or a notification count
 * to them.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.local.model.User;

public class MainScreenActionBar extends LinearLayout {
	public MainScreenActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.main_screen_action_bar, this);

		setOrientation(HORIZONTAL);

		setBackgroundResource(R.drawable.background_actionbar);
	}

	public void setProfileClickListener(View.OnClickListener onClickListener) {
		// The click listener goes on profile_button, while setUserData targets the profile view;
		// these are two different ids.
		findViewById(R.id.profile_button).setOnClickListener(onClickListener);
	}

	public void setUserData(User user) {
		ProfileButton profileButton = (ProfileButton) findViewById(R.id.profile);
		profileButton.setUserData(user);
	}

	public void setNotificationsClickListener(View.OnClickListener onClickListener) {
		findViewById(R.id.notifications_button).setOnClickListener(onClickListener);
	}

	public void setNotificationCount(int notificationCount) {
		NotificationsButton notificationsButton = (NotificationsButton) findViewById(R.id.notifications_button);
		notificationsButton.setNotificationCount(notificationCount);
	}
}
