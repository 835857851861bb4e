package com.ralriren.android.features.checkin.view

import android.text.InputFilter

/**
 * Matches the type of an [InputFilter] to that of the associated filter passed to the constructor.
 */
internal class InputFilterTypeMatcher(private val filter: InputFilter) : (InputFilter) -> Boolean {

    /**
     * Compares exact runtime classes, so a subclass of the filter's class does not match.
     */
    override fun invoke(inputFilter: InputFilter): Boolean = inputFilter.javaClass == filter.javaClass
}
