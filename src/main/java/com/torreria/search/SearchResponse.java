/*
 * Holds one immutable search response: a status, the raw response text, and, for each of six
 * result kinds, a list of items plus a separate total count. The nested Builder collects values
 * through chained setters, and build() hands them to the private constructor, which replaces any
 * missing list with an empty one. Callers read typed, unmodifiable lists, or call getResults to
 * merge several kinds into one list. getResults interleaves the kinds round-robin through the
 * private IteratorIterator, so items of different types alternate instead of appearing grouped by
 * kind.
 */
package com.torreria.search;

import android.util.Log;

import com.torreria.PIMapDataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Represents a search response
 */
@SuppressWarnings("UnusedDeclaration")
public class SearchResponse {

    private static final String TAG = "SearchResponse";

    /**
     * Builder that creates, populates and returns a SearchResponse object.
     */
    public static final class Builder {

        /**
         * Each total is stored separately from its list, so it need not equal the list size; for
         * example, it can describe more matches than the list holds.
         */
        private int dealTotalResults;
        private List<Deal> deals;
        private int departmentTotalResults;
        private List<Department> departments;
        private int gateTotalResults;
        private List<Gate> gates;
        private int placeTotalResults;
        private List<Place> places;
        private int productTotalResults;
        private List<Product> products;
        private String rawResponse;
        private int serviceTotalResults;
        private List<Service> services;
        private String status;

        /**
         * Setters can be called in any order; any list left unset becomes an empty list in the
         * built response, and any unset total stays 0.
         */
        public SearchResponse build() {
            return new SearchResponse(this);
        }

        public Builder dealTotalResults(int dealTotalResults) {
            this.dealTotalResults = dealTotalResults;
            return this;
        }

        public Builder deals(List<Deal> deals) {
            this.deals = deals;
            return this;
        }

        public Builder departmentTotalResults(int departmentTotalResults) {
            this.departmentTotalResults = departmentTotalResults;
            return this;
        }

        public Builder departments(List<Department> departments) {
            this.departments = departments;
            return this;
        }

        public Builder gateTotalResults(int gateTotalResults) {
            this.gateTotalResults = gateTotalResults;
            return this;
        }

        public Builder gates(List<Gate> gates) {
            this.gates = gates;
            return this;
        }

        public Builder placeTotalResults(int placeTotalResults) {
            this.placeTotalResults = placeTotalResults;
            return this;
        }

        public Builder places(List<Place> places) {
            this.places = places;
            return this;
        }

        public Builder productTotalResults(int productTotalResults) {
            this.productTotalResults = productTotalResults;
            return this;
        }

        public Builder products(List<Product> products) {
            this.products = products;
            return this;
        }

        public Builder rawResponse(String rawResponse) {
            this.rawResponse = rawResponse;
            return this;
        }

        public Builder serviceTotalResults(int serviceTotalResults) {
            this.serviceTotalResults = serviceTotalResults;
            return this;
        }

        public Builder services(List<Service> services) {
            this.services = services;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }
    }

    private final String rawResponse;
    private final String status;
    private final int placeTotalResults;
    private final int productTotalResults;
    private final int serviceTotalResults;
    private final int gateTotalResults;
    private final int dealTotalResults;
    private final int departmentTotalResults;
    private final List<Place> places;
    private final List<Product> products;
    private final List<Service> services;
    private final List<Gate> gates;
    private final List<Deal> deals;
    private final List<Department> departments;

    /**
     * Logs the raw response text at debug level under the "SearchResponse" tag.
     */
    public void dumpResponse() {
        Log.d(TAG, rawResponse);
    }

    public int getDealTotalResults() {
        return this.dealTotalResults;
    }

    public List<Deal> getDeals() {
        // Collections.unmodifiableList returns a read-only view rather than a copy, so changes the
        // builder's caller makes to the original list later show through here; the same applies to
        // every list getter below.
        return Collections.unmodifiableList(this.deals);
    }

    public int getDepartmentTotalResults() {
        return this.departmentTotalResults;
    }

    public List<Department> getDepartments() {
        return Collections.unmodifiableList(this.departments);
    }

    public int getGateTotalResults() {
        return this.gateTotalResults;
    }

    public List<Gate> getGates() {
        return Collections.unmodifiableList(this.gates);
    }

    public int getPlaceTotalResults() {
        return this.placeTotalResults;
    }

    public List<Place> getPlaces() {
        return Collections.unmodifiableList(this.places);
    }

    public int getProductTotalResults() {
        return this.productTotalResults;
    }

