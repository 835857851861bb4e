/*
 * Checks that BinaryHeap returns PointToCheck entries in ascending distance order, draining until
 * isEmpty after inserting them out of order.
 */
package com.torreria.pdelib

import org.junit.Assert.assertEquals
import org.junit.Test

class BinaryHeapTest {
    @Test
    fun removalsComeOutSmallestFirst() {
        val heap = BinaryHeap()
        for (d in listOf(1.0, 5.0, 2.0, 6.0, 7.0)) heap.addKey(PointToCheck(d, 0))
        val out = ArrayList<Double>()
        while (!heap.isEmpty) out.add(heap.removeKey().distance)
        assertEquals(listOf(1.0, 2.0, 5.0, 6.0, 7.0), out)
    }
}
