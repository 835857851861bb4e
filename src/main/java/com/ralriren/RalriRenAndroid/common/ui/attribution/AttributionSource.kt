package com.ralriren.RalriRenAndroid.common.ui.attribution

import androidx.annotation.StringRes
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.network.ContentRequest

/** A partner page the app sends the traveler to, with the page it opens and its title. */
enum class AttributionSource(val contentKey: ContentRequest.ContentKey, @StringRes val title: Int) {
    CAR_RENTAL(ContentRequest.ContentKey.CAR_RENTAL, R.string.avis_budget),
    FLYFI(ContentRequest.ContentKey.FLYFI, R.string.fly_fi)
}
