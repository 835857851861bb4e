package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;

/**
 * Prompts the user to sign in before booking a flight. The user can also skip
 * the sign in and proceed to find a flight online as a guest.
 */
public class BookFlightSignInActivity extends BaseSignInActivity {

	/**
	 * @inheritDoc 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.book_flight_guest);
		setActionBarTitle(R.string.book_flight_title);
		configureViews();
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	protected String getAnalyticsViewName() {
		return "Book a flight: Sign in";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "book_flight:sign_in";
	}
	/**
	 * @inheritDoc
	 */
	@Override
	protected String getForgetPasswordAnalyticsName() {
		return "Book a flight: Forgot password";
	}
	
	/**
	 * Called when the user successfully signs in with User credentials. Launches the 
	 * {@link BookFlightActivity} and finishes this activity.
	 */
	@Override
	protected void signInSuccess() {
		
		// Starts the booking screen and then finishes, so pressing back from booking skips this
		// sign-in screen.
		final Intent intent = new Intent(this, BookFlightActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	/**
	 * Called when the skip button is tapped. Launches the {@link BookFlightActivity}
	 * the same way a successful sign in does.
	 * @param v the clicked view
	 */
	public void skipTapped(View v) {
		// A guest reaches the same BookFlightActivity. It makes its own request for the user
		// through getCurrentUser(), which may return no signed-in user.
		FlurryAgent.logEvent("Book a flight: Continue As Guest Pressed");
		final Intent intent = new Intent(this, BookFlightActivity.class);
		startActivity(intent);
		this.finish();
	}
}
