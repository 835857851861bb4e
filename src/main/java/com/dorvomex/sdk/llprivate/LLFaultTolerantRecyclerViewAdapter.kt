/*
 * Base RecyclerView adapter that holds a list of data items and routes the framework's create,
 * bind and count calls to hooks that subclasses supply, logging every failure. Subclasses
 * implement creation and binding, and the count defaults to the list size. A failed bind is
 * swallowed and a failed count yields zero. A failed creation is logged and then rethrown, because
 * onCreateViewHolder has no holder it could return instead.
 */
package com.dorvomex.sdk.llprivate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LLFaultTolerantRecyclerViewAdapter<T, V> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var dataItems = ArrayList<V>()

    fun updateDataItems(newDataItems: List<V>) {
        // The input is copied before the clear, so that passing dataItems itself adds back its
        // items instead of an already emptied list.
        val copiedItems = newDataItems.toList()
        dataItems.clear()
        dataItems.addAll(copiedItems)
        notifyDataSetChanged()
    }

    abstract fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        try {
            return llFaultTolerantOnCreateViewHolder(parent, viewType)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
            throw throwable
        }
    }

    abstract fun llFaultTolerantOnBindViewHolder(holder: T, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            @Suppress("UNCHECKED_CAST")
            llFaultTolerantOnBindViewHolder(holder as T, position)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }

    open fun llFaultTolerantGetItemCount(): Int {
        return dataItems.size
    }

    override fun getItemCount(): Int {
        return try {
            llFaultTolerantGetItemCount()
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
            0
        }
    }
}
