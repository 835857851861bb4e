package com.ralriren.RalriRenAndroid.features.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager

/**
 * A step of the check-in flow, hosted by [CheckInActivity] (written from its callers): it
 * inflates its content into the step frame ([inflateContent]), binds it and sets it up
 * ([setUpViews]), its `@BindView` fields bound in between; [setLoading] is the host's loading state, and [checkInRequester] the check-in
 * session the step talks to.
 */
abstract class BaseCheckinFragment : Fragment() {

    val analyticsManager: AnalyticsManager get() = checkInActivity?.analyticsManager ?: AnalyticsManager()

    val checkInRequester: CheckInServiceClientSession get() = CheckInServiceClientSession.getInstance()

    protected val checkInActivity: CheckInActivity? get() = activity as? CheckInActivity

    abstract fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?)

    abstract fun setUpViews()

    abstract fun getScreenName(): String

    /** Called when the step's data has loaded. */
    abstract fun onLoadComplete()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_checkin_base, container, false)
        inflateContent(inflater, view.findViewById(R.id.checkin_content), savedInstanceState)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    fun setLoading(isLoading: Boolean) {
        checkInActivity?.setLoading(isLoading)
    }

    /** A trip found without boarding passes goes on through the flow for these names. */
    fun continueCheckIn(firstName: String?, lastName: String?) {
        checkInRequester.firstName = firstName
        checkInRequester.lastName = lastName
        checkInRequester.callback?.checkIfFromPTPAndShowScreen()
    }
}
