package com.torreria.products;

import com.torreria.search.Product;

/**
 * The result of looking up one product: whether it was found, and the product if it was.
 */
public class LookupResult {
    public enum LookupStatus { FOUND, NOT_FOUND }

    public LookupStatus lookupStatus;
    public Product product;
}
