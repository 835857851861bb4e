/*
 * Supplies the help screen's menu rows and relays the row a user picks as a HelpFragment.Command.
 * The rows are rebuilt into Compose state on each onStart and on refreshItems, and read back
 * through getItems. A chat row is placed first only when the config enables chat, followed by
 * eight fixed rows in a set order. Selections pass through selectCommand into the commands event,
 * which the screen observes via getCommands.
 */
package com.ralriren.android.features.help.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralriren.android.features.help.HelpFragment

import da.StringResources

import com.ralriren.RalriRenAndroid.core.chat.ChatClient

import fc.HelpMenuItem

import ne.RalriRenConfig

import ve.DrawableRes

import ma.BaseViewModel

import me.StringLookup

import nd.SingleLiveEvent

class HelpViewModel(
    private val chatClient: ChatClient,
    private val stringLookup: StringLookup,
    private val ralriRenConfig: RalriRenConfig
): BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Empty until onStart or refreshItems runs; the owner must register this model as a lifecycle
     * observer for onStart to be called.
     */
    private val items = mutableStateOf(emptyList<HelpMenuItem>())

    /**
     * Holds the last selected command for the screen to act on.
     */
    private val commands = SingleLiveEvent<HelpFragment.Command>()

    /**
     * Returns nine rows when chat is enabled and eight otherwise, with the chat row always at
     * index 0.
     */
    private fun buildMenuItems(): List<HelpMenuItem> {
        val menuItems = mutableListOf<HelpMenuItem>()

        if(ralriRenConfig.isChatEnabled()) {
            menuItems.add(
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.chat_with_us),
                    iconId = DrawableRes.core_resources_ic_jb_icon_chat,
                    count = chatClient.unreadMessageCount.value ?: 0,
                    command = HelpFragment.Command.CHAT
                )
            )
        }

        // Rows other than chat pass no count, so they take HelpMenuItem's default.
        menuItems.addAll(
            listOf(
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.call_us),
                    iconId = DrawableRes.core_resources_jb_icon_contact_us,
                    command = HelpFragment.Command.CALL
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.travel_questions),
                    iconId = DrawableRes.core_resources_jb_icon_travel_questions,
                    command = HelpFragment.Command.QUESTIONS
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.bag_policy),
                    iconId = DrawableRes.core_resources_ic_jb_icon_baggage_policy,
                    command = HelpFragment.Command.BAGGAGE
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.request_a_receipt),
                    iconId = DrawableRes.core_resources_ic_receipt,
                    command = HelpFragment.Command.REQUEST_RECEIPT
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.customer_service_plan),
                    iconId = DrawableRes.core_resources_jb_icon_customer_rights,
                    command = HelpFragment.Command.RIGHTS
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.privacy_policy),
                    iconId = DrawableRes.core_resources_jb_icon_privacy_policy,
                    command = HelpFragment.Command.PRIVACY
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.flight_terms_and_conditions),
                    iconId = DrawableRes.core_resources_jb_icon_terms_conditions,
                    command = HelpFragment.Command.TERMS
                ),
                HelpMenuItem(
                    name = stringLookup.getString(StringResources.contract_of_carriage),
                    iconId = DrawableRes.core_resources_jb_icon_carriage_contract,
                    command = HelpFragment.Command.CONTRACT
                )
            )
        )

        return menuItems
    }

    fun getItems(): List<HelpMenuItem> {
        return items.value
    }

    fun getCommands(): SingleLiveEvent<HelpFragment.Command> {
        return commands
    }

    fun selectCommand(command: HelpFragment.Command) {
        commands.value = command
    }

    /**
     * Replaces the whole list, so any list passed in overrides the built menu until the next
     * rebuild.
     */
    fun setItems(items: List<HelpMenuItem>) {
        this.items.value = items
    }

    /**
     * Same rebuild as onStart, for use when the unread count or chat config changes while the
     * screen stays started.
     */
    fun refreshItems() {
        setItems(buildMenuItems())
    }

    /**
     * Rebuilds on every start of the observed lifecycle, so returning to the screen picks up a new
     * unread count.
     */
    override fun onStart(owner: LifecycleOwner) {
        setItems(buildMenuItems())
    }
}
