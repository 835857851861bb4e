/*
 * Fetches display text from the remote static-text API and stores it locally as a single
 * StaticText record. Everything runs inside one withContext block: fetch, read the stored row,
 * build a new record from the response, then either update or create. Each successful run rebuilds
 * the whole record, so any field missing from the response becomes an empty string instead of
 * keeping its old local value. Errors thrown while fetching or storing are logged through Timber
 * and not rethrown, and the stored copy is left as it was.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.api.StaticTextApi
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Collaborators come in through the constructor, and the work is done by calling the instance
 * itself like a function.
 */
class UpdateStaticStringsUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val apiClient: StaticTextApi,
    private val staticTextDao: StaticTextDao,
    private val ttlPreferences: TtlPreferences
) {

    /**
     * Declared as an operator so callers can write useCase(). It suspends until the fetch and any
     * write finish, and returns Unit, so callers get no signal of whether the update succeeded.
     */
    suspend operator fun invoke() {
        // The whole body runs on the dispatcher the provider exposes as io. Every early return
        // below leaves only this block, after which invoke returns normally.
        withContext(dispatcherProvider.io) {
            // update from the server
            val response = try {
                // The fetch has its own try, separate from the storage work. The try expression's
                // value becomes the response, so a failed request stops the run before the local
                // store is read.
                apiClient.updateStaticStrings()
            } catch (e: Throwable) {
                // This message is the same as the one logged for storage failures, so only the
                // stack trace shows which stage failed.
                Timber.e(e, "Failed to update static text")
                // Leaves the withContext block, which is the entire body, so nothing is read from
                // or written to the store after a failed fetch.
                return@withContext
            }
            // This second try covers the local read, the mapping and the write, so a failure in
            // any of them is logged instead of reaching the caller.
            try {
                // The stored row is read before mapping so its id can be carried into the new
                // record. A null result means nothing is stored yet, and that later selects the
                // create branch.
                val localStaticText = staticTextDao.getStaticText()

                // If the response has no promos section, or no staticTextContent inside it, the
                // run ends without writing. The stored text is then kept as it is rather than
                // replaced with blanks.
                val promos = response.promos ?: return@withContext
                val contents = promos.staticTextContent ?: return@withContext

                // Every field falls back to "" when the response value is null. The two benefit
                // fields are looked up in the additionalContents list by contentKey, and only the
                // first matching entry is used. For example, with two "mosaic_benefits" entries
                // the earlier one wins. The field is "" if the list is null, if no entry matches,
                // or if the matching entry's value is null.
                val updatedStaticText = StaticText(
                    id = localStaticText?.id,
                    host = contents.host ?: "",
                    profileFooter1 = contents.profileFooter1 ?: "",
                    profileFooter2 = contents.profileFooter2 ?: "",
                    tsaRequirements = contents.tsaRequirements ?: "",
                    trueBlueBenefits = contents.additionalContents
                        ?.firstOrNull { it.contentKey == "trueblue_benefits" }
                        ?.contentValue ?: "",
                    mosaicBenefits = contents.additionalContents
                        ?.firstOrNull { it.contentKey == "mosaic_benefits" }
                        ?.contentValue ?: "",
                    seasonalMessage = contents.seasonalMessage ?: "",
                    checkinHealthDeclarationHeading = contents.checkinHealthDeclarationHeading
                        ?: "",
                    checkinHealthDeclarationSubheading = contents.checkinHealthDeclarationSubheading
                        ?: "",
                    checkinHealthDeclarationBody = contents.checkinHealthDeclarationBody
                        ?: "",
                    checkinHealthDeclarationLegal = contents.checkinHealthDeclarationLegal
                        ?: "",
                    checkinHazardousMaterialsHeading = contents.checkinHazardousMaterialsHeading
                        ?: "",
                    checkinHazardousMaterialsSubheading = contents.checkinHazardousMaterialsSubheading
                        ?: "",
                    checkinHazardousMaterialsLegal = contents.checkinHazardousMaterialsLegal
                        ?: "",
                    checkinSeatmapEmspaceBaseMsgNoEmspeed = contents.checkinSeatmapEmspaceBaseMsgNoEmspeed
                        ?: "",
                    checkinSeatmapEmspaceBaseMsgWithEmspeed = contents.checkinSeatmapEmspaceBaseMsgWithEmspeed
                        ?: "",
                    checkinSeatmapEmspaceNoteWaivedEmspeed = contents.checkinSeatmapEmspaceNoteWaivedEmspeed
                        ?: "",
                    checkinSeatmapEmspaceNoteRefund = contents.checkinSeatmapEmspaceNoteRefund
                        ?: "",
                    checkinContactTracingHeading = contents.checkinContactTracingHeading ?: "",
                    checkinContactTracingBody = contents.checkinContactTracingBody ?: "",
                    checkinContactTracingLegal = contents.checkinContactTracingLegal ?: "",
                    checkinContactTracingNo = contents.checkinContactTracingNo ?: "",
                    checkinContactTracingYes = contents.checkinContactTracingYes ?: "",
                    checkinContactTracingAlertTitle = contents.checkinContactTracingAlertTitle
                        ?: "",
                    checkinContactTracingAlertMessage = contents.checkinContactTracingAlertMessage
                        ?: "",
                    checkinContactTracingAlertApp = contents.checkinContactTracingAlertApp
                        ?: "",
                    checkinContactTracingAlertWeb = contents.checkinContactTracingAlertWeb
                        ?: "",
                    checkinBagsNoBagConfirmMsg = contents.checkinBagsNoBagConfirmMsg ?: "",
                    bookerSameDayTitle = contents.bookerSameDayTitle ?: "",
                    bookerSameDayMessage = contents.bookerSameDayMessage ?: "",
                    bookerUMNRTitle = contents.bookerUMNRTitle ?: "",
                    bookerUMNRMessage = contents.bookerUMNRMessage ?: "",
                    bookerOWIntlTitle = contents.bookerOWIntlTitle ?: "",
                    bookerOWIntlMessage = contents.bookerOWIntlMessage ?: "",
                    bookerAllIntlTitle = contents.bookerAllIntlTitle ?: "",
                    bookerAllIntlMessage = contents.bookerAllIntlMessage ?: "",
                    checkinBagsCarryOnAllowedMessage = contents.checkinBagsCarryOnAllowedMessage
                        ?: "",
                    checkinBagsNoCarryOnExceptionsButton = contents.checkinBagsNoCarryOnExceptionsButton
                        ?: "",
                    checkinBagsCarryOnFeeMessage = contents.checkinBagsCarryOnFeeMessage
                        ?: "",
                    checkinBagsNoCarryOnMessage = contents.checkinBagsNoCarryOnMessage
                        ?: "",
                    checkinBagsSelfTagKioskMessage = contents.checkinBagsSelfTagKioskMessage
                        ?: "",
                    checkinBagsTravelerNoCarryOnMessage = contents.checkinBagsTravelerNoCarryOnMessage
                        ?: "",
                    checkinBagsTravelerYesCarryOnMessage = contents.checkinBagsTravelerYesCarryOnMessage
                        ?: "",
                    appBarTitleInfo = contents.appBarTitleInfo ?: "",
                    myTripItineraryCancelled = contents.myTripItineraryCancelled ?: "",
                    globalErrorMsgFallback = contents.globalErrorMsgFallback ?: "",
                    boardingPassUmnr = contents.boardingPassUmnr ?: "",
                    myTripGroupItinerary = contents.myTripGroupItinerary ?: "",
                    myTripInvolScheduleChangeAlertTitle = contents.myTripInvolScheduleChangeAlertTitle
                        ?: "",
                    myTripInvolScheduleChangeAlertMessage = contents.myTripInvolScheduleChangeAlertMessage
                        ?: "",
                    checkinBagsCarryOnExceptionsMsg = contents.checkinBagsCarryOnExceptionsMsg
                        ?: "",
                    travelCardTopAirReturnMsg = contents.travelCardTopAirReturnMsg ?: "",
                    travelCardTopCancelMsg = contents.travelCardTopCancelMsg ?: "",
                    travelCardTopDivertedMsg = contents.travelCardTopDivertedMsg ?: "",
                    travelCardTopInvolScheduleChangeMsg = contents.travelCardTopInvolScheduleChangeMsg
                        ?: "",
                    travelCardTopNewOriginMsg = contents.travelCardTopNewOriginMsg ?: "",
                    travelCardTopReturnGateMsg = contents.travelCardTopReturnGateMsg ?: "",
                    travelCardTravelerCarryOnAllowedNo = contents.travelCardTravelerCarryOnAllowedNo
                        ?: "",
                    travelCardTravelerCarryOnAllowedYes = contents.travelCardTravelerCarryOnAllowedYes
                        ?: "",
                    travelCardBottomMsg = contents.travelCardBottomMsg ?: "",
                    boardingPassCarryOnAllowedNo = contents.boardingPassCarryOnAllowedNo ?: "",
                    boardingPassOnHomeErrorMsg = contents.boardingPassOnHomeErrorMsg ?: ""
                )

                // update the existing row or create a new one
                when {
                    // The new record reuses the stored row's id, so an update replaces that same
                    // row. When nothing was stored, the id is null and the record goes to
                    // createStaticText instead.
                    localStaticText != null -> staticTextDao.updateStaticText(updatedStaticText)
                    else -> staticTextDao.createStaticText(updatedStaticText)
                }
            } catch (e: Throwable) {
                // Catches any Throwable from the read, the mapping or the write, and logs it
                // without rethrowing, so the stored text stays at whatever state the DAO left it
                // in.
                Timber.e(e, "Failed to update static text")
            }
        }
    }
}
