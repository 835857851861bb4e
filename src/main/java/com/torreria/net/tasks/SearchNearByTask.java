package com.torreria.net.tasks;

import com.google.gson.Gson;
import com.torreria.PIMapDataType;
import com.torreria.nav.RouteWaypoint;
import com.torreria.net.requestor.PIError;
import com.torreria.products.AnchorNearbyPoint;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class serves specifically as a delegate for the {@link NearbySearchURLBuilder}.
 * It performs nearby searches around the given anchor points.
 *
 * @deprecated This class should not be instantiated directly.
 */
@Deprecated
public class SearchNearByTask extends BasePITask {

	/**
	 * Neither TAG nor DEBUG is read by the code in this class.
	 */
	private static final String TAG = SearchNearByTask.class.getName();
	private static final boolean DEBUG = false;
	private static final String NO_CLASSES_ERROR_MESSAGING = "Please Specify Classes";
	private List<AnchorNearbyPoint> anchorNearbyPoints;


	public SearchNearByTask() {
		super(new NearbySearchURLBuilder());
	}

	public SearchNearByTask(Callback callback) {
		super(callback, new NearbySearchURLBuilder());
	}

	/**
	 * Each anchor point is serialized with Gson, then wrapped as {"anchorPoint":{...}} inside
	 * "nearbyDefs". Two points give {"nearbyDefs":[{"anchorPoint":..},{"anchorPoint":..}]}; an
	 * empty list gives {"nearbyDefs":[]}.
	 */
	static String getJSONPostBody(List<AnchorNearbyPoint> anchorNearbyPoints) throws JSONException {
		JSONArray postArray = new JSONArray();

		for (AnchorNearbyPoint anchorPoints : anchorNearbyPoints) {

			// A new Gson is created for each element, and its output is parsed back so it can be
			// nested inside org.json objects.
			String gsonString = new Gson().toJson(anchorPoints, AnchorNearbyPoint.class);
			JSONObject anchorPonitObject = new JSONObject(gsonString);

			JSONObject nearByDefsObject = new JSONObject().put("anchorPoint", anchorPonitObject);
			postArray.put(nearByDefsObject);
		}

		return new JSONObject().put("nearbyDefs", postArray).toString();

	}

	/**
	 * The list is stored by reference, so changes made by the caller before execution appear in
	 * the request body.
	 */
	public SearchNearByTask anchorNearbyPoints(List<AnchorNearbyPoint> anchorNearbyPoints) {
		this.anchorNearbyPoints = anchorNearbyPoints;
		return this;
	}

	public SearchNearByTask classes(List<PIMapDataType> classes) {
		getNearbySearchBuilder().classes = classes;
		return this;
	}

	/**
	 * Missing anchor points fail synchronously here, before any URL is built or any request is
	 * made.
	 */
	public JSONObject executeImmediate() throws PIError {

		//anchor nearby points check
		if (anchorNearbyPoints == null) {
			throw new IllegalArgumentException("Must specify anchorNearbyPoints when performing a nearby search request");
		}

		try {
			// On a JSON failure the previous params stay in place; if there were none, no POST
			// body is enforced.
			setRequestParams(new String[]{POST, getJSONPostBody(anchorNearbyPoints)});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return super.executeImmediate();

	}

	public SearchNearByTask facets(HashMap<String, String> facets) {
		getNearbySearchBuilder().facets = facets;
		return this;
	}

	/**
	 * Casts the builder every time; this holds because both constructors pass a
	 * NearbySearchURLBuilder.
	 */
	public NearbySearchURLBuilder getNearbySearchBuilder() {
		return (NearbySearchURLBuilder) getUrlBuilder();
	}

	public SearchNearByTask keyword(String keywordToSearch) {
		getNearbySearchBuilder().keywordToSearch = keywordToSearch;
		return this;
	}

	public SearchNearByTask maxLimit(int maxProductsLimit) {
		getNearbySearchBuilder().maxProductsLimit = maxProductsLimit;
		return this;
	}

	public SearchNearByTask maxLinearDistanceFromWaypoint(double maxLinearDistanceFromWaypoint) {
		getNearbySearchBuilder().maxLinearDistanceFromWaypoint = maxLinearDistanceFromWaypoint;
		return this;
	}

	public SearchNearByTask maxWalkingDistanceFromWaypoint(double maxWalkingDistanceFromWaypoint) {
		getNearbySearchBuilder().maxWalkingDistanceFromWaypoint = maxWalkingDistanceFromWaypoint;
		return this;
	}

	public SearchNearByTask nearWayPoint(RouteWaypoint nearWayPoint) {
		getNearbySearchBuilder().nearWayPoint = nearWayPoint;
		return this;
	}

	/**
	 * Sets the store short id used for the search
	 *
	 * @param shortId
	 * @return a reference to the {@link SearchNearByTask} task (used for chaining)
	 */
	public SearchNearByTask storeId(String shortId) {
		getNearbySearchBuilder().storeID = shortId;
		return this;
	}


	/**
	 * Overridden only to narrow the return type, so chained calls keep the SearchNearByTask
	 * setters.
	 */
	@Override
	public SearchNearByTask asynchronous(boolean isAsynchronous) {
		super.asynchronous(isAsynchronous);
		return this;
	}

	public SearchNearByTask execute() {

		//anchor nearby points check
		if (anchorNearbyPoints == null) {
			throw new IllegalArgumentException("Must specify anchorNearbyPoints when performing a nearby search request");
		}

		try {
			setRequestParams(new String[]{POST, getJSONPostBody(anchorNearbyPoints)});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The base execute() returns null, so this method returns this for chaining.
		super.execute();

		return this;
	}


	/**
	 * Sets the venue UUID, used for primary store identification
	 *
	 * @param venueId ID which is the primary venue identifier
	 * @return a reference to the {@link SearchNearByTask} task (used for chaining)
	 */
	public SearchNearByTask venueId(String venueId) {
		getNearbySearchBuilder().venueUUID = venueId;
		return this;
	}

}
