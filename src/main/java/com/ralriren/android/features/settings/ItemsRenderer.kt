/*
 * Draws one row of a lazy settings list by matching the SettingsItem at the given index and
 * emitting a text heading, button, switch, dropdown or editor for it. Each row reads its current
 * values from the fragment's view model, or from the fragment's config for the environment row,
 * and routes clicks and toggles back to view model methods. The renderer keeps no state beyond the
 * item list and fragment.
 */
package com.ralriren.android.features.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralriren.RalriRenAndroid.R as CoreR
import com.ralriren.RalriRenAndroid.R

/**
 * Renders the settings row at the given index.
 */
class ItemsRenderer(
    private val items: List<SettingsViewModel.SettingsItem>,
    private val fragment: SettingsFragment,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within items. The scope argument is not
        // used.
        when (items[index]) {
            SettingsViewModel.SettingsItem.SignInOut -> {
                // One row serves both directions: a signed-out user sees the sign-in label and
                // everyone else sees the sign-out label, while the click goes to toggleSignIn
                // either way.
                val title = if (fragment.viewModel.isSignedOut()) {
                    stringResource(R.string.sign_into_account)
                } else {
                    stringResource(R.string.sign_out)
                }
                AirportMapButton(
                    title = title,
                    useFullWidth = true,
                    onClick = { fragment.viewModel.toggleSignIn() },
                )
            }
            // Account, PushNotifications, More and Debug are plain text headings with no action.
            SettingsViewModel.SettingsItem.Account -> {
                SettingsText(stringResource(R.string.account))
            }
            SettingsViewModel.SettingsItem.PushNotifications -> {
                SettingsText(stringResource(R.string.push_notifications))
            }
            SettingsViewModel.SettingsItem.FlightUpdates -> {
                // The switch is controlled. It shows the value read from the view model during
                // this composition and only asks the view model to change it through
                // setFlightUpdates.
                val isOn = fragment.viewModel.isFlightUpdatesEnabled
                SettingsSwitch(
                    title = stringResource(R.string.flight_updates),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setFlightUpdates(it) },
                    useFullWidth = true,
                )
            }
            SettingsViewModel.SettingsItem.Asapp -> {
                val isOn = fragment.viewModel.isAsappEnabled
                // Unlike the flight updates switch, this one passes no useFullWidth, so the switch
                // composable's default applies.
                SettingsSwitch(
                    title = stringResource(R.string.settings_asapp),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setAsappEnabled(it) },
                )
            }
            SettingsViewModel.SettingsItem.DealsAndOffers -> {
                val isOn = fragment.viewModel.isDealsAndOffersEnabled
                SettingsSwitch(
                    title = stringResource(R.string.deals_and_offers),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setDealsAndOffers(it) },
                )
            }
            SettingsViewModel.SettingsItem.TrueBlue -> {
                val isOn = fragment.viewModel.isTrueBlueEnabled
                SettingsSwitch(
                    title = stringResource(R.string.trueblue),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setTrueBlue(it) },
                )
            }
            SettingsViewModel.SettingsItem.More -> {
                SettingsText(stringResource(R.string.more))
            }
            SettingsViewModel.SettingsItem.ShareApp -> {
                // Sharing is handed wholly to the view model; the row only supplies a label and an
                // external-link icon.
                AirportMapIconButton(
                    title = stringResource(R.string.share_this_app),
                    trailingIconResId = CoreR.drawable.core_resources_ic_jb_icon_arrow_external_link,
                    useFullWidth = true,
                    onClick = { fragment.viewModel.shareApp() },
                )
            }
            SettingsViewModel.SettingsItem.Debug -> {
                SettingsText(stringResource(R.string.debug))
            }
            SettingsViewModel.SettingsItem.EnvironmentSelector -> {
                // The dropdown gets the environments as a list and the position of the config's
                // current environment within EnvironmentList. Selecting an entry reports it to
                // onEnvironmentSelected instead of changing the config here.
                val environments = EnvironmentList.environments().toList()
                val selectedIndex = EnvironmentList.indexOf(
                    fragment.ralriRenConfig.currentEnvironment(),
                )
                EnvironmentDropdown(
                    environments = environments,
                    selectedEnvIndex = selectedIndex,
                    onEnvSelected = { fragment.viewModel.onEnvironmentSelected(it) },
                )
            }
            SettingsViewModel.SettingsItem.AsappName -> {
                val name = fragment.viewModel.asappName
                // The editor bundles two debug actions: saving an edited name through
                // onAsappNameChanged, under a save-and-restart label, and incrementing the unread
                // chat count through incrementUnreadChat.
                AsappNameEditor(
                    asappName = name,
                    asappString = stringResource(R.string.asapp),
                    saveButtonText = stringResource(R.string.save_and_restart),
                    onAsappNameChanged = { fragment.viewModel.onAsappNameChanged(it) },
                    incrementButtonText = stringResource(R.string.increment_unread_chat),
                    onIncrementUnreadChatsClicked = { fragment.viewModel.incrementUnreadChat() },
                )
            }
            SettingsViewModel.SettingsItem.ChatStatus -> {
                // The unread count is read from the view model, and the row has no callback.
                ChatStatusRow(unreadCount = fragment.viewModel.unreadChatCount)
            }
            // Both debug buttons only call a view model toggle. The live activities button omits
            // useFullWidth, so its width follows the button's default.
            SettingsViewModel.SettingsItem.NetworkLogs -> {
                AirportMapButton(
                    title = stringResource(R.string.debug_network_logs),
                    useFullWidth = true,
                    onClick = { fragment.viewModel.toggleNetworkLogs() },
                )
            }
            SettingsViewModel.SettingsItem.LiveActivities -> {
                AirportMapButton(
                    title = stringResource(R.string.debug_live_activities),
                    onClick = { fragment.viewModel.toggleLiveActivities() },
                )
            }
            // The debug switches add a subtitle under the title and otherwise use the same
            // controlled pattern as the other switches.
            SettingsViewModel.SettingsItem.ComposeDebug -> {
                val isOn = fragment.viewModel.isComposeDebugEnabled
                SettingsSwitch(
                    title = stringResource(R.string.debug_compose_title),
                    subtitle = stringResource(R.string.debug_compose_subtitle),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setComposeDebug(it) },
                )
            }
            SettingsViewModel.SettingsItem.OktaMfa -> {
                val isOn = fragment.viewModel.isOktaMfaEnabled
                SettingsSwitch(
                    title = stringResource(R.string.debug_okta_sdk_dev_mfa_enrollment_title),
                    subtitle = stringResource(R.string.debug_okta_sdk_dev_mfa_enrollment_subtitle),
                    checked = isOn,
                    onCheckedChange = { fragment.viewModel.setOktaMfaEnrollment(it) },
                )
            }
        }
    }
}
