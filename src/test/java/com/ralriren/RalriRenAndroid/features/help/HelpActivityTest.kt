package com.ralriren.RalriRenAndroid.features.help

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.ComposeScreen
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class HelpActivityTest {

    @Test
    fun theChatLinkOpensChatOverTheHelpMenuAndChatTurnedOffLeadsToItsSetting() {
        val app = RuntimeEnvironment.getApplication() as FeaturesTestApp
        app.component.chatClient.get().initialize(app)
        val link = Intent(app, HelpActivity::class.java).setData(Uri.parse("ralriren://chat"))
        val help = Robolectric.buildActivity(HelpActivity::class.java, link).setup().get()

        assertEquals("com.raldatro.androidchatsdk.internal.ChatActivity", shadowOf(help).nextStartedActivity.component!!.className)
        assertEquals(7, help.findViewById<ListView>(R.id.list)!!.adapter.count)

        RalriRenConfig.setChatEnabled(app, false)
        help.onChatClicked()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (help.supportFragmentManager.findFragmentByTag("") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settingsIntent = shadowOf(help).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settingsIntent.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ComposeScreen(Robolectric.buildActivity(SettingsActivity::class.java, settingsIntent).setup().get()).tap("Live chat")
        assertTrue(RalriRenConfig.isChatEnabled(app))
        help.onChatClicked()
        assertEquals("com.raldatro.androidchatsdk.internal.ChatActivity", shadowOf(help).nextStartedActivity.component!!.className)
    }
}
