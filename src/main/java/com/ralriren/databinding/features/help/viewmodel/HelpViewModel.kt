/*
 * Builds the rows of a help screen and turns taps on those rows into commands for the screen to
 * act on. Each row item gets the view model itself as its listener, so a tap reaches onCommand,
 * which posts the command to the event live data exposed by getCommands. The list is rebuilt from
 * scratch whenever the lifecycle starts or reloadItems is called, and the whole list in the items
 * live data is replaced each time. A chat row appears first only when the config enables chat.
 */
package com.ralriren.databinding.features.help.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.help.items.ChatRowItem
import com.ralriren.help.items.HelpActionItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.core.livedata.events.EventLiveData
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.help.HelpContract
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup

class HelpViewModel(
    private val chatClient: ChatClient,
    private val stringLookup: StringLookup,
    private val drawableLookup: DrawableLookup,
    private val ralriRenConfig: RalriRenConfig
) : BaseViewModel(), HelpCommandListener {

    /**
     * Typed as List<Any> because it mixes one ChatRowItem with several HelpActionItem entries.
     */
    private val items = MutableLiveData<List<Any>>()
    /**
     * Taps are posted here as events rather than kept in the row list.
     */
    private val commands = EventLiveData<HelpContract.Command>()

    private fun buildItems(): List<Any> {
        val items = mutableListOf<Any>()

        // The unread count is read once, when the list is built, and falls back to 0 while the
        // chat client holds no value. A later change shows only after reloadItems or the next
        // start.
        if (ralriRenConfig.isChatEnabled()) {
            items.add(
                ChatRowItem(
                    stringLookup.getString(R.string.chat),
                    R.drawable.ic_jb_icon_chat,
                    this,
                    chatClient.unreadCount.value ?: 0,
                    HelpContract.Command.CHAT
                )
            )
        }

        // These rows are always added, in this order, so the list has eight entries with chat
        // enabled and seven without.
        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.call_us_activity_title),
                drawableLookup.getDrawable(2131231072),
                this,
                HelpContract.Command.CALL
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.travel_questions),
                drawableLookup.getDrawable(2131231119),
                this,
                HelpContract.Command.QUESTIONS
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.bag_policy),
                drawableLookup.getDrawable(R.drawable.ic_jb_icon_baggage_policy),
                this,
                HelpContract.Command.BAGGAGE
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.customer_bill_of_rights),
                drawableLookup.getDrawable(2131231073),
                this,
                HelpContract.Command.RIGHTS
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.privacy_policy),
                drawableLookup.getDrawable(2131231105),
                this,
                HelpContract.Command.PRIVACY
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.flight_terms_and_conditions),
                drawableLookup.getDrawable(2131231117),
                this,
                HelpContract.Command.TERMS
            )
        )

        items.add(
            HelpActionItem(
                stringLookup.getString(R.string.contract_of_carriage),
                drawableLookup.getDrawable(2131231064),
                this,
                HelpContract.Command.CONTRACT
            )
        )

        return items
    }

    /**
     * Called from a row's listener with the command that row was built with.
     */
    override fun onCommand(command: HelpContract.Command) {
        commands.value = command
    }

    fun getItems() = items
    fun getCommands() = commands

    /**
     * Does the same rebuild as start, for callers outside the lifecycle.
     */
    fun reloadItems() {
        items.value = buildItems()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        items.value = buildItems()
    }
}
