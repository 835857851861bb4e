/*
 * Hosts one passenger's additional-information form and runs an optional passport scan that fills
 * it in. The parent configures it through the setters, and setupView copies those values into
 * additionalInformationView, which also builds the update requests handed back by the getters. A
 * scan tap runs startPassportScan: a platform check, a permission check, an oauth call whose token
 * goes to JBPreferences, then authenticate, whose response is kept on the check-in session before
 * IxrerexActivity is launched. handleScanResult receives that activity's result, and for an ID
 * credential fetchPassportData reads the stored response back to fetch the extracted fields. FS
 * recording is shut down for the scan and restarted on each error exit and in onResume.
 */
package com.ralriren.android.features.checkin

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.appdynamics.eumagent.runtime.c_2
import com.fullstory.FS
import com.ralriren.android.data.remote.repository.CoroutineResponse
import com.ralriren.android.data.remote.repository.IxrerexRepository
import com.ralriren.android.features.checkin.viewmodel.CheckInAdditionalInformationViewModel
import com.ralriren.android.utilities.PermissionUtils
import com.ralriren.core.data.local.preferences.JBPreferences
import com.ralriren.core.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.core.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.core.data.remote.model.checkin.response.DestinationDataResponse
import com.ralriren.core.data.remote.model.checkin.response.EmergencyContactResponse
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.IxrerexSDK
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory
import com.ixrerex.sdk.credentials.IxrerexCredentialInfo
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.result.IxrerexResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.CheckInAdditionalInformationPassengerBinding
import extensions.getParcelableExtraValue
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import resources.R

