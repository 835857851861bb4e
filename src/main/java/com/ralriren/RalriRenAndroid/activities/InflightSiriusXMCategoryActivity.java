/*
 * Shows the channel list for one category that the caller passes in by Intent. onCreate checks
 * that the category ID and name extras are present and shows the name. It then asks
 * SiriusXMDataController for that category's channels, with this activity as the listener. When
 * onGetSiriusXMChannelDataSuccess is called, the channels are wrapped in a view-holder adapter
 * that fills each row with number, logo and title. The analytics page name includes the category
 * name.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.SiriusXMDataController;
import com.ralriren.RalriRenAndroid.data.model.SiriusXMChannel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InflightSiriusXMCategoryActivity extends BaseActivity implements SiriusXMDataController.SiriusXMChannelDataListener {

	/**
	 * Both keys must be set by the caller, because onCreate throws if either extra is absent.
	 */
	public static final String INTENT_KEY_SIRIUSXM_CATEGORY_ID = "com.ralriren.RalriRenAndroid.SiriusXMCategoryID";
	public static final String INTENT_KEY_SIRIUSXM_CATEGORY_NAME = "com.ralriren.RalriRenAndroid.SiriusXMCategoryName";
	
	/**
	 * Set once in onCreate and never zero after it returns, since the getIntExtra default of 0 is
	 * rejected.
	 */
	private int mCategoryID;
	private String mCategoryName;
	
	/**
	 * Assigned in onCreate before the data request, because onGetSiriusXMChannelDataSuccess sets
	 * its adapter; a callback arriving before this assignment would find it null.
	 */
	private ListView mSiriusXMChannelList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent intent = getIntent();
		// A missing extra reads as 0, so an absent ID and an explicit 0 both end in the exception
		// below.
		mCategoryID = intent.getIntExtra(INTENT_KEY_SIRIUSXM_CATEGORY_ID,0);
		if (mCategoryID == 0) {
			throw new IllegalStateException("Non-zero SiriusXMCategory ID expected.");
		}
		
		mCategoryName = intent.getStringExtra(INTENT_KEY_SIRIUSXM_CATEGORY_NAME);
		// isEmpty rejects both a missing extra (null) and an empty string.
		if (TextUtils.isEmpty(mCategoryName)) {
			throw new IllegalStateException("Non-null SiriusXMCategory name expected.");
		}
		
		setContentView(R.layout.inflight_siriusxm_category);
		setActionBarTitle(R.string.inflight_siriusxm_title);
		
		// Set category display name
		TextView siriusXMCategoryText = (TextView) findViewById(R.id.siriusxm_category_text);
		siriusXMCategoryText.setText(mCategoryName);
		
		// Get and store references to other views
		mSiriusXMChannelList = (ListView) findViewById(R.id.list_view);
		
		// Load the data
		SiriusXMDataController dataController = new SiriusXMDataController(this);
		// The result comes back through onGetSiriusXMChannelDataSuccess on this activity, which
		// fills the list view looked up just above.
		dataController.getSiriusXMChannelData(mCategoryID, this);
	}
	
	@Override
	protected String getAnalyticsViewName() {
		return "Inflight guide: Sirius XM: Genre Channels";
	}

	@Override
	public String getAnalyticsPageName() {
		// For a category named "Jazz" this yields "inflight_guide:sirius_xm_genre_channels:Jazz".
		return "inflight_guide:sirius_xm_genre_channels:" + mCategoryName;
	}

	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.list_view);
	}
	
	@Override
	public void onGetSiriusXMChannelDataSuccess(List<SiriusXMChannel> siriusXMChannels) {
		LayoutInflater inflater = LayoutInflater.from(this);
		SiriusXMChannelAdapter siriusXMChannelAdapter = new SiriusXMChannelAdapter(inflater, siriusXMChannels);
		// Each success replaces the whole adapter, so a repeated callback shows only the latest
		// list.
		mSiriusXMChannelList.setAdapter(siriusXMChannelAdapter);
	}
	
	private static class SiriusXMChannelAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		private final List<SiriusXMChannel> mChannels;
		
		/**
		 * Copies the collection into its own ArrayList, so later changes to the caller's
		 * collection do not alter the rows.
		 */
		public SiriusXMChannelAdapter(LayoutInflater inflater, Collection<SiriusXMChannel> channels) {
			mInflater = inflater;
			mChannels = new ArrayList<SiriusXMChannel>(channels);
		}

		@Override
		public int getCount() {
			return mChannels.size();
		}

		@Override
		public SiriusXMChannel getItem(int i) {
			return mChannels.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A recycled row already carries its Holder in the tag, so findViewById runs only when
			// a row is first inflated.
			Holder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.inflight_siriusxm_channel_item, null);
				holder = new Holder();
				holder.channelNumberText = (TextView) view.findViewById(R.id.channel_number_text);
				holder.channelLogoImage = (ImageView) view.findViewById(R.id.channel_logo_image);
				holder.channelDescriptionText = (TextView) view.findViewById(R.id.channel_title_text);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			SiriusXMChannel channel = mChannels.get(i);
			
			holder.channelNumberText.setText(channel.getChannelNumber());
			// A row with no logo URL has any pending load cancelled and its image view cleared.
			if (!TextUtils.isEmpty(channel.getChannelLogoURL())) {
				// Picasso.get() returns the shared loader, which fetches the logo into this row's
				// image view.
				Picasso.get().load(channel.getChannelLogoURL()).into(holder.channelLogoImage);
			} else {
				Picasso.get().cancelRequest(holder.channelLogoImage);
				holder.channelLogoImage.setImageDrawable(null);
			}
			holder.channelDescriptionText.setText(channel.getTitle());
			// The title doubles as the logo's content description for screen readers.
			holder.channelLogoImage.setContentDescription(channel.getTitle());

			return view;
		}

		/**
		 * Caches one row's three child views and is stored as that row's tag.
		 */
		static class Holder {
			TextView channelNumberText;
			ImageView channelLogoImage;
			TextView channelDescriptionText;
		}
		
	}
	
}
