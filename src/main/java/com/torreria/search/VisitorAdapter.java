package com.torreria.search;

/**
 * Convenience adapter for implementing the {@code Visitor} pattern for {@code SearchResultItem}
 * types.
 * <p/>
 * {@link com.torreria.search.SearchResultItem#acceptVisitor(com.torreria.search.SearchResultItem.Visitor)}
 */
public abstract class VisitorAdapter implements SearchResultItem.Visitor {
    /**
     * Every method does nothing, so a subclass overrides only the item types it cares about.
     */
    @Override
    public void visitDeal(Deal deal) {

    }

    @Override
    public void visitDepartment(Department category) {

    }

    @Override
    public void visitGate(Gate gate) {

    }

    @Override
    public void visitPlace(Place place) {

    }

    @Override
    public void visitProduct(Product product) {

    }

    @Override
    public void visitService(Service service) {

    }
}
