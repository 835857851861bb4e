/*
 * Supplies the EU regulation 261 title and the check-in warning, preferring config values over
 * bundled strings, and hands off to people selection.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.viewModelScope
import da.StringResources
import kotlinx.coroutines.launch
import me.StringLookup
import ne.RalriRenConfig

class EURegulation261ViewModel(
    stringLookup: StringLookup,
    ralriRenConfig: RalriRenConfig
) : BaseViewModel() {

    /**
     * Both texts are fixed at construction. Only a null config value falls back, so an empty
     * string is shown as it is.
     */
    val title: String = ralriRenConfig.euReg261Title ?: stringLookup.getString(StringResources.ptp_eu_reg_261)
    val warningText: String = ralriRenConfig.checkInWarning ?: stringLookup.getString(StringResources.ptp_checkin_warning)

    fun showPeopleSelect() {
        viewModelScope.launch {
            checkInSession()?.showPeopleSelect()
        }
    }
}
