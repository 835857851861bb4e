/*
 * Supplies the text for a warning dialog: each string comes from config and falls back to a
 * bundled resource when config returns null. Both strings and the dismiss action are fixed once,
 * at construction.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class PTPWarningViewModel(stringLookup: StringLookup, ralriRenConfig: RalriRenConfig) : BaseCheckInViewModel() {

    private val onDismiss: () -> Unit = PTPWarningDismissAction(this)

    /**
     * Resolved once here, so any change to config afterwards is not reflected.
     */
    val warningMessage: String = ralriRenConfig.getPtpEuRegulationText() ?: stringLookup.getString(R.string.ptp_eu_reg_261)
    val checkInWarning: String = ralriRenConfig.getPtpCheckInWarning() ?: stringLookup.getString(R.string.ptp_checkin_warning)

    fun getOnDismiss(): () -> Unit {
        return onDismiss
    }
}
