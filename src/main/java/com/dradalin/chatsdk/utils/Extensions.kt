/*
 * Bundle helpers that store lists as Parcelable arrays and nullable resource ids as ints, plus
 * collection helpers that clear a collection and then refill it.
 */
package com.dradalin.chatsdk.utils

import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable> Bundle.getParcelableList(key: String): List<T> {
    return (getParcelableArray(key) as Array<out T>).asList()
}

inline fun <reified T : Parcelable?> Bundle.putParcelableList(key: String, items: List<T?>) {
    putParcelableArray(key, items.toTypedArray())
}

/**
 * 0 stands for "no resource", so a stored null and a missing key (getInt defaults to 0) both read
 * back as null.
 */
fun Bundle.getNullableResId(key: String) = getInt(key).takeIf { it != 0 }

fun Bundle.putNullableResId(key: String, resId: Int?) {
    putInt(key, resId ?: 0)
}

fun <T> MutableCollection<T>.replaceAll(elements: Collection<T>) {
    clear()
    addAll(elements)
}

fun <T> MutableCollection<T>.replaceWith(element: T) {
    clear()
    add(element)
}
