package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.products.ProductDesc;
import com.torreria.products.ProductLookupResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder class to request products.
 */
public class LookupProductsBuilder extends RequestBuilder<LookupProductsBuilder> {

    private static final String API_VERSION = "v1.5";

    private List<ProductDesc> products = new ArrayList<>();
    private String venue;
    private String storeId;

    LookupProductsBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Builds a blocking call to lookup a list of products.
     * No network calls will be made until the call
     * is executed.  The call should not be executed on the main thread.
     *
     * @param context Android context.
     *
     * @return A PICall object wrapping the API call.
     */
    public PICall<ProductLookupResponse> build(Context context) {
        super.buildQueryParams(context);
        // At least one product must have been added through either products() overload.
        if (products.isEmpty()) {
            throw new IllegalStateException("Must set products before calling build().");
        }
        // At least one of venue or storeId must be set; setting both is allowed.
        if (venue == null && storeId == null) {
            throw new IllegalStateException("Must set venue or storeId before calling build().");
        }
        putQueryParam("venue", venue);
        putQueryParam("storeId", storeId);
        // Products travel in the POST body, while venue and storeId go in the query string.
        return new PICall<>(getRESTAPI().lookupProducts(API_VERSION, getQueryParams(),
                new LookupProductsPOSTData(products)));
    }

    /**
     * Sets the products.
     *
     * @param prods an instance of type List &lt;ProductDesc&gt;.
     *
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public LookupProductsBuilder products(List<ProductDesc> prods) {
        if (prods != null) {
            // Appends rather than replaces, so repeated calls accumulate products, duplicates
            // included; a null list is ignored.
            products.addAll(prods);
        }
        return this;
    }

    /**
     * Sets the products.
     *
     * @param prods a variable number of {@link ProductDesc}.
     *
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public LookupProductsBuilder products(ProductDesc... prods) {
        if (prods != null) {
            // A null varargs array is ignored; each call appends to the products already
            // collected.
            products.addAll(Arrays.asList(prods));
        }
        return this;
    }

    @Override
    protected LookupProductsBuilder getThis() {
        return this;
    }


    /**
     * Sets the store ID.
     *
     * @param store an instance of type {@link String}.
     *
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public LookupProductsBuilder storeId(String store) {
        this.storeId = store;
        return this;
    }

    /**
     * Sets the venue ID.
     *
     * @param ven an instance of type {@link String}.
     *
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public LookupProductsBuilder venue(String ven) {
        this.venue = ven;
        return this;
    }

    /**
     * POJO to instruct Retrofit how to serialize {@link LookupProductsBuilder} data into a
     * POST body.
     */
    /*package*/ static class LookupProductsPOSTData {

        private List<ProductDesc> products;

        /*package*/ LookupProductsPOSTData(List<ProductDesc> prods) {
            // Holds the builder's own list, so later products() calls on the builder would show up
            // here too.
            this.products = prods;
        }
    }
}
