package com.torreria.products;

import com.torreria.search.Deal;

import java.util.List;

/**
 * The deals section of a search answer.
 */
public class DealSearchResult {
    public int totalResults;
    public List<Deal> results;
}
