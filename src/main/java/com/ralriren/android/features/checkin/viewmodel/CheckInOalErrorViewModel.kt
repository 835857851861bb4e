/*
 * Drives the error screen for a booking operated by another airline. updateAirline builds the
 * operated-by message. It shows the logo, confirmation code and partner-site link only for the
 * values that are present, and all three start out GONE. The logo is fetched by Picasso into the
 * target field, and its success callback sets the bitmap. The two click handlers each send one
 * OalErrorAction through a CancelStateHolder for the view to carry out.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import livedata.CancelStateHolder
import localization.StringLookup
import resources.R

class CheckInOalErrorViewModel(private val stringLookup: StringLookup): BaseViewModel() {

    /**
     * Actions the view carries out after a button is tapped.
     */
    enum class OalErrorAction { COPY_CONFIRMATION_CODE, TO_PARTNER_SITE }

    //region View interaction emitters

    private val mutableAction = CancelStateHolder<OalErrorAction>()
    /**
     * Exposed as read-only LiveData, so only the click handlers below set an action.
     */
    val action: LiveData<OalErrorAction> get() = mutableAction

    //endregion

    //region View drivers

    val headingText = MutableLiveData(stringLookup.getString(R.string.heads_up))

    private val mutableOperatedByMessage = MutableLiveData<String>()
    val operatedByMessage: LiveData<String> = mutableOperatedByMessage

    private val mutableLogo = MutableLiveData<Bitmap>()
    val logo: LiveData<Bitmap> = mutableLogo
    /**
     * Starts GONE, and only updateAirline changes it, always to VISIBLE.
     */
    private val mutableLogoVisibility = MutableLiveData(View.GONE)
    val logoVisibility: LiveData<Int> get() = mutableLogoVisibility

    val confirmationCodeHeader: LiveData<String> = MutableLiveData(stringLookup.getString(R.string.confirmation_code_header))
    private val mutableConfirmationCodeVisibility = MutableLiveData(View.GONE)
    val confirmationCodeVisibility: LiveData<Int> get() = mutableConfirmationCodeVisibility
    private val mutableConfirmationCode = MutableLiveData<String?>(null)
    val confirmationCode: LiveData<String?> = mutableConfirmationCode

    val partnerSiteText: LiveData<String> = MutableLiveData(stringLookup.getString(R.string.check_in_oal_error_go_to_partner_site))
    private val mutablePartnerSiteVisibility = MutableLiveData(View.GONE)
    val partnerSiteVisibility: LiveData<Int> get() = mutablePartnerSiteVisibility

    //endregion

    //region Functions

    private fun loadLogo(logoURL: String) {
        // Picasso holds a Target only weakly, so the target is kept as a field to stay alive until
        // the load ends.
        Picasso.get().load(logoURL).into(target)
    }

    //endregion

    //region View call handlers

    private val target = object : Target {
        // A failed load leaves logo without a value.
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            mutableLogo.value = bitmap
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    fun onCopyConfirmationCode() {
        mutableAction.value = OalErrorAction.COPY_CONFIRMATION_CODE
    }
    fun onToPartnerSiteClicked() {
        mutableAction.value = OalErrorAction.TO_PARTNER_SITE
    }

    //endregion

    fun updateAirline(airlineName: String?, airlineURL: String?, airlinePNR: String?, airlineLogoURL: String?) {
        // A null name puts the localized "another airline" string into the same format.
        if (airlineName != null) {
            mutableOperatedByMessage.value = stringLookup.getFormattedString(R.string.check_in_oal_error_operated_by_message_format, airlineName)
        } else {
            mutableOperatedByMessage.value = stringLookup.getFormattedString(R.string.check_in_oal_error_operated_by_message_format, stringLookup.getString(R.string.check_in_oal_error_another_airline))
        }

        // Visibility is set before the load starts, so the logo area is shown while the bitmap is
        // still on its way.
        if (airlineLogoURL != null) {
            mutableLogoVisibility.value = View.VISIBLE
            loadLogo(airlineLogoURL)
        }
        airlinePNR?.let {
            mutableConfirmationCode.value = it
            mutableConfirmationCodeVisibility.value = View.VISIBLE
        }
        // Only the visibility depends on the URL; the URL itself is not stored here.
        if (airlineURL != null) {
            mutablePartnerSiteVisibility.value = View.VISIBLE
        }
    }
}
