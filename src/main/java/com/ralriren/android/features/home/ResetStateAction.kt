/*
 * Callback that sets the view model's refreshing flag to false on each call.
 */
package com.ralriren.android.features.home

class ResetStateAction(private val model: HomeViewModel) : () -> Unit {

    override fun invoke() {
        model.setRefreshingFromModel(false)
    }
}
