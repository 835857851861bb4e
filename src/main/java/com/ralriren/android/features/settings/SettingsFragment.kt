/*
 * Shows the settings screen and carries out the actions the user triggers from it. A Compose list
 * of settings from SettingsViewModel sits above a version label. View-model events are observed in
 * onViewCreated and handled by consumeViewModelEvent, which opens screens, signs out, changes
 * locale or environment, or flips notification toggles. Turning a notification toggle on without
 * permission on Android 13+ starts one of the permission launchers. Its result goes to
 * handlePermissionResult, which writes the preference only if POST_NOTIFICATIONS was granted. The
 * only mutable field, updatePending, decides what handleBackPressed returns.
 */
package com.ralriren.android.features.settings

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.core.app.ShareCompat
import androidx.lifecycle.lifecycleScope

import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences

import com.fullstory.FS
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.android.features.base.BaseComposeFragment
import com.ralriren.android.features.liveactivity.TestLiveUpdateActivity
import com.ralriren.RalriRenAndroid.activities.SignInActivity
import com.ralriren.android.features.widget.UpcomingTripsAppWidget
import com.ralriren.android.utilities.JBAlert
import com.ralriren.android.utilities.PermissionHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils

import com.ralriren.android.utilities.SupportedLocales
import common.toUnit

import dagger.hilt.android.AndroidEntryPoint

import com.ralriren.android.utilities.InstanceIdManager
import com.ralriren.RalriRenAndroid.core.chat.ChatClient

import javax.inject.Inject

import com.ralriren.RalriRenAndroid.R.dimen as DimenRes
import com.ralriren.RalriRenAndroid.R.string as StringRes

import kotlinx.coroutines.launch

import kotlin.system.exitProcess

@AndroidEntryPoint
class SettingsFragment : BaseComposeFragment<SettingsViewModel>() {

