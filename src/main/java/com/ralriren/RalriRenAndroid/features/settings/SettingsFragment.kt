package com.ralriren.RalriRenAndroid.features.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/**
 * The settings that [SettingsActivity] hosts: chat allowed or not (the setting the help screen's
 * chat dialog sends the user to). It opens no nested screen, so back is never consumed here.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Switch>(R.id.settings_chat)!!.apply {
            isChecked = RalriRenConfig.isChatEnabled(requireContext())
            setOnCheckedChangeListener { _, checked -> RalriRenConfig.setChatEnabled(requireContext(), checked) }
        }
    }

    fun handleBackPressed(): Boolean = false
}
