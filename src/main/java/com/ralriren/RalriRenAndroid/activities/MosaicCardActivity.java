/*
 * Shows a card screen built from three string extras: the user's name, account number and a
 * since-year text. onCreate writes each extra to its own text view. A close action finishes the
 * activity. The analytics hooks report a fixed page name, with the card image as the content view.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

public class MosaicCardActivity extends BaseActivity {

	public static final String INTENT_KEY_USER_NAME = "com.ralriren.RalriRenAndroid.UserName";
	public static final String INTENT_KEY_USER_ACCOUNT_NUMBER = "com.ralriren.RalriRenAndroid.UserAccountNumber";
	/**
	 * The caller supplies these extras. A missing one reads as null, which a TextView shows as
	 * empty text.
	 */
	public static final String INTENT_KEY_TRUE_SINCE_YEAR_TEXT = "com.ralriren.RalriRenAndroid.TrueSinceYearText";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mosaic_card);
		
		TextView userNameText = (TextView) findViewById(R.id.user_name_text);
		// Each extra is read straight from the launching Intent with no fallback value.
		userNameText.setText(getIntent().getStringExtra(INTENT_KEY_USER_NAME));
		
		TextView trueSinceText = (TextView) findViewById(R.id.true_since_text);
		trueSinceText.setText(getIntent().getStringExtra(INTENT_KEY_TRUE_SINCE_YEAR_TEXT));
		
		TextView userAccountNumberText = (TextView) findViewById(R.id.user_account_number_text);
		userAccountNumberText.setText(getIntent().getStringExtra(INTENT_KEY_USER_ACCOUNT_NUMBER));
	}
	
	@Override
	protected String getAnalyticsViewName() {
		return null;
	}

	@Override
	public String getAnalyticsPageName() {
		return "profile:mosaic_card";
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.mosaic_card_image);
	}

	/**
	 * Public with a single View parameter, the form that a layout's android:onClick attribute
	 * needs; it closes this screen.
	 */
	public void onCloseTapped(View v) {
		finish();
	}
}
