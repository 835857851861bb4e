package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.ItemItinerarySegmentBinding
import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.data.remote.request.MobileWebCheckinRequest
import com.ralriren.RalriRenAndroid.web.RalriRenRequest
import com.ralriren.RalriRenAndroid.utilities.BoardingPassNavigator
import com.ralriren.RalriRenAndroid.utilities.ItineraryErrorDialog
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import androidx.lifecycle.Observer
import com.ralriren.RalriRenAndroid.utilities.ErrorMessageHelper
import dagger.android.support.AndroidSupportInjection
import retrofit2.Response
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CheckInSelectUpcomingSegmentFragment : BaseCheckinFragment() {

    companion object {
        fun newInstance(): CheckInSelectUpcomingSegmentFragment {
            return CheckInSelectUpcomingSegmentFragment()
        }
    }

    @Inject lateinit var itinerariesController: ItinerariesByLoyaltyController

    @Inject lateinit var userController: UserController

    @Inject lateinit var viewModel : CheckInViewModel

    @BindView(R.id.no_data_text) lateinit var noDataText: View

    @BindView(R.id.swipe_container) lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.segments_recycler) lateinit var upcomingSegmentsRecycler: RecyclerView

    private var adapter: SegmentAdapter? = null

    private val itineraryListener = ItineraryDataListener()

    private var segmentComparator: Comparator<UpcomingSegment> = SegmentSortComparator()

    private fun removeIneligibleSegments(segments: MutableList<SegmentWithItinerary>) {
        // remove ineligible segments
        segments.iterator().run {
            while (hasNext()) {
                val segmentWithItinerary = next()
                // The iterator's remove() is used so that entries are deleted from the caller's
                // list while it is being walked. Removing directly from the list inside this loop
                // would throw a ConcurrentModificationException.
                if (!segmentWithItinerary.segment.isEligibleForEnhancedCheckInDisplay(
                        RalriRenConfig.getCheckInCutoffMinutes(context, segmentWithItinerary.segment.segment.isInternational) * 60 * 1000)) {
                    remove()
                }
            }
        }
    }

    internal fun showSegments(segments: MutableList<SegmentWithItinerary>) {
        // The old rows are cleared before the empty check. Without this, stale rows would stay in
        // the adapter when the no-data view is shown.
        adapter?.clearSegments()

        // This mutates the caller's list in place. The empty check below sees only the eligible
        // segments.
        removeIneligibleSegments(segments)

        // stop refreshing
        swipeRefreshLayout.isRefreshing = false

        // Handle empty state
        if (segments.isEmpty()) {
            // setSegments ignores empty lists. This early return plus the earlier clear is what
            // leaves the list empty.
            showNoData()
            return
        }
        showSegmentList()

        // get upcomingSegment (item) objects
        val upcomingSegments = buildSegmentItems(segments)

        // add the segments to our list
        adapter?.setSegments(upcomingSegments)
    }

    internal fun loadItineraries(forceRefresh: Boolean) {
        // Itineraries are only requested for a signed-in user. Otherwise the refresh spinner set
        // in onResume keeps spinning until something else stops it.
        if (userController.user != null) {
            viewModel.loadItineraries(forceRefresh, itineraryListener)
        }
    }

    private fun configureRecycler() {
        upcomingSegmentsRecycler.layoutManager = LinearLayoutManager(context)
    }

    private fun showNoData() {
        upcomingSegmentsRecycler.visibility = View.GONE
        noDataText.visibility = View.VISIBLE
    }

    private fun showSegmentList() {
        upcomingSegmentsRecycler.visibility = View.VISIBLE
        noDataText.visibility = View.GONE
    }

    override fun setUpViews() {
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
        configureRecycler()

        adapter = SegmentAdapter(SegmentAdapterListener(this))
        upcomingSegmentsRecycler.adapter = adapter

        viewModel.getItineraryData().observe(this, ViewModelObserver(this))

        viewModel.startLoading()
    }

    override fun onAttach(context: Context) {
        // Injection must run before super.onAttach. The superclass may already use the injected
        // members.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_check_in, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the content through inflateContent, which has to happen before
        // the bound views below exist.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // After setting up views, refresh view
        swipeRefreshLayout.isRefreshing = true

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // set mode
            (activity as? CheckInActivity)?.setSelectMode(true)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // get our latest itineraries
        swipeRefreshLayout.isRefreshing = true
        loadItineraries(false)
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_upcoming_segment_selection, group, true)
    }

    /**
     * Starts check-in for the given segment, either through mobile web or in the app
     *
     * @param segment The upcoming segment object containing the values needed to start check-in.
     */
    internal fun startCheckIn(segment: UpcomingSegment) {
        // mParticle Tracking
        analyticsManager.trackEvent(requireContext(), null, getString(R.string.mparticle_check_in_selected_check_in_upcoming), null)

        if (RalriRenConfig.isMobileWebCheckin(context)) {
            // get the request string
            val request = MobileWebCheckinRequest()
            val webUrl = RalriRenRequest.getWebUrl(context, RalriRenRequest.WebUrlType.MOBILE_WEB_CHECKIN)
            // Null airport or names become empty strings so the URL can still be built.
            val checkInUrl = request.buildRequest(webUrl, segment.departureAirport ?: "", segment.firstName ?: "", segment.lastName ?: "", segment.confirmationNumber)

            // open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(checkInUrl)))
        } else {
            // handleIdentifyResult clears this loading state, but only while the fragment is still
            // added.
            setLoading(true)
            // The handler is created per request, so each callback is tied to the confirmation
            // number that was looked up.
            checkInRequester.beginSessionAndIdentifyPnr(segment.departureAirport ?: "",
                    segment.firstName,
                    segment.lastName,
                    segment.confirmationNumber,
                    segment.loyaltyId,
                    segment.flightNumber,
                    PnrLookupHandler(segment.confirmationNumber).callback)
        }
    }

    /**
     * Gets a list of UpcomingSegment based on the given itineraries
     *
     * @param segments Itineraries with legs and segments
     * @return A list of UpcomingSegment models
     */
    private fun buildSegmentItems(segments: List<SegmentWithItinerary>): MutableList<UpcomingSegment> {
        val upcomingSegments = ArrayList<UpcomingSegment>()
        val max = segments.size
        for (i in 0 until max) {
            val fullSegmentData = segments[i]
            // A segment with this flag can produce zero, one or two rows. Every other segment
            // produces exactly one row.
            if (fullSegmentData.segment.hasSameDayReturnBug()) {
                // split to 2 legs
                addSegmentItems(fullSegmentData, upcomingSegments)
            } else {
                val hasAllBoardingPasses = fullSegmentData.segment.allLegsHaveAllBoardingPass()

                upcomingSegments.add(UpcomingSegment(fullSegmentData, hasAllBoardingPasses))
            }
        }

        // Sort segments
        Collections.sort(upcomingSegments, segmentComparator)
        return upcomingSegments
    }

    /**
     * Processes the given fullSegmentData object as a special case, where the return flight need
     * to be checked in/boarding passes have not been pulled/and or the return flight has already
     * departed. Adds the correct number of segments into the segments list.
     *
     * @param fullSegmentData The segment whose legs need to be evaluated for special display
     * @param segments The list to which we want to add our upcomingSegment items
     */
    private fun addSegmentItems(fullSegmentData: SegmentWithItinerary, segments: MutableList<UpcomingSegment>) {
        val fullLeg = fullSegmentData.getFirstNonCheckedInLeg()
        val upcomingLegs = fullSegmentData.segment.legs
        val firstLeg: FullLeg = upcomingLegs[0]
        val secondLeg: FullLeg = upcomingLegs[1]

        // Legs 0 and 1 are put in departure order here. The legs list itself is not trusted to be
        // sorted. This needs at least two legs, and leg 0 must have a scheduled departure time.
        val firstLegDepartsLater = firstLeg.itineraryLeg.departureTimeScheduled!!.after(secondLeg.itineraryLeg.departureTimeScheduled)
        val firstSegment = if (firstLegDepartsLater) {
            secondLeg
        } else {
            firstLeg
        }
        val secondSegment = if (firstLegDepartsLater) {
            firstLeg
        } else {
            secondLeg
        }

        // This can be null when every leg is checked in.
        val origin = fullLeg?.itineraryLeg?.departureAirportCodeFk

        val passenger = fullSegmentData.itinerary.getPrimaryPassenger()
        val firstName = if (passenger != null) passenger.firstName else ""
        val lastName = if (passenger != null) passenger.lastName else ""
        val confirmationCode = fullSegmentData.itinerary.itinerary.recordLocator
        val loyaltyId = if (passenger != null) passenger.loyaltyId else ""

        val flightNumber = firstSegment.itineraryLeg.flightNumber
        val destinationCity = firstSegment.arrivalAirport!!.city
        val allBoardingPasses = firstSegment.hasAllBoardingPasses()
        val countdown = firstSegment.itineraryLeg.countDownToSTD

        val now = Date(System.currentTimeMillis())
        // Only the actual departure time counts here. A flight that has only a scheduled time in
        // the past still counts as not departed.
        val passedDate = firstSegment.itineraryLeg.departureTimeActual?.before(now) ?: false
        val checked = firstSegment.allTravelerCheckedIn()

        // A first leg that has already flown and is not fully checked in adds nothing. In that
        // case the segment drops out of the list entirely.
        if (!passedDate || checked) {

            // do we need to add the first flight?
            if (!passedDate) {
                segments.add(UpcomingSegment(firstSegment.departureAirport!!.code,
                        null,
                        firstName,
                        lastName,
                        confirmationCode,
                        loyaltyId,
                        flightNumber,
                        destinationCity,
                        allBoardingPasses,
                        countdown))
            }

            // The later leg reports its departure as the first non-checked-in leg's airport. When
            // that origin is null, the UpcomingSegment constructor falls back to the later leg's
            // own departure code.
            segments.add(UpcomingSegment(secondSegment.departureAirport!!.code,
                    origin,
                    firstName,
                    lastName,
                    confirmationCode,
                    loyaltyId,
                    secondSegment.itineraryLeg.flightNumber,
                    secondSegment.arrivalAirport!!.city,
                    secondSegment.hasAllBoardingPasses(),
                    secondSegment.itineraryLeg.countDownToSTD))
        }
    }

    /**
     * Flow interstitial for launching the actual flow to check in.
     *
     * Once data is pulled from remote, this method is called. If boarding pass data is present,
     * the boarding pass navigation is started instead.
     *
     * @param itinerary  The itinerary object containing user and segment data
     * @param firstName  The user's first name that is going to be used to identify them in the flow
     * @param lastName   The user's last name that is going to be used to identify them in the flow
     * @param errorModel An error model to launch the proper flow error alerts
     */
    private fun handleIdentifyResult(itinerary: FullItinerary?, firstName: String?, lastName: String?, errorModel: CheckInErrorResponse?) {
        // Nothing to do unless we are added
        if (!isAdded) {
            // A result that arrives after the fragment is detached is dropped without touching any
            // views.
            return
        }

        setLoading(false)

        // before proceeding, let's verify we have all our data
        if (itinerary != null) {

            // get next upcoming segment
            val nextUpcomingSegment = itinerary.nextUpcomingSegment!!
            val nextLeg = nextUpcomingSegment.getNextLeg()

            // Existing boarding passes skip the check-in flow and go straight to the boarding pass
            // screens.
            if (nextLeg != null && nextLeg.hasBoardingPasses()) {
                // navigate if the user has boarding passes
                BoardingPassNavigator.navigate(activity, activity?.supportFragmentManager, nextLeg.itineraryLeg, itinerary, errorModel)
                return
            }
        }

        // data missing or no boarding passes. Continue flow as usual
        continueCheckIn(firstName, lastName)
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onLoadComplete() {
    }

    /**
     * Listener to be notified when a segment has been tapped by the user
     */
    interface SegmentListener {
        /**
         * Notifies when a segment has been tapped.
         *
         * @param segment The segment instance that was tapped
         */
        fun onSegmentTapped(segment: UpcomingSegment?)
    }

    class SegmentAdapter(private val listener: SegmentListener) : RecyclerView.Adapter<SegmentViewHolder>() {

        private val segments = ArrayList<UpcomingSegment>()

        override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
            holder.bind(segments[position])
        }

        override fun getItemCount(): Int {
            return segments.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
            val binding = ItemItinerarySegmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SegmentViewHolder(binding, listener)
        }

        fun setSegments(segments: List<UpcomingSegment>?) {
            // A null or empty list is ignored and the current rows are kept. Callers that want an
            // empty list must call clearSegments.
            if (segments.isNullOrEmpty()) {
                return
            }
            this.segments.clear()
            this.segments.addAll(segments)
            notifyDataSetChanged()
        }

        fun clearSegments() {
            segments.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * A simple ViewHolder that provides us a way to map our UI to our data model. It also
     * provides us a way to notify a listener when it's been tapped.
     */
    class SegmentViewHolder(private val binding: ItemItinerarySegmentBinding,
                            private val segmentTappedListener: SegmentListener) : RecyclerView.ViewHolder(binding.root) {
        private var segment: UpcomingSegment? = null

        fun bind(segment: UpcomingSegment) {
            this.segment = segment

            binding.run {
                // apply text
                val context = root.context

                // Locale.US keeps the uppercasing stable on devices whose default locale has
                // special case rules. For example, the Turkish locale maps "i" to a dotted
                // capital.
                from.text = context.getString(R.string.check_in_from, segment.originAirport.uppercase(Locale.US))
                to.text = segment.destinationCity
                confirmation.text = context.getString(R.string.check_in_conf, segment.confirmationNumber)

                // selected option
                boardingPass.visibility = if (segment.hasAllBoardingPasses) View.VISIBLE else View.GONE

                // The listener is set again on every bind. The holder reads the segment that was
                // most recently bound.
                root.setOnClickListener(SegmentClickListener(this@SegmentViewHolder))
            }
        }

        internal fun notifyListener() {
            segmentTappedListener.onSegmentTapped(segment)
        }
    }

    /**
     * Holds the data needed to display an upcoming segment and to start check-in for it
     */
    class UpcomingSegment {

        private var segmentWithItinerary: SegmentWithItinerary? = null

        /**
         * Gets this segment's departure airport
         *
         * @return The segment's departure airport
         */
        var originAirport: String

        /**
         * Gets this primary traveler's first name
         *
         * @return The primary traveler's first name
         */
        var firstName: String? = null

        /**
         * Gets this primary traveler's last name
         *
         * @return The primary traveler's last name
         */
        var lastName: String? = null

        /**
         * Gets the trip's confirmation code
         *
         * @return The confirmation code associated with the upcoming segment
         */
        var confirmationNumber: String

        /**
         * Gets this primary traveler's loyalty id
         *
         * @return The loyalty id associated with this primary traveler
         */
        var loyaltyId: String? = null

        /**
         * The segment's flight number
         *
         * @return The segment flight number
         */
        var flightNumber: String? = null

        /**
         * Creates a new check-in flow object with the given values that will be used to build the flow
         *
         * @param originAirportCode  The segment's departure airport
         * @param overriddenOrigin   The segment's departure airport override, if any
         * @param firstName          This primary traveler's first name
         * @param lastName           This primary traveler's last name
         * @param confirmationNumber The confirmation code associated with the upcoming segment
         * @param loyaltyId          This primary traveler's loyalty id
         * @param flightNumber       The segment's flight number
         * @param destination        The destination city display name
         * @param hasBoardingPasses  Whether or not the segment has boarding passes ready to be displayed
         * @param countdown          The segment countdown to standard time (STD), if available
         */
        constructor(originAirportCode: String, overriddenOrigin: String?, firstName: String?, lastName: String?, confirmationNumber: String,
                    loyaltyId: String?, flightNumber: String?, destination: String?, hasBoardingPasses: Boolean, countdown: Int) {
            countDownToSTD = countdown
            originAirport = originAirportCode
            // When no override is given, the origin code itself is used. That makes the override
            // non-null here, so departureAirport never reaches its leg lookup for this
            // constructor.
            departureAirportOverride = overriddenOrigin ?: originAirportCode
            this.firstName = firstName
            this.lastName = lastName
            this.confirmationNumber = confirmationNumber
            this.loyaltyId = loyaltyId
            this.flightNumber = flightNumber
            destinationCity = destination
            hasAllBoardingPasses = hasBoardingPasses
        }

        /**
         * Creates a new check-in flow object with the given values that will be used to build the flow
         *
         * @param segment           All of the segment data
         * @param hasBoardingPasses Whether or not the segment has boarding passes ready to be displayed
         */
        constructor(segment: SegmentWithItinerary, hasBoardingPasses: Boolean) {
            this.segmentWithItinerary = segment

            // Get the segment data we need
            val fullSegment = segment.segment

            // we need the leg to get STD
            val firstLeg = fullSegment.firstLeg()
            val itineraryLeg = firstLeg?.itineraryLeg
            // A missing first leg gives a countdown of 0, and the segment is still shown.
            countDownToSTD = itineraryLeg?.countDownToSTD ?: 0

            // We are going to allow displaying the segment even if we don't have a countdown, if possible.
            originAirport = if (fullSegment.getInitialDepartureAirport() != null) fullSegment.getInitialDepartureAirport()!!.code else ""

            // we need the passenger
            val primaryPassengerInfo = segment.itinerary.primaryPassengerInfo
            val passenger = primaryPassengerInfo?.passenger

            firstName = if (passenger != null) passenger.firstName else ""
            lastName = if (passenger != null) passenger.lastName else ""
            // For a split segment, both rows share this record locator and passenger.
            confirmationNumber = segment.itinerary.itinerary.recordLocator
            loyaltyId = if (passenger != null) passenger.loyaltyId else ""

            flightNumber = firstLeg?.itineraryLeg?.flightNumber

            destinationCity = if (fullSegment.getFinalDestinationAirport() != null) fullSegment.getFinalDestinationAirport()!!.city else ""

            // boarding pass
            hasAllBoardingPasses = hasBoardingPasses
        }

        var countDownToSTD: Int
        private var departureAirportOverride: String? = null

        var destinationCity: String? = null
        var hasAllBoardingPasses: Boolean

        /**
         * Gets the departure airport for a segment. This returns the override
         * when one is set.
         *
         * @return The departure airport code
         */
        val departureAirport: String?
            get() {
                // if there is an override, we return here
                if (departureAirportOverride != null) {
                    return departureAirportOverride
                }

                // get the first upcoming leg without all travelers checked in
                val upcomingLegs = segmentWithItinerary!!.segment.getUpcomingLegs()
                val max = upcomingLegs.size
                var i = 0
                while (i < max) {
                    val leg = upcomingLegs[i]

                    // see if all are checked in
                    val checkedIn = leg.allTravelerCheckedIn()
                    if (!checkedIn) {
                        return leg.itineraryLeg.departureAirportCodeFk
                    }
                    i++
                }

                // fall back to getting any itinerary leg with a countdown
                i = 0
                val max2 = upcomingLegs.size
                while (i < max2) {
                    val (itineraryLeg) = upcomingLegs[i]
                    if (itineraryLeg.countDownToSTD > 0) {
                        return itineraryLeg.departureAirportCodeFk
                    }
                    i++
                }

                // fall back to nothing
                return null
            }
    }

    inner class ItineraryDataListener : ItinerariesByLoyaltyController.Listener {

        override suspend fun onItineraryDataFailureEvent(e: String?) {
            // ensure errors are only handled when we are added
            swipeRefreshLayout.isRefreshing = false
            if (!isAdded) {
                return
            }

            activity?.run {
                ItineraryErrorDialog.create(e)
                    .withOptions(true, getScreenName()).show(supportFragmentManager, "itineraryError")
            }
        }

        override suspend fun onItineraryDataSuccessEvent() {
            // Success only restarts loading. The rows arrive through the observer registered in
            // setUpViews.
            viewModel.startLoading()
        }
    }

    /**
     * Returns a callback to use with our [CheckInRequester] calls.
     */
    inner class PnrLookupHandler(val confirmationNumber: String) {

        /**
         * The setter is private so only this handler can assign the callback. It is non-null once
         * construction finishes.
         */
        var callback: CheckInCallback<IdentifyPnrResponse>? = null
            private set

        init {
            // The callback is built during construction, so callers can read it right after the
            // constructor returns.
            createCallback()
        }

        private fun createCallback() {
            callback = PnrCallback(this)
        }
    }

    /** Pulling the list down fetches the member's trips again. */
    class RefreshListener(private val fragment: CheckInSelectUpcomingSegmentFragment) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() = fragment.loadItineraries(true)
    }

    /** A tapped segment starts its check-in. */
    class SegmentAdapterListener(private val fragment: CheckInSelectUpcomingSegmentFragment) : SegmentListener {
        override fun onSegmentTapped(segment: UpcomingSegment?) {
            segment?.let { fragment.startCheckIn(it) }
        }
    }

    /** The stored segments, each time they are read, become the list. */
    class ViewModelObserver(private val fragment: CheckInSelectUpcomingSegmentFragment) : Observer<MutableList<SegmentWithItinerary>> {
        override fun onChanged(value: MutableList<SegmentWithItinerary>) = fragment.showSegments(value)
    }

    /** The soonest departure first; equal countdowns by confirmation code. */
    class SegmentSortComparator : Comparator<UpcomingSegment> {
        override fun compare(first: UpcomingSegment, second: UpcomingSegment): Int =
            compareValuesBy(first, second, { it.countDownToSTD }, { it.confirmationNumber })
    }

    class SegmentClickListener(private val holder: SegmentViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) = holder.notifyListener()
    }

    /**
     * The identified trip goes on through the session's flow by itself; a trip that can't be
     * checked in is looked up in the stored trips, whose boarding passes open if it has them.
     */
    inner class PnrCallback(private val handler: PnrLookupHandler) : CheckInCallback<IdentifyPnrResponse>() {
        override fun successTrue(body: IdentifyPnrResponse?, response: Response<IdentifyPnrResponse>) {
            if (isAdded) setLoading(false)
        }

        override fun serviceFailure(error: CheckInErrorResponse) = loadItinerary(error)

        override fun httpFailure(throwable: Throwable?) = loadItinerary(null)

        private fun loadItinerary(error: CheckInErrorResponse?) {
            val host = checkInActivity ?: return
            val message = error?.errorMessage ?: ErrorMessageHelper.getErrorMessage(host, error?.errorCode) ?: getString(R.string.bummer_error_message)
            ItineraryLoadTask(host, handler.confirmationNumber, error, getString(R.string.bummer_error_title), message).execute()
        }
    }
}
