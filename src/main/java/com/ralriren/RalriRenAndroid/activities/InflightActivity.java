/*
 * Presents the inflight guide as a list of titled entries and routes a tap on each entry to the
 * matching screen. onCreate reads parallel title and description string arrays from resources and
 * hands them to ListAdapter. It then installs a click listener that switches on the row position,
 * so the order of the resource arrays must match the INDEX_ constants. Four entries open another
 * activity, one of them a cached web page whose URL comes from RalriRenRequest, and the TV entry
 * hands off to DirecTvUtils.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DirecTvUtils;

/**
 * Shows various inflight cross-promotion options. When an item is tapped on,
 * will take user to appropriate part of the app based on what the user tapped.
 */
public class InflightActivity extends BaseActivity {
  // STATIC FIELDS
  private static final int INDEX_TV = 0;
  /**
   * These are row positions in the titles and descriptions arrays; both the click switch and the
   * snacks styling rule in getView depend on these values.
   */
  private static final int INDEX_MOVIES = 1;
  private static final int INDEX_SNACKS = 2;
  private static final int INDEX_SIRIUS = 3;
  private static final int INDEX_SHUT_EYE = 4;
  
  
  // LIFECYCLE
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.inflight);
    
    setActionBarTitle(R.string.inflight_guide);
    ListView listView = (ListView)findViewById(R.id.list_view);
    String[] titles = getResources().getStringArray(R.array.inflight_titles);
    String[] descriptions = getResources().getStringArray(R.array.inflight_descriptions);
    listView.setAdapter(new ListAdapter(this, titles, descriptions));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position that matches none of the constants falls through the switch and does nothing.
        switch (position) {
          case INDEX_MOVIES: {
            Intent movieIntent = new Intent(InflightActivity.this, InflightMovieListActivity.class);
            startActivity(movieIntent);
            break;
          }
          case INDEX_SIRIUS: {
            Intent siriusIntent = new Intent(InflightActivity.this, InflightSiriusXMActivity.class);
            startActivity(siriusIntent);
            break;
          }
          case INDEX_SNACKS: {
            Intent snacksIntent = new Intent(InflightActivity.this, InflightSnacksAndDrinksActivity.class);
            startActivity(snacksIntent);
            break;  
          }
          case INDEX_SHUT_EYE: {
            // The shut-eye entry has no native screen: CachedWebViewActivity gets the destination
            // URL from RalriRenRequest, plus a title and an analytics screen name, as extras.
            Intent shutEyeIntent = new Intent(InflightActivity.this, CachedWebViewActivity.class);
            shutEyeIntent.putExtra(CachedWebViewActivity.INTENT_KEY_DESTINATION_URL, RalriRenRequest.getUrl(InflightActivity.this, RalriRenRequest.Type.INFLIGHT_SHUT_EYE));
            shutEyeIntent.putExtra(CachedWebViewActivity.INTENT_KEY_TITLE, getString(R.string.shut_eye_service));
            shutEyeIntent.putExtra(CachedWebViewActivity.INTENT_KEY_SCREEN_NAME, "Inflight guide: Shut-Eye Service");
            startActivity(shutEyeIntent);
            break;
          }
          case INDEX_TV: {
            // The TV entry starts no activity here; DirecTvUtils.direcTvChooser decides what
            // happens next.
            DirecTvUtils.direcTvChooser(InflightActivity.this);
            break;
          }
        }
      }
    });
  }
  
  // BASE ACTIVITY
  
  @Override
  protected String getAnalyticsViewName() {
    return "Inflight guide";
  }
  
  @Override
  public String getAnalyticsPageName() {
    return "inflight_guide";
  }
  
  @Override
  protected View getAnalyticsContentView() {
    return findViewById(R.id.list_view);
  }
  
  // INNER CLASSES
  
  private static class ListAdapter extends BaseAdapter {
    /**
     * These are parallel arrays: a description belongs to the title at the same index. getCount
     * uses only the titles length, so the descriptions array must be at least as long.
     */
    private String[] mTitles;
    private String[] mDescriptions;
    private LayoutInflater mInflater;
    
    public ListAdapter(Context context, String[] titles, String[] descriptions) {
      mTitles = titles;
      mDescriptions = descriptions;
      mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
      return mTitles.length;
    }
    
    @Override
    public Object getItem(int position) {
      // No item objects or ids are exposed; the click listener works from the position alone.
      return null;
    }
    
    @Override
    public long getItemId(int position) {
      return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        // A row is inflated only when no recycled view is offered; a recycled row is refilled
        // below.
        convertView = mInflater.inflate(R.layout.inflight_row, null);
      }
      
      // Set title text and style formatting for superscript
      TextView title = (TextView)convertView.findViewById(R.id.title);
      TextView description = (TextView)convertView.findViewById(R.id.description);

      // Every title except the snacks one gets its last two characters
      // shown smaller and as superscript.
      if (position != INDEX_SNACKS) {
        String titleText = mTitles[position];
        SpannableStringBuilder sb = new SpannableStringBuilder(titleText);
        // The spans cover the last two characters; for example, a title of length 10 gets the
        // range 8 to 10. A title shorter than two characters would give a negative start, so
        // styled titles need at least two. Both RelativeSizeSpans scale the same range,
        // multiplying to 0.65 × 0.80 = 0.52 of the normal size, while SuperscriptSpan raises the
        // baseline.
        sb.setSpan(new RelativeSizeSpan(0.65f), titleText.length()-2, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new SuperscriptSpan(), titleText.length()-2, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.80f), titleText.length()-2, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(sb);
      } else {
        title.setText(mTitles[position]);
      }
      description.setText(mDescriptions[position]);
      return convertView;
    }
  }
}
