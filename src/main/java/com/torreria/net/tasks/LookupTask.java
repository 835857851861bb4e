package com.torreria.net.tasks;

import com.torreria.net.EndpointType;
import com.torreria.net.requestor.PIError;
import com.torreria.products.LookupURLBuilder;
import com.torreria.products.ProductDesc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the Lookup Task.
 *
 * @deprecated This class should not be instantiated directly.
 */
@Deprecated
public class LookupTask extends BasePITask {

	private final ArrayList<String> mProductIds = new ArrayList<String>();

	public LookupTask() {
		super(new LookupURLBuilder(EndpointType.LOOKUP));
	}

	/**
	 * The super constructor already throws on a null callback, so this check is never reached with
	 * null.
	 */
	public LookupTask(Callback callback) {
		super(callback, new LookupURLBuilder(EndpointType.LOOKUP));
		if (callback == null) {
			throw new IllegalArgumentException("Point Inside APICallBack bust not be null");
		}
	}

	/**
	 * Execute the services call immediately and return the JSON object (or throw PIError if an error occurred)
	 *
	 * @throws com.torreria.net.requestor.PIError
	 */
	@Override
	public JSONObject executeImmediate() throws PIError {
		prepareParams();
		return super.executeImmediate();
	}

	/**
	 * Rebuilds the POST body from the current ids on each call, e.g. ids "a","b" give
	 * {"products":[{..a..},{..b..}]}. An empty id list still sends {"products":[]}.
	 */
	protected void prepareParams() {
		try {

			// setup params for super class
			List<ProductDesc> list = new ArrayList<>();
			for (String s : mProductIds) {
				list.add(ProductDesc.createWithProductId(s));
			}
			
			JSONArray ja = new JSONArray();
			for (ProductDesc pd : list) {
				ja.put(pd.getAsJsonObject());
			}
			
			setRequestParams(new String[]{POST, new JSONObject().put("products", ja).toString()});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the product IDs that are used for the lookup process
	 *
	 * @param ids
	 * @return a reference to the {@link LookupTask} task (used for chaining)
	 */
	public BasePITask productIds(String ...ids) {
		// Replaces any earlier ids rather than adding to them; a null varargs array fails in
		// Collections.addAll.
		mProductIds.clear();
		Collections.addAll(mProductIds, ids);
		return this;
	}

	/**
	 * Also replaces the list; a null collection throws in addAll.
	 */
	public LookupTask productIds(Collection<String> products) {
		mProductIds.clear();
		mProductIds.addAll(products);
		return this;
	}

	/**
	 * Sets the venue UUID to be used for the lookup process
	 *
	 * @param venueId - The venue's UUID which is the primary venue identifier
	 * @return a reference to the {@link LookupTask} task (used for chaining)
	 */
	public LookupTask venueId(String venueId) {
		((LookupURLBuilder) getUrlBuilder()).mVenueUUID = venueId;
		return this;
	}

	/**
	 * Sets the store short id used for the lookup process
	 *
	 * @param shortId
	 * @return a reference to the {@link LookupTask} task (used for chaining)
	 */
	public LookupTask storeId(String shortId) {
		((LookupURLBuilder) getUrlBuilder()).mStoreID = shortId;
		return this;
	}

	@Override
	public LookupTask execute() {
		// Params must be set before super.execute(), because setParams() reads them there.
		prepareParams();

		super.execute();
		return this;
	}
}
