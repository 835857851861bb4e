/*
 * Loads a venue and then looks up products for stored lists of product IDs, handing the venue and
 * the found products to a callback. load replaces any earlier loader and observes the new
 * VenueLoader until a loaded venue or an error arrives. After a loaded venue, all IDs go out in
 * one lookup request and the results are cut back into lists of the original sizes, so list i of
 * the response matches ID list i passed to the constructor.
 */
package com.torreria.location.geofence;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.torreria.PIContext;
import com.torreria.internal.repository.Resource;
import com.torreria.internal.repository.Status;
import com.torreria.internal.utils.LogUtils;
import com.torreria.maps.Venue;
import com.torreria.maps.VenueLoader;
import com.torreria.net2.PICall;
import com.torreria.products.LookupResult;
import com.torreria.search.Product;
import com.torreria.products.ProductDesc;
import com.torreria.products.ProductLookupResponse;

import java.util.ArrayList;
import java.util.List;

public class MicrofenceVenueLoader {

    private static final String TAG = "MicrofenceVenueLoader";

    /**
     * Each product list holds only found products, so it may be shorter than its ID list.
     */
    public class Response {
        public final Venue venue;
        public final List<List<Product>> productLists;

        public Response(Venue venue, List<List<Product>> productLists) {
            this.venue = venue;
            this.productLists = productLists;
        }
    }

    public interface Callback {
        void onVenue(Response response);
    }

    private Context mContext;
    private PIContext mPIContext;
    private VenueLoader mVenueLoader;

    private List<List<ProductDesc>> mProductDescLists;

    private Callback mCallback;

    /**
     * Keeps both the order of the lists and the order within each, which the lookup results are
     * matched against later.
     */
    public MicrofenceVenueLoader(Context context, PIContext PIContext, List<List<String>> productIdLists) {
        this.mContext = context.getApplicationContext();
        this.mPIContext = PIContext;

        mProductDescLists = new ArrayList<>();
        for (List<String> productIdList : productIdLists) {
            List<ProductDesc> productDescList = new ArrayList<>();
            for (final String productId : productIdList) {
                final ProductDesc productDesc = ProductDesc.createWithProductId(productId);
                productDescList.add(productDesc);
            }
            mProductDescLists.add(productDescList);
        }
    }

    /**
     * Kept in a field so the same instance can be passed to removeObserver.
     */
    private Observer<Resource<Venue>> mVenueLoadMediatorObserver = resource -> onVenueResourceChanged(resource);

    private void finished() {
        mVenueLoader.removeObserver(mVenueLoadMediatorObserver);
    }

    private void onVenueResourceChanged(Resource<Venue> venueResource) {
        if (venueResource == null) {
            return;
        }
        if (LogUtils.isIOLoggable(Log.VERBOSE)) {
            Log.d(TAG, "MicrofenceVenueLoader obsever result status = " + venueResource.status);
        }
        if (venueResource.status == Status.SUCCESS && venueResource.data != null) {
            // A successful resource whose venue is not yet loaded is ignored; detaching before
            // loadProducts stops later updates from starting another lookup.
            if (venueResource.data.isLoaded()) {
                finished();
                loadProducts(venueResource.data);
            }
        } else if (venueResource.status == Status.ERROR) {
            // On error the callback is never called.
            Log.e(TAG, "Unable to load venue", venueResource.error);
            finished();
        }
        // Detaches only once a loaded venue or an error arrives, so a loading status keeps
        // waiting for the real result.
    }

    private void loadProducts(final Venue venue) {
        final List<List<Product>> productLists = new ArrayList<>();
        if (mProductDescLists == null) {
            return;
        }
        // The lists are flattened in order into one request; with no IDs at all, no request is
        // made and the callback is not called.
        List<ProductDesc> allProductDescs = new ArrayList<>();
        for (List<ProductDesc> productDescList : mProductDescLists) {
            allProductDescs.addAll(productDescList);
        }
        if (allProductDescs.isEmpty()) {
            return;
        }

        mPIContext.getWebservice(mContext)
                .lookupProducts()
                .venue(venue.getUUID())
                .products(allProductDescs)
                .build(mContext)
                .executeAsync(new PICall.Callback<ProductLookupResponse>() {
                    @Override
                    public void onResponse(ProductLookupResponse productLookupResponse) {
                        // Results are read in request order with one running index: for ID lists
                        // of sizes 2 and 3, results 0 and 1 fill list 0 and results 2 to 4 fill
                        // list 1. A result other than FOUND is skipped but still advances the
                        // index.
                        int iterator = 0;
                        final List<LookupResult> lookupResults = productLookupResponse.results;
                        for (int i = 0; i < mProductDescLists.size(); i++) {
                            List<Product> productList = new ArrayList<>();
                            for (int j = 0; j < mProductDescLists.get(i).size(); j++) {
                                LookupResult lookupResult = lookupResults.get(iterator);
                                if (lookupResult.lookupStatus == LookupResult.LookupStatus.FOUND) {
                                    productList.add(lookupResult.product);
                                }
                                iterator++;
                            }
                            productLists.add(productList);
                        }

                        // Uses whichever callback the latest load call stored.
                        if (mCallback != null) {
                            mCallback.onVenue(new Response(venue, productLists));
                        }
                    }

                    // A failed lookup is only logged; the callback is not called.
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e(TAG, Log.getStackTraceString(t));
                    }
                });
    }

    /**
     * The callback is stored first, and a previous loader is detached so only the newest venue
     * load reaches onVenueResourceChanged.
     */
    public void load(String venueUUID, Callback callback) {
        this.mCallback = callback;
        if (mVenueLoader != null) {
            finished();
        }
        mVenueLoader = new VenueLoader(venueUUID, mPIContext.getVenueRepository(mContext),
                null, null, true);
        mVenueLoader.observeForever(mVenueLoadMediatorObserver);
    }
}
