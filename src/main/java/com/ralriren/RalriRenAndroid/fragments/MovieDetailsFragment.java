package com.ralriren.RalriRenAndroid.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Movie;
import com.squareup.picasso.Picasso;

/**
 * One page of the inflight movie details: the poster, title, rating, when it shows and what it is
 * about. The movie is handed in by {@link #newInstance}; a page recreated without it stays blank
 * until its activity hands the movies out again.
 */
public class MovieDetailsFragment extends Fragment {
    private Movie mMovie;

    public static MovieDetailsFragment newInstance(Movie movie) {
        MovieDetailsFragment fragment = new MovieDetailsFragment();
        fragment.mMovie = movie;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.movie_details_page, container, false);
        if (mMovie != null) {
            ((TextView) view.findViewById(R.id.movie_title)).setText(mMovie.getTitle());
            ((TextView) view.findViewById(R.id.movie_rating)).setText(mMovie.getRating());
            ((TextView) view.findViewById(R.id.movie_availability)).setText(mMovie.getAvailability());
            ((TextView) view.findViewById(R.id.movie_detail)).setText(mMovie.getDetail());
            if (!TextUtils.isEmpty(mMovie.getImageUrl())) {
                Picasso.get().load(mMovie.getImageUrl()).into((ImageView) view.findViewById(R.id.movie_image));
            }
        }
        return view;
    }
}
