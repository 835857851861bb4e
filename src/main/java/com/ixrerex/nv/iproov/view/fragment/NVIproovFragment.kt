/*
 * Runs the face-capture step on top of the base iProov fragment and adds a loading and error
 * overlay, reporting updates and navigation through the activity callback. onProgress stores the
 * latest message and opens the LoadingView in WAIT state, and the overlay then reads its title,
 * description and button from the LoadingCallback methods, which switch on the state and on
 * whether the stored error is retryable. The ReportingModel is loaded, changed and written back
 * through DataAccess: the face drop-off is set on view creation, on start and on retry, and the
 * face duration is added once, by cancel or view teardown. The error is kept across recreation in
 * saved state, and completion moves on to UploadFragment.
 */
package com.ixrerex.nv.iproov.view.fragment

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import com.ixrerex.analytics.IxrerexAnalytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.analytics.Screen
import com.ixrerex.analytics.UserAction
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.data.document.ScanSide
import com.ixrerex.core.mvp.presenter.RequiresPresenter
import com.ixrerex.iproov.view.fragment.IproovFragment
import com.ixrerex.nv.R
import com.ixrerex.nv.iproov.presentation.NVIproovPresenter
import com.ixrerex.nv.models.ReportingModel
import com.ixrerex.nv.view.fragment.INetverifyActivityCallback
import com.ixrerex.nv.view.fragment.INetverifyFragmentCallback
import com.ixrerex.nv.view.fragment.LoadingView
import com.ixrerex.nv.view.fragment.LoadingView.LoadingCallback
import com.ixrerex.nv.view.fragment.LoadingView.ViewState
import com.ixrerex.nv.view.fragment.UploadFragment
import com.ixrerex.persistence.DataAccess
import com.ixrerex.sdk.exception.IxrerexError

@RequiresPresenter(NVIproovPresenter::class)
class NVIproovFragment : IproovFragment<NVIproovPresenter, INetverifyFragmentCallback>(), INetverifyActivityCallback, LoadingCallback {

    companion object {
        /**
         * The bundle is set as the fragment arguments unchanged.
         */
        fun newInstance(tagAccessData: Bundle?): NVIproovFragment {
            return NVIproovFragment().apply {
                arguments = tagAccessData
            }
        }
    }

    // error, if available
    private var error: IxrerexError? = null
    private var loadingView: LoadingView? = null
    private var currentProgressMessage = ""
    /**
     * Both the cancel click and onDestroyView call addReporting, so this flag limits the duration
     * to one addition per fragment instance.
     */
    private var reportingAdded = false

    inner class CancelClickListener(private val error: IxrerexError?) : View.OnClickListener {
        override fun onClick(v: View) {
            addReporting()
            presenter?.cancel(error)
        }
    }

    /**
     * Add iProov reporting to the global reporting model
     */
    private fun addReporting() {
        if (reportingAdded) return
        reportingAdded = true
        // The flag is already set at this point, so if no ReportingModel is stored the duration is
        // skipped and is not retried later.
        DataAccess.load(context, ReportingModel::class.java)?.let { reportingModel ->
            reportingModel.addFaceMs(duration)
            DataAccess.update(context, ReportingModel::class.java, reportingModel)
        }
    }

    /**
     * Dismiss the loading view
     */
    fun dismissLoading() {
        // Hides the overlay only while it is currently showing, so repeated calls do nothing.
        if (loadingView != null && loadingView!!.isShowing!!) {
            loadingView?.show(false, null)
        }
    }

    /**
     * Return the hosting activity of this fragment
     */
    fun getHostActivity(): Activity? {
        return activity
    }

    override fun getDescription(state: ViewState?): String {
        return when (state) {
            ViewState.WAIT -> currentProgressMessage
            // Localizing the error needs a context, so a missing error or a detached fragment
            // yields an empty description.
            ViewState.ERROR -> if (error != null && context != null) error!!.getLocalizedError(context!!) else ""
            else -> ""
        }
    }

    override fun getRetryButtonOnClickListener(): OnClickListener {
        // A retryable error gets the retry listener; a null or non-retryable error gets the cancel
        // listener, which passes that error, possibly null, to the presenter.
        return if (error != null && error!!.isRetryable) RetryClickListener() else CancelClickListener(error)
    }

    override fun getRetryButtonTitle(): Int {
        return if (error != null && error!!.isRetryable) R.string.ixrerex_button_retry else R.string.ixrerex_button_cancel
    }

    val rotationManager: DeviceRotationManager
        get() = callback!!.rotationManager

