/*
 * Builds the list of support phone numbers for a contact screen and turns a tap on a number into
 * either a dial intent or a call dialog. On creation, one coroutine reads the stored numbers,
 * looks up the dedicated support line for a user whose mosaicMember flag is set, then fetches
 * updated numbers. It picks one of the two number lists, maps it to ContactUsItem rows and writes
 * them to Compose state that getContactItems reads. Taps go through dialPhoneNumber, which emits a
 * ContactUsEvent on dialogEvents for the observer of getDialogEvents to act on.
 */
package com.ralriren.android.features.help.viewmodel

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.local.model.AdditionalPhoneNumber
import com.ralriren.android.data.local.model.RalriRenNumber
import com.ralriren.android.data.local.usecase.phone.GetAllRalriRenNumbersUseCase
import com.ralriren.android.data.remote.usecase.staticcontent.UpdatePhoneNumbersUseCase
import com.ralriren.android.data.usecase.phone.GetMosaicDedicatedSupportLineUseCase

import da.StringResources

import fc.ContactUsItem

import ke.AndroidUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ma.BaseViewModel

import me.StringLookup

import nd.SingleLiveEvent

class ContactUsViewModel(
    private val androidUtils: AndroidUtils,
    private val stringLookup: StringLookup,
    private val userController: UserController,
    private val updatePhoneNumbersUseCase: UpdatePhoneNumbersUseCase,
    private val getAllRalriRenNumbersUseCase: GetAllRalriRenNumbersUseCase,
    private val getMosaicDedicatedSupportLineUseCase: GetMosaicDedicatedSupportLineUseCase
): BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Carries the one-off actions from a tap: an intent to start, or a dialog to show.
     */
    private val dialogEvents = SingleLiveEvent<ContactUsEvent>()

    /**
     * Starts empty and is replaced once the init coroutine finishes, so getContactItems returns an
     * empty list until then.
     */
    private val contactItems = mutableStateOf(emptyList<ContactUsItem>())

    init {
        viewModelScope.launch {
            // May be null; a null stored list is treated below as having no entries.
            val initialPhoneNumbers: List<RalriRenNumber>? = getAllRalriRenNumbersUseCase()
            // Stays null when there is no current user or the user is not a mosaic member, so the
            // extra row is then left out.
            val mosaicSupport = userController.user?.let {
                if (it.mosaicMember) {
                    getMosaicDedicatedSupportLineUseCase()
                } else {
                    null
                }

            }
            val newPhoneNumbers: List<RalriRenNumber> = updatePhoneNumbersUseCase()
            // Use the updated numbers only if they contain entries missing from the stored list
            val difference = newPhoneNumbers.filter { !(initialPhoneNumbers?.contains(it)?: false) }
            if(difference.isNotEmpty()) {
                buildContactItems(newPhoneNumbers, mosaicSupport)
            } else {
                buildContactItems(initialPhoneNumbers, mosaicSupport)
            }

        }
    }

    /**
     * Does nothing when phoneNumbers is null, so the dedicated line alone is never shown without a
     * number list.
     */
    private suspend fun buildContactItems(phoneNumbers: List<RalriRenNumber>?, mosaicSupport: AdditionalPhoneNumber?) {
        val contactUsItems = phoneNumbers?.map { toContactItem(it) }?.toMutableList()
        if (mosaicSupport != null && contactUsItems != null) {
            // Index 0 puts the dedicated line above all country rows; false marks it as not
            // landline-only, so a tap can go straight to the dialer.
            contactUsItems.add(0, ContactUsItem(stringLookup.getString(StringResources.mosaic_support), mosaicSupport.uriForNumber,false))
        }
        contactUsItems?.let {
            // The Compose state write is done on the main dispatcher.
            withContext(Dispatchers.Main){
                setContactItems(it)
            }
        }
    }

    private fun setContactItems(list: List<ContactUsItem>) {
        contactItems.value = list
    }

    private fun toContactItem(ralriRenNumber: RalriRenNumber): ContactUsItem =
        ContactUsItem(ralriRenNumber.country, ralriRenNumber.uriForNumber, ralriRenNumber.landlineOnly)

    fun getContactItems(): List<ContactUsItem> = contactItems.value

    fun getDialogEvents(): LiveData<ContactUsEvent> {
        return dialogEvents
    }

    /**
     * Falls back to the dialog for landline-only numbers, and also when
     * androidUtils.canHandleIntent does not report a handler for the dial intent.
     */
    fun dialPhoneNumber(phoneNumber: Uri, landLine: Boolean) {
        val intent = Intent(Intent.ACTION_DIAL, phoneNumber)
        if (!landLine && androidUtils.canHandleIntent(intent)) {
            dialogEvents.value = ContactUsEvent.StartActivity(intent)
        } else {
            showLandlineDialog(phoneNumber, landLine)
        }
    }

    /**
     * For a landline number the message is the landline notice, a line break, then the number URI
     * as text; otherwise it is the URI text alone under the general title.
     */
    private fun showLandlineDialog(phoneNumber: Uri, landLine: Boolean) {
        val titleId: Int
        val message = StringBuilder()
        if (landLine) {
            message.append(stringLookup.getString(StringResources.contact_us_landline_only_message))
            message.appendLine()
            titleId = StringResources.contact_us_landline_only_title
        } else {
            titleId = StringResources.ralriren_title_case
        }
        message.append(phoneNumber)

        dialogEvents.value = ContactUsEvent.DisplayCallDialog(
            titleId = titleId,
            message = message.toString(),
            dismissListener = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
        )
    }

    /**
     * Keeps the Android view work out of the model: the observer starts the intent or builds the
     * dialog from a string resource id and the ready message text.
     */
    sealed class ContactUsEvent {
        data class StartActivity(val intent: Intent) : ContactUsEvent()
        data class DisplayCallDialog(
            val titleId: Int,
            val message: String,
            val dismissListener: DialogInterface.OnClickListener
        ) : ContactUsEvent()
    }
}
