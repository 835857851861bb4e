/*
 * Shows a fixed five-row menu of food and drink sections and opens the chosen one in
 * CachedWebViewActivity. The INDEX_ constants tie the two halves together. The adapter uses them
 * to pick each row's uppercased label and icon. The click listener uses the same position to pick
 * the title string and the MobileWebFeedConfig key whose endpoint becomes the destination URL.
 * That title also builds the screen name passed along with the page.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

import java.util.Locale;

public class InflightSnacksAndDrinksActivity extends BaseActivity {
	
	/**
	 * Row positions 0 to 4. The adapter count of 5 and both switches assume exactly these values,
	 * so adding a section means updating all three.
	 */
	private static final int INDEX_SNACKS = 0;
	private static final int INDEX_MEAL_BOXES = 1;
	private static final int INDEX_BEVERAGES = 2;
	private static final int INDEX_COCKTAILS = 3;
	private static final int INDEX_WINE_PAIRINGS = 4;

	/**
	 * Keys looked up through MobileWebFeedConfig; each pairs with the INDEX_ constant of the same
	 * section.
	 */
	private static final String KEY_INFLIGHT_SNACKS = "inflight_snacks";
	private static final String KEY_INFLIGHT_MEAL_BOXES = "inflight_boxedmeals";
	private static final String KEY_INFLIGHT_BEVERAGES = "inflight_beverages";
	private static final String KEY_INFLIGHT_COCKTAILS = "inflight_cocktails";
	private static final String KEY_INFLIGHT_WINE_PAIRINGS = "inflight_winepairings";

	/**
	 * The %s receives the title in its original case, so a title "Beverages" gives "Inflight
	 * guide: Snacks & drinks: Beverages".
	 */
	private static final String OMNITURE_STRING_PREFIX = "Inflight guide: Snacks & drinks: %s";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inflight);
		setActionBarTitle(R.string.inflight_snacks_and_drinks_title);

		ListView listView = (ListView)findViewById(R.id.list_view);
		SnacksAndDrinksListAdapter snacksAndDrinksListAdapter = new SnacksAndDrinksListAdapter(this);
		listView.setAdapter(snacksAndDrinksListAdapter);
		// The list has no header views, so the click position equals the adapter index used in the
		// switch.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(InflightSnacksAndDrinksActivity.this, CachedWebViewActivity.class);
				String title = "";
				String destinationURL = "";

				// Position 2 takes the beverages case: the title comes from the beverages string
				// and the URL from the endpoint configured under "inflight_beverages".
				switch (position) {
				case INDEX_SNACKS:
					title = getString(R.string.inflight_snacks_and_drinks_snacks);
					destinationURL = MobileWebFeedConfig.getConfig(InflightSnacksAndDrinksActivity.this,KEY_INFLIGHT_SNACKS).getEndPoint();
					break;
					
				case INDEX_MEAL_BOXES:
					title = getString(R.string.inflight_snacks_and_drinks_eat_up);
					destinationURL = MobileWebFeedConfig.getConfig(InflightSnacksAndDrinksActivity.this,KEY_INFLIGHT_MEAL_BOXES).getEndPoint();
					break;

				case INDEX_BEVERAGES:
					title = getString(R.string.inflight_snacks_and_drinks_beverages);
					destinationURL = MobileWebFeedConfig.getConfig(InflightSnacksAndDrinksActivity.this,KEY_INFLIGHT_BEVERAGES).getEndPoint();
					break;

				case INDEX_COCKTAILS:
					title = getString(R.string.inflight_snacks_and_drinks_cocktails);
					destinationURL = MobileWebFeedConfig.getConfig(InflightSnacksAndDrinksActivity.this,KEY_INFLIGHT_COCKTAILS).getEndPoint();
					break;

				case INDEX_WINE_PAIRINGS:
					title = getString(R.string.inflight_snacks_and_drinks_wine_pairings);
					destinationURL = MobileWebFeedConfig.getConfig(InflightSnacksAndDrinksActivity.this,KEY_INFLIGHT_WINE_PAIRINGS).getEndPoint();
					break;

				default:
					break;
				}

				// The extras use CachedWebViewActivity's own key constants, so the names stay in
				// step with what that activity reads.
				intent.putExtra(CachedWebViewActivity.INTENT_KEY_TITLE, title);
				intent.putExtra(CachedWebViewActivity.INTENT_KEY_DESTINATION_URL, destinationURL);
				intent.putExtra(CachedWebViewActivity.INTENT_KEY_SCREEN_NAME, String.format(OMNITURE_STRING_PREFIX, title));

				startActivity(intent);
			}
		});
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Inflight guide: Snacks & Drinks";
	}

	@Override
	public String getAnalyticsPageName() {
		return "inflight_guide:snacks_and_drinks";
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.list_view);
	}

	private static class SnacksAndDrinksListAdapter extends BaseAdapter {
		/**
		 * Used both to inflate rows and to resolve label strings; the activity passes itself.
		 */
		private final Context mContext;

		public SnacksAndDrinksListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Must equal the number of INDEX_ constants, since getView and the click switch cover
			// only positions 0 to 4.
			return 5;
		}

		/**
		 * Rows carry no data object, because getView builds each row's content from the position
		 * alone.
		 */
		public Object getItem(int i) {
			return null;
		}

		public long getItemId(int i) {
			return 0;
		}

		public View getView(int i, View view, ViewGroup viewgroup) {

			// Recycled rows are reused as they are. Each case below overwrites both text and icon,
			// so nothing from a previous position is left showing.
			if(view == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(mContext);
				view = layoutInflater.inflate(R.layout.inflight_snacks_and_drinks_row, null);
			}

			TextView itemText = (TextView)view.findViewById(R.id.item_title);
			ImageView itemIcon = (ImageView)view.findViewById(R.id.item_icon);

			switch (i) {
			case INDEX_SNACKS:
				// Labels are uppercased with the device's default locale for display only; the
				// click handler passes the title unchanged.
				itemText.setText(mContext.getString(R.string.inflight_snacks_and_drinks_snacks).toUpperCase(Locale.getDefault()));
				itemIcon.setImageResource(R.drawable.icon_snacks);
				break;

			case INDEX_MEAL_BOXES:
				itemText.setText(mContext.getString(R.string.inflight_snacks_and_drinks_eat_up).toUpperCase(Locale.getDefault()));
				itemIcon.setImageResource(R.drawable.icon_meals);
				break;

			case INDEX_BEVERAGES:
				itemText.setText(mContext.getString(R.string.inflight_snacks_and_drinks_beverages).toUpperCase(Locale.getDefault()));
				itemIcon.setImageResource(R.drawable.icon_beverages);
				break;

			case INDEX_COCKTAILS:
				itemText.setText(mContext.getString(R.string.inflight_snacks_and_drinks_cocktails).toUpperCase(Locale.getDefault()));
				itemIcon.setImageResource(R.drawable.icon_cocktails);
				break;

			case INDEX_WINE_PAIRINGS:
				itemText.setText(mContext.getString(R.string.inflight_snacks_and_drinks_wine_pairings).toUpperCase(Locale.getDefault()));
				itemIcon.setImageResource(R.drawable.icon_wine);
				break;

			default:
				break;
			}

			return view;
		}
	}
}
