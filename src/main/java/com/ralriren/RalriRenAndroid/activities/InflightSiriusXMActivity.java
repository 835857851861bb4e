/*
 * Loads SiriusXM data through SiriusXMDataController and shows its description text above a list
 * of its categories. The adapter and the click listener are attached only inside the success
 * callback, so the list stays empty and untappable until the data arrives. A tap looks up the
 * category from the adapter and copies its id and name into an Intent on a background AsyncTask.
 * InflightSiriusXMCategoryActivity is then started from onPostExecute on the main thread.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.SiriusXMDataController;
import com.ralriren.RalriRenAndroid.data.model.SiriusXM;
import com.ralriren.RalriRenAndroid.data.model.SiriusXMCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Inflight Sirius XM page, shows some description and a list of Sirius XM
 * categories. When a category is tapped on, takes user to the page for the
 * given category.
 */
public class InflightSiriusXMActivity extends BaseActivity {
  // LIFECYCLE
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.inflight_siriusxm);
    setActionBarTitle(R.string.inflight_siriusxm_title);
    
    // These views are final locals so the anonymous data listener can still use them when it runs.
    final TextView siriusXMDescriptionText = (TextView)findViewById(R.id.siriusxm_description_text);
    final ListView siriusXMList = (ListView)findViewById(R.id.list_view);
    final LayoutInflater inflater = LayoutInflater.from(this);
    // Only a success callback is supplied; the listener defines no error handling.
    new SiriusXMDataController(this).getSiriusXMData(new SiriusXMDataController.SiriusXMDataListener() {
      @Override
      public void onGetSiriusXMDataSuccess(SiriusXM siriusXM) {
        siriusXMDescriptionText.setText(siriusXM.getDescription());
        SiriusXMAdapter siriusXMAdapter = new SiriusXMAdapter(inflater, siriusXM.getCategories());
        siriusXMList.setAdapter(siriusXMAdapter);
        siriusXMList.setOnItemClickListener(onItemClickListener);
      }
    });
  }
  
  /**
   * This listener is created with the activity and used by the data callback; it reads the tapped
   * category from whatever adapter the list holds.
   */
  private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The cast relies on SiriusXMAdapter returning a SiriusXMCategory from getItem, with no
      // header views shifting the positions.
      final SiriusXMCategory category = (SiriusXMCategory)parent.getAdapter().getItem(position);
      final Intent intent = new Intent(InflightSiriusXMActivity.this, InflightSiriusXMCategoryActivity.class);
      
      // Fill in the category extras off the UI thread, then open the category page.
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          intent.putExtra(InflightSiriusXMCategoryActivity.INTENT_KEY_SIRIUSXM_CATEGORY_ID, category.getId());
          intent.putExtra(InflightSiriusXMCategoryActivity.INTENT_KEY_SIRIUSXM_CATEGORY_NAME, category.getName());
          
          return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
          // This runs on the main thread after the extras are in place, so the category screen
          // gets both the id and the name.
          startActivity(intent);
        }
      }.execute();
    }
  };
  
  // BASE ACTIVITY
  
  @Override
  protected String getAnalyticsViewName() {
    return "Inflight guide: Sirius XM";
  }
  
  @Override
  public String getAnalyticsPageName() {
    return "inflight_guide:sirius_xm";
  }
  
  @Override
  protected View getAnalyticsContentView() {
    return findViewById(R.id.list_view);
  }
  
  // INNER CLASSES
  
  /**
   * List adapter for SiriusXM channel categories
   */
  private static class SiriusXMAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<SiriusXMCategory> mCategories;
    
    public SiriusXMAdapter(LayoutInflater inflater, Collection<SiriusXMCategory> categories) {
      mInflater = inflater;
      // Copying into a list gives indexed access by position, in the collection's iteration order.
      mCategories = new ArrayList<SiriusXMCategory>(categories);
    }
    
    @Override
    public int getCount() {
      return mCategories.size();
    }
    
    @Override
    public SiriusXMCategory getItem(int position) {
      return mCategories.get(position);
    }
    
    @Override
    public long getItemId(int position) {
      // Ids are not used; taps go through the position and getItem.
      return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        // A fresh row is inflated only when no recycled view is given; the name is set on every
        // call either way.
        convertView = mInflater.inflate(R.layout.inflight_siriusxm_category_item, null);
      }

      SiriusXMCategory category = mCategories.get(position);
      ((TextView)convertView.findViewById(R.id.category_name_text)).setText(category.getName());
      
      return convertView;
    }
  }
}
