package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelio.detools.config.FeedConfig;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

public class InfoActivity extends BaseActivity {

	/**
	 * List positions, with headers at 0, 3, 5 and 7. getCount, isEnabled, both switches in getView
	 * and the click switch all depend on these values.
	 */
	private static final int INDEX_HELP_HEADER = 0;
	private static final int INDEX_TRAVEL_QUESTIONS = 1;
	private static final int INDEX_ABOUT_THIS_APP = 2;
	private static final int INDEX_TIMETABLES_HEADER = 3;
	private static final int INDEX_TIMETABLES = 4;
	private static final int INDEX_SERVICE_HEADER = 5;
	private static final int INDEX_CUSTOMER_BILL_OF_RIGHTS = 6;
	private static final int INDEX_LEGAL_HEADER = 7;
	private static final int INDEX_PRIVACY_POLICY = 8;
	private static final int INDEX_FLIGHT_TERMS_AND_CONDITIONS = 9;
	private static final int INDEX_CONTRACT_OF_CARRIAGE = 10;

	/**
	 * Config keys for the web pages. The travel-questions key is resolved through FeedConfig, the
	 * others through MobileWebFeedConfig.
	 */
	private static final String KEY_INFO_ABOUT_APP = "info_aboutapp";
	private static final String KEY_INFO_TRAVEL_QUESTIONS = "help_pages";
	private static final String KEY_INFO_CUSTOMER_BILL_OF_RIGHTS = "info_customerbor";
	private static final String KEY_INFO_CONTRACT_OF_CARRIAGE = "info_contractofcarriage";
	private static final String KEY_INFO_PRIVACY_POLICY = "info_privacy";
	private static final String KEY_INFO_TERMS_AND_CONDITIONS = "info_toc";

	private static final String OMNITURE_STRING_PREFIX = "Information: %s";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		setActionBarTitle(R.string.information_title);

		ListView infoList = (ListView) findViewById(R.id.info_list);

		// Footer
		LayoutInflater inflater = LayoutInflater.from(this);
		View footer = inflater.inflate(R.layout.information_list_footer, null);
		Time now = new Time();
		now.setToNow();
		TextView copyrightText = (TextView) footer.findViewById(R.id.copyright_text);
		copyrightText.setText(getString(R.string.information_footer_copyright, String.valueOf(now.year)));
		// The footer is added before setAdapter, which older platform versions require. It sits at
		// position 11, which the click switch sends to default, so tapping it starts nothing.
		infoList.addFooterView(footer);

