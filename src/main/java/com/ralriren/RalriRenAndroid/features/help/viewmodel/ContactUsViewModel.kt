/*
 * Builds the list of phone numbers for the contact-us screen and handles taps on those numbers.
 * When the view model is created, a coroutine fetches all numbers and, for members flagged by the
 * user controller, a dedicated support number. fetchNumbers then assembles the list on the IO
 * dispatcher and posts it to the LiveData exposed as phoneItems. Each PhoneNumberItem holds this
 * view model as its listener, so a tap comes back through onPhoneNumberSelected, which either asks
 * the navigator to dial or to show a message. The screen sets the navigator, and it is cleared on
 * ON_DESTROY, so any call made while it is null does nothing.
 */
package com.ralriren.RalriRenAndroid.features.help.viewmodel

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.GetAllRalriRenPhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.usecase.phone.GetMosaicDedicatedSupportLineUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.help.adapter.PhoneNumberItem
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactUsViewModel(private val userController: UserController,
                         private val stringLookup: StringLookup,
                         private val getPhoneNumbers: GetAllRalriRenPhoneNumbersUseCase,
                         private val getMosaicDedicatedSupportLineUseCase: GetMosaicDedicatedSupportLineUseCase) : BaseViewModel(), PhoneCallListener {
    private val items = MutableLiveData<List<Any>>()
    /**
     * Returns the MutableLiveData itself, so callers can write to it as well as observe it.
     */
    val phoneItems get() = items

    private var navigator: ContactUsNavigator? = null

    fun setNavigator(navigator: ContactUsNavigator?) {
        this.navigator = navigator
    }

    /**
     * Starts as true, so numbers are dialable until the screen calls setDirectDialEnabled(false).
     */
    private var directDialEnabled: Boolean = true

    fun setDirectDialEnabled(enabled: Boolean) {
        directDialEnabled = enabled
    }

    init {
        // Runs once per instance, so a navigator set later has no effect on loading.
        viewModelScope.launch {
            // The dedicated support line is only offered to Mosaic members
            val dedicatedSupportNumber = if (userController.isTrueBlueMosaicMember) getMosaicDedicatedSupportLineUseCase.invoke() else null
            // A null result from the use case becomes an empty list, so the screen then shows at
            // most the dedicated number.
            fetchNumbers(getPhoneNumbers.invoke() ?: emptyList(), dedicatedSupportNumber)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        navigator = null
    }

    override fun onPhoneNumberSelected(phoneNumber: Uri, landlineOnly: Boolean) {
        // The app dials only if both conditions hold. For example, landlineOnly=false with
        // directDialEnabled=false still goes to the cannot-call message.
        if(!landlineOnly && directDialEnabled) {
            navigator?.callNumber(phoneNumber)
        } else {
            showCantCallMessage(phoneNumber, landlineOnly)
        }
    }

    /**
     * The dedicated number is placed first. The element type is Any because the list mixes an
     * AdditionalPhoneNumber with PhoneNumberItems. postValue is used because this runs off the
     * main thread.
     */
    suspend fun fetchNumbers(allNumbers: List<RalriRenNumber>, dedicatedSupportNumber: AdditionalPhoneNumber?) {
        withContext(Dispatchers.IO) {
            val numberItems = mutableListOf<Any>()
            dedicatedSupportNumber?.let { numberItems.add(it) }
            numberItems.addAll(allNumbers.map { createNumberItem(it) })
            items.postValue(numberItems)
        }
    }

    private fun createNumberItem(number: RalriRenNumber): PhoneNumberItem =
            PhoneNumberItem(number.country, number.uriForNumber, number.landlineOnly, this)

    private fun showCantCallMessage(uri: Uri, landlineOnly: Boolean) {
        val messageResId = when {
            landlineOnly -> R.string.contact_us_landline_only_title
            else -> R.string.contact_us_cant_call_title
        }

        // The body is an optional landline explanation plus a line break, followed by the URI's
        // string form.
        val messageBuilder = StringBuilder()

        if(landlineOnly) {
            messageBuilder.append(stringLookup.getString(R.string.contact_us_landline_only_message))
            messageBuilder.append('\n')
        }

        messageBuilder.append(uri)

        // The empty trailing lambda means dismissing the message triggers nothing.
        navigator?.showMessage(messageResId, messageBuilder.toString()) {}
    }
}