@AndroidEntryPoint
class CheckInAdditionalInformationPassengerFragment :
    Hilt_CheckInAdditionalInformationPassengerFragment<
        CheckInAdditionalInformationViewModel,
        CheckInAdditionalInformationPassengerBinding>() {

    /**
     * Supplies the oauth, authenticate and fetchPassportResult calls, which the scan flow makes in
     * that order.
     */
    @Inject
    lateinit var ixrerexRepository: IxrerexRepository

    /**
     * Receives the oauth token value and its expiry on each scan attempt, before authenticate is
     * called.
     */
    @Inject lateinit var jbPreferences: JBPreferences

    /**
     * Called on every scan attempt, before the platform and permission checks, so it fires even
     * when the scan then stops.
     */
    private var scanListener: ScanListener? = null
    /**
     * This field and those down to showCopyCheckboxes are read only in setupView, so the parent
     * must set them first; values set after setupView do not reach additionalInformationView
     * through this fragment.
     */
    private var fieldsFilledListener: FieldsFilledListener? = null
    private var copyAdditionalInfoListener: CopyAdditionalInfoListener? = null
    private var passenger: PassengerResponse? = null
    /**
     * Stays false, keeping destination data collection off, unless the parent calls
     * setAllowDestinationDataCollection.
     */
    private var allowDestinationDataCollection: Boolean = false
    private var passportScanStaticText: String? = null
    private var showCopyCheckboxes: Boolean = false

    // region Layout
    override val layoutId = R.layout.fragment_check_in_additional_information_passenger

    // endregion

    // region Event Handlers
    interface ScanListener {
        fun onScanStarted()
    }

    interface FieldsFilledListener {
        fun onFieldsFilled(isFilled: Boolean)
    }

    /**
     * Passed to the view even when null; lets the view report and read back the destination data
     * and emergency contact.
     */
    interface CopyAdditionalInfoListener {
        fun onDestinationDataChanged(destinationData: DestinationDataResponse)
        fun onEmergencyContactChanged(emergencyContactResponse: EmergencyContactResponse)
        fun getEmergencyContact(): EmergencyContactResponse?
        fun getDestinationData(): DestinationDataResponse?
    }

    /**
     * Registered while the fragment is being constructed, as the AndroidX result API requires
     * registration before the fragment is created; every IxrerexActivity result goes to
     * handleScanResult.
     */
    private val passportScanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result: ActivityResult ->
            handleScanResult(result)
        }

    /**
     * The result of a permission request made through PermissionUtils arrives here, and a granted
     * camera permission starts the scan flow again.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissions: Map<String, Boolean> ->
            handlePermissionResult(permissions)
        }

    /**
     * Not cancelable, so the passenger must tap OK, which only closes it; the scan button stays
     * visible for another try.
     */
    private fun showPassportScanFailureDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.whoops)
            .setCancelable(false)
            .setMessage(R.string.check_in_passport_scan_failure_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Runs after a successful scan; loading is shown while the passport result is fetched and
     * hidden on both outcomes.
     */
    private fun fetchPassportData() {
        val scanPassport =
            binding.additionalInformationView.findViewById<View>(R.id.ixrerex_scan_passport)

        lifecycleScope.launch {
            this@CheckInAdditionalInformationPassengerFragment.showLoading(true)
            val session = viewModel.getCheckInSession()
            // Reads back the authenticate response that startPassportScan stored on the session;
            // with no session, null goes to the repository.
            val accountCreationResponse = session?.getIxrerexAccountCreationResponseAndNullify()

            val response = ixrerexRepository.fetchPassportResult(accountCreationResponse)
            when (response) {
                is CoroutineResponse.Success -> {
                    // Uses only the first extraction capability; a null at any level gives null
                    // data, which is still passed to populatePassportData.
                    val data = response.data.capabilities?.extraction?.firstOrNull()?.data
                    this@CheckInAdditionalInformationPassengerFragment.showLoading(false)
                    binding.additionalInformationView.populatePassportData(data)
                }

                is CoroutineResponse.Error -> {
                    this@CheckInAdditionalInformationPassengerFragment.showLoading(false)
                    AlertDialog.Builder(context)
                        .setTitle(R.string.oops)
                        .setMessage(R.string.ixrerex_error_passport)
                        .setPositiveButton(R.string.ok) { dialog, which -> dismissUnsupportedDialog(dialog, which) }
                        .show()
                    // Hides the scan button after an error, so no retry is offered from this
                    // screen.
                    scanPassport.visibility = View.GONE
                }
            }
        }
    }

    private fun bindScanButton() {
        c_2.C(binding.additionalInformationView.findViewById<View>(R.id.ixrerex_scan_passport)) {
            startPassportScan()
        }
    }

    /**
     * Reads the IxrerexResult parcelable from the returned intent; a missing intent or extra ends
     * here with no dialog.
     */
    private fun handleScanResult(result: ActivityResult) {
        val ixrerexResult: IxrerexResult? =
            result.data?.getParcelableExtraValue("com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT")
        ixrerexResult?.let {
            if (it.isSuccess) {
                // Retrieve credential details
                val credentialsInfos: List<IxrerexCredentialInfo>? = it.credentialInfos
                val iterator = credentialsInfos?.iterator()
                if (iterator != null) {
                    // fetchPassportData is started once for each ID-category credential; other
                    // categories are ignored.
                    for (credentialInfo in iterator) {
                        if (credentialInfo.category == IxrerexCredentialCategory.ID) {
                            fetchPassportData()
                        }
                    }
                }
            } else {
                // A failed result that carries no error object shows nothing.
                ixrerexResult.error?.let {
                    Logger.log("Ixrerex Error: $it")
                    showPassportScanFailureDialog()
                }
            }
        }
    }

    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // Only CAMERA decides; a missing key counts as denied, even if other requested permissions
        // were granted.
        val allowed = permissions[Manifest.permission.CAMERA] == true
        if (allowed) {
            // Re-entering startPassportScan repeats the platform and permission checks before any
            // network call.
            startPassportScan()
        } else {
            AlertDialog.Builder(context)
                .setTitle(R.string.oops)
                .setMessage(R.string.permission_camera_scan_card)
                .setPositiveButton(R.string.ok) { dialog, which -> this.dismissPermissionDialog(dialog, which) }
                .show()
        }
    }

    private fun dismissPermissionDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Each exit before IxrerexActivity is launched hides the scan button and restarts FS, except
     * the permission exit, which waits for handlePermissionResult.
     */
    private fun startPassportScan() {
        val scanPassport =
            binding.additionalInformationView.findViewById<View>(R.id.ixrerex_scan_passport)

        // Session recording stays off while the scanner is open; it restarts in onResume
        FS.shutdown()
        scanListener?.onScanStarted()
        // On an unsupported platform the scan is disabled for this screen.
        if (!IxrerexSDK.isSupportedPlatform(requireContext())) {
            AlertDialog.Builder(context)
                .setTitle(R.string.oops)
                .setMessage(R.string.ixrerex_error_passport)
                .setPositiveButton(R.string.ok) { dialog, which -> this.dismissUnsupportedDialog(dialog, which) }
                .show()
            scanPassport.visibility = View.GONE
            FS.restart()
            return
        }

        if (!IxrerexSDK.hasAllRequiredPermissions(requireContext())) {
            val missingPermissionRes = IxrerexSDK.getMissingPermissions(requireContext())
            // A false return ends this attempt; a result delivered to permissionLauncher comes
            // back through handlePermissionResult.
            if (!PermissionUtils.checkPermissions(
                    caller = this,
                    launcher = permissionLauncher,
                    titleRes = R.string.permission_camera_title,
                    descRes = R.string.permission_camera_scan_passport,
                    permissions = kotlin.collections.b_2.d0(missingPermissionRes).toTypedArray()
                )
            ) {
                return
            }
        }

        // The calls run in sequence: authenticate runs only after oauth succeeds and its token and
        // expiry are stored.
        lifecycleScope.launch {
            when (val response = ixrerexRepository.oauth()) {
                is CoroutineResponse.Success -> {
                    // A null access token is stored as an empty string, since the stored value is
                    // not nullable.
                    jbPreferences.setIxrerexOauthTokenValue(response.data.accessToken ?: "")
                    jbPreferences.setIxrerexOauthTokenExpiration(response.data.expireIn)
                }
                is CoroutineResponse.Error -> {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.oops)
                        .setMessage(R.string.ixrerex_error_passport)
                        .setPositiveButton(R.string.ok) { dialog, which -> dismissUnsupportedDialog(dialog, which) }
                        .show()
                    scanPassport.visibility = View.GONE
                    FS.restart()
                    return@launch
                }
            }

            when (val response = ixrerexRepository.authenticate()) {
                is CoroutineResponse.Success -> {
                    // Kept on the session because fetchPassportData needs this response after the
                    // activity returns.
                    viewModel.getCheckInSession()?.setIxrerexAccountCreationResponse(response.data)
                    val intent = Intent(requireContext(), IxrerexActivity::class.java)
                    intent.putExtra(
                        "com.ixrerex.defaultui.IxrerexActivity.EXTRA_TOKEN", response.data.sdk.token
                    )
                    // The data center passed to the scanner is always US.
                    intent.putExtra(
                        "com.ixrerex.defaultui.IxrerexActivity.EXTRA_DATACENTER", IxrerexDataCenter.US.toString()
                    )
                    passportScanLauncher.launch(intent)
                }
                is CoroutineResponse.Error -> {
                    AlertDialog.Builder(context)
                        .setTitle(R.string.oops)
                        .setMessage(R.string.ixrerex_error_passport)
                        .setPositiveButton(R.string.ok) { dialog, which -> dismissUnsupportedDialog(dialog, which) }
                        .show()
                    scanPassport.visibility = View.GONE
                    FS.restart()
                }
            }
        }
    }

    private fun dismissUnsupportedDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    fun setFieldsFilledListener(listener: CheckInAdditionalInformationFragment) {
        this.fieldsFilledListener = listener
    }

    fun setScanListener(listener: ScanListener) {
        scanListener = listener
    }

    fun setPassenger(response: PassengerResponse, currentPax: Int) {
        this.passenger = response
    }

    fun setPassportScanStaticText(passportScanStaticText: String?) {
        this.passportScanStaticText = passportScanStaticText
    }

    fun setShowCopyCheckboxes(shouldShowCopyCheckBoxes: Boolean) {
        this.showCopyCheckboxes = shouldShowCopyCheckBoxes
    }

    /**
     * All stored configuration is pushed into the view before setupViews runs, and the scan click
     * handler is attached only afterwards.
     */
    override fun setupView() {
        fieldsFilledListener?.let { binding.additionalInformationView.setFieldsFilledListener(it) }
        binding.additionalInformationView.setShowCopyCheckboxes(showCopyCheckboxes)
        binding.additionalInformationView.setCopyAdditionalInfoListener(copyAdditionalInfoListener)
        binding.additionalInformationView.setPassenger(passenger)
        binding.additionalInformationView.setPassportScanText(passportScanStaticText)
        binding.additionalInformationView.setAllowDestinationDataCollection(allowDestinationDataCollection)
        binding.additionalInformationView.setupViews()
        bindScanButton()
    }

    /**
     * Delegates to the view, so it needs a live binding and must be called only while the view
     * exists.
     */
    fun getUpdatePassengerRequest(): PassengerUpdateRequest {
        return binding.additionalInformationView.getUpdatePassengerRequest()
    }

    fun getUpdateRegDocRequest(): UpdateRegDocRequest {
        return binding.additionalInformationView.getUpdateRegDocRequest()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is touched only after super.onCreateView has run.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.additionalInformationView.clearFocus()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first display and on every return to the screen, even when no scan was
        // started.
        FS.restart()
    }


    fun setAllowDestinationDataCollection(allowDesDataCollection: Boolean) {
        this.allowDestinationDataCollection = allowDesDataCollection
    }

    fun setCopyAdditionalInfoListener(listener: CopyAdditionalInfoListener) {
        this.copyAdditionalInfoListener = listener
    }
}
