/*
 * Shows the monthly inflight movie lineup as a list whose rows each hold two posters, framed by a
 * price header and a disclaimer footer. onCreate builds the list with its header and footer around
 * an empty MovieListAdapter. Once BaseActivity calls onResumeDataReady, MovieDataController
 * delivers the content, which sets the title, fills the adapter and fills the header and footer
 * texts. Tapping a poster opens InflightMovieDetailsActivity with that movie's index in the flat
 * movie list, and the details screen uses that index as its pager page.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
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
import com.ralriren.RalriRenAndroid.data.controllers.MovieDataController;
import com.ralriren.RalriRenAndroid.data.model.InflightMovieContent;
import com.ralriren.RalriRenAndroid.data.model.Movie;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InflightMovieListActivity extends BaseActivity {
  // FIELDS
  private MovieListAdapter mAdapter;
  
  /**
   * The header and footer texts are kept as fields so the data callback can fill them after
   * onCreate has built the views.
   */
  private TextView mPrice;
  private TextView mDisclaimer1;
  private TextView mDisclaimer2;
  
  // LIFECYCLE
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.movie_list);

    ListView list = (ListView) findViewById(R.id.movie_list);
    // Rows hold their own clickable poster containers, so child views inside an item may take
    // focus instead of the whole row.
    list.setItemsCanFocus(true);
    
    final LayoutInflater inflater = getLayoutInflater();
    
    View header = inflater.inflate(R.layout.movie_list_header, list, false);
    mPrice = (TextView) header.findViewById(R.id.movie_price);
    // The header and footer are added as non-selectable views before setAdapter, which older
    // ListView versions require; the adapter's own positions do not count them.
    list.addHeaderView(header, null, false);
    
    View footer = inflater.inflate(R.layout.movie_list_footer, list, false);
    mDisclaimer1 = (TextView) footer.findViewById(R.id.disclaimer1);
    mDisclaimer2 = (TextView) footer.findViewById(R.id.disclaimer2);
    list.addFooterView(footer, null, false);
    
    mAdapter = new MovieListAdapter(this);
    list.setAdapter(mAdapter);
  }
  
  // BASE ACTIVITY
  
  @Override
  protected String getAnalyticsViewName() {
    return "Inflight guide: Movies";
  }
  
  @Override
  public String getAnalyticsPageName() {
    return "inflight_guide:movie_list";
  }
  
  @Override
  protected View getAnalyticsContentView() {
    return findViewById(R.id.movie_list);
  }
  
  // BASEACTIVITY
  
  @Override
  protected void onResumeDataReady() {
    super.onResumeDataReady();
    
    showLoading(RalriRenRequest.Type.MOVIES.getServiceName());
    new MovieDataController(this).getMovieContent(new MovieDataController.MovieDataListener() {
      @Override
      public void onMovieDataReady(InflightMovieContent movieContent) {
        // A null result leaves the screen as it is, with no hideLoading call.
        if (movieContent == null) {
          return;
        }
        
        String monthName = movieContent.getMonth();
        if (TextUtils.isEmpty(monthName)) {
          setActionBarTitle(getString(R.string.inflight_movies_title_no_month));
        } else {
          setActionBarTitle(getString(R.string.inflight_movies_title, monthName));
        }
        
        // The adapter recomputes its row count and refreshes the list; the header and footer texts
        // are set separately below.
        mAdapter.setMovieContent(movieContent);
        
        mPrice.setText(movieContent.getPrice());
        mDisclaimer1.setText(movieContent.getDisclaimer1());
        mDisclaimer2.setText(movieContent.getDisclaimer2());
        
        hideLoading();
      }
      
      @Override
      public void onMovieDataError(String message) {
        // The alert and hideLoading both run only while mResumed is set, so no dialog is shown on
        // a paused activity.
        if (mResumed) {
          JBAlert.newInstance(InflightMovieListActivity.this, message).setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(), "");
          hideLoading();
        }
      }
    });
  }
  
  // INNER CLASSES
  
  private static class MovieListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the flat list of movies in the order delivered; each list row shows two consecutive
     * entries of it.
     */
    private final ArrayList<Movie> mMovies = new ArrayList<Movie>();
    /**
     * The row count is kept apart from the movie count because two movies share a row.
     */
    private int mRowCount = 0;
    
    public MovieListAdapter(Context context) {
      mContext = context;
    }
    
    public void setMovieContent(InflightMovieContent movieContent) {
      mMovies.clear();
      if (movieContent == null) {
        mRowCount = 0;
      } else {
        mMovies.addAll(movieContent.getMovies());
        // Rows round up so an odd last movie still gets a row: 5 movies give ceil(2.5) = 3 rows, 4
        // give 2, and none give 0.
        mRowCount = (int) Math.ceil(mMovies.size() / 2.0);
      }
      notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
      return mRowCount;
    }
    
    @Override
    public Movie getItem(int position) {
      // This takes a movie index, not a row position. An index past the end returns null so
      // configureView hides that slot; with 5 movies, for example, the second slot of row 2 asks
      // for index 5.
      return position < mMovies.size() ? mMovies.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
      return 0;
    }
    
    private View.OnClickListener getOnTapListener(final int position) {
      return new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(mContext, InflightMovieDetailsActivity.class);
          // The flat movie index is passed so the details screen can open its pager at the same
          // movie.
          intent.putExtra(InflightMovieDetailsActivity.INTENT_KEY_MOVIE_INDEX, position);
          mContext.startActivity(intent);
        }
      };
    }
    
    private void configureView(
        Movie movie,
        ViewGroup posterContainer,
        TextView movieTitle,
        ImageView moviePoster,
        View.OnClickListener onTapListener) {
      if (movie == null) {
        // An empty slot is collapsed and its poster cleared so a recycled row does not keep the
        // previous image.
        posterContainer.setVisibility(View.GONE);
        moviePoster.setImageDrawable(null);
      } else {
        posterContainer.setVisibility(View.VISIBLE);
        posterContainer.setOnClickListener(onTapListener);
        movieTitle.setText(movie.getTitle());

        // With an empty thumb URL the poster view is cleared so it does not keep a recycled
        // image.
        if (!TextUtils.isEmpty(movie.getThumbUrl())) {
          Picasso.get()
            .load(movie.getThumbUrl())
            .into(moviePoster);
        } else {
          // Cancelling first stops an earlier Picasso load for this recycled view from landing
          // after the image is cleared.
          Picasso.get().cancelRequest(moviePoster);
          moviePoster.setImageDrawable(null);
        }
      }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      MovieViewHolder holder = MovieViewHolder.get(convertView, parent);
      
      // Each movie row contains two movies,
      // so we need to map from row position to our movie index
      int movieIndex = position * 2;
      
      // Row 1, for example, fills the left slot with movie 2 and the right slot with movie 3, and
      // each slot gets a listener carrying its own index.
      configureView(getItem(movieIndex), holder.posterContainer1, holder.titleView1, holder.posterView1, getOnTapListener(movieIndex));
      movieIndex++;
      configureView(getItem(movieIndex), holder.posterContainer2, holder.titleView2, holder.posterView2, getOnTapListener(movieIndex));
      
      return holder.rootView;
    }
    
    private static class MovieViewHolder {
      public final View rootView;
      
      public final ViewGroup posterContainer1;
      public final ImageView posterView1;
      public final TextView titleView1;
      
      public final ViewGroup posterContainer2;
      public final ImageView posterView2;
      public final TextView titleView2;
      
      private MovieViewHolder(ViewGroup parent) {
        // The row is inflated against the parent without being attached to it, so it gets layout
        // params suited to the list.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_item, parent, false);
        
        posterContainer1 = (ViewGroup) rootView.findViewById(R.id.poster_container1);
        posterView1 = (ImageView) rootView.findViewById(R.id.movie_poster1);
        titleView1 = (TextView) rootView.findViewById(R.id.movie_title1);
        
        posterContainer2 = (ViewGroup) rootView.findViewById(R.id.poster_container2);
        posterView2 = (ImageView) rootView.findViewById(R.id.movie_poster2);
        titleView2 = (TextView) rootView.findViewById(R.id.movie_title2);
        
        // The tag lets get() recover this holder when the list hands back a recycled row.
        rootView.setTag(this);
      }
      
      public static MovieViewHolder get(View convertView, ViewGroup parent) {
        MovieViewHolder holder;
        if (convertView == null) {
          holder = new MovieViewHolder(parent);
        } else {
          // A recycled view is assumed to come from this adapter and to carry a holder as its tag.
          holder = (MovieViewHolder) convertView.getTag();
        }
        return holder;
      }
    }
  }
}
