/*
 * Returns the activity's static text, passing the use case's nullable result through without
 * catching errors.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText

class LoadStaticStringsCoroutine(private val activity: UpcomingTripDetailActivity) {
    suspend fun run(): StaticText? {
        return activity.getStaticStringsUseCase().invoke()
    }
}
