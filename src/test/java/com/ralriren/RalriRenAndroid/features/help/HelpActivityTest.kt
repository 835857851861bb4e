/*
 * Tests the help screen under Robolectric. The first test covers the chat deep link and the chat
 * entry, where chat turned off leads to its setting and back. The second covers list entries that
 * open a web page and the contact list. The first test runs on FeaturesTestApp with the chat
 * client set up by hand. The second uses JBApplication with a test backend made inside the test
 * and stopped in finally, since this class has no backend rule.
 */
package com.ralriren.RalriRenAndroid.features.help

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.ComposeScreen
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the backend's address is set before the application is made
class HelpActivityTest {

    @Test
    fun theChatLinkOpensChatOverTheHelpMenuAndChatTurnedOffLeadsToItsSetting() {
        val app = RuntimeEnvironment.getApplication() as FeaturesTestApp
        // Initialized by hand before the help screen is built, so the chat link can open the chat
        // activity.
        app.component.chatClient.get().initialize(app)
        val link = Intent(app, HelpActivity::class.java).setData(Uri.parse("ralriren://chat"))
        // Opened with the chat URI, the screen starts the chat activity right away and still fills
        // its list.
        val help = Robolectric.buildActivity(HelpActivity::class.java, link).setup().get()

        assertEquals("com.raldatro.androidchatsdk.internal.ChatActivity", shadowOf(help).nextStartedActivity.component!!.className)
        assertEquals(7, help.findViewById<ListView>(R.id.list)!!.adapter.count)

        RalriRenConfig.setChatEnabled(app, false)
        help.onChatClicked()
        // Idles the looper so the dialog fragment's transaction commits and its dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (help.supportFragmentManager.findFragmentByTag("") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settingsIntent = shadowOf(help).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settingsIntent.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The settings screen is built from the intent the dialog started, and tapping Live chat
        // there turns the setting back on, as the next assertion checks.
        ComposeScreen(Robolectric.buildActivity(SettingsActivity::class.java, settingsIntent).setup().get()).tap("Live chat")
        assertTrue(RalriRenConfig.isChatEnabled(app))
        help.onChatClicked()
        assertEquals("com.raldatro.androidchatsdk.internal.ChatActivity", shadowOf(help).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(application = JBApplication::class)
    fun anEntryOpensItsPageAndCallUsOpensContactUsWithTheStoredNumbers() {
        val env = TripsTestBackend()
        try {
            val app = env.app as JBApplication
            val sync = app.appComponent.appViewModel.get()
            // Waits until the app view model reports its data ready, so the stored contact numbers
            // are in place before the screens read them.
            env.await { sync.getDataReady().value == true }
            val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
            // Finds the first adapter position whose item equals the text and clicks it as a list
            // item. first() throws NoSuchElementException if no item matches.
            fun tap(list: ListView, text: String) =
                (0 until list.adapter.count).first { list.adapter.getItem(it) == text }.let { list.performItemClick(null, it, it.toLong()) }

            tap(help.findViewById(R.id.list)!!, "Privacy Policy")
            val page = shadowOf(help).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            // The page address from the extra is actually fetched, and the page must contain the
            // privacy heading.
            assertTrue(URL(page.getStringExtra("destination_url")).readText().contains("<h1>Privacy Policy</h1>"))

            // A device with a dialer dials; a landline-only number is shown instead
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
            // The dial intent now resolves to the registered activity, so the package manager
            // reports a dialer to the contact screen.
            tap(help.findViewById(R.id.list)!!, "Contact Us")
            val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
            val numbers = contactUs.findViewById<ListView>(R.id.list)!!
            env.await { numbers.adapter != null }
            // Each entry is the country, two spaces and the number, in the order asserted.
            assertEquals(listOf("US  18005550100", "GB  +442079460100"), (0 until numbers.adapter.count).map { numbers.adapter.getItem(it) })
            tap(numbers, "US  18005550100")
            // Intents are compared by their toUri(0) strings, since Intent does not define value
            // equality.
            assertEquals(Intent(Intent.ACTION_DIAL, Uri.parse("tel:18005550100")).toUri(0), shadowOf(contactUs).nextStartedActivity.toUri(0))
            tap(numbers, "GB  +442079460100")
            // Idles the looper so the dialog fragment shown for the landline-only number is
            // attached before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            val message = contactUs.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
            // The message is the landline text, a newline and the tel URI of the number tapped.
            assertEquals(app.getString(R.string.contact_us_landline_only_message) + "\ntel:+442079460100",
                message.findViewById<TextView>(android.R.id.message)!!.text.toString())
        } finally {
            // Stops the backend even when an assertion fails.
            env.stop()
        }
    }
}
