/*
 * Turns the view model's phone items into list rows, each a label paired with the action its tap
 * runs, and rebuilds the list whenever the items change. The activity is also the view model's
 * ContactUsNavigator, so a tap goes to the view model, which calls back into callNumber or
 * showMessage. The navigator and the dial flag are both set before the first items are observed.
 */
package com.ralriren.RalriRenAndroid.features.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.features.help.adapter.PhoneNumberItem
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsNavigator
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsViewModel
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import javax.inject.Inject

/**
 * Contact us, opened by the help menu's call-us entry: the stored phone numbers of
 * [ContactUsViewModel] (the Mosaic line first for members); a tap dials the number, or shows why
 * it can't be dialled.
 */
class ContactUsActivity : BaseActivity(), ContactUsNavigator {

    /**
     * Read in onCreate, so it must be injected before that point.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getScreenTitleRes(): Int = R.string.call_us_activity_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        val list = findViewById<ListView>(R.id.list)!!
        val viewModel = ViewModelProvider(this, viewModelFactory)[ContactUsViewModel::class.java]
        // Set before any row can be tapped, so a tap's callback always has a screen to reach.
        viewModel.setNavigator(this)
        // Only a device that has a dialer dials; elsewhere the number is shown.
        viewModel.setDirectDialEnabled(Intent(Intent.ACTION_DIAL).resolveActivity(packageManager) != null)
        // An AdditionalPhoneNumber row calls the view model directly with landlineOnly false.
        // Every other item must be a PhoneNumberItem, or the cast throws.
        viewModel.phoneItems.observe(this) { items ->
            val rows: List<Pair<String, () -> Unit>> = items.map { item ->
                if (item is AdditionalPhoneNumber) "${getString(R.string.call_us_mosaic_support)}  ${item.contentValue}" to
                    { viewModel.onPhoneNumberSelected(item.getUriForNumber(), false) }
                else (item as PhoneNumberItem).let { "${it.country}  ${it.phoneNumber.schemeSpecificPart}" to { it.onClick() } }
            }
            // Labels and actions come from the same rows list, so a click's position indexes its
            // own action. For tel:123 the label ends in "123", the part after the scheme.
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows.map { it.first })
            list.setOnItemClickListener { _, _, position, _ -> rows[position].second() }
        }
        lifecycle.addObserver(viewModel)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    override fun callNumber(phoneNumber: Uri) {
        startActivity(Intent(Intent.ACTION_DIAL, phoneNumber))
    }

    /**
     * The dialog's callback ignores its two arguments and only runs onDismiss.
     */
    override fun showMessage(titleResId: Int, message: String, onDismiss: () -> Unit) {
        AlertDialogFragment.newInstance(getString(titleResId), message) { _, _ -> onDismiss() }
            .show(supportFragmentManager, null)
    }
}
