package com.ralriren.RalriRenAndroid.features.checkin.adapter

import android.content.Context
import android.widget.ArrayAdapter

/** The visa types a traveler picks from (written from the visa form). */
class VisaTypeAdapter(context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item) {

    fun setItems(items: List<String>) {
        clear()
        addAll(items)
    }
}
