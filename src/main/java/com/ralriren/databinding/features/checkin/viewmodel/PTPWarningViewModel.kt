/*
 * Supplies two warning texts for the view and an action that moves the current session to people
 * selection.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class PTPWarningViewModel(
    stringLookup: StringLookup,
    ralriRenConfig: RalriRenConfig
) : BaseCheckInViewModel() {

    /**
     * Each message prefers the value from RalriRenConfig and uses a string resource when that
     * value is null.
     */
    val euReg261Message: String =
        ralriRenConfig.ptpEuReg261() ?: stringLookup.getString(R.string.ptp_eu_reg_261)

    val checkinWarning: String = ralriRenConfig.ptpCheckinWarning() ?: stringLookup.getString(R.string.ptp_checkin_warning)

    val peopleSelectAction = {
        currentSession?.showPeopleSelect()
    }

}