    // region Result launchers

    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The ActivityResult is ignored: whether sign-in succeeded or was cancelled, the view
        // model reloads so the list reflects the current session.
        onSignInResult(it)
    }

    /**
     * The four permission launchers differ only in their callback, which is how
     * handlePermissionResult learns which toggle asked for the permission.
     */
    private val flightUpdatesPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onFlightUpdatesPermissionResult(it)
    }

    private val dealsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onDealsPermissionResult(it)
    }

    private val liveChatPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onLiveChatPermissionResult(it)
    }

    private val trueBluePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onTrueBluePermissionResult(it)
    }

    // endregion

    private var updatePending = false

    /**
     * Cleared first in signOut, before the coroutine steps run.
     */
    @Inject
    lateinit var ttlPreferences: TtlPreferences

    @Inject
    lateinit var ralriRenConfig: RalriRenConfig

    @Inject
    lateinit var instanceIdManager: InstanceIdManager

    @Inject
    lateinit var chatClient: ChatClient

    /**
     * Supplies the version string shown in the version label.
     */
    @Inject
    lateinit var androidUtils: AndroidUtils

    override val fragmentTag: String
        get() = "settings_fragment"

    override val viewModelClass: Class<SettingsViewModel>
        get() = SettingsViewModel::class.java

    override fun layoutId(): Int {
        return StringRes.settings
    }

    override val mparticleName: String
        get() = getString(StringRes.mparticle_more_settings)

    override val title: String?
        get() = "Settings"

    /**
     * Observing with viewLifecycleOwner stops delivery once the view is destroyed. Events go to an
     * EventHandler built on this fragment, and loading changes drive the host's spinner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel().events().observe(viewLifecycleOwner, FunctionObserver(EventHandler(this)))
        viewModel().loading().observe(viewLifecycleOwner, FunctionObserver { updateLoading(it) })
    }

    internal fun consumeViewModelEvent(
        event: SettingsViewModel.Event
    ) {
        // Each branch is a one-line dispatch. Toggle events carry the new checked state, the
        // locale event a list position and the environment event a name.
        when (event) {
            is SettingsViewModel.Event.ShareAppEvent -> shareApp()
            is SettingsViewModel.Event.OpenTimberLogEvent -> startActivity(Intent(context, TimberLogActivity::class.java))
            is SettingsViewModel.Event.OpenLiveUpdateTestEvent -> startActivity(Intent(context, TestLiveUpdateActivity::class.java))
            is SettingsViewModel.Event.RestartAppEvent -> Handler(Looper.getMainLooper()).postDelayed({ restartApp() }, 3000L)
            is SettingsViewModel.Event.UpdatePendingEvent -> {
                // Once set, this flag stays true for the life of this fragment instance; nothing
                // here resets it.
                updatePending = true
            }
            is SettingsViewModel.Event.SignOutEvent -> {
                // The sign-out row doubles as sign-in. When the user is already signed out it
                // opens SignInActivity, otherwise it asks for confirmation first.
                if (viewModel().isSignedOut()) {
                    signInLauncher.launch(Intent(context, SignInActivity::class.java))
                } else {
                    confirmSignOut()
                }
            }
            is SettingsViewModel.Event.FlightUpdatesToggleEvent -> setFlightUpdatesEnabled(event.isChecked)
            is SettingsViewModel.Event.LiveChatToggleEvent -> setLiveChatEnabled(event.isChecked)
            is SettingsViewModel.Event.TrueBlueToggleEvent -> setTrueBlueEnabled(event.isChecked)
            is SettingsViewModel.Event.FareSaleToggleEvent -> setFareSaleEnabled(event.isChecked)
            is SettingsViewModel.Event.LocaleSelectedEvent -> onLocaleSelected(event.position)
            is SettingsViewModel.Event.ResetChatEvent -> resetChat()
            is SettingsViewModel.Event.EnvironmentSelectedEvent -> onEnvironmentSelected(event.name)
            is SettingsViewModel.Event.ConfigChangedEvent -> viewModel().updateConfig(event.config)
        }.toUnit()
    }

    fun isUpdatePending(): Boolean = updatePending

    /**
     * Returns true only after an UpdatePendingEvent has arrived, so the caller can treat back
     * presses differently while an update is pending.
     */
    fun handleBackPressed(): Boolean = isUpdatePending()

    @Composable
    override fun ConstraintLayoutScope.CreateMainContent() {
        // Bottom links form a chain: the list ends at the version label's top, that label sits
        // above the build number label, and the build number label sits on the parent's bottom.
        val (settingsList, buildNumberLabel, versionLabel, localeLabel) = createRefs()
        val paddingStart = dimensionResource(id = DimenRes.info_padding_start)
        val paddingBottom = dimensionResource(id = DimenRes.info_padding_bottom)


        // Read once per composition and passed to the companion helper that emits one lazy item
        // per entry.
        val settings = viewModel().settings()
        LazyColumn(
            modifier = Modifier.constrainAs(settingsList) {
                constrainSettingsList(versionLabel, this)
            }
        ) {
            buildSettingsList(settings, this@SettingsFragment, this)
        }

        SettingsInfoText(modifier = Modifier.constrainAs(versionLabel) {
            constrainVersionLabel(buildNumberLabel, paddingStart, paddingBottom, this)
        }, text = getString(StringRes.version_arg1, androidUtils.appVersion()))
        SettingsInfoText(modifier = Modifier.constrainAs(buildNumberLabel) {
            constrainBuildNumberLabel(paddingStart, paddingBottom, this)
        }, text = getString(StringRes.build_number_arg1, -1))

        SettingsInfoText(modifier = Modifier.constrainAs(localeLabel) {
            // Also laid out as Gone, like the build number label.
            constrainLocaleLabel(paddingStart, this)
        }, text = getString(StringRes.locale))

    }

    private fun onSignInResult(result: ActivityResult) {
        viewModel().refresh()
    }

    private fun confirmSignOut() {
        // Button one runs the full sign-out; button two just dismisses the dialog.
        val alert =
            JBAlert.newInstance(
                context,
                dialogTitle = 0,
                bodyText = StringRes.are_you_sure_sign_out,
                buttonOneTextId = StringRes.settings_sign_out_confirm_do_it,
                onButtonOneAction = { dialog, id -> onSignOutConfirmed(dialog, id) },
                buttonTwoTextId = StringRes.settings_sign_out_confirm_cancel,
                onButtonTwoAction = { dialog, id -> onSignOutCancelled(dialog, id) }
            )
        alert.show(childFragmentManager, "")
    }

    private fun onSignOutConfirmed(
        dialog: DialogInterface,
        id: Int
    ) {
        // The dialog and button id are not used; confirming always starts signOut.
        signOut()
    }

    private fun onSignOutCancelled(
        dialog: DialogInterface,
        id: Int
    ) {
        dialog.dismiss()
    }

    private fun signOut() {
        // Runs synchronously before the coroutine, so these preferences are cleared even if a
        // later step fails.
        ttlPreferences.clear()

        lifecycleScope.launch {
            // Steps run in order inside runCatching, and the first exception skips all later ones.
            // For example, if clearSession throws, FS.anonymize and chatClient.signOut never run
            // and the error alert appears instead of a refresh.
            runCatching {
                userController.deleteUser(true)
                sessionManager().clearSession()
                FS.anonymize()
                chatClient.signOut()
                // Skipped if the fragment has detached. Otherwise every placed
                // UpcomingTripsAppWidget gets an ACTION_APPWIDGET_UPDATE broadcast listing its ids
                // so it redraws without the signed-out user's trips.
                context?.let { context ->
                    val manager = AppWidgetManager.getInstance(context)
                    val ids = manager.getAppWidgetIds(ComponentName(context, UpcomingTripsAppWidget::class.java))

                    // With no widgets placed, no broadcast is sent.
                    if (ids.isNotEmpty()) {
                        val updateIntent = Intent(context, UpcomingTripsAppWidget::class.java)
                        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)

                        context.sendBroadcast(updateIntent)
                    }
                }
            }.onSuccess {
                // Refresh the user experience
                viewModel().refresh()
            }.onFailure {
                val title = resources.getString(StringRes.oops)
                // The message template receives a fixed code string and the id from
                // instanceIdManager, to be shown to the user.
                val message = String.format(
                    getString(StringRes.signin_out_error_message),
                    "SC4",
                    instanceIdManager.instanceId()
                )
                val alert = JBAlert.newInstance(title, message, getString(StringRes.try_again), null, null, null)
                    .withScreenName(
                        true,
                        (activity as? BaseActivity)?.screenName
                    )
                // Unlike the confirmation dialog, this alert carries a tag and the host activity's
                // screen name when the host is a BaseActivity.
                alert.show(childFragmentManager, "settings_error_fragment")
            }
        }
    }

    private fun updateLoading(show: Boolean) {
        // If the host is not a BaseActivity or the fragment is detached, the safe calls make both
        // branches do nothing.
        val activity = activity as? BaseActivity

        if (show) {
            activity?.showLoading(1)
        } else {
            activity?.hideLoading()
        }
    }

    private fun restartApp() {
        // Finishes every activity in the task, then ends the process with status 0. It is reached
        // only through the 3000 ms delayed post for RestartAppEvent.
        activity?.finishAffinity()
        exitProcess(0)
    }

    private fun shareApp() {
        // Both store lines use the same template with a different label and URL, then each is
        // inserted into an HTML and a plain-text version of the message.
        val googlePlayText =
            getString(StringRes.share_app_store_body, getString(StringRes.share_app_get_google_play), ralriRenConfig.googlePlayUrl())
        val appStoreText =
            getString(StringRes.share_app_store_body, getString(StringRes.share_app_download_app_store), ralriRenConfig.appStoreUrl())

        val htmlText =
            getString(StringRes.share_app_html_message, getString(StringRes.share_app_very_cool), googlePlayText, appStoreText)
        val bodyText =
            getString(StringRes.share_app_message, getString(StringRes.share_app_very_cool), googlePlayText, appStoreText)

        // Sends both the HTML and the plain text with type text/html and opens the system chooser
        // rather than a fixed app.
        ShareCompat.IntentBuilder(requireActivity())
            .setHtmlText(htmlText)
            .setText(bodyText)
            .setType("text/html")
            .setSubject(getString(StringRes.share_app_subject))
            .startChooser()
    }

    private fun onDealsPermissionResult(result: Map<String, Boolean>) {
        handlePermissionResult(result, isFlightUpdates = false, isDealsAndOffers = true, isLiveChat = false, isTrueBlue = false)
    }

    private fun onFlightUpdatesPermissionResult(result: Map<String, Boolean>) {
        handlePermissionResult(result, isFlightUpdates = true, isDealsAndOffers = false, isLiveChat = false, isTrueBlue = false)
    }

    private fun onLiveChatPermissionResult(result: Map<String, Boolean>) {
        handlePermissionResult(result, isFlightUpdates = false, isDealsAndOffers = false, isLiveChat = true, isTrueBlue = false)
    }

    private fun onTrueBluePermissionResult(result: Map<String, Boolean>) {
        handlePermissionResult(result, isFlightUpdates = false, isDealsAndOffers = false, isLiveChat = false, isTrueBlue = true)
    }

    /**
     * Callers set exactly one flag, and the when picks the first true one. A denied or missing
     * POST_NOTIFICATIONS entry writes nothing, so the preference stays as it was. For example,
     * {POST_NOTIFICATIONS=false} from the flight launcher leaves flight_updates unchanged.
     */
    private fun handlePermissionResult(result: Map<String, Boolean>, isFlightUpdates: Boolean, isDealsAndOffers: Boolean, isLiveChat: Boolean, isTrueBlue: Boolean) {
        if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
            when {
                isFlightUpdates -> viewModel().setNotificationPreference("flight_updates", true)
                isDealsAndOffers -> viewModel().setNotificationPreference("fare_sale", true)
                isLiveChat -> viewModel().setLiveChatNotificationsEnabled(true)
                isTrueBlue -> viewModel().setNotificationPreference("trueblue", true)
            }

        }
    }

    /**
     * Only turning on needs permission, and only on API 33 (TIRAMISU) and up, where
     * POST_NOTIFICATIONS is a runtime permission. On older versions, or when permission is already
     * held, the setting is enabled directly. Turning off never asks.
     */
    private fun setLiveChatEnabled(isChecked: Boolean) {
        if (isChecked) {
            if (!viewModel().hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(
                    this,
                    liveChatPermissionLauncher,
                    StringRes.permission_notification_title,
                    StringRes.permission_notification_message,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            } else {
                viewModel().setLiveChatNotificationsEnabled(true)
            }
        } else {
            viewModel().setLiveChatNotificationsEnabled(false)
        }
    }

    /**
     * Same permission rule as live chat, writing the flight_updates key.
     */
    private fun setFlightUpdatesEnabled(isChecked: Boolean) {
        if (isChecked) {
            if (!viewModel().hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(
                    this,
                    flightUpdatesPermissionLauncher,
                    StringRes.permission_notification_title,
                    StringRes.permission_notification_message,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            } else {
                viewModel().setNotificationPreference("flight_updates", true)
            }
        } else {
            // The view model chooses between the two callbacks: the first asks for confirmation in
            // a dialog, the second writes false straight away.
            viewModel().optOutOfFlightUpdates(
                { showFlightUpdatesDialog() },
                { viewModel().setNotificationPreference("flight_updates", false) }
            )
        }
    }

    /**
     * Choosing Yes writes flight_updates=false. Cancel does nothing, so the preference stays on.
     * Shown on the activity's fragment manager, not childFragmentManager.
     */
    private fun showFlightUpdatesDialog() {
        val alert =
            JBAlert.newInstance(
                context = requireContext(),
                dialogTitle = StringRes.heads_up,
                bodyText = StringRes.settings_dialog_flight_updates,
                buttonOneTextId = StringRes.yes,
                onButtonOneAction = { _, _ -> viewModel().setNotificationPreference("flight_updates", false) },
                buttonTwoTextId = StringRes.cancel,
                onButtonTwoAction = { _, _ -> /* do nothing */ }
            )
        alert.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Same pattern for the fare_sale key, except turning it off writes false with no confirmation.
     */
    private fun setFareSaleEnabled(isChecked: Boolean) {
        if (isChecked) {
            if (!viewModel().hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(
                    this,
                    dealsPermissionLauncher,
                    StringRes.permission_notification_title,
                    StringRes.permission_notification_message,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            } else {
                viewModel().setNotificationPreference("fare_sale", true)
            }
        } else {
            viewModel().setNotificationPreference("fare_sale", false)
        }
    }

    /**
     * Same pattern again for the trueblue key.
     */
    private fun setTrueBlueEnabled(isChecked: Boolean) {
        if (isChecked) {
            if (!viewModel().hasNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.requestPermissions(
                    this,
                    trueBluePermissionLauncher,
                    StringRes.permission_notification_title,
                    StringRes.permission_notification_message,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                )
            } else {
                viewModel().setNotificationPreference("trueblue", true)
            }
        } else {
            viewModel().setNotificationPreference("trueblue", false)
        }
    }

    private fun onLocaleSelected(position: Int) {
        // position must be a valid index into SupportedLocales.ids(); any other value throws.
        // Picking the current locale changes nothing and shows no toast.
        val locale = SupportedLocales.ids()[position]
        if (locale != ralriRenConfig.localeId()) {
            ralriRenConfig.setLocaleId(locale)
            viewModel().onLocaleChanged()
            Toast.makeText(
                context,
                "See ya later alligator!",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onEnvironmentSelected(input: String) {
        // Unlike locale selection, this always writes and notifies the view model, even when the
        // chosen environment is already active.
        ralriRenConfig.setEnvironment(input)
        viewModel().onEnvironmentChanged()
        Toast.makeText(
            context,
            "See ya later alligator!",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun resetChat() {
        chatClient.reset()
    }

    companion object {
        /**
         * key is null, so Compose keys each item by its index. ItemAccessor(settings) is passed in
         * the contentType slot, and each row is drawn by ItemsRenderer with the fragment.
         */
        private fun buildSettingsList(settings: List<SettingsViewModel.SettingsItem>, fragment: SettingsFragment, lazyListScope: LazyListScope) {
            lazyListScope.items(settings.size, null, ItemAccessor(settings)) { index ->
                ItemsRenderer(settings, fragment)(this, index)
            }
        }

        private fun constrainVersionLabel(buildNumberLabel: ConstrainedLayoutReference, paddingStart: Dp, paddingBottom: Dp, constrainScope: ConstrainScope) {
            // The bottom gap to the build number label and the start inset both come from the
            // dimen resources read in CreateMainContent.
            constrainScope.bottom.linkTo(buildNumberLabel.top, paddingBottom)
            constrainScope.start.linkTo(constrainScope.parent.start, paddingStart)
        }

        private fun constrainBuildNumberLabel(paddingStart: Dp, paddingBottom: Dp, constrainScope: ConstrainScope) {
            constrainScope.bottom.linkTo(constrainScope.parent.bottom, paddingBottom)
            constrainScope.start.linkTo(constrainScope.parent.start, paddingStart)
            // Gone hides the label, but it stays in the layout as the anchor for the version label
            // above it.
            constrainScope.visibility = Visibility.Gone
        }

        /**
         * Reuses paddingStart as the end margin, pinning the label to the bottom-end corner; it is
         * also Gone.
         */
        private fun constrainLocaleLabel(paddingStart: Dp, constrainScope: ConstrainScope) {
            constrainScope.bottom.linkTo(constrainScope.parent.bottom)
            constrainScope.end.linkTo(constrainScope.parent.end, paddingStart)
            constrainScope.visibility = Visibility.Gone
        }

        private fun constrainSettingsList(versionLabel: ConstrainedLayoutReference, constrainScope: ConstrainScope) {
            // fillToConstraints in both directions makes the list take all the space between the
            // parent top and the version label's top, across the full width.
            constrainScope.width = Dimension.fillToConstraints
            constrainScope.height = Dimension.fillToConstraints
            constrainScope.bottom.linkTo(versionLabel.top)
            constrainScope.end.linkTo(constrainScope.parent.end)
            constrainScope.start.linkTo(constrainScope.parent.start)
            constrainScope.top.linkTo(constrainScope.parent.top)
        }

    }
}
