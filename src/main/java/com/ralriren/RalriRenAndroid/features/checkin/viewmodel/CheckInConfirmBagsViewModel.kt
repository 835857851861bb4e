/*
 * Builds the rows of the check-in bag confirmation screen and sends the bag reservation from it. A
 * caller starts with updateBags, which checks the session, stores the given baggages and calls
 * session.editBags. On success the stored baggages are replaced by the returned ones, and the row
 * list is cleared and rebuilt as one header, passenger rows and a total row. The total row's
 * continue action calls reserveBags, which builds its request from those same stored baggages.
 * Loading, error and overlay changes reach the screen through SingleLiveEvent fields, and the rows
 * through items.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.extensions.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.BaggageUpdates
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerReserveBags
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.AdditionalBagsRow
import com.ralriren.RalriRenAndroid.features.checkin.CarryOnFeeItem
import com.ralriren.RalriRenAndroid.features.checkin.CarryOnItem
import com.ralriren.RalriRenAndroid.features.checkin.HeaderItem
import com.ralriren.RalriRenAndroid.features.checkin.PassengerItem
import com.ralriren.RalriRenAndroid.features.checkin.SelfTagItemData
import com.ralriren.RalriRenAndroid.features.checkin.TotalItemData
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.bags.BagsLimitOverlayKind
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.bags.BagsOverlayKind
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter
import com.ralriren.RalriRenAndroid.utilities.lookup.ColorLookup
import com.ralriren.RalriRenAndroid.utilities.lookup.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.lookup.StringLookup

class CheckInConfirmBagsViewModel(
  @JvmSuppressWildcards colorLookup: ColorLookup,
  @JvmSuppressWildcards private val drawableLookup: DrawableLookup,
  @JvmSuppressWildcards private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

  /**
   * Resolved once at construction and used to color the exceptions link in the no-carry-on
   * message.
   */
  private val brightBlueColor = colorLookup.getColor(R.color.bright_blue)

  /**
   * Set by updateBags, then replaced by the baggages that session.editBags returns; buildItems,
   * buildReserveRequest and refreshBags all read it.
   */
  private var passengerBaggages: List<PassengerBaggages>? = null

  /**
   * Holds mixed row objects in display order: header, passengers, then total; it is changed in
   * place and then reassigned to itself so observers are notified.
   */
  private val mutableItems = MutableLiveData<MutableList<Any>>(mutableListOf())

  val items: LiveData<MutableList<Any>>
    get() = mutableItems

  val loading = SingleLiveEvent<Boolean>()
  val errorResponse = SingleLiveEvent<CheckInErrorResponse>()
  val overlay = SingleLiveEvent<Boolean>()
  val proceed = SingleLiveEvent<Boolean>()

  /**
   * Repeats updateBags with the last stored list; before any update this passes null.
   */
  fun refreshBags() {
    updateBags(passengerBaggages)
  }

  /**
   * Allows the user to return to the Edit Bags screen/flow.
   */
  fun returnToEditBags() {

    // Does nothing when there is no session.
    session?.apply {
      returnToEditBags()
    }
  }

  fun updateBags(passengerBaggages: List<PassengerBaggages>?) {

    // Throws before any state changes if the session or its selected passengers are null.
    requireSession()

    this.passengerBaggages = passengerBaggages

    editBags()
  }

  private fun requireSession() {
    session?.selectedPassengers ?: throw IllegalStateException("The Session or list of passengers cannot be null.")
  }

  private fun editBags() {

    loading.value = true

    // On error, loading stops and the error is emitted, with the current rows left as they were;
    // on success, the rows are rebuilt from the returned baggages.
    session?.editBags { baggages, error ->
      if (error != null) {
        handleError(error)
      } else {
        passengerBaggages = baggages
        // Clearing first stops rows from an earlier response from staying above the new ones.
        mutableItems.value?.clear()
        buildItems()
      }
    }
  }

  private fun handleError(error: CheckInErrorResponse) {

    loading.value = false

    errorResponse.value = error
  }

  private fun buildItems() {

    val text = session?.staticText
    val passengers = session?.selectedPassengers?.toList()
    // True only when the passenger list exists and no passenger has carryOnBagNotAllowed set to
    // true, so an empty list gives true and a null list gives false.
    val hasCarryOnBags = passengers?.none { it.carryOnBagNotAllowed == true } ?: false

    addHeaderItems(text, hasCarryOnBags)

    // Takes the currency of the first baggage entry that has one, looking through each
    // passenger's baggages in turn; if none is found, the currency is created from null.
    val details = passengerBaggages?.mapNotNull { baggages ->
      baggages.baggageDetails?.firstOrNull { details ->
        details.currency != null
      }
    }?.firstOrNull()

    val currency = Currency.create(details?.currency)

    addPassengerItems(passengers, passengerBaggages, text, currency)
    addTotalItem(passengerBaggages, currency)

    // Loading ends only after every row has been added.
    loading.value = false
  }

  private fun addHeaderItems(text: StaticText?, hasCarryOnBags: Boolean) {

    mutableItems.value?.add(
        HeaderItem(
            selfTagItemData = SelfTagItemData(
                message = text?.checkinBagsSelfTagKioskMessage,
                visibility = if (session?.showSelfTagging == true) View.VISIBLE else View.GONE
            ),
            carryOnItem = if (hasCarryOnBags) {
              CarryOnItem(
                  icon = drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag),
                  message = text?.checkinBagsCarryOnAllowedMessage
              )
            } else {
              CarryOnItem(
                  icon = drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag_crossed_out),
                  message = getNoCarryOnMessage(text)
              )
            },
            carryOnFeeItem = CarryOnFeeItem(
                message = getCarryOnFeeMessage(text),
                visibility = if (hasCarryOnBags) View.GONE else View.VISIBLE
            ),
            View.GONE
        )
    )

    // Reassigning the same list makes LiveData notify observers, which an in-place add does not
    // do.
    mutableItems.value = mutableItems.value
  }

  private fun getNoCarryOnMessage(text: StaticText?): CharSequence {

    val noCarryOnMessage = text?.checkinBagsNoCarryOnMessage ?: ""
    val noCarryOnExceptionButton = text?.checkinBagsNoCarryOnExceptionsButton ?: ""

    // The placeholder is replaced by the button text, and the link spans run from the first
    // occurrence of that text to the end of the string; for example, "See {{exceptionsButton}}"
    // with button "exceptions" gives "See exceptions", styled from index 4 to 14.
    return if (noCarryOnMessage.contains("{{exceptionsButton}}")) {

      val spannable = SpannableString(
          noCarryOnMessage.replace("{{exceptionsButton}}", noCarryOnExceptionButton)
      )

      val startIndex = spannable.indexOf(noCarryOnExceptionButton)

      // Clicking this span opens the bags overlay through showOverlay.
      spannable.setSpan(
          ExceptionsSpan(this, noCarryOnExceptionButton),
          startIndex,
          spannable.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )

      spannable.setSpan(
          ForegroundColorSpan(brightBlueColor),
          startIndex,
          spannable.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )

      spannable.setSpan(
          UnderlineSpan(),
          startIndex,
          spannable.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )

      spannable

    } else {
      // Without the placeholder, the text is returned as is, with no link.
      noCarryOnMessage
    }
  }

  private fun getCarryOnFeeMessage(text: StaticText?): CharSequence {

    val carryOnFeeAtGate = text?.checkinBagsCarryOnFeeMessage ?: ""

    return if (carryOnFeeAtGate.contains("{{carryOnFeeAtGate}}")) {

      val hasQueryParams = session?.carryOnBagFee
      // The fee is truncated to a whole number, so 35.99 becomes 35; a null fee becomes 0.
      val carryOnFeeAsInt = hasQueryParams?.toInt() ?: 0
      val currency = session?.currencyCode
      // This currency comes from the session's currency code, not from the baggage details used
      // for the totals.
      val carryOnFeeAtGateConverted = Currency.create(currency)
      val carryOnFee = CurrencyFormatter.formatWholeAmount(carryOnFeeAtGateConverted, carryOnFeeAsInt)

      SpannableString(carryOnFeeAtGate.replace("{{carryOnFeeAtGate}}", carryOnFee))
    } else {
      carryOnFeeAtGate
    }
  }

  private fun requestOverlay() {
    // Only sets the event; what the overlay shows is decided by whoever observes it.
    overlay.value = true
  }

  private fun showOverlay() {

    session?.apply {

      showOverlay(BagsOverlayKind)
    }
  }

  private fun reserveBags() {

    val request = buildReserveRequest()

    // The request is empty when there are no stored baggages or none has baggage details; then the
    // limit overlay is shown instead of a network call, and its callback sets the overlay event.
    if ((request.passengerReserveBags?.size ?: 0) == 0) {

      session?.apply {
        showOverlay(BagsLimitOverlayKind) { requestOverlay() }
      }

      return
    }

    loading.value = true

    session?.apply {
      // The response body is ignored; success only ends loading and sets the overlay event.
      reserveBags(request) { _, error ->
        if (error != null) {
          handleError(error)
        } else {
          loading.value = false
          requestOverlay()
        }
      }
    }
  }

  private fun buildReserveRequest(): ReserveBagsRequest {

    // Each passenger whose baggageDetails is non-null gets one entry keyed by ordinal. Each
    // REGULAR or MOBILITY_DEVICE detail becomes an update whose quantity is the number of its cost
    // entries, so a regular detail with two costs gives quantity 2.0; other types are skipped.
    val baggageUpdatesRequestObject = ReserveBagsRequest()
    baggageUpdatesRequestObject.passengerReserveBags = ArrayList()

    passengerBaggages?.let { it ->

      it.forEach { passengerBags ->

        passengerBags.baggageDetails?.let { details ->

          val passengerResult = PassengerReserveBags()
          passengerResult.ordinal = passengerBags.ordinal
          passengerResult.baggageUpdates = ArrayList()

          details.forEach { baggageDetails ->

            if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type) {

              passengerResult.baggageUpdates?.add(
                  BaggageUpdates(
                      quantity = (baggageDetails.baggageCosts?.size ?: 0).toDouble(),
                      bagType = "REGULAR"
                  )
              )

            } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetails.type) {

              passengerResult.baggageUpdates?.add(
                  BaggageUpdates(
                      quantity = (baggageDetails.baggageCosts?.size ?: 0).toDouble(),
                      bagType = "MOBILITY_DEVICE"
                  )
              )
            }
          }

          (baggageUpdatesRequestObject.passengerReserveBags as ArrayList<PassengerReserveBags>?)?.add(passengerResult)
        }
      }
    }

    return baggageUpdatesRequestObject
  }

  private fun addTotalItem(
    baggages: List<PassengerBaggages>?,
    currency: Currency
  ) {
    mutableItems.value?.apply {
      // The continue action reserves bags, dismiss sets the overlay event, and the underlined
      // additional-bags text opens the bags overlay.
      add(AdditionalBagsRow(
              0,
              totalItemData = TotalItemData(
                  style = Typeface.DEFAULT_BOLD,
                  amountMessage = String.format(
                      stringLookup.getString(R.string.total_cost),
                      CurrencyFormatter.format(
                          currency,
                          sumBaggageCosts(baggages)
                      )
                  ),
                  currencyAbbreviation = currency.abbreviation
              ),
              continueAction = { reserveBags() },
              dismissAction = { requestOverlay() },
              additionalBaggageMessage = SpannableString(stringLookup.getString(R.string.check_addl_bags)).apply {
                // The underline covers the whole label.
                setSpan(
                    UnderlineSpan(),
                    0,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
              },
              actionLookup = { showOverlay() }
          )
      )
    }

    mutableItems.value = mutableItems.value
  }

  private fun addPassengerItems(
    passengers: List<PassengerResponse>?,
    baggages: List<PassengerBaggages>?,
    text: StaticText?,
    currency: Currency
  ) {
    // One row per passenger, paired by ordinal with its baggages; a passenger with no matching
    // entry gets null baggages.
    passengers?.forEach { passenger ->

      val message = if (passenger.carryOnBagNotAllowed == true) {
        text?.checkinBagsTravelerNoCarryOnMessage
      } else {
        text?.checkinBagsTravelerYesCarryOnMessage
      }

      mutableItems.value?.add(
          PassengerItem(
              passenger = passenger,
              baggages = baggages?.firstOrNull { it.ordinal == passenger.ordinal },
              currency = currency,
              message = message
          )
      )

      mutableItems.value = mutableItems.value
    }

    // Baggages whose passenger is not in the passenger list are added as well,
    // with the passenger looked up from the session.
    val passengerIds = passengers?.map { it.ordinal } ?: emptyList()
    // The passenger comes from the session map and may be null, in which case the carry-on-allowed
    // message is used.
    baggages?.filter { it.ordinal !in passengerIds }?.forEach { baggage ->

      val passenger = session?.selectedPassengersMap?.get(baggage.ordinal)
      val message = if (passenger?.carryOnBagNotAllowed == true) {
        text?.checkinBagsTravelerNoCarryOnMessage
      } else {
        text?.checkinBagsTravelerYesCarryOnMessage
      }

      mutableItems.value?.add(
          PassengerItem(
              passenger = passenger,
              baggages = baggage,
              message = message
          )
      )

      mutableItems.value = mutableItems.value
    }
  }

  /**
   * For each baggage detail with n cost entries, only the costWithTaxes of the first entry whose
   * quantity equals n is added. For example, entries with quantities 1 and 2 give n = 2, so only
   * the second entry's cost counts. If no entry matches, or the list is null, that detail adds
   * nothing.
   */
  private fun sumBaggageCosts(passengerBaggages: List<PassengerBaggages>?): Double {

    var amount = 0.0

    passengerBaggages?.forEach { passengerBags ->

      val details = passengerBags.baggageDetails

      details?.forEach { detail ->

        detail.baggageCosts?.let { list ->

          val size = list.size

          // Only the first cost entry matching the bag count is counted.
          for (baggageCost in list) {
            if (baggageCost.quantity == size) {
              amount += baggageCost.costWithTaxes
              break
            }
          }
        }
      }
    }

    return amount
  }

  /**
   * Nested so its click can reach the view model's private showOverlay.
   */
  class ExceptionsSpan(
    private val viewModel: CheckInConfirmBagsViewModel,
    private val exceptionButton: String): ClickableSpan() {

    override fun onClick(widget: View) {
      viewModel.showOverlay()
    }
  }
}
