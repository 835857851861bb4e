package com.torreria.products;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names one product to look up, by its product id or its UPC.
 */
public class ProductDesc {
    public final String productId;
    public final String upc;

    private ProductDesc(String productId, String upc) {
        this.productId = productId;
        this.upc = upc;
    }

    public static ProductDesc createWithProductId(String productId) {
        return new ProductDesc(productId, null);
    }

    public static ProductDesc createWithUpc(String upc) {
        return new ProductDesc(null, upc);
    }

    /** The product as the lookup endpoint takes it: {"productId": ...} or {"upc": ...}. */
    public JSONObject getAsJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();
        if (productId != null) {
            json.put("productId", productId);
        }
        if (upc != null) {
            json.put("upc", upc);
        }
        return json;
    }
}
