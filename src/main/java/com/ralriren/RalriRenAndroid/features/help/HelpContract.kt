/*
 * Shows the view model's items as a plain text list and turns the commands the view model sends
 * back into activity starts. A row tap calls the item's onClick, which tells its listener. The
 * answer comes back through the view model's commands and is routed by carryOut. Only the travel
 * questions page reads FeedConfig; the other pages read MobileWebFeedConfig.
 */
package com.ralriren.RalriRenAndroid.features.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.help.adapter.HelpMenuItem
import com.ralriren.RalriRenAndroid.features.help.command.HelpCommand
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpViewModel
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig
import com.tellelio.detools.config.FeedConfig
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The help menu that [HelpActivity] hosts: the entries of [HelpViewModel]; a tap sends the entry's
 * command, which opens contact us or the entry's page (the config's addresses the older
 * information screen reads). The bag policy has no address in the config and opens nothing.
 */
class HelpContract : Fragment() {

    /**
     * Set by the injection in onAttach and first read in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any later lifecycle
        // step can read it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.list)!!
        val viewModel = ViewModelProvider(this, viewModelFactory)[HelpViewModel::class.java]
        // Observing with the view's lifecycle ends these observers when the view is destroyed, so
        // they don't pile up when it is recreated. Items that are not HelpMenuItem are dropped,
        // and the labels keep the order of entries so a position indexes the tapped entry.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            val entries = items.filterIsInstance<HelpMenuItem>()
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, entries.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> entries[position].onClick() }
        }
        // Each command received starts at most one activity through carryOut.
        viewModel.commands.observe(viewLifecycleOwner) { command -> carryOut(command) }
        // The view model follows the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    /**
     * Each command opens either the contact screen or a web page titled by the given string
     * resource.
     */
    private fun carryOut(command: HelpCommand) {
        val context = requireContext()
        when (command) {
            HelpCommand.CALL -> startActivity(Intent(context, ContactUsActivity::class.java))
            HelpCommand.QUESTIONS -> openPage(R.string.travel_questions, FeedConfig.getConfig(context, "help_pages"))
            HelpCommand.BAGGAGE -> Unit // no file names the bag policy's address
            HelpCommand.RIGHTS -> openPage(R.string.customer_bill_of_rights, MobileWebFeedConfig.getConfig(context, "info_customerbor"))
            HelpCommand.PRIVACY -> openPage(R.string.privacy_policy, MobileWebFeedConfig.getConfig(context, "info_privacy"))
            HelpCommand.TERMS -> openPage(R.string.flight_terms_and_conditions, MobileWebFeedConfig.getConfig(context, "info_toc"))
            HelpCommand.CONTRACT -> openPage(R.string.contract_of_carriage, MobileWebFeedConfig.getConfig(context, "info_contractofcarriage"))
        }
    }

    /**
     * A null config still starts the activity, with a null destination_url extra.
     */
    private fun openPage(title: Int, page: FeedConfig?) {
        startActivity(Intent(requireContext(), WebViewActivity::class.java)
            .putExtra("title", getString(title))
            .putExtra("destination_url", page?.endPoint))
    }
}
