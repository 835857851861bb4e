package com.ralriren.RalriRenAndroid.features.checkin

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInSessionCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.utilities.ErrorMessageHelper
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * The check-in flow's host (written from its callers): it starts on the traveler lookup (a
 * signed-in member's upcoming segments), is the
 * check-in session's [CheckInSessionCallback], and shows each step the session asks for in its
 * step frame, with the session's errors and overlays as dialogs.
 */
open class CheckInActivity : BaseActivity(), CheckInSessionCallback, HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var fullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase

    /** The step on screen, null while the traveler is being looked up. */
    var currentScreen: CheckInScreen? = null
        private set

    val session: CheckInServiceClientSession get() = CheckInServiceClientSession.getInstance()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun getScreenName(): String = "check_in"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)
        setToolbarTitle(R.string.check_in_title)
        session.callback = this
        if (savedInstanceState == null) {
            // A signed-in member picks from the upcoming trips (adding one goes to the lookup).
            val signedIn = JBApplication.fromContext(this)?.userController?.user != null
            val first = if (signedIn) CheckInSelectUpcomingSegmentFragment.newInstance() else CheckInLocateTravelerFragment()
            supportFragmentManager.beginTransaction().replace(R.id.checkin_step, first).commit()
        }
    }

    override fun onDestroy() {
        if (session.callback === this) session.callback = null
        super.onDestroy()
    }

    /** From the upcoming trips list: true opens the lookup form to add a trip. */
    fun setSelectMode(selecting: Boolean) {
        if (selecting) {
            supportFragmentManager.beginTransaction().replace(R.id.checkin_step, CheckInLocateTravelerFragment())
                .addToBackStack(null).commit()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    /**
     * Records [screen] as the step on screen, names it in the title bar and shows its fragment in
     * the step frame; the boarding passes open on their own screen. Steps without a fragment in
     * this build yet (their view models wait for missing views and classes) keep the last step in
     * the frame.
     */
    override fun showScreen(screen: CheckInScreen) {
        setLoading(false)
        currentScreen = screen
        title = getString(R.string.check_in_title) + " · " + screen.name
        val step = when (screen) {
            CheckInScreen.SELECT_TRAVELERS -> CheckInSelectTravelersFragment()
            CheckInScreen.HEALTH_DECLARATION -> CheckInHealthDeclarationFragment()
            CheckInScreen.CONTACT_TRACING -> CheckInContactTracingFragment()
            CheckInScreen.HAZ_MAT -> CheckInHazardousMaterialsFragment()
            CheckInScreen.REVIEW_ITINERARY -> CheckInReviewItineraryFragment()
            CheckInScreen.SEATS -> CheckInSeatMapFragment()
            CheckInScreen.EXTRAS -> CheckInExtrasFragment()
            CheckInScreen.ADDITIONAL_INFORMATION -> CheckInAdditionalInformationFragment()
            CheckInScreen.REFINE_PNR -> CheckInRefinePnrFragment()
            CheckInScreen.BAGS -> CheckInBagsFragment()
            CheckInScreen.CONFIRM_BAGS -> CheckInConfirmBagsFragment()
            CheckInScreen.PAYMENT -> CheckInPaymentFragment()
            CheckInScreen.CONFIRMATION -> CheckInConfirmationFragment()
            CheckInScreen.PTP_WARNING -> CheckInPTPWarningFragment()
            CheckInScreen.FAST_PATH -> CheckInFastPathFragment()
            CheckInScreen.CANCELLATION_PROMPT -> CheckInCancelPromptFragment()
            CheckInScreen.CANCELLATION_CONFIRMATION -> CheckInCancellationConfirmationFragment()
            CheckInScreen.BOARDING_PASS -> return showBoardingPasses()
            else -> return
        }
        supportFragmentManager.beginTransaction().replace(R.id.checkin_step, step).addToBackStack(screen.name).commit()
    }

    /** The next leg's boarding passes, as the trip stored since the check-in has them (else the error). */
    private fun showBoardingPasses() {
        setLoading(true)
        ItineraryLoadTask(this, session.recordLocator ?: "", null, getString(R.string.bummer_error_title),
            getString(R.string.bummer_error_message)).execute()
    }

    override fun showErrorScreen(screen: CheckInScreen) {
        onServiceFailure(getString(R.string.bummer_error_title), getString(R.string.bummer_error_message))
    }

    override fun showErrorScreen(screen: CheckInScreen, error: CheckInErrorResponse) {
        onServiceFailure(getString(R.string.bummer_error_title), error.errorMessage ?: ErrorMessageHelper.getErrorMessage(this, error.errorCode))
    }

    override fun showOverlayScreen(screen: OverlayScreen, callback: CheckInOverlay.OverlayCallback?) {
        AlertDialog.Builder(this)
            .setMessage(screen.javaClass.simpleName)
            .setPositiveButton(R.string.check_in_continue) { _, _ -> callback?.onConfirm(); callback?.onContinue() }
            .setNegativeButton(R.string.check_in_cancel) { _, _ -> callback?.onDismiss(); callback?.onCancel() }
            .show()
    }

    /** A trip with an EU regulation notice shows it first; otherwise the travelers are chosen. */
    override fun checkIfFromPTPAndShowScreen() {
        val notice = session.identifyPnrResponse?.response?.PTPMsg
        showScreen(if (notice.isNullOrEmpty()) CheckInScreen.SELECT_TRAVELERS else CheckInScreen.PTP_WARNING)
    }

    fun onServiceFailure(title: String?, message: String?) {
        setLoading(false)
        AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

}
