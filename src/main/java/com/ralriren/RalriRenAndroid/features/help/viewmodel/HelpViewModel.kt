/*
 * Supplies the help menu. It has seven entries, and each pairs a label and icon with a
 * HelpCommand, with this view model as the listener. The list is rebuilt and assigned to items on
 * ON_START and whenever refreshItems is called. Both use setValue, so they must run on the main
 * thread. A tap on an entry calls onHelpCommand, which publishes the command through commands for
 * the screen to carry out.
 */
package com.ralriren.RalriRenAndroid.features.help.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.help.adapter.HelpMenuItem
import com.ralriren.RalriRenAndroid.features.help.command.HelpCommand
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class HelpViewModel(private val chatClient: ChatClient, private val stringLookup: StringLookup, private val drawableLookup: DrawableLookup) : BaseViewModel(), HelpCommandListener {
    val items = MutableLiveData<List<Any>>()
    /**
     * The screen observes this to perform the chosen command.
     */
    val commands = SingleLiveEvent<HelpCommand>()

    /**
     * The order of the adds sets the on-screen order: call, travel questions, baggage, rights,
     * privacy, terms, then contract. Each rebuild looks up the strings and drawables again, so it
     * reflects the current resources.
     */
    private fun buildMenuItems(): List<Any> {
        // This local list shadows the items LiveData field, so the adds below never touch the
        // LiveData.
        val items = mutableListOf<Any>()
        
        items.add(HelpMenuItem(
                stringLookup.getString(R.string.call_us_activity_title),
                drawableLookup.getDrawable(R.drawable.jb_icon_contact_us),
                this,
                HelpCommand.CALL
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.travel_questions),
                drawableLookup.getDrawable(R.drawable.jb_icon_travel_questions),
                this,
                HelpCommand.QUESTIONS
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.bag_policy),
                drawableLookup.getDrawable(R.drawable.ic_jb_icon_baggage_policy),
                this,
                HelpCommand.BAGGAGE
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.customer_bill_of_rights),
                drawableLookup.getDrawable(R.drawable.jb_icon_customer_rights),
                this,
                HelpCommand.RIGHTS
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.privacy_policy),
                drawableLookup.getDrawable(R.drawable.jb_icon_privacy_policy),
                this,
                HelpCommand.PRIVACY
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.flight_terms_and_conditions),
                drawableLookup.getDrawable(R.drawable.jb_icon_terms_conditions),
                this,
                HelpCommand.TERMS
            )
        )

        items.add(HelpMenuItem(
                stringLookup.getString(R.string.contract_of_carriage),
                drawableLookup.getDrawable(R.drawable.jb_icon_carriage_contract),
                this,
                HelpCommand.CONTRACT
            )
        )

        // toList hands out a copy, so the LiveData never holds the mutable list that was built
        // here.
        return items.toList()
    }

    override fun onHelpCommand(command: HelpCommand) {
        // setValue requires the main thread, which is where item taps arrive.
        commands.value = command
    }

    /**
     * Lets the screen force a rebuild outside the lifecycle, such as after its labels change.
     */
    fun refreshItems() {
        items.value = buildMenuItems()
    }

    /**
     * Rebuilds the list on every start, not just the first, so returning to the screen refreshes
     * its labels and icons.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        items.value = buildMenuItems()
    }
}
