/*
 * Shows the signed-in member's name, e-mail, TrueBlue number and point count. All four are read
 * once from getCurrentUser when the screen is created. When there is no current user, the screen
 * closes itself before any field is filled.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.local.model.User;

/**
 * The signed-in member's profile: name, e-mail, TrueBlue number and points.
 */
public class ProfileActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		setActionBarTitle(R.string.profile_title);
		User user = getCurrentUser();
		if (user == null) {
			// Signed out meanwhile: the home screen offers sign in instead.
			finish();
			// Returning here stops the text fields below from being read from a null user.
			return;
		}
		((TextView) findViewById(R.id.profile_name)).setText(user.getFirstName() + " " + user.getLastName());
		((TextView) findViewById(R.id.profile_email)).setText(user.getEmail());
		((TextView) findViewById(R.id.profile_trueblue_number)).setText(user.getTrueBlueNumber());
		((TextView) findViewById(R.id.profile_trueblue_points)).setText(getString(R.string.profile_points, user.getTrueBluePoints()));
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Profile";
	}

	@Override
	public String getAnalyticsPageName() {
		return "profile";
	}
}
