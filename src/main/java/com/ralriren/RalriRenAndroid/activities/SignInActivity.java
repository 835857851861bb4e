package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;

import com.ralriren.RalriRenAndroid.R;

/**
 * The home screen's sign in: a signed-in member returns to the screen that opened it.
 */
public class SignInActivity extends BaseSignInActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		setActionBarTitle(R.string.sign_in_title);
		configureViews();
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Sign in";
	}

	@Override
	public String getAnalyticsPageName() {
		return "sign_in";
	}

	@Override
	protected String getForgetPasswordAnalyticsName() {
		return "Sign in: Forgot password";
	}

	@Override
	protected void signInSuccess() {
		finish();
	}
}
