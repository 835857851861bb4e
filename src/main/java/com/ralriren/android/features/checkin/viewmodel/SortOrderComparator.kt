package com.ralriren.android.features.checkin.viewmodel

import extras.CheckInPurchaseExtrasHeaderContainer

/**
 * Comparator for ordering check-in header items by their sort order.
 * 
 * This comparator ensures que los headers se ordenen según su campo sortOrder.
 * Los elementos que no sean headers se ubican al final de la lista utilizando
 * MAX_VALUE como prioridad predeterminada.
 * 
 */
class SortOrderComparator : Comparator<Any?> {
    
    /**
     * Compares two objects based on their sort order.
     *
     * @param a First object to compare (expected to be CheckInPurchaseExtrasHeaderContainer)
     * @param b Second object to compare (expected to be CheckInPurchaseExtrasHeaderContainer)
     * @return Negative integer if a comes before b, zero if equal, positive integer if a comes after b
     */
    override fun compare(a: Any?, b: Any?): Int {
        // Non-header items, including null, sort as Float.MAX_VALUE, so they fall after every
        // header; two such items compare equal.
        val aSort = if (a is CheckInPurchaseExtrasHeaderContainer) {
            a.sortOrder()
        } else {
            Float.MAX_VALUE
        }
        
        val bSort = if (b is CheckInPurchaseExtrasHeaderContainer) {
            b.sortOrder()
        } else {
            Float.MAX_VALUE
        }
        
        // Example: headers with sort orders 2.0 and 5.0 give a negative result, so 2.0 comes
        // first.
        return compareValues(aSort, bSort)
    }
}
