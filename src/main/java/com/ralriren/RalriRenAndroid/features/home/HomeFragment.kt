package com.ralriren.RalriRenAndroid.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.databinding.features.base.view.ProfileToolbar
import com.ralriren.databinding.features.home.HomeViewModel

/**
 * The content of the home screen: the profile toolbar over the home list, whose rows (the member's
 * header, the next trip's travel card, the heroes) come from [HomeViewModel].
 */
class HomeFragment : Fragment() {

    /** Null until the view is created and after it is destroyed. */
    var profileToolbar: ProfileToolbar? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false).also {
            profileToolbar = it.findViewById(R.id.profile_toolbar)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = JBApplication.fromContext(requireContext())!!.appComponent.viewModelFactory
        val viewModel = ViewModelProvider(this, factory)[HomeViewModel::class.java]
        viewModel.attachContext(requireContext())
        // The view model refreshes the travel card each time the screen starts.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        val adapter = HomeItemsAdapter(viewModel.adapterListener)
        view.findViewById<RecyclerView>(R.id.home_items)!!.let { list ->
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            viewModel.itemAnimator.observe(viewLifecycleOwner) { list.itemAnimator = it }
        }
        viewModel.travelCards.observe(viewLifecycleOwner) { adapter.submitList(it) }

        // A sign-in or sign-out changes the header; a member's travel modes are fetched again, a guest has none.
        val userController = JBApplication.fromContext(requireContext())!!.userController
        userController.events.observe(viewLifecycleOwner) { event ->
            if (event == UserEvents.RefreshedHasOccurred) {
                viewModel.replaceUserCard()
                if (userController.isGuest) viewModel.hideTravelCard() else viewModel.updateTravelModes(true)
            }
        }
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
