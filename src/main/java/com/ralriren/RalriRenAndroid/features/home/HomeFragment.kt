package com.ralriren.RalriRenAndroid.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.databinding.features.base.view.ProfileToolbar

/**
 * The content of the home screen: the profile toolbar over the home panel.
 */
class HomeFragment : Fragment() {

    /** Null until the view is created and after it is destroyed. */
    var profileToolbar: ProfileToolbar? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false).also {
            profileToolbar = it.findViewById(R.id.profile_toolbar)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        profileToolbar = null
    }

    /** Shows the travel alerts dialog from the toolbar's alert action. */
    fun showTravelAlerts() {
        AlertDialogFragment.ErrorDialogBuilder.fromStrings(getString(R.string.travel_alerts), getString(R.string.travel_alerts_none))
            .show(childFragmentManager, TRAVEL_ALERTS_TAG)
    }

    companion object {
        private const val TRAVEL_ALERTS_TAG = "travelAlerts"

        fun newInstance() = HomeFragment()
    }
}
