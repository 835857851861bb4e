/*
 * Shows a channel list screen: the layout views are looked up in onCreate, a loader fetches the
 * channel data, and onLoadFinished fills the list, heading, description and logo from it. The data
 * supplies both the channels and a string map, whose host entry is shared by the list adapter and
 * the logo URL. An intent flag decides whether action bar selections simply close the screen.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.DirecTvChannelListAdapter;
import com.ralriren.RalriRenAndroid.data.model.DirecTvString;
import com.ralriren.RalriRenAndroid.loaders.DirecTvChannelLoader;
import com.squareup.picasso.Picasso;

public class DirecTvChannelListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<DirecTvChannelLoader.Holder>{

	/**
	 * Boolean intent extra; when true, every action bar item selection finishes this activity.
	 */
	public static final String INTENT_KEY_HOME_AS_BACK = "home_as_back";
	
	private boolean mHomeIsBack = false;

	private TextView mTitle;
	private TextView mDescription;
	private ImageView mLogo;
	private ListView mList;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.directv_channel_list);
    	setActionBarTitleWithSuperscript(R.string.directv);

        mTitle = (TextView)findViewById(R.id.heading);
        mDescription = (TextView)findViewById(R.id.description);
        mLogo = (ImageView)findViewById(R.id.logo);
        mList = (ListView)findViewById(R.id.list_view); 
        
        mHomeIsBack = getIntent().getBooleanExtra(INTENT_KEY_HOME_AS_BACK, false);

        // Loader id 0 takes no arguments; on a configuration change the existing loader is reused
        // and its result is delivered again to onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
	}
    
	@Override
	protected String getAnalyticsViewName() {
		return "Inflight guide: DirecTV: Channels";
	}
    
	@Override
	public String getAnalyticsPageName() {
		return "directv:channel_list";
	}

	@Override
	public Loader<DirecTvChannelLoader.Holder> onCreateLoader(int id, Bundle args) {
		return new DirecTvChannelLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<DirecTvChannelLoader.Holder> loader, DirecTvChannelLoader.Holder data) {
		// A null result leaves the views as inflated from the layout.
		if(data != null){
			// create the list
			String hostUrl = data.getStrings().get(DirecTvString.HOST_KEY);
			// The host string is passed to the adapter as well as used for the logo URL below, so
			// both resolve against the same host.
			DirecTvChannelListAdapter adapter = new DirecTvChannelListAdapter(this, data.getChannels(), hostUrl, R.layout.directv_channel_list_item);
			mList.setAdapter(adapter);
			// load custom strings
			mTitle.setText(data.getStrings().get(DirecTvString.NAME_KEY));
			mDescription.setText(data.getStrings().get(DirecTvString.DESCRIPTION_KEY));
			// download the logo
			if(!TextUtils.isEmpty(data.getStrings().get(DirecTvString.LOGO_KEY))){
		        Picasso.get().load(String.format("http://%s%s", hostUrl, data.getStrings().get(DirecTvString.LOGO_KEY)))
		        .into(mLogo);
			}
		}		
	}

    /**
     * Called when an item in the action bar is selected. 
     * 
     * @param item Menu item selected.
     * @return True if action was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// The flag is checked before the item id, so with it set even non-home items are consumed
		// here.
		if (mHomeIsBack) {
			finish();
			return true;
		} else {
	        return super.onOptionsItemSelected(item);
		}
    }

	@Override
	public void onLoaderReset(Loader<DirecTvChannelLoader.Holder> loader) {
		// nothing need to be done here
	}
	
	@Override
	protected View getAnalyticsContentView() {
		return findViewById(R.id.list_view);
	}
}
