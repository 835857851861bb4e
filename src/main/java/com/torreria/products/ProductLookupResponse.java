package com.torreria.products;

import java.util.List;

/**
 * The answer of the product lookup endpoint: one result per product asked for, in the same order.
 */
public class ProductLookupResponse {
    public List<LookupResult> results;
}
