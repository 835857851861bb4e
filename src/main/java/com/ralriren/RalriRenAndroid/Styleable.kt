package com.ralriren.RalriRenAndroid

/** The app's styleable attribute sets, as the views read them. */
object Styleable {
    /** The labeled text field's attributes: its label (0) and most characters (1). */
    @JvmField
    val CheckInLabeledEditTextView: IntArray = R.styleable.CheckInLabeledEditTextView
}
