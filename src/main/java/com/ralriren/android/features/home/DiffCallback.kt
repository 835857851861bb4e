/*
 * Supplies the item-identity and content checks DiffUtil uses to update a list holding mixed
 * home-screen item types. Two items count as the same item when both belong to the same one of
 * four types; their contents count as equal when equals() holds. Both checks log their inputs and
 * result.
 */
package com.ralriren.android.features.home

import androidx.recyclerview.widget.DiffUtil

import com.ralriren.android.data.dao.model.FullNativeHero

import jc.FeaturedContentHeader

import kc.TravelCardData

import oc.SectionHeader

import zk.DebugLog

class DiffCallback internal constructor() : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val result = oldItem == newItem

        DebugLog.d("[DEBUG] areContentsTheSame\nOld: $oldItem\nNew: $newItem\nResult: $result")
        return result
    }

    /**
     * Identity here is decided by type alone, not by any id. Two TravelCardData items always
     * match, and then areContentsTheSame decides whether they need rebinding. Mixed types, such as
     * SectionHeader against TravelCardData, return false. Any type outside these four always
     * returns false, so DiffUtil treats it as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val result = (oldItem is SectionHeader && newItem is SectionHeader) ||
                (oldItem is TravelCardData && newItem is TravelCardData) ||
                (oldItem is FullNativeHero && newItem is FullNativeHero) ||
                (oldItem is FeaturedContentHeader && newItem is FeaturedContentHeader)

        DebugLog.d("[DEBUG] areItemsTheSame\nOld: $oldItem\nNew: $newItem\nResult: $result")
        return result
    }
}
