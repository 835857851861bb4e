/*
 * Exposes a name and an icon for each of seven card brands as read-only LiveData, each backed by a
 * private MutableLiveData. Nothing is set until populateCardTypes runs, so observers attached
 * earlier get no callback until then. That call fills every holder at once, using drawable
 * constants for the icons and the injected lookup for the names.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import resources.StringResources

import strings.StringLookup

import coreresources.DrawableRes

class CheckInCreditCardListViewModel(private val strings: StringLookup) : BaseViewModel() {
    /**
     * Each brand has an icon holder with a drawable resource id and a name holder with text. Both
     * start with no value.
     */
    private val amexIcon = MutableLiveData<Int>()
    private val amexName = MutableLiveData<String>()
    private val discoverIcon = MutableLiveData<Int>()
    private val discoverName = MutableLiveData<String>()
    private val mastercardIcon = MutableLiveData<Int>()
    private val mastercardName = MutableLiveData<String>()
    private val visaIcon = MutableLiveData<Int>()
    private val visaName = MutableLiveData<String>()
    private val dinersIcon = MutableLiveData<Int>()
    private val dinersName = MutableLiveData<String>()
    private val jcbIcon = MutableLiveData<Int>()
    private val jcbName = MutableLiveData<String>()
    private val uatpIcon = MutableLiveData<Int>()
    private val uatpName = MutableLiveData<String>()


    /**
     * The getters return the holders typed as LiveData, so callers can observe them but only this
     * class can write to them.
     */
    fun getAmexIcon(): LiveData<Int> = amexIcon

    fun getDinersIcon(): LiveData<Int> = dinersIcon

    fun getDiscoverIcon(): LiveData<Int> = discoverIcon

    fun getJcbIcon(): LiveData<Int> = jcbIcon

    fun getUatpIcon(): LiveData<Int> = uatpIcon

    fun getVisaIcon(): LiveData<Int> = visaIcon

    fun getAmexName(): LiveData<String> = amexName

    fun getDinersName(): LiveData<String> = dinersName

    fun getDiscoverName(): LiveData<String> = discoverName

    fun getJcbName(): LiveData<String> = jcbName

    fun getMastercardName(): LiveData<String> = mastercardName

    fun getUatpName(): LiveData<String> = uatpName

    fun getVisaName(): LiveData<String> = visaName

    fun getMastercardIcon(): LiveData<Int> = mastercardIcon

    /**
     * Assigns through value, which LiveData allows only on the main thread, so call this from the
     * UI thread. Calling it again sets the same values, and active observers are notified again.
     */
    fun populateCardTypes() {
        amexIcon.value = DrawableRes.core_resources_jb_icon_cc_amex
        // Names are resolved once, when this method runs; later changes in what the lookup returns
        // are not seen until it is called again.
        amexName.value = strings.getString(StringResources.card_type_amex)
        discoverIcon.value = DrawableRes.core_resources_jb_icon_cc_discover
        discoverName.value = strings.getString(StringResources.card_type_discover)
        mastercardIcon.value = DrawableRes.core_resources_jb_icon_cc_mastercard
        mastercardName.value = strings.getString(StringResources.card_type_mastercard)
        visaIcon.value = DrawableRes.core_resources_jb_icon_cc_visa
        visaName.value = strings.getString(StringResources.card_type_visa)
        dinersIcon.value = DrawableRes.core_resources_jb_icon_cc_dinersclub
        dinersName.value = strings.getString(StringResources.card_type_diners)
        jcbIcon.value = DrawableRes.core_resources_jb_icon_cc_jcb
        jcbName.value = strings.getString(StringResources.card_type_jcb)
        uatpIcon.value = DrawableRes.core_resources_jb_icon_cc_uatp
        uatpName.value = strings.getString(StringResources.card_type_uatp)
    }
}
