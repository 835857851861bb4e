package com.ralriren.RalriRenAndroid.features.pointinside

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralriren.RalriRenAndroid.R

/** Tells that the airport has no venue map; OK closes the map screen. */
class NoVenueDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.destination_guide_terminal_no_maps)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
            .create()
}
