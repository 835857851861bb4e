package com.ralriren.RalriRenAndroid.features.airportpicker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportInfoBase
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportItem
import com.ralriren.RalriRenAndroid.utilities.recycler.RowBuilder
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup

/**
 * The airport picker's rows (written from its view model): the code and name, the country where
 * shown; a highlighted row is bold on a light background, a nearby one says so.
 */
class AirportRowBuilder(
    private val drawableLookup: DrawableLookup,
    private val getString: (Int) -> String
) : RowBuilder {

    override fun buildRow(context: Context, item: Any): View = TextView(context).apply {
        val row = item as AirportInfoBase
        val country = row.airport.country?.takeIf { row.showCountry }?.let { ", $it" } ?: ""
        text = "${row.airport.code}  ${row.airport.infoDisplayName}$country"
        if (row is AirportItem && row.isFirstOfGroup) contentDescription = "nearby ${row.airport.code}"
        setPadding(0, 24, 0, 24)
        if (row.isHighlighted) {
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xFF))
        }
    }
}
