/*
 * Checks what ContactUsViewModel lists and how its items react to taps. An in-memory database
 * holds two phone numbers, one of them landline-only, plus a mosaic support line. A dynamic proxy
 * implements UserController as a mosaic member, and the navigator records dialled URIs and shown
 * messages. The test waits for phoneItems to fill, then checks the item order. Tapping should dial
 * the ordinary number but only show a message for the landline-only one.
 */
package com.ralriren.RalriRenAndroid.features

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.GetAllRalriRenPhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.usecase.phone.GetMosaicDedicatedSupportLineUseCase
import com.ralriren.RalriRenAndroid.features.help.adapter.PhoneNumberItem
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsNavigator
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactUsViewModelTest {

    @Test
    fun mosaicMembersSeeTheirLineFirstAndLandlineNumbersAreShownNotDialled() {
        val app: Application = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(app, Database::class.java).allowMainThreadQueries().build()
        db.ralriRenNumberDao().createRalriRenNumber(RalriRenNumber(country = "US", number = "18005550100", landlineOnly = false, numberDisplay = "1-800-555-0100"))
        db.ralriRenNumberDao().createRalriRenNumber(RalriRenNumber(country = "GB", number = "+442079460100", landlineOnly = true, numberDisplay = "+44 20 7946 0100"))
        val mosaicLine = AdditionalPhoneNumber(contentKey = "mosaic_dedicated_phoneNumber_number", contentValue = "18005550199")
        db.additionalNumbersDao().createAdditionalPhoneNumbers(mosaicLine)
        // isTrueBlueMosaicMember returns true and every other method returns null. That null
        // throws if the view model calls a method with a primitive return type.
        val mosaicMember = Proxy.newProxyInstance(UserController::class.java.classLoader, arrayOf(UserController::class.java)) { _, method, _ ->
            if (method.name == "isTrueBlueMosaicMember") true else null
        } as UserController
        val called = mutableListOf<Uri>()
        val messages = mutableListOf<Pair<Int, String>>()

        val model = ContactUsViewModel(mosaicMember, StringLookup(app), GetAllRalriRenPhoneNumbersUseCase(db.ralriRenNumberDao()),
            GetMosaicDedicatedSupportLineUseCase(db.additionalNumbersDao()))
        model.setNavigator(object : ContactUsNavigator {
            override fun callNumber(phoneNumber: Uri) { called.add(phoneNumber) }
            override fun showMessage(titleResId: Int, message: String, onDismiss: () -> Unit) { messages.add(titleResId to message) }
        })
        // Polls for up to 5 seconds. Each pass idles the main looper to run posted work, then
        // sleeps 20 ms so background loading can proceed. If the deadline passes first, the !!
        // below fails.
        val deadline = System.currentTimeMillis() + 5000
        while (model.phoneItems.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val items = model.phoneItems.value!!

        // The mosaic line should come first. The stored numbers follow in insertion order, US then
        // GB.
        assertEquals(mosaicLine.contentValue, (items[0] as AdditionalPhoneNumber).contentValue)
        val numbers = items.drop(1).map { it as PhoneNumberItem }
        assertEquals(listOf("US", "GB"), numbers.map { it.country })
        // Tapping the US number should dial its tel URI. Tapping the landline-only GB number
        // should dial nothing. It should instead show the landline-only title with the message
        // text, a newline and the number's tel URI.
        numbers[0].onClick()
        numbers[1].onClick()
        assertEquals(listOf(Uri.parse("tel:18005550100")), called)
        assertEquals(listOf(R.string.contact_us_landline_only_title to
            app.getString(R.string.contact_us_landline_only_message) + "\ntel:+442079460100"), messages)
        db.close()
    }
}
