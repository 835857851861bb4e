/*
 * Backs the check-in screen where travelers are chosen. loadTravelerState reads the passengers and
 * flights held by checkInSession() and sorts the passengers into selectable and unselectable
 * lists. It also builds the RealId notice with a tappable link and icon, and pushes the results to
 * the view through LiveData fields. The mode given to setCheckInMode decides which passengers are
 * listed and which session calls follow, so it should be set before loading.
 * validateTravelerDetails and submitTravelerDetails turn checked ExpandingTravelerDetailView rows
 * into requests, using the ordinal map filled during loading, and send them to the session in
 * viewModelScope coroutines; loading and error state come back through isLoading and checkInError.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.features.checkin.view.ExpandingTravelerDetailView
import da.StringResources
import ke.PassengerNameNormalizer
import kotlinx.coroutines.launch
import me.ColorLookup
import me.DrawableLookup
import me.ResourceLookup
import me.StringLookup
import ne.RalriRenConfig
import ne.MobileWebFeedConfig
import nd.SingleLiveEvent
import ve.ColorResources
import ve.DrawableRes
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope

class CheckInSelectTravelersListViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorLookup,
    private val drawableLookup: DrawableLookup,
    private val resourceLookup: ResourceLookup,
    private val ralriRenConfig: RalriRenConfig,
    private val mobileWebFeedConfig: MobileWebFeedConfig
) : BaseViewModel() {
    val readyToProceed = SingleLiveEvent<Boolean?>()
    val isLoading = SingleLiveEvent<Boolean?>()
    val checkInError = SingleLiveEvent<CheckInErrorResponse?>()
    /**
     * Carries the selectable travelers, a second flag that loadTravelerState always sets to false,
     * and the dhpFlowEnabled value read once in init.
     */
    val selectedTravelers =
        SingleLiveEvent<Triple<List<PassengerResponse>, Boolean, Boolean>?>()
    val flightMap = SingleLiveEvent<Any?>()
    val unselectableTravelers = SingleLiveEvent<List<PassengerResponse>?>()
    val continueVisible = SingleLiveEvent<Boolean?>()
    val selectAllTrigger = SingleLiveEvent<Boolean?>()

    /**
     * Holds View.VISIBLE or View.GONE, set by loadTravelerState from the RealId feature flag.
     */
    val tsaMessageVisibility = MutableLiveData<Int?>()
    val tsaMessage = MutableLiveData<CharSequence?>()
    val selectAllVisibility = MutableLiveData<Int?>()
    val selectAllColor = MutableLiveData<Int?>()
    val selectAllDisabled = MutableLiveData<Boolean?>()
    val actionLabel = MutableLiveData<String?>()
    val travelerCheckedState = MutableLiveData<Boolean?>()

    // 0 = check in, 1 = modify an existing check-in
    private var checkInMode: Int = 0
    /**
     * Keyed by ordinal and holding adult passengers and their infants together. loadTravelerState
     * fills it, and request building reads it, so requests built before loading see an empty map.
     * A reload overwrites entries by ordinal but never removes any.
     */
    private val passengersByOrdinal = HashMap<String?, PassengerResponse>()
    /**
     * Becomes true only when there is more than one flight and at least one has a return segment;
     * nothing here resets it to false.
     */
    private var hasMultipleFlights = false

    /**
     * Fixed at construction; false when there is no session or the session gives null.
     */
    private val dhpFlowEnabled: Boolean
    private val embeddedLinkColor: Int

    init {
        selectAllColor.setValue(
            colorLookup.getColor(
                ColorResources.core_resources_theme_check_in_select_all_travelers
            )
        )
        dhpFlowEnabled = checkInSession()?.dhpFlowEnabled ?: false
        embeddedLinkColor = colorLookup.getColor(
            ColorResources.core_resources_theme_button_bg_color_embedded_link
        )
    }

    private suspend fun submitTravelersSelection(
        passengerUpdates: List<*>?,
        infantUpdates: List<*>?
    ) {
        // The third argument is true only in modify mode. In that mode the secure-data check runs
        // next, and refreshCheckInOptions only runs through its callback; in every other mode the
        // normal flow begins.
        checkInSession()?.selectTravelers(
            passengerUpdates,
            infantUpdates,
            checkInMode == 1
        )

        if (checkInMode == 1) {
            checkInSession()?.checkIfSecureDataNeeded(
                { refreshCheckInOptions() }
            )
        } else {
            checkInSession()?.beginNormalFlow()
        }
    }

    private suspend fun refreshCheckInOptions() {
        // Both callbacks end loading. The first ignores its Throwable and clears checkInError to
        // null; the second posts the error response.
        checkInSession()?.updateCheckInOptions(CheckInCallback(
            { _: Throwable ->
                isLoading.setValue(false)
                checkInError.setValue(null)
            },
            { error ->
                isLoading.setValue(false)
                checkInError.setValue(error)
            }
        ))
    }

    fun loadTravelerState() {
        // Without an identify-PNR response nothing is posted at all, not even continueVisible.
        val identifyPnrResponse = checkInSession()?.identifyPnrResponse ?: return
        val flights = identifyPnrResponse.response?.checkInOptionsResponse?.flights
        selectAllDisabled.setValue(false)

        val returnSegmentExists =
            flights?.any { it.returnSegment } ?: false

        flights?.let {
            if (it.size > 1 && returnSegmentExists) {
                hasMultipleFlights = true
            }
        }

        // Show RealId message if feature enabled //
        if (ralriRenConfig.isRealIdFlowEnabled()) {
            tsaMessageVisibility.setValue(View.VISIBLE)
            val externalLinkIcon = stringLookup.getString(
                StringResources.learn_more_icon_inject
            )
            val settings = checkInSession()?.staticText
            val tsaMsg = settings?.checkinTsaRealIdMsg ?: ""
            val externalLinkIconDrawable = drawableLookup.getDrawable(
                DrawableRes.core_resources_ic_jb_icon_arrow_external_link_no_padding
            )
            externalLinkIconDrawable?.let {
                // Converts 13dp to pixels, e.g. 26 at density 2.0. The drawable needs explicit
                // bounds so that ImageSpan can size it.
                val iconSize: Int = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    13.0f,
                    resourceLookup.getDisplayMetrics()
                ).toInt()
                it.setBounds(0, 0, iconSize, iconSize)
            }
            // Example: with tsaMsg "Bring ID" and link text "Go", the label becomes "Bring ID Go
            // %icon", 18 characters long. With an empty tsaMsg, the trim leaves only the link
            // text.
            var labelToSetStringBuilder =
                (tsaMsg + " " + externalLinkIcon).trim()
            labelToSetStringBuilder += "  " + "%icon"
            val ss = SpannableString(labelToSetStringBuilder)
            // lastIndexOf finds the link text near the end, so both spans cover the link text, the
            // two spaces and the placeholder, e.g. 9 to 18 in the example above.
            val iconStartIndex = labelToSetStringBuilder.lastIndexOf(externalLinkIcon)
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    // Nothing opens when the feed has no value under this key.
                    val realIdUrl = mobileWebFeedConfig.get("real_id_link")
                    if (realIdUrl != null) {
                        val openInBrowserIntent = android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse(realIdUrl)
                        )
                        v.context.startActivity(openInBrowserIntent)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Draws the clickable range in the paint's link color and turns off the
                    // underline.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, iconStartIndex, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(
                ForegroundColorSpan(embeddedLinkColor),
                iconStartIndex, ss.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            externalLinkIconDrawable?.let {
                val imageText = "%icon"
                // Gives 13 in the example, so the image replaces the five placeholder characters
                // from 13 to 18.
                val imageTextStart = ss.indexOf(imageText)
                val imageTextEnd = imageTextStart + imageText.length
                // Asks for baseline alignment from API 29 on; older versions use the one-argument
                // constructor, whose default alignment is bottom.
                val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageSpan(it, DynamicDrawableSpan.ALIGN_BASELINE)
                } else {
                    ImageSpan(it)
                }
                ss.setSpan(imageSpan, imageTextStart, imageTextEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            tsaMessage.setValue(ss)
        } else {
            tsaMessageVisibility.setValue(View.GONE)
        }

        val selectable = ArrayList<PassengerResponse>()
        val unselectable = ArrayList<PassengerResponse>()
        val passengers = checkInSession()?.identifyPnrResponse?.response?.checkInOptionsResponse?.passengers
        if (passengers != null) {
            for (passenger in passengers) {
                // Passengers without an ordinal stay out of the map but can still be listed below.
                val ordinal = passenger.ordinal
                if (ordinal != null) {
                    passengersByOrdinal[ordinal] = passenger
                    val infant = passenger.infant
                    if (infant != null) {
                        infant.ordinal?.let {
                            passengersByOrdinal[it] = infant
                        }
                    }
                }

                val validOrdinal = PassengerNameNormalizer.isValidOrdinal(passenger.exstOwnerPassengerOrdinal)
                // Mode 0 lists only travelers not yet checked in, and mode 1 lists only those
                // already checked in; any other mode value lists nobody. Both modes also require
                // isValidOrdinal to accept exstOwnerPassengerOrdinal.
                val showInList = validOrdinal && ((checkInMode == 0 && !passenger.isCheckedIn) || (checkInMode == 1 && passenger.isCheckedIn))
                if (showInList) {
                    if (passenger.selectable) {
                        selectable.add(passenger)
                    } else {
                        unselectable.add(passenger)
                    }
                }
            }
        }

        selectedTravelers.setValue(Triple(selectable, false, dhpFlowEnabled))
        flightMap.setValue(checkInSession()?.flightMap)
        unselectableTravelers.setValue(unselectable)

        if (checkInMode == 0) {
            // In modify mode selectAllVisibility is left as it was.
            selectAllVisibility.setValue(View.GONE)
            actionLabel.setValue(stringLookup.getString(StringResources.cont))
        } else {
            actionLabel.setValue(stringLookup.getString(StringResources.modify_check_in))
        }

        continueVisible.setValue(true)
    }

    fun validateTravelerDetails(detailViews: List<ExpandingTravelerDetailView>) {
        val requests = ArrayList<Any>()
        val infantRequests = ArrayList<Any>()
        // Unchecked rows pass without validation. all stops at the first failing row, so
        // validateInputs is not called on any later row.
        val validationSuccess = detailViews.all { !it.isChecked || it.validateInputs() }
        if (!validationSuccess) {
            return
        }

        // The fold gives null when no row is checked. It gives true only if every checked traveler
        // is a child with umnrAllowed false. Example: two checked children who are both disallowed
        // give true, while adding a checked adult gives false.
        val onlyUMNRUnsupported = detailViews.fold<ExpandingTravelerDetailView, Boolean?>(
            null
        ) { umnrAllChecked, detailView ->
            if (detailView.isChecked) {
                val stateCheck =
                    detailView.passenger?.childIndicator == true && detailView.passenger?.umnrAllowed == false
                if (umnrAllChecked == null) {
                    stateCheck
                } else (umnrAllChecked && stateCheck)
            } else {
                umnrAllChecked
            }
        }
        // When every checked traveler is such a child, no request is sent; readyToProceed is
        // posted instead.
        if (onlyUMNRUnsupported == true) {
            readyToProceed.setValue(true)
            return
        }

        isLoading.setValue(true)
        viewModelScope.launch {
            detailViews.forEach { detail ->
                val trueBlue = detail.trueBlueNumber
                // Runs for unchecked rows too. A number is sent only when the passenger has no
                // frequent-flyer number yet, and the CheckInCallback is built with no handlers, so
                // the result is not observed here.
                if (!trueBlue.isNullOrEmpty() && (detail.passenger?.fqtvInfo == null || detail.passenger?.fqtvInfo?.number.isNullOrEmpty())) {
                    checkInSession()?.updateTrueBlueNumber(
                        detail.passenger?.ordinal,
                        trueBlue,
                        CheckInCallback()
                    )
                }

                if (detail.isChecked) {
                    val passengerRequests = detail.buildRequests(passengersByOrdinal)
                    requests.addAll(passengerRequests)
                    detail.infantPassenger?.let {
                        // Each checked row with an infant adds exactly one infant request, built
                        // from the same ordinal map.
                        infantRequests.add(detail.getInfantRequest(passengersByOrdinal))
                    }
                }
            }

            // Runs in the same coroutine after the loop. With no checked rows, both lists are
            // empty.
            submitTravelersSelection(requests, infantRequests)
        }
    }

    fun submitTravelerDetails(detailViews: List<ExpandingTravelerDetailView>) {
        isLoading.setValue(true)
        // Collects like validateTravelerDetails but skips input validation and the UMNR check;
        // SelectTravelersWork does the work.
        viewModelScope.launch(block = SelectTravelersWork(detailViews, this))
    }

    fun checkAllTravelers(detailViews: List<ExpandingTravelerDetailView>) {
        detailViews.forEach {
            it.isChecked = true
            // Posted once per row, always false; an empty list posts nothing.
            travelerCheckedState.setValue(false)
        }
    }

    fun setCheckInMode(checkInMode: Int) {
        this.checkInMode = checkInMode
    }

    fun triggerSelectAll() {
        // Unlike the setValue calls elsewhere, postValue may be called off the main thread, and
        // observers get the value later on the main thread.
        selectAllTrigger.postValue(true)
    }

    fun updateSelectAllColor() {
        // A null value counts as enabled.
        if (selectAllDisabled.getValue() == true) {
            selectAllColor.setValue(
                colorLookup.getColor(
                    ColorResources.core_resources_theme_check_in_select_all_travelers_disabled
                )
            )
        } else {
            selectAllColor.setValue(
                colorLookup.getColor(
                    ColorResources.core_resources_theme_check_in_select_all_travelers
                )
            )
        }
    }

    companion object

    /**
     * A suspend function object passed as the launch block. Being nested, it can read the view
     * model's private passengersByOrdinal and drawableLookup.
     */
    private class SelectTravelersWork(
        private val passengers: List<ExpandingTravelerDetailView>,
        private val model: CheckInSelectTravelersListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val selectedPassengers = mutableListOf<CheckInPassengerRequest>()
            val selectedInfants = mutableListOf<CheckInPassengerRequest>()

            // If there is a TrueBlue number, update it on the session
            for (it in passengers) {
                val tbNumber = it.trueBlueNumber
                val checkInPassenger = it.passenger

                // don't overwrite FFNs
                val fqtvInfo = checkInPassenger?.fqtvInfo
                val currentFQTVNumber = fqtvInfo?.number
                val noFFNNumber = fqtvInfo == null || TextUtils.isEmpty(currentFQTVNumber)
                // Uses the same rule as validateTravelerDetails: every row, checked or not, and
                // only when the passenger has no frequent-flyer number.
                if (!TextUtils.isEmpty(tbNumber) && noFFNNumber) {
                    val drawableLookup = model.drawableLookup()
                    drawableLookup?.updateTrueBlueNumber(it.passenger?.ordinal, tbNumber, CheckInCallback())
                }
                if (it.isChecked) {
                    // check-in this passenger
                    val requests = it.buildRequests(model.passengersByOrdinal)
                    selectedPassengers.addAll(requests)

                    // is there an infant?
                    if (it.infantPassenger != null) {
                        selectedInfants.add(it.getInfantRequest(model.passengersByOrdinal))
                    }
                }
            }

            // select the chosen passengers on the session
            val drawableLookup = model.drawableLookup()
            // The flag is false here whatever checkInMode is, and no secure-data check or
            // normal-flow call follows.
            drawableLookup?.selectTravelers(selectedPassengers, selectedInfants, false)

            // prepare to show all boarding passes for the selected passengers
            val drawableLookup2 = model.drawableLookup()
            // Asked for the same selected list. Both callbacks end loading; the first clears
            // checkInError and the second posts the error response.
            drawableLookup2?.showBoardingPasses(
                selectedPassengers,
                CheckInCallback(
                    { throwable ->
                        model.loading.value = false
                        model.checkInError.value = null
                    },
                    { errorResponse ->
                        model.loading.value = false
                        model.checkInError.value = errorResponse
                    }
                )
            )
        }
    }
}
