package com.ralriren.RalriRenAndroid.utilities

/** Checks a field typed into a search form; a record locator is six characters ([FormUtils]). */
object FieldValidator {
    @JvmStatic
    fun isValid(recordLocator: CharSequence): Boolean = FormUtils.isValidConfirmationNumber(recordLocator)
}
