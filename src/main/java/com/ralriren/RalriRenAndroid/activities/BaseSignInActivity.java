package com.ralriren.RalriRenAndroid.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

/**
 * A screen with the sign-in form (layout views {@code sign_in_email}, {@code sign_in_password} and
 * {@code sign_in_button}). Subclasses set the content view, call {@link #configureViews()} and
 * decide in {@link #signInSuccess()} where a signed-in member goes.
 */
public abstract class BaseSignInActivity extends BaseActivity {

	private EditText mEmail;
	private EditText mPassword;

	/**
	 * Binds the sign-in form of the content view.
	 */
	protected void configureViews() {
		mEmail = (EditText) findViewById(R.id.sign_in_email);
		mPassword = (EditText) findViewById(R.id.sign_in_password);
		findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
			}
		});
	}

	/**
	 * Sends the entered credentials; an empty field is reported without a request.
	 */
	protected void signIn() {
		final String email = mEmail.getText().toString().trim();
		final String password = mPassword.getText().toString();
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			JBAlert.newInstance(this, R.string.sign_in_missing_fields).setIsError(true, getAnalyticsPageName())
					.show(getSupportFragmentManager(), "");
			return;
		}
		FlurryAgent.logEvent(getAnalyticsViewName() + ": Sign in pressed");
		UserController.getInstance(this).submitSignInRequest(email, password, true, new UserController.UserRequestListener() {
			@Override
			public void onStart() {
				showLoading(getString(R.string.sign_in_loading));
			}

			@Override
			public void onSuccess(User user) {
				signInSuccess();
			}

			@Override
			public void onFinish() {
				hideLoading();
			}

			@Override
			public void onFailure(String error) {
				JBAlert.newInstance(BaseSignInActivity.this, TextUtils.isEmpty(error) ? getString(R.string.sign_in_failed) : error)
						.setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(), "");
			}
		});
	}

	/**
	 * The analytics name of this screen's forgot-password step.
	 */
	protected abstract String getForgetPasswordAnalyticsName();

	/**
	 * Called once the member is signed in.
	 */
	protected abstract void signInSuccess();
}
