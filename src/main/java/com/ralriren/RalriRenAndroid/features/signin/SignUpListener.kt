package com.ralriren.RalriRenAndroid.features.signin

import androidx.annotation.StringRes
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.User

/** What the sign-up view model asks of the screen that shows it (written from its callers). */
interface SignUpListener {
    /** Opens an airport picker on [airport]; [departure] tells the home airport from the favourite one. */
    fun selectAirport(airport: Airport?, departure: Boolean)

    fun showError(@StringRes message: Int)

    fun showLoading()

    fun hideLoading()

    fun onSignUpSuccess(user: User?)

    fun onSignUpFailure(message: String)

    fun close()
}
