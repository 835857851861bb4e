package com.torreria.search;

import com.torreria.PIMapDataType;

/**
 * A search response may contain several items within a single response. This interface describes
 * a search response item as well as provides a way to perform type checking against the found
 * search response items.
 *
 */
public interface SearchResultItem {

    /**
     * Maps a {@link com.torreria.search.SearchResultItem#getId()} to a {@link
     * com.torreria.PIMapDataType}.
     *
     * @return the {@code PIMapDataType} of the {@code SearchResultItem}
     */
    public PIMapDataType getType();

    /**
     * Accept the {@code Visitor}, allowing the {@code Visitor} to perform a visitation specific to
     * the type of {@code SearchResultItem} that is implementing this method.
     *
     * @param visitor visitor passed to be {@code accept}ed
     */
    public void acceptVisitor(Visitor visitor);

    /**
     * Returns the id of the search response item
     *
     * @return String id representing the search response item
     */
    public String getId();

    /**
     * Visitor used to visit individual {@code SearchResultItem}s in order to determine the type
     * and/or implement an action specific to the type of {@code SearchResultItem}.
     */
    public interface Visitor {

        /**
         * Each method is called by the matching item's acceptVisitor, so a visitor gets the item
         * as its concrete type without casting.
         */
        public void visitDeal(Deal deal);

        public void visitDepartment(Department category);

        public void visitGate(Gate gate);

        public void visitPlace(Place place);

        public void visitProduct(Product product);

        public void visitService(Service service);
    }
}
