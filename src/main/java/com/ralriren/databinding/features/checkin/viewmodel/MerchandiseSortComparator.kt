package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasCategoryContainer

class MerchandiseSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Items that are not a CheckInPurchaseExtrasCategoryContainer sort last, after every priced option.
        val price1 = (o1 as? CheckInPurchaseExtrasCategoryContainer)?.cost ?: java.lang.Float.MAX_VALUE
        val price2 = (o2 as? CheckInPurchaseExtrasCategoryContainer)?.cost ?: java.lang.Float.MAX_VALUE
        return compareValues(price1, price2)
    }
}
