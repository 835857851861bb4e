/*
 * Builds the web booking URL for a flight search and reports it to the view model as a booking
 * event. The trip parameters and the closest airport country go into one request builder.
 * responsiveBooking then chooses between the Usablenet page and the responsive web page. For
 * signed-in users the built URL goes through the SAML bridge redirect, with a fallback to the
 * plain URL, and an empty final URL reports Pending instead of navigating.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.controllers.BookFlightRequestBuilder
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.remote.request.responsive.ResponsiveWebRequest
import com.ralriren.RalriRenAndroid.data.remote.request.usablenet.UsablenetWebRequest
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import java.util.Locale

internal class ProceedToWebBookingCoroutine(
  private val roundTrip: Boolean,
  private val originAirport: Airport?,
  private val destinationAirport: Airport?,
  private val departDate: Date?,
  private val returnDate: Date?,
  private val adults: Int,
  private val kids: Int,
  private val infants: Int,
  private val fareType: FareType,
  private val viewModel: BaseBookFlightViewModel,
  private val promoCode: String?,
  private val responsiveBooking: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val flightRequestBuilder = BookFlightRequestBuilder()
    val configuredBuilder = flightRequestBuilder.setRoundTrip(roundTrip)
      .setOriginAirport(originAirport)
      .setDestinationAirport(destinationAirport)
      .setDepartDate(departDate)
      .setReturnDate(returnDate)
      .setAdults(adults)
      .setKids(kids)
      .setInfants(infants)
      .setFareType(fareType)
      .setCurrentLocationCountryCode(viewModel.airportPreferences.closestAirportCountry)

    // The code is sent only when the config enables promo codes and one was given. For example,
    // "summer10" becomes "SUMMER10" under the default locale. In every other case the promo code
    // is set to null.
    if (viewModel.ralriRenConfig.isPromoCodeEnabled() && promoCode != null) {
      configuredBuilder.setPromoCode(promoCode.uppercase(Locale.getDefault()))
    } else {
      configuredBuilder.setPromoCode(null)
    }

    if (!responsiveBooking) {
      // The Usablenet request is built with the ad id from getAdIdUseCase, while the responsive
      // request below uses the analytics id.
      val headerPagePath = viewModel.ralriRenRequest.getUrl(RalriRenRequest.ContentKey.BOOK_FLIGHT)
      var urlString = if (viewModel.userController.isGuest) {
        val request = UsablenetWebRequest(headerPagePath, flightRequestBuilder)
        request.buildRequest(viewModel.getAdIdUseCase())
      } else {
        val request = UsablenetWebRequest(headerPagePath, flightRequestBuilder)
        val preUrl = request.buildRequest(viewModel.getAdIdUseCase())
        viewModel.samlBridgeAuthRedirectUseCase(preUrl)
      }

      // Fall back to the unauthenticated URL when the SAML redirect returns nothing
      if (urlString.isEmpty() && !viewModel.userController.isGuest) {
        val request = UsablenetWebRequest(headerPagePath, flightRequestBuilder)
        urlString = request.buildRequest(viewModel.getAdIdUseCase())
      }

      // Reaching this branch means both attempts failed for a signed-in user, or the single
      // attempt failed for a guest. A guest whose URL is empty goes straight to Pending with no
      // retry.
      if (urlString.isEmpty()) {
        viewModel.bookingResult.value = BaseBookFlightViewModel.BookingEvent.BookingOutcome.Pending
      } else {
        viewModel.bookingResult.value = BaseBookFlightViewModel.BookingEvent.NavigateEvent.ToUsableNetBooking(urlString)
      }
    } else {
      // Same flow as the Usablenet branch, but with the RESPONSIVE_WEB_BOOKING page and
      // ResponsiveWebRequest.
      val headerPagePath = viewModel.ralriRenRequest.getUrl(RalriRenRequest.ContentKey.RESPONSIVE_WEB_BOOKING)
      var urlString = if (viewModel.userController.isGuest) {
        val request = ResponsiveWebRequest(headerPagePath, flightRequestBuilder)
        request.buildRequest(viewModel.analyticsManager.getAnalyticsId())
      } else {
        val request = ResponsiveWebRequest(headerPagePath, flightRequestBuilder)
        val preUrl = request.buildRequest(viewModel.analyticsManager.getAnalyticsId())
        viewModel.samlBridgeAuthRedirectUseCase(preUrl)
      }

      // Fall back to the unauthenticated URL when the SAML redirect returns nothing
      if (urlString.isEmpty() && !viewModel.userController.isGuest) {
        val request = ResponsiveWebRequest(headerPagePath, flightRequestBuilder)
        urlString = request.buildRequest(viewModel.analyticsManager.getAnalyticsId())
      }

      if (urlString.isEmpty()) {
        viewModel.bookingResult.value = BaseBookFlightViewModel.BookingEvent.BookingOutcome.Pending
      } else {
        // The responsive event also carries closestAirportCountry, the same country already given
        // to the builder.
        viewModel.bookingResult.value = BaseBookFlightViewModel.BookingEvent.NavigateEvent.ToResponsiveBooking(
          urlString,
          viewModel.airportPreferences.closestAirportCountry
        )
      }
    }
  }
}