    override fun getTitle(state: ViewState?): String {
        return when (state) {
            ViewState.WAIT -> getString(R.string.netverify_scanview_analyzing_biometrics)
            ViewState.ERROR -> {
                val title = getString(R.string.netverify_upload_error)
                // Building the error title also sets the UI automation id, so that side effect
                // happens on every request for the ERROR title.
                callback!!.setUiAutomationId(R.string.netverify_automation_error)
                title
            }
            else -> ""
        }
    }

    override fun isRunningTest(): Boolean {
        return callback?.isRunningTest ?: false
    }

    override fun onBackButtonPressed(): Boolean {
        if (activity != null) {
            // Going back restores the theme's window background before the action bar is hidden.
            callback?.hideActionbar(false, null, BackgroundColorRunnable(android.R.attr.windowBackground))
        }
        loadingView?.show(false, null)
        return super.onBackButtonPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the host callback to be attached before onCreate, otherwise this throws.
        callback!!.registerActivityCallback(this)

        // try to restore the error
        if (savedInstanceState != null && savedInstanceState.getSerializable("IxrerexError") is IxrerexError) {
            error = savedInstanceState.getSerializable("IxrerexError") as IxrerexError
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Marks the face scan as the current drop-off point as soon as the view exists.
        DataAccess.load(context, ReportingModel::class.java)?.let { reportingModel ->
            reportingModel.setDropOff(Screen.SCAN, ScanSide.FACE)
            DataAccess.update(context, ReportingModel::class.java, reportingModel)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Face timing is recorded when the view is torn down, unless cancel has already
        // recorded it.
        addReporting()
    }

    override fun onProgress(percentage: Int, message: String) {
        super.onProgress(percentage, message)
        // The message is stored before the early return, so getDescription shows the newest text;
        // later progress calls while the overlay is open only change this value.
        currentProgressMessage = message

        if (loadingView != null && loadingView!!.isShowing!!) return

        loadingView = callback?.getLoadingView(this, ViewState.WAIT)
        loadingView?.build(true, false)
        loadingView?.show(true, null, 0)
    }

    override fun onResume() {
        super.onResume()
        callback!!.animateActionbar(true, false, null, null, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null error is stored as null, and onCreate's type check then leaves error unset.
        outState.putSerializable("IxrerexError", error)
    }

    override fun onStart() {
        super.onStart()
        // For example, an automation string of "scan_" would become "scan_face".
        callback!!.setUiAutomationString(resources.getString(R.string.netverify_automation_scan) + "face")
    }

    fun scanComplete(allPartsFinished: Boolean) {
        // Restores the window background, then replaces this screen with the upload step using the
        // fade-out animation.
        callback!!.hideActionbar(false, null, BackgroundColorRunnable(android.R.attr.windowBackground))
        callback!!.startFragment(UploadFragment(), true, 0, R.animator.nv_fade_out)
    }

    override fun setStatusbarColor(color: Int) {
        super.setStatusBarColor(color)
    }

    fun showRetryScreen() {
        dismissLoading()
    }

    override fun startIproov() {
        // reset this screen for reporting calculations
        DataAccess.load(context, ReportingModel::class.java)?.let { reporting ->
            reporting.setDropOff(Screen.SCAN, ScanSide.FACE)
            DataAccess.update(context, ReportingModel::class.java, reporting)
        }

        super.startIproov()
    }

    // applies the color of the given theme attribute as background color
    inner class BackgroundColorRunnable(@JvmField val attributeId: Int) : Runnable {

        override fun run() {
            val typedValue = TypedValue()
            // With resolveRefs set to true, references are followed, and for a color attribute
            // data holds the final color value.
            context!!.theme.resolveAttribute(attributeId, typedValue, true)
            callback!!.setBackgroundColor(typedValue.data)
        }
    }

    inner class RetryClickListener : OnClickListener {

        override fun onClick(v: View) {
            // dismiss error dialog
            alertDialog?.dismiss()
            // The button stays disabled while the retry is handled, so repeated taps during this
            // handler are ignored.
            v.isEnabled = false
            if (error != null) {
                IxrerexAnalytics.add(
                    MobileEvents.userAction(
                        IxrerexAnalytics.getSessionId(),
                        Screen.ERROR,
                        UserAction.RETRY,
                        error?.errorCode)
                )
                // After this, the overlay methods treat the screen as having no error until a new
                // one is assigned.
                error = null
            }

            DataAccess.load(context, ReportingModel::class.java)?.let { reportingModel ->
                reportingModel.setDropOff(Screen.SCAN, ScanSide.FACE)
                DataAccess.update(context, ReportingModel::class.java, reportingModel)
            }

            // retry the operation
            presenter?.retry()
            // Switches the overlay back to the waiting state, whose description is
            // currentProgressMessage.
            loadingView?.update(ViewState.WAIT)
            v.isEnabled = true
        }
    }

}
