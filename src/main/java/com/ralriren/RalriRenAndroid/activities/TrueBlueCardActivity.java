/*
 * Shows a card with the user name and account number passed as intent extras, and closes when the
 * close control is tapped.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

public class TrueBlueCardActivity extends BaseActivity {
	public static final String INTENT_KEY_USER_NAME = "com.ralriren.RalriRenAndroid.UserName";
	public static final String INTENT_KEY_USER_ACCOUNT_NUMBER = "com.ralriren.RalriRenAndroid.UserAccountNumber";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.trueblue_card);
		
		((TextView) this.findViewById(R.id.user_name_text)).setText(this.getIntent().getStringExtra(INTENT_KEY_USER_NAME));
		((TextView) this.findViewById(R.id.user_account_number_text)).setText(this.getIntent().getStringExtra(INTENT_KEY_USER_ACCOUNT_NUMBER));
	}
	
	@Override
	protected String getAnalyticsViewName() {
		return null;
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "profile:trueblue_card";
	}
	
	/**
	 * Points analytics at the card container view for this screen.
	 */
	@Override
	protected View getAnalyticsContentView() {
		return this.findViewById(R.id.trueblue_card_container);
	}
	
	/**
	 * Ends this activity, which returns to the screen beneath it.
	 */
	public void onCloseTapped(View sender) {
		this.finish();
	}
}
