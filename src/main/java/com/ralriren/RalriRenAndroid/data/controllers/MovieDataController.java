package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.InflightMovieContent;
import com.ralriren.RalriRenAndroid.data.model.Movie;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronizes in-flight movie list with the local database.
 */
public class MovieDataController extends RalriRenDataController {

    private static final String TAG = MovieDataController.class.getSimpleName();

    private static final String JSON_KEY_ENVELOPE = "GetInflightMoviesResult";
    private static final String JSON_KEY_MOVIE_CONTENT = "InflightMoviesContent";
    private static final String JSON_KEY_MOVIES = "movies";

    public interface MovieDataListener {

        /**
         * Called when the movie content is ready to be retrieved.
         *
         * @param content The movie data.
         */
        public void onMovieDataReady(InflightMovieContent content);

        /**
         * Called when an error occurs during the retrieval of movie data.
         *
         * @param message An error message to be displayed to a user. A value of null indicates that no message should be displayed.
         */
        public void onMovieDataError(String message);

    }

    public MovieDataController(Context context) {
        super(context);
    }

    /**
     * Called to retrieve movie content data. Local data will be first available, and then synced with the network.
     *
     * @param movieDataListener Listener which will be called when local data is ready, network data is ready, or an error occurs.
     */
    public void getMovieContent(MovieDataListener movieDataListener) {
        // The remote request is only started here; its callbacks run later, so stored content
        // normally reaches the listener first, and the listener is called again after a successful
        // sync.
        getRemoteMovieContent(movieDataListener);
        getLocalMovieContent(movieDataListener);
    }

    private void getLocalMovieContent(final MovieDataListener movieDataListener) {

        // With no listener there is nothing to deliver, but the remote sync still runs.
        if (movieDataListener != null) {

            AsyncTask<Void, Void, InflightMovieContent> populateUiTask = new AsyncTask<Void, Void, InflightMovieContent>() {

                @Override
                protected InflightMovieContent doInBackground(Void... params) {
                    DatabaseHelper helper = getDatabaseHelper();
                    InflightMovieContent content = null;

                    try {
                        content = InflightMovieContent.get(helper);

                    } catch (SQLException e) {
                        Log.e(TAG, "Failed querying for InflightMovieContent", e);
                    }

                    return content;
                }

                @Override
                protected void onPostExecute(InflightMovieContent result) {
                    // The result may be null if nothing is stored yet or the query failed.
                    movieDataListener.onMovieDataReady(result);
                }

            };

            // Populate the content
            populateUiTask.execute();

        }
    }

    private void getRemoteMovieContent(final MovieDataListener movieDataListener) {

        // Determine which type of request we are going to pass
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.MOVIES);

        final NetworkController networkController = getNetworkController();

        networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onSuccess(Request request, JSONObject jsonObject) {
                JSONObject jsonResultObject = jsonObject.optJSONObject(JSON_KEY_ENVELOPE);
                // Assertions are usually off on Android; the null check below handles the case.
                assert jsonResultObject != null : "Server returned invalid json for the movie list " + jsonObject.toString();

                if (jsonResultObject == null) {
                    // Report failure -- we did not get an error message, so return null to signal a custom error message is needed
                    if (movieDataListener != null) {
                        // Null tells the listener to show no message, as MovieDataListener
                        // documents.
                        movieDataListener.onMovieDataError(null);
                    }
                } else {

                    // Check whether the server reported an error
                    String errorMessage = getErrorMessage(jsonResultObject);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // The error message is intended to be displayed to a user
                        if (movieDataListener != null) {
                            movieDataListener.onMovieDataError(errorMessage);
                        }
                    } else {

                        // Save the returned movie content in the background and then load it back
                        final JSONObject movieData = jsonResultObject.optJSONObject(JSON_KEY_MOVIE_CONTENT);
                        new AsyncTask<JSONObject, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(JSONObject... params) {
                                // A missing content object goes to createMovies and fails there,
                                // reported as an error with no message.
                                return createMovies(params[0]);
                            }

                            @Override
                            protected void onPostExecute(Boolean success) {
                                // A successful save is followed by a fresh read of the stored
                                // content, so the listener gets it a second time.
                                if (movieDataListener != null && !success) {
                                    movieDataListener.onMovieDataError(null);
                                } else {
                                    getLocalMovieContent(movieDataListener);
                                }
                            }

                        }.execute(movieData);
                    }
                }
            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onFinish(Request request) {

            }

            @Override
            public void onFailed(Request request, int statusCode, String message, Throwable cause) {
                if (movieDataListener != null) {
                    movieDataListener.onMovieDataError(decypherError(getContext(), statusCode));
                }
            }

            @Override
            public void onThrottled(Request request) {
            }

        });

    }

    private Boolean createMovies(final JSONObject movieContentJson) {

        // Create database transaction
        final DatabaseHelper helper = getDatabaseHelper();
        // Stays false if the transaction itself throws.
        Boolean success = false;
        try {
            success = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {

                    Boolean success = false;
                    try {

                        // First, get rid of any existing movies
                        Movie.deleteAll(helper);
                        InflightMovieContent.deleteAll(helper);

                        // Create the content
                        InflightMovieContent content = InflightMovieContent.create(helper, movieContentJson);

                        // Create each movie
                        JSONArray movieJsonArray = movieContentJson.getJSONArray(JSON_KEY_MOVIES);
                        int len = movieJsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject movieJson = movieJsonArray.getJSONObject(i);
                            Movie.createMovie(helper, content, movieJson);
                        }

                        success = true;

                    } catch (JSONException e) {
                        // Rethrown exceptions reach the transaction manager, which rolls back;
                        // false then reaches the listener as an error with no message.
                        Log.e(TAG, "Failed parsing movie json", e);
                        throw e;

                    } catch (SQLException e) {
                        Log.e(TAG, "Failed saving movies", e);
                        throw e;
                    }

                    return success;
                }

            });

        } catch (SQLException e) {
            Log.e(TAG, "Failed saving movies", e);
        }

        return success;
    }

}
