package com.torreria.search;

import com.torreria.products.AutocompleteSuggestion;

import java.util.List;

/**
 * The answer of the autocomplete endpoint: the suggested search terms, best first.
 */
public class AutocompleteResult {
    public int totalResults;
    public List<AutocompleteSuggestion> results;

    public List<AutocompleteSuggestion> getSuggestions() {
        return results;
    }
}