		InfoAdapter infoAdapter = new InfoAdapter(inflater);
		infoList.setAdapter(infoAdapter);
		infoList.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Information";
	}

	@Override
	public String getAnalyticsPageName() {
		return "info";
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.info_list);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Web-page rows fill title and URL and leave intent null. Timetables fills intent and
			// leaves title empty. Any other position leaves all three unset.
			Intent intent = null;
			String title = "";
			String destinationURL = "";
			switch (position) {
			case INDEX_TRAVEL_QUESTIONS:
				title = getString(R.string.information_travel_questions);
				// This one entry is looked up through FeedConfig rather than MobileWebFeedConfig.
				destinationURL = FeedConfig.getConfig(InfoActivity.this, KEY_INFO_TRAVEL_QUESTIONS).getEndPoint();
				break;

			case INDEX_ABOUT_THIS_APP:
				title = getString(R.string.information_about_this_app);
				destinationURL = MobileWebFeedConfig.getConfig(InfoActivity.this, KEY_INFO_ABOUT_APP).getEndPoint();
				break;

			case INDEX_TIMETABLES:
				intent = new Intent(InfoActivity.this, TimetablesActivity.class);
				break;

			case INDEX_CUSTOMER_BILL_OF_RIGHTS:
				title = getString(R.string.information_customer_bill_of_rights);
				destinationURL = MobileWebFeedConfig.getConfig(InfoActivity.this, KEY_INFO_CUSTOMER_BILL_OF_RIGHTS).getEndPoint();
				break;

			case INDEX_PRIVACY_POLICY:
				title = getString(R.string.information_privacy_policy);
				destinationURL = MobileWebFeedConfig.getConfig(InfoActivity.this, KEY_INFO_PRIVACY_POLICY).getEndPoint();
				break;

			case INDEX_FLIGHT_TERMS_AND_CONDITIONS:
				title = getString(R.string.information_flight_terms_and_conditions);
				destinationURL = MobileWebFeedConfig.getConfig(InfoActivity.this, KEY_INFO_TERMS_AND_CONDITIONS).getEndPoint();
				break;

			case INDEX_CONTRACT_OF_CARRIAGE:
				title = getString(R.string.information_contract_of_carriage);
				// The configured endpoint is appended as the url parameter of a document viewer
				// address, so the web view loads the viewer page for it.
				destinationURL = "http://docs.google.com/viewer?url=" + MobileWebFeedConfig.getConfig(InfoActivity.this, KEY_INFO_CONTRACT_OF_CARRIAGE).getEndPoint();
				break;

			default:
				break;
			}
			
			// Both values must be non-empty to build the web intent. For Timetables the empty
			// title skips this block, keeping the intent set above.
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(destinationURL)) {
				// These extras use short keys, unlike the "com.ralriren.RalriRenAndroid."-prefixed
				// keys in the snacks screen; the key names must match what WebViewActivity reads.
				intent = new Intent(InfoActivity.this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.INTENT_KEY_ACTION_BAR_TITLE, title);
				intent.putExtra(WebViewActivity.INTENT_KEY_DESTINATION_URL_KEY, destinationURL);
				intent.putExtra(WebViewActivity.INTENT_KEY_OMNITURE_SCREEN_NAME_KEY, String.format(OMNITURE_STRING_PREFIX, title));
			}

			// Still null for header positions (already blocked by isEnabled) and for the footer.
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	private static class InfoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public InfoAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		@Override
		public int getCount() {
			// Equals INDEX_CONTRACT_OF_CARRIAGE + 1; the footer is counted by the ListView, not
			// here.
			return 11;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headers return false, so the ListView neither highlights them nor reports clicks on
			// them.
			return ((position == INDEX_HELP_HEADER) ||
					(position == INDEX_LEGAL_HEADER) ||
					(position == INDEX_SERVICE_HEADER) ||
					(position == INDEX_TIMETABLES_HEADER)) == false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is never reused: each call inflates a fresh row. Visibility set on one
			// row's divider therefore cannot carry over to another position.
			TextView dividerText = null;
			TextView infoItemText = null;
			View infoItemDivider = null;
			View v = null;
			// The first switch picks the layout and fills only the matching view references, and
			// the second switch depends on this grouping. A new header must also be listed here,
			// or its dividerText would be null below.
			switch (position) {
			case INDEX_HELP_HEADER:
			case INDEX_TIMETABLES_HEADER:
			case INDEX_SERVICE_HEADER:
			case INDEX_LEGAL_HEADER:
				v = mInflater.inflate(R.layout.info_and_settings_list_section_divider, parent, false);
				dividerText = (TextView) v.findViewById(R.id.divider_text);
				break;

			default:
				v = mInflater.inflate(R.layout.info_and_settings_list_item, parent, false);
				infoItemText = (TextView) v.findViewById(R.id.text);
				infoItemDivider = v.findViewById(R.id.divider);
				break;
			}
			switch (position) {
			case INDEX_HELP_HEADER:
				dividerText.setText(R.string.information_help);
				break;

			case INDEX_TRAVEL_QUESTIONS:
				infoItemText.setText(R.string.information_travel_questions);
				// Only travel questions, privacy policy and flight terms make their divider
				// visible; other rows keep the layout's default.
				infoItemDivider.setVisibility(View.VISIBLE);
				break;

			case INDEX_ABOUT_THIS_APP:
				infoItemText.setText(R.string.information_about_this_app);
				break;

			case INDEX_TIMETABLES_HEADER:
				dividerText.setText(R.string.information_timetables);
				break;

			case INDEX_TIMETABLES:
				infoItemText.setText(R.string.information_timetables);
				break;

			case INDEX_SERVICE_HEADER:
				dividerText.setText(R.string.information_service);
				break;

			case INDEX_CUSTOMER_BILL_OF_RIGHTS:
				infoItemText.setText(R.string.information_customer_bill_of_rights);
				break;

			case INDEX_LEGAL_HEADER:
				dividerText.setText(R.string.information_legal);
				break;

			case INDEX_PRIVACY_POLICY:
				infoItemText.setText(R.string.information_privacy_policy);
				infoItemDivider.setVisibility(View.VISIBLE);
				break;

			case INDEX_FLIGHT_TERMS_AND_CONDITIONS:
				infoItemText.setText(R.string.information_flight_terms_and_conditions);
				infoItemDivider.setVisibility(View.VISIBLE);
				break;

			case INDEX_CONTRACT_OF_CARRIAGE:
				infoItemText.setText(R.string.information_contract_of_carriage);
				break;

			default:
				break;
			}
			return v;
		}
	}
}
