/*
 * A ListAdapter of untyped rows, diffed by the callback it is given. getItemViewType maps each
 * row's class to one of three view kinds, and onCreateViewHolder builds that view in code with no
 * layout file. onBindViewHolder then casts the view by the row's class. This only works while both
 * methods agree: the header row and the hero section title both bind to the TEXT kind's TextView.
 */
package com.ralriren.RalriRenAndroid.features.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.features.home.header.HomeHeaderItem
import com.ralriren.RalriRenAndroid.features.home.travelcard.HomeSectionItem
import com.ralriren.databinding.features.home.hero.HeroSectionHeader
import com.ralriren.databinding.features.home.travel.travelcard.TravelCardView
import com.squareup.picasso.Picasso

/**
 * The home list (written from the home view model, which hands out its rows and their diff
 * callback): the member's header, the travel card, then the heroes under their title.
 */
class HomeItemsAdapter(callback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, RecyclerView.ViewHolder>(callback) {

    /**
     * Every class except the two named ones falls to TEXT; onBindViewHolder fills only header and
     * section-title rows among them.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HomeSectionItem -> TRAVEL_CARD
        is Hero -> HERO
        else -> TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Text rows get 12dp of padding on every side, converted to pixels: at density 2.0, 24 px.
        val view = when (viewType) {
            TRAVEL_CARD -> TravelCardView(parent.context)
            // adjustViewBounds lets the image keep its aspect ratio at full width.
            HERO -> ImageView(parent.context).apply { adjustViewBounds = true }
            else -> TextView(parent.context).apply { (12 * resources.displayMetrics.density).toInt().let { setPadding(it, it, it, it) } }
        }
        // Views built in code have no layout params, so each row is given full width and its own
        // height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The holder carries no fields; binding reads itemView directly.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Each cast relies on getItemViewType having picked the matching view for this row's
        // class.
        when (val item = getItem(position)) {
            is HomeSectionItem -> (view as TravelCardView).setTravelCardData(item.travelCardData)
            is HomeHeaderItem -> (view as TextView).text = item.user?.let { view.context.getString(R.string.home_greeting_member, it.firstName) }
                ?: view.context.getString(R.string.home_greeting_guest)
            is HeroSectionHeader -> (view as TextView).text = item.title
            is Hero -> (view as ImageView).let { image ->
                image.contentDescription = item.linkUrl
                // A hero bundled with the app shows its drawable; the others load from their URL.
                if (item.imageResId != null && item.imageResId != 0) {
                    // A recycled ImageView may still have a Picasso load pending from an earlier
                    // hero; cancelling it stops that load from overwriting the drawable later.
                    Picasso.get().cancelRequest(image)
                    image.setImageResource(item.imageResId)
                } else if (item.imageUrl != null) Picasso.get().load(item.imageUrl).into(image)
            }
        }
    }

    /**
     * View type ids; each must be distinct for getItemViewType and onCreateViewHolder to agree.
     */
    private companion object {
        const val TEXT = 0
        const val TRAVEL_CARD = 1
        const val HERO = 2
    }
}
