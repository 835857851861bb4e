package com.ralriren.RalriRenAndroid.utilities

import android.text.Editable
import android.text.TextWatcher
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView

/** Tells [listener] the text of the field named [fieldKey] after each change (written from the form's views). */
class FieldChangeWatcher(private val fieldKey: String, private val listener: CheckInAdditionalInformationView.TextChangeListener) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        listener.onTextChanged(s, fieldKey)
    }
}
