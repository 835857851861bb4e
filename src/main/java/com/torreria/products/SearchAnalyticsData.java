/*
 * Builds an immutable analytics record in the builder style of BaseAnalyticsData. The caller sets
 * the picked product and its position on the builder, and build() copies them into the record's
 * final fields.
 */
package com.torreria.products;

import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.search.Product;

/**
 * The product a user picked from a product search, posted to the search analytics endpoint.
 */
public class SearchAnalyticsData extends BaseAnalyticsData {
    public final String productId;
    public final int resultNumber;

    private SearchAnalyticsData(Builder builder) {
        super(builder);
        // Only the product's id is kept; when no product was selected the id is null, and no
        // exception is thrown.
        productId = builder.selectedItem != null ? builder.selectedItem.productId : null;
        resultNumber = builder.resultNumber;
    }

    public static final class Builder extends BaseAnalyticsData.Builder<Builder> {
        Product selectedItem;
        /**
         * Stays 0 if resultNumber() is never called.
         */
        int resultNumber;

        public Builder selectedItem(Product selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public Builder resultNumber(int resultNumber) {
            this.resultNumber = resultNumber;
            return this;
        }

        public SearchAnalyticsData build() {
            return new SearchAnalyticsData(this);
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