    public List<Product> getProducts() {
        return Collections.unmodifiableList(this.products);
    }

    public String getRawResponse() {
        return this.rawResponse;
    }

    /**
     * Merges the lists of the requested kinds into one read-only list, taking one item from each
     * kind in turn.
     */
    public List<SearchResultItem> getResults(PIMapDataType... types) {
        // Either a null or an empty varargs array means all six kinds, in the order place,
        // product, service, deal, gate, department.
        if (types == null || types.length == 0) {
            // If no types are specified, include all item types.
            types = new PIMapDataType[] {
                PIMapDataType.place, PIMapDataType.product, PIMapDataType.service, PIMapDataType.deal,
                PIMapDataType.gate, PIMapDataType.department
            };
        }

        List<SearchResultItem> result = new ArrayList<SearchResultItem>();

        // Java cannot create a generic array directly, so a raw Iterator array is created and the
        // unchecked warning is suppressed.
        @SuppressWarnings("unchecked")
        Iterator<? extends SearchResultItem>[] iterators = new Iterator[types.length];

        // Each requested type gets its own iterator, one slot per array entry; if a type is listed
        // twice, two independent iterators run over the same list, so its items appear twice in
        // the result.
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case deal:
                    iterators[i] = deals.iterator();
                    break;
                case department:
                    iterators[i] = departments.iterator();
                    break;
                case gate:
                    iterators[i] = gates.iterator();
                    break;
                case place:
                    iterators[i] = places.iterator();
                    break;
                case product:
                    iterators[i] = products.iterator();
                    break;
                case service:
                    iterators[i] = services.iterator();
                    break;
            }
        }

        // For example, places [P1, P2] and products [X1] with types (place, product) yield P1, X1,
        // P2: after X1 the products iterator is exhausted and drops out.
        IteratorIterator iter = new IteratorIterator(iterators);
        while (iter.hasNext()) {
            result.add(iter.next());
        }

        return Collections.unmodifiableList(result);
    }

    public int getServiceTotalResults() {
        return this.serviceTotalResults;
    }

    public List<Service> getServices() {
        return Collections.unmodifiableList(this.services);
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * The lists are stored as given, without copying; null lists become new empty lists, so the
     * list getters and getResults never see null here.
     */
    private SearchResponse(Builder builder) {
        this.rawResponse = builder.rawResponse;
        this.status = builder.status;

        this.placeTotalResults = builder.placeTotalResults;
        this.productTotalResults = builder.productTotalResults;
        this.serviceTotalResults = builder.serviceTotalResults;
        this.gateTotalResults = builder.gateTotalResults;
        this.dealTotalResults = builder.dealTotalResults;
        this.departmentTotalResults = builder.departmentTotalResults;

        this.places = builder.places != null ? builder.places : new ArrayList<Place>();
        this.products = builder.products != null ? builder.products : new ArrayList<Product>();
        this.services = builder.services != null ? builder.services : new ArrayList<Service>();
        this.gates = builder.gates != null ? builder.gates : new ArrayList<Gate>();
        this.deals = builder.deals != null ? builder.deals : new ArrayList<Deal>();
        this.departments = builder.departments != null ? builder.departments : new ArrayList<Department>();
    }

    /**
     * {@link Iterator} over a collection of {@link Iterator}s that takes one element from each
     * non-exhausted {@link Iterator} in turn (round-robin).
     */
    private static class IteratorIterator implements Iterator<SearchResultItem> {

        /**
         * Holds only iterators that still have items; the item order comes from the order in which
         * iterators cycle through this queue.
         */
        private LinkedList<Iterator<? extends SearchResultItem>> queue =
            new LinkedList<Iterator<? extends SearchResultItem>>();

        private IteratorIterator(Iterator<? extends SearchResultItem>[] iterators) {
            for (int i = 0; i < iterators.length; i++) {
                // Iterators over empty lists are never queued, so hasNext can simply check whether
                // the queue is empty.
                if (iterators[i].hasNext()) {
                    queue.add(iterators[i]);
                }
            }
        }

        @Override
        public boolean hasNext() {
            return !queue.isEmpty();
        }

        @Override
        public SearchResultItem next() throws NoSuchElementException {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // The head iterator gives one item and goes back to the tail only if it has more,
            // which produces the round-robin order; once every iterator is exhausted the queue is
            // empty and iteration ends.
            Iterator<? extends SearchResultItem> iter = queue.pop();
            SearchResultItem item = iter.next();
            if (iter.hasNext()) {
                queue.add(iter);
            }
            return item;
        }
    }
}
