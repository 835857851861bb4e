package com.ralriren.RalriRenAndroid.features.help

import android.content.Context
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
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The help menu that [HelpActivity] hosts: the entries of [HelpViewModel], a tap sends the entry's command. */
class HelpContract : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.list)!!
        val viewModel = ViewModelProvider(this, viewModelFactory)[HelpViewModel::class.java]
        viewModel.items.observe(viewLifecycleOwner) { items ->
            val entries = items.filterIsInstance<HelpMenuItem>()
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, entries.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> entries[position].onClick() }
        }
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }
}
