/*
 * Hosts MyTripsFragment in a fragment container and hands it the record locator read from the
 * launching intent. It also observes the user controller's events. On token expiry it updates the
 * toolbar's user data and shows an alert. Pressing OK empties the fragment back stack and installs
 * a fresh MyTripsFragment that has no preselected locator.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.content.DialogInterface
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import app.layout.binding.FragmentContainerBinding

import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.databinding.features.base.view.ProfileToolbar

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class MyTripsActivity : BaseActivity(), HasSupportFragmentInjector {

    companion object {
        /**
         * Callers put a record locator string under this key. When the key is missing, the
         * fragment gets null.
         */
        const val EXTRA_SELECTED_UPCOMING_ITINERARY = "com.ralriren.RalriRenAndroid.selected_upcoming_itinerary_record_locator"
    }

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    private lateinit var binding: FragmentContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so restored fragments find the injector ready.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container)
        binding.lifecycleOwner = this

        val selectedItineraryLocator = intent.getStringExtra(EXTRA_SELECTED_UPCOMING_ITINERARY)

        val tripsFragment = MyTripsFragment().also {
            // The locator is set as a property on the instance before the transaction commits.
            it.selectedUpcomingItineraryRecordLocator = selectedItineraryLocator
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, tripsFragment)
            .commit()

        // The double-bang throws if fromContext returns null for this activity.
        val userController = JBApplication.fromContext(this)!!.userController
        userController.events.observe(this) { event ->
            if(event == UserEvents.TokenExpiredHasOccurred) {
                showTokenExpiredDialog()
            }
        }
    }

    private fun showTokenExpiredDialog() {
        // The safe call skips this step when getToolbar returns null.
        getToolbar()?.setUserData(true)
        // The dialog has only a positive button, and its listener triggers the reset below.
        AlertDialogFragment.newInstance(
            title = getString(R.string.heads_up_title_exclamation),
            message = getString(R.string.token_trueblue_expired),
            positive = getString(R.string.OK),
            positiveClickListener = {  dialog, _ -> onTokenDialogDismissed(dialog) }
        ).show(supportFragmentManager, "")
    }

    private fun onTokenDialogDismissed(dialog: DialogInterface) {
        dialog.dismiss()

        // With two entries, for example, two pops are queued before the replace, so the new
        // fragment sits on an empty back stack.
        val fragmentCount = supportFragmentManager.backStackEntryCount
        if(fragmentCount > 0) {
            repeat(fragmentCount) {
                supportFragmentManager.popBackStack()
            }
        }

        // No locator is set, so the itinerary chosen by the original intent is not reapplied.
        val tripsFragment = MyTripsFragment()
        supportFragmentManager.beginTransaction().replace(
            binding.fragmentContainer.id,
            tripsFragment
        ).commit()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * The return type is nullable, which is why showTokenExpiredDialog uses a safe call.
     */
    override fun getToolbar(): ProfileToolbar? = binding.toolbar

    override fun getToolbarTitle(): Int = R.string.mytrips_title
}
