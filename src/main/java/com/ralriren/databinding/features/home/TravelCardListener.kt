/*
 * Lets DiffUtil compare the mixed entries of the home list. Any two entries of the same one of
 * four types count as the same item. Heroes then match in content when their image and link URLs
 * match exactly; every other type falls back to equals.
 */
package com.ralriren.databinding.features.home

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.features.home.header.HomeHeaderItem
import com.ralriren.RalriRenAndroid.features.home.travelcard.HomeSectionItem
import com.ralriren.databinding.features.home.hero.HeroSectionHeader

class TravelCardListener internal constructor() : DiffUtil.ItemCallback<Any>() {

    /**
     * Silences the lint warning about comparing Any with ==.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        if (oldItem is Hero && newItem is Hero)
            oldItem.imageUrl.equals(newItem.imageUrl, false) && oldItem.linkUrl.equals(
                newItem.linkUrl,
                false
            )
        else oldItem == newItem

    /**
     * Two heroes with different URLs are one item whose content changed, so the row updates in
     * place; a header against a section entry is never the same item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        newItem is Hero && oldItem is Hero || oldItem is HomeHeaderItem && newItem is HomeHeaderItem || oldItem is HomeSectionItem && newItem is HomeSectionItem || (oldItem is HeroSectionHeader && newItem is HeroSectionHeader)
}
