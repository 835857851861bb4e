/*
 * Builds the phone contact options for a help screen and decides, when one is tapped, whether to
 * confirm the call or show an error dialog. On creation it fetches the numbers from
 * getPhoneNumbers off the main thread. It also fetches a dedicated support line, but only when
 * userController.isTrueBlueMosaicMember is true. It then switches to the main thread to publish
 * the options, with the support line first. Each option gets this view model as its call handler,
 * so taps come back to dialNumber. The dialog view is set from outside and cleared on destroy, so
 * dialog calls do nothing while it is null.
 */
package com.ralriren.databinding.features.help.viewmodel

import android.content.DialogInterface
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import ui.help.contact.list.item.model.ContactOption
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.GetAllRalriRenPhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.usecase.phone.GetMosaicDedicatedSupportLineUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.lookup.StringLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactUsViewModel(
    private val stringLookup: StringLookup,
    private val userController: UserController,
    private val getPhoneNumbers: GetAllRalriRenPhoneNumbersUseCase,
    private val getMosaicDedicatedSupportLineUseCase: GetMosaicDedicatedSupportLineUseCase
) : BaseViewModel(), ContactCallHandler {

    var contactDialogView: ContactDialogView? = null
    val contactOptions = MutableLiveData<List<Any>>()
    /**
     * When false, every non-landline number shows the cannot-call dialog instead of a call
     * confirmation.
     */
    var phoneCallEnabled = true

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val phoneNumbers = getPhoneNumbers.invoke()
                val mosaicSupportLine = if (!userController.isTrueBlueMosaicMember) {
                    null
                } else {
                    getMosaicDedicatedSupportLineUseCase.invoke()
                }
                loadNumbers(phoneNumbers, mosaicSupportLine)
            }
        }
    }

    private fun showCallErrorDialog(number: Uri, landLine: Boolean) {
        val message = StringBuilder()
        // Landline numbers get an explanatory line before the number and the landline title; other
        // failures show only the number under the cannot-call title.
        val title = if (landLine) {
            message.append(stringLookup.getString(R.string.contact_us_landline_only_message))
                .append('\n')
            R.string.contact_us_landline_only_title
        } else {
            R.string.contact_us_cant_call_title
        }
        message.append(number)
        contactDialogView?.showMessageDialog(title, message.toString(), ::dismissDialog)
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private suspend fun loadNumbers(phoneNumbers: List<RalriRenNumber>?, mosaicSupport: AdditionalPhoneNumber?) {
        withContext(Dispatchers.Main) {
            // A null number list leaves contactOptions null, so the support line is dropped and
            // null is published.
            val contactOptions = phoneNumbers?.map { createContactOption(it) }?.toMutableList()
            // The dedicated Mosaic support line is listed first
            if (mosaicSupport != null && contactOptions != null) {
                val contactOption = ContactOption(
                        stringLookup.getString(R.string.call_us_mosaic_support),
                        mosaicSupport.uriForNumber,
                        false,
                        this@ContactUsViewModel)
                contactOptions.add(0, contactOption)
            }
            this@ContactUsViewModel.contactOptions.value = contactOptions
        }
    }

    private fun createContactOption(number: RalriRenNumber): ContactOption =
            ContactOption(number.country, number.uriForNumber, number.landlineOnly, this)

    override fun dialNumber(phoneNumber: Uri, landLine: Boolean) {
        // Example: a landline with calls enabled still shows the error dialog, and a non-landline
        // with phoneCallEnabled false does too; only a non-landline with calls enabled reaches
        // confirmCall.
        if (landLine || !phoneCallEnabled) {
            showCallErrorDialog(phoneNumber, landLine)
        } else {
            contactDialogView?.confirmCall(phoneNumber)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Dropping the reference stops the view model from holding a destroyed view, and later
        // dialog requests are skipped.
        contactDialogView = null
    }

}
