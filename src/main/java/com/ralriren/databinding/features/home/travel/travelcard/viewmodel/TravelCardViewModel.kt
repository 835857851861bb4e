package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData

/**
 * The travel card's state (written from its view): the card handed to every section, whether the
 * card is shown and whether it is being refreshed.
 */
class TravelCardViewModel(private val context: Context) : BaseObservable() {

    var travelCardData: TravelCardData? = null
        set(value) {
            field = value
            notifyChange()
        }

    var isShown: Boolean = true
        set(value) {
            field = value
            notifyChange()
        }

    var isRefreshing: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }

    fun getVisibility(): Int = if (isShown && travelCardData != null) View.VISIBLE else View.GONE
}
