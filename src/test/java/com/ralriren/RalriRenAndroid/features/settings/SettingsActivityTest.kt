/*
 * Drives the settings screen under Robolectric against the TripsTestBackend rule. The three tests
 * cover signing out through the confirmation dialog, switching live chat on and off, and switching
 * notification topics. Each test writes preferences or chat Storage before the activity is built,
 * then taps rows by their visible text through ComposeScreen. It then polls with env.await until
 * the backend, the chat server or RalriRenConfig shows the change. storeChatUser writes the chat
 * customer c1, so sign-out has chat data to clear and chat registration has a customer to register
 * under.
 */
package com.ralriren.RalriRenAndroid.features.settings

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.ComposeScreen
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel.SignInState
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.stubs.chat.ChatBackendStandIn
import com.raldatro.androidchatsdk.internal.storage.Configuration
import com.raldatro.androidchatsdk.internal.storage.Message
import com.raldatro.androidchatsdk.internal.storage.Storage
import java.net.URL
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsActivityTest {
    @get:Rule
    val env = TripsTestBackend()

    private val app get() = env.app as JBApplication

    /** The chat's user, as the chat widget stores it once the customer is known. */
    private fun storeChatUser() = Storage.save(app, "raldatro-user-key", """{"email":"hedy@example.com","raldatroCustomerId":"c1"}""")

    @Test
    fun aSignedInMemberSignsOutAfterConfirmingAndTheChatKeepsNothingOfThem() {
        env.startFirebase()
        // The view model comes from the application's own factory, so the signed-in state it
        // produces is the one the settings screen and app.userController see afterwards.
        val signIn = app.appComponent.viewModelFactory.create(SignInViewModel::class.java)
        signIn.username = "hedy@example.com"
        signIn.password = "Lamarr1914"
        // onSignInClick only needs some View, so a bare View on the application context is enough.
        signIn.onSignInClick(View(app))
        // Sign-in completes asynchronously, so the test waits for the FINISH state before storing
        // chat data or opening settings.
        env.await { signIn.stateLiveData.value == SignInState.FINISH }
        // The chat user and one message are stored after sign-in, so the final assertions can show
        // that sign-out removed both of them.
        storeChatUser()
        Storage.addMessage(app, Message("Hello Hedy", false))

        // setup() runs the activity through create, start and resume, so the Compose content is
        // ready to be tapped.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val screen = ComposeScreen(settings)
        screen.tap("Sign out")
        // The confirmation dialog lives in the child fragment manager of the fragment tagged
        // settings_fragment.
        val fragment = settings.supportFragmentManager.findFragmentByTag("settings_fragment")!!
        // That dialog fragment is looked up under the empty tag, and its dialog is expected to be
        // an AlertDialog so its buttons can be reached.
        val dialog = (fragment.childFragmentManager.findFragmentByTag("") as DialogFragment).dialog as AlertDialog
        // Pressing the positive button confirms the sign-out; without it the member would stay
        // signed in.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Reaching the sign-in prompt shows that the screen moved on after sign-out, and it is
        // awaited because that happens asynchronously.
        screen.await("Sign in to your account")
        assertTrue(app.userController.isGuest)
        // The user key reads back as an empty string once cleared, and the stored message list is
        // empty.
        assertEquals("", Storage.load(app, "raldatro-user-key"))
        assertEquals(0, Storage.getMessages(app).messages.size)
    }

    @Test
    fun theLiveChatSwitchAllowsChatWithItsPushesAndTurnsBothOff() {
        // A local chat server is started; devices() counts the Android devices it lists for
        // customer c1 in org1, the same ids written by storeChatUser and saveConfiguration.
        val chat = ChatBackendStandIn().start()
        fun devices() = JSONArray(URL("${chat.url}/api/v1/orgs/org1/customers/c1/platform/ANDROID/devices").readText()).length()
        try {
            // The notification permission is granted up front, so turning on chat pushes does not
            // have to ask for it.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // Points the chat SDK at the local server under org1, which matches the path devices()
            // reads.
            Storage.saveConfiguration(app, Configuration(clusterUrl = chat.url, orgId = "org1"))
            storeChatUser()
            // A push token is stored so there is something to register with the chat server when
            // chat is turned on.
            Storage.savePushToken(app, "push-token-1")
            // Chat starts disabled, so the first tap turns it on and the second turns it off.
            RalriRenConfig.setChatEnabled(app, false)
            val screen = ComposeScreen(Robolectric.buildActivity(SettingsActivity::class.java).setup().get())

            screen.tap("Live chat")
            // Waits for both sides of the registration: the server lists exactly one device, and
            // the locally stored device token is marked registered.
            env.await { devices() == 1 && Storage.loadDeviceToken(app).registered }
            assertTrue(RalriRenConfig.isChatEnabled(app))

            // The second tap turns chat off, which must remove the device from the server as well
            // as clear the preference.
            screen.tap("Live chat")
            env.await { devices() == 0 }
            assertFalse(RalriRenConfig.isChatEnabled(app))
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for the next test.
            chat.stop()
        }
    }

    @Test
    fun theTopicSwitchesStoreTheirNotificationSettingsAndFlightUpdatesWithNothingTrackedGoOffWithoutAsking() {
        // Permission is granted so the topic switches never have to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screen = ComposeScreen(Robolectric.buildActivity(SettingsActivity::class.java).setup().get())
        // A fresh install starts with both topics enabled, which is why a single tap on each turns
        // it off.
        assertTrue(RalriRenConfig.isFareSaleEnabled(app) && RalriRenConfig.isFlightUpdatesEnabled(app))

        screen.tap("Deals and offers")
        env.await { !RalriRenConfig.isFareSaleEnabled(app) }
        // With no flights tracked, turning flight updates off is expected to go through without a
        // dialog, so the test never handles one.
        screen.tap("Flight updates")
        env.await { !RalriRenConfig.isFlightUpdatesEnabled(app) }
        // A second tap turns flight updates back on, showing that the switch works in both
        // directions.
        screen.tap("Flight updates")
        env.await { RalriRenConfig.isFlightUpdatesEnabled(app) }
    }
}
