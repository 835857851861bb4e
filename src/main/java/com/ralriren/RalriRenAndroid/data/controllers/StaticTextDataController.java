/*
 * Keeps static text strings in the local database and hands them to callers on the main thread.
 * Strings arrive either from a network request or from a bundled asset during preload, and both go
 * through createOrUpdateFromJson, which unwraps GetStaticTextResult and then StaticTextContent
 * before passing the content to StaticText.createOrUpdate. Database work runs in AsyncTask
 * background steps, and listeners are called from onPostExecute. The two read methods only see
 * rows that an earlier update or preload has written.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.ralriren.RalriRenAndroid.data.model.StaticText;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * Controls static text rows, an optional preloaded set of strings for the application.
 */
public class StaticTextDataController extends RalriRenDataController {

	public StaticTextDataController(Context context) {
		super(context);
	}

	/**
	 * Returns null when data, the GetStaticTextResult envelope or the StaticTextContent object is
	 * missing, so callers can tell a malformed payload from a parsed one; otherwise it returns
	 * whatever StaticText.createOrUpdate gives back. It writes to the database, so it is only
	 * called from background steps.
	 */
	private List<StaticText> createOrUpdateFromJson(JSONObject data) {
		List<StaticText> staticTextList = null;

		if (data != null) {
			JSONObject result = data.optJSONObject("GetStaticTextResult");
			if (result != null) {
				JSONObject content = result.optJSONObject("StaticTextContent");
				if (content != null) {
					staticTextList = StaticText.createOrUpdate(getDatabaseHelper(), content);
				}
			}
		}

		return staticTextList;
	}

	/**
	 * Request the static text list from the network and update the database accordingly.
	 */
	public void updateStaticStrings(final StaticTextRequestListener listener) {
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.STATIC_TEXT);

		// The success path parses off the main thread. A network failure goes straight to
		// listener.onFailed without its details. Start, finish, progress and throttled callbacks
		// do nothing, so a throttled request never reaches the listener.
		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onSuccess(Request request, final JSONObject data) {
				new AsyncTask<Void, Void, List<StaticText>>() {
					@Override
					protected List<StaticText> doInBackground(Void... params) {
						return createOrUpdateFromJson(data);
					}

					@Override
					protected void onPostExecute(List<StaticText> staticTextList) {
						if (listener != null) {
							// A null list means the payload lacked the expected nesting, and that
							// is reported as a failure even though the network call itself
							// succeeded.
							if (staticTextList != null) {
								listener.onSuccess(staticTextList);
							} else {
								listener.onFailed();
							}
						}
					}
				}.execute();
			}

			@Override
			public void onStart(Request request) {
			}

			@Override
			public void onFinish(Request request) {
			}

			@Override
			public void onProgress(Request request, float progress) {
			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				if (listener != null) {
					listener.onFailed();
				}
			}

			@Override
			public void onThrottled(Request request) {
			}
		});
	}

	/**
	 * Asynchronously fetch the given static text strings from the database.
	 */
	public void getStaticStrings(final StaticTextRequestListener listener, final String... keys) {
		// Has no failure path: a non-null listener always gets onSuccess with whatever
		// StaticText.getStrings returned for the given keys.
		new AsyncTask<Void, Void, List<StaticText>>() {
			@Override
			protected List<StaticText> doInBackground(Void... params) {
				return StaticText.getStrings(getDatabaseHelper(), keys);
			}

			@Override
			protected void onPostExecute(List<StaticText> text) {
				if (listener != null) {
					listener.onSuccess(text);
				}
			}
		}.execute();
	}

    public void getTSARequirementsText(final TSARequirementsTextRequestListener listener) {
        /*
         * Asynchronously fetches the tsa_requirements text from the local database and passes the result to listener
         */
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... params) {
                // Takes the first row for the tsa_requirements key; if getStrings returns an empty
                // list, the listener receives null.
                List<StaticText> texts = StaticText.getStrings(getDatabaseHelper(), "tsa_requirements");
                return texts.isEmpty() ? null : texts.get(0).getValue();
            }

            @Override
            protected void onPostExecute(String tsaRequirements) {
                if(listener != null){
                    listener.onSuccess(tsaRequirements);
                }
            }
        }.execute();
    }

    @Override
	public void preload(final PreloadListener listener) {
		// Writes the bundled preload/static_text.json through the same parsing path as network
		// updates. onComplete fires whether the asset was found and parsed or not, because the
		// result of createOrUpdateFromJson is discarded.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				JSONObject preloadJson = JsonUtils.getJsonFromAssets(getContext(), "preload/static_text.json");
				if (preloadJson != null) {
					createOrUpdateFromJson(preloadJson);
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

	/**
	 * Shared by network updates and database reads; only updateStaticStrings ever calls onFailed.
	 */
	public interface StaticTextRequestListener {
		void onSuccess(List<StaticText> text);

		void onFailed();
	}
    /**
     * Receives the tsa_requirements value, or null when no row exists; there is no failure
     * callback.
     */
    public interface TSARequirementsTextRequestListener {
        void onSuccess(String text);
    }
}
