package com.ralriren.RalriRenAndroid.utilities.recycler

import android.content.Context
import android.view.View

/** Makes the view of a list's item (written from its callers). */
interface RowBuilder {
    fun buildRow(context: Context, item: Any): View
}

/** A list of items shown through a [RowBuilder] (written from its callers): its tap listener. */
class RecyclerAdapter {
    interface Listener<T> {
        fun onItemClicked(item: T)
    }
}
