package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.MovieDataController;
import com.ralriren.RalriRenAndroid.data.model.InflightMovieContent;
import com.ralriren.RalriRenAndroid.data.model.Movie;
import com.ralriren.RalriRenAndroid.fragments.MovieDetailsFragment;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows movie details for an individual movie. User can swipe between movies
 * and get details for a given movie on each page. Activity title will display
 * the name of the current month.
 */
public class InflightMovieDetailsActivity extends BaseActivity {
  // STATIC FIELDS
  private static final Pattern RALRIREN_URI_MOVIE_PATTERN = Pattern.compile("ralriren://moviewithid(\\d+)");
  /**
   * Also used as the saved-state key, so restore and launch read the same name.
   */
  public static final String INTENT_KEY_MOVIE_INDEX = "movieIndex";
  
  // FIELDS
  private ViewPager mPager;
  private int mSelectedIndex = 0;
  private MovieDetailsFragmentAdapter mAdapter;
  
  // LIFECYCLE
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.movie_details);
    
    // Set up swipe view pager
    mPager = (ViewPager)findViewById(R.id.pager);
    CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
    mAdapter = new MovieDetailsFragmentAdapter(getSupportFragmentManager());
    mPager.setAdapter(mAdapter);
    indicator.setViewPager(mPager);
    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      @Override
      public void onPageSelected(int page) {
        mSelectedIndex = page;
      }
      
      @Override
      public void onPageScrollStateChanged(int state) {}
    });
    
    // Set mSelectedIndex from one of the following three places, in order:
    if (savedInstanceState != null) {
      // #1: from savedInstanceState
      mSelectedIndex = savedInstanceState.getInt(INTENT_KEY_MOVIE_INDEX);
    } else {
      Intent intent = getIntent();
      if (intent.hasExtra(INTENT_KEY_MOVIE_INDEX)) {
        // #2: from intent extra
        mSelectedIndex = intent.getIntExtra(INTENT_KEY_MOVIE_INDEX, 0);
      } else {
        // #3: from opening the app via the URL scheme
        Matcher matcher = RALRIREN_URI_MOVIE_PATTERN.matcher(intent.getDataString());
        if (matcher.find()) {
          try {
            mSelectedIndex = Integer.parseInt(matcher.group(1));
            // Ids 1 and 0 both open page 0.
            if (mSelectedIndex != 0) {
              // Movie ids in the link start at 1, pager indices start at 0;
              // an id of 0 is kept as the first page.
              mSelectedIndex -= 1;
            }
          } catch (NumberFormatException e) {}
        }
      }
    }
    
    // The adapter is still empty here, so this index is applied again once movies load.
    mPager.setCurrentItem(mSelectedIndex, false);
    indicator.invalidate();
  }
  
  // BASE ACTIVITY
  
  @Override
  protected void onResumeDataReady() {
    super.onResumeDataReady();
    
    showLoading(RalriRenRequest.Type.MOVIES.getServiceName());
    new MovieDataController(this).getMovieContent(new MovieDataController.MovieDataListener() {
      @Override
      public void onMovieDataReady(InflightMovieContent movieContent) {
        // A null result leaves the loading indicator showing.
        if (movieContent == null) {
          return;
        }
        
        String monthName = movieContent.getMonth();
        if (TextUtils.isEmpty(monthName)) {
          setActionBarTitle(getString(R.string.inflight_movies_title_no_month));
        } else {
          setActionBarTitle(getString(R.string.inflight_movies_title, monthName));
        }
        
        // Pass the data to the list adapter.
        mAdapter.setMovies(new ArrayList<Movie>(movieContent.getMovies()));
        
        // Update the pager now the movie list has been loaded.
        mPager.setCurrentItem(mSelectedIndex);
        
        hideLoading();
      }
      
      @Override
      public void onMovieDataError(String message) {
        // mResumed guards the alert so a dialog is not shown after the activity has paused.
        if (mResumed) {
          JBAlert.newInstance(InflightMovieDetailsActivity.this, message).setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(), "");
        }
        hideLoading();
      }
    });
  }
  
  // LIFECYCLE
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    
    // Save movie index
    outState.putInt(INTENT_KEY_MOVIE_INDEX, mSelectedIndex);
  }
  
  // BASE ACTIVITY
  
  @Override
  protected String getAnalyticsViewName() {
    return "Inflight guide: Movies: Detail";
  }
  
  @Override
  public String getAnalyticsPageName() {
    // Returns null, so the alert's error page name is null on this screen.
    return null;
  }
  
  // INNER CLASSES
  
  /**
   * Swipe-view adapter to show individual movie pages
   */
  class MovieDetailsFragmentAdapter extends FragmentPagerAdapter {
    private List<Movie> mMovies;
    
    public MovieDetailsFragmentAdapter(FragmentManager fm) {
      super(fm);
    }
    
    public void setMovies(List<Movie> movies) {
      mMovies = movies;
      notifyDataSetChanged();
    }
    
    @Override
    public Fragment getItem(int position) {
      // Only called once movies are set, because getCount is 0 while mMovies is null.
      return MovieDetailsFragment.newInstance(mMovies.get(position));
    }
    
    @Override
    public int getCount() {
      return mMovies != null ? mMovies.size() : 0;
    }
  }
}
