/*
 * Keeps the stored hero promos in step with the server and publishes them on EventBus. getHeroes
 * first posts whatever the database holds, then always starts a network refresh; forceUpdateHeroes
 * starts the refresh directly. A refresh whose response carries no error message is written on a
 * background task: the stored heroes for that guest flag are deleted and re-created in one
 * transaction, and a HeroDataEvent carries the new list. preload seeds the database from two
 * bundled JSON assets without deleting anything, and fills the Picasso cache before calling its
 * listener.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceSuppressorEvent;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceTriggerEvent;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Hero;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroDataController extends RalriRenDataController {

    private static final String TAG = HeroDataController.class.getSimpleName();

    /**
     * Response layout read by createOrUpdateHeroesFromJson: GetPromosResult, then PromosContent
     * inside it, then the host string and the heros array inside that.
     */
    private static final String JSON_KEY_HOST = "host";
    private static final String JSON_KEY_HEROS = "heros";
    private static final String JSON_KEY_GET_PROMOS_RESULT = "GetPromosResult";
    private static final String JSON_KEY_PROMOS_CONTENT = "PromosContent";


    public HeroDataController(Context context) {
        super(context);
    }

    /**
     * Posted on the main thread from onPostExecute, and only with a non-null list, so subscribers
     * never receive a null heroes field.
     */
    public static class HeroDataEvent {
        public List<Hero> heroes;

        HeroDataEvent(List<Hero> heroes) {
            this.heroes = heroes;
        }
    }

    public void getHeroes(final boolean forGuest) {
        new AsyncTask<Void, Void, List<Hero>>() {
            @Override
            protected List<Hero> doInBackground(Void... params) {
                // Runs off the main thread. The forGuest argument chooses the stored set that is
                // read.
                return Hero.getHeroes(getDatabaseHelper(), forGuest);
            }

            @Override
            protected void onPostExecute(List<Hero> result) {

                // A null local result posts nothing, but the refresh below still starts.
                if (result != null) {
                    EventBus.getDefault().post(new HeroDataEvent(result));
                }

                // The refresh uses the current guest state from UserController, not forGuest, so
                // the set that is fetched can differ from the set just posted.
                final boolean guest = UserController.getInstance(getContext()).isGuest();

                updateHeroes(guest);
            }
        }.execute();
    }


    public void forceUpdateHeroes() {
        final boolean guest = UserController.getInstance(getContext()).isGuest();

        updateHeroes(guest);
    }

    /**
     * Events are the only output: a maintenance trigger on failure, or a suppressor and then a
     * HeroDataEvent on success. No listener is called.
     */
    private void updateHeroes(final boolean isGuest) {

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.HEROES);

        // The server is sent 1 for a guest and 0 for a signed-in user, e.g. isGuest true gives
        // promosCategory 1.
        request.addPayloadObjectValue(null, "promosCategory", isGuest ? 1 : 0);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onFinish(Request request) {

            }

            @Override
            public void onFailed(Request request, int errorType, String content,
                                 Throwable t) {
                // On failure the stored heroes are left unchanged and no HeroDataEvent is posted,
                // so screens keep the list from getHeroes.
                Log.e(TAG, "updateHeroes failed.", t);
                EventBus.getDefault().post(new UnplannedMaintenanceTriggerEvent(errorType));
            }

            @Override
            public void onSuccess(Request request, final JSONObject data) {
                // The error check runs on the whole response. If it returns text, nothing is
                // posted at all, not even the suppressor.
                String error = getErrorMessage(data);
                if (TextUtils.isEmpty(error)) {

                    // The suppressor is posted before the database work, so it goes out even if
                    // parsing or saving later returns null.
                    EventBus.getDefault().post(new UnplannedMaintenanceSuppressorEvent());


                    new AsyncTask<Void, Void, List<Hero>>() {
                        @Override
                        protected List<Hero> doInBackground(Void... params) {
                            // delete 'em all, then re-create

                            // The delete and re-create share one transaction. If parsing or saving
                            // fails, the stored heroes are kept and no HeroDataEvent is posted.
                            return createOrUpdateHeroesFromJson(data, isGuest, true);
                        }

                        @Override
                        protected void onPostExecute(List<Hero> heroes) {

                            if (heroes != null) {
                                EventBus.getDefault().post(new HeroDataEvent(heroes));
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void onThrottled(Request request) {

            }
        });
    }

    /**
     * Returns null when data is null, when GetPromosResult or PromosContent is missing, or on a
     * JSON or SQL failure. Otherwise it returns one Hero per array entry, in array order, e.g. a
     * heros array of three objects gives three createOrUpdateHero calls and a list of size 3. When
     * replace is true, the stored heroes for isGuest are deleted first inside the same
     * transaction. An exception inside the callable therefore rolls that delete back as well.
     */
    private List<Hero> createOrUpdateHeroesFromJson(JSONObject data, final boolean isGuest, final boolean replace) {

        ArrayList<Hero> heroes = null;

        if (data != null) {
            JSONObject getPromosResult = data.optJSONObject(JSON_KEY_GET_PROMOS_RESULT);
            if (getPromosResult != null) {
                JSONObject promosContent = getPromosResult.optJSONObject(JSON_KEY_PROMOS_CONTENT);
                if (promosContent != null) {
                    final DatabaseHelper helper = getDatabaseHelper();
                    try {

                        // getString and getJSONArray throw when the key is missing, and that
                        // happens before the transaction starts, so nothing is deleted.
                        final String host = promosContent.getString(JSON_KEY_HOST);
                        final JSONArray heroesJsonArray = promosContent.getJSONArray(JSON_KEY_HEROS);

                        heroes = TransactionManager.callInTransaction(helper.getConnectionSource(),
                                new Callable<ArrayList<Hero>>() {
                                    @Override
                                    public ArrayList<Hero> call() throws Exception {
                                        ArrayList<Hero> heroes = new ArrayList<>();
                                        if (replace) {
                                            Hero.deleteHeroes(helper, isGuest);
                                        }

                                        for (int i = 0; i < heroesJsonArray.length(); i++) {
                                            JSONObject heroJson = heroesJsonArray.getJSONObject(i);
                                            heroes.add(Hero.createOrUpdateHero(getContext(), helper, heroJson, host, isGuest));
                                        }

                                        return heroes;
                                    }
                                });
                    } catch (JSONException e) {
                        Log.e(TAG, "Failed to parse JSON Hero/Promos data.", e);
                        heroes = null;
                    } catch (SQLException e) {
                        Log.e(TAG, "Failed to create or update Heroes.", e);
                        heroes = null;
                    }

                }
            }
        }

        return heroes;
    }

    /**
     * Both assets are processed in turn, guest first, on one background task. The listener is
     * called on the main thread after both are done, even when an asset is missing or cannot be
     * parsed.
     */
    @Override
    public void preload(final PreloadListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                JSONObject json;
                json = JsonUtils.getJsonFromAssets(getContext(), "preload/promos_guest.json");
                if (json != null) {
                    // The result is null when the asset lacks the expected keys, and no images
                    // are then fetched.
                    List<Hero> heroes = createOrUpdateHeroesFromJson(json, true, false);
                    if (heroes == null) {
                        heroes = new ArrayList<>();
                    }

                    for (Hero hero : heroes) {
                        if (!TextUtils.isEmpty(hero.getImageUrl())) {
                            try {
                                // Picasso's get() downloads synchronously, which works here only
                                // because this runs on the background thread. Each IOException is
                                // swallowed, so one bad image does not stop the remaining images
                                // or the user asset.
                                Picasso.get().load(hero.getImageUrl()).get();
                            } catch (IOException e) {}
                        }
                    }
                }

                // Same steps as the guest asset above, with isGuest false, so these heroes are
                // stored as the signed-in set.
                json = JsonUtils.getJsonFromAssets(getContext(), "preload/promos_user.json");
                if (json != null) {
                    List<Hero> heroes = createOrUpdateHeroesFromJson(json, false, false);
                    if (heroes == null) {
                        heroes = new ArrayList<>();
                    }

                    for (Hero hero : heroes) {
                        if (!TextUtils.isEmpty(hero.getImageUrl())) {
                            try {
                                Picasso.get().load(hero.getImageUrl()).get();
                            } catch (IOException e) {}
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }.execute();

    }
}
