package com.ralriren.RalriRenAndroid.features.checkin.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.Country

/**
 * The countries of a spinner on the additional information form (written from the form's views):
 * the chosen one shows under [label]; the United States is chosen first.
 */
class CountryAdapter(private val context: Context, private val label: String, countries: List<Country>) : BaseAdapter() {

    private var countries: List<Country> = countries

    val defaultPosition: Int get() = positionOf("US").takeIf { it >= 0 } ?: positionOf("USA").coerceAtLeast(0)

    fun defaultIndex(): Int = defaultPosition

    /** The position of the country with [code], or -1. */
    fun positionOf(code: String): Int = countries.indexOfFirst { it.code == code }

    fun indexOfCode(code: String): Int = positionOf(code).coerceAtLeast(0)

    /** Takes the countries the check-in session holds now. */
    fun refreshCountries() {
        countries = CheckInServiceClientSession.getInstance().countryList
        notifyDataSetChanged()
    }

    override fun getCount(): Int = countries.size

    override fun getItem(position: Int): Country? = countries.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        (convertView as? TextView ?: TextView(context)).apply { text = "$label: ${getItem(position)?.name.orEmpty()}" }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        (convertView as? TextView ?: TextView(context)).apply { text = getItem(position)?.name.orEmpty() }
}
