/*
 * Fills the local static-text store from a JSON file bundled with the app. The file is loaded
 * through the asset provider and parsed by Gson into a StaticTextResponse. Its
 * promos.staticTextContent section is then flattened into one StaticText entity, with every
 * missing value replaced by an empty string. The entity is written through the DAO as an update
 * when a row already exists, or as a create when none does. The steps always run in the same
 * order: load, parse, check the existing row, then write. The caller gets a Boolean that is false
 * only when the JSON cannot be parsed.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.model.StaticTextResponse
import com.ralriren.RalriRenAndroid.utilities.JsonAsset
import timber.log.Timber

/**
 * Holds only its three injected collaborators and keeps no state between calls. Each invocation
 * reads and parses the asset again and rewrites the stored row, so calling it repeatedly gives the
 * same result as long as the asset is unchanged.
 */
class PreloadStaticStringsUseCase(
    private val gson: Gson,
    private val jsonAssetProvider: JsonAsset,
    private val staticTextDao: StaticTextDao
) {
    /**
     * Declared as an operator so callers can write useCase(). It is suspend, so it must be called
     * from a coroutine, and the DAO reads and writes run within that call. A true result means
     * parsing did not fail; it does not guarantee that a row was written.
     */
    suspend operator fun invoke(): Boolean {
        // Only JsonSyntaxException is caught here. Any other exception thrown by the asset load,
        // by Gson, or by the DAO propagates to the caller instead of producing false.
        return try {
            // The asset name comes from STATIC_TEXT_FILE, so the loaded text must be the JSON
            // document that StaticTextResponse describes.
            val staticText = jsonAssetProvider.load(STATIC_TEXT_FILE)
            // Gson fills fields by reflection and ignores Kotlin nullability, so any key absent
            // from the JSON leaves its field null. That is why every value mapped below falls back
            // to an empty string with ?: "".
            val response = gson.fromJson(staticText, StaticTextResponse::class.java)

            // Check if there are current local static text
            val staticTextEntity = staticTextDao.getStaticText()

            // A non-null result from getStaticText means a row is already stored. In that case the
            // freshly parsed asset values overwrite it. For example, the first run on an empty
            // table takes the create branch, and every later run takes this update branch.
            if (staticTextEntity != null) { // Update
                // If either promos or staticTextContent is null, the let block is skipped and
                // nothing is written, yet the method still returns true. The two benefit fields
                // are not read directly; they are found in additionalContents by key. For example,
                // with entries keyed MOSAIC_KEY then TRUEBLUE_KEY, trueBlueBenefits receives the
                // second entry's contentValue. When a key appears twice, find returns the first
                // match. When no entry matches, or the list is null, the field becomes "".
                response.promos?.staticTextContent?.let { staticTextContent ->
                    staticTextDao.updateStaticText(
                        staticText = StaticText(
                            host = staticTextContent.host ?: "",
                            profileFooter1 = staticTextContent.profileFooter1 ?: "",
                            profileFooter2 = staticTextContent.profileFooter2 ?: "",
                            tsaRequirements = staticTextContent.tsaRequirements ?: "",
                            seasonalMessage = staticTextContent.seasonalMessage ?: "",
                            trueBlueBenefits = staticTextContent.additionalContents?.find { it.contentKey == TRUEBLUE_KEY }?.contentValue?: "" ,
                            mosaicBenefits = staticTextContent.additionalContents?.find { it.contentKey == MOSAIC_KEY }?.contentValue?: "",
                            checkinHealthDeclarationHeading = staticTextContent.checkinHealthDeclarationHeading ?: "",
                            checkinHealthDeclarationSubheading = staticTextContent.checkinHealthDeclarationSubheading ?: "",
                            checkinHealthDeclarationBody = staticTextContent.checkinHealthDeclarationBody ?: "",
                            checkinHealthDeclarationLegal = staticTextContent.checkinHealthDeclarationLegal ?: "",
                            checkinHazardousMaterialsHeading = staticTextContent.checkinHazardousMaterialsHeading ?: "",
                            checkinHazardousMaterialsSubheading = staticTextContent.checkinHazardousMaterialsSubheading ?: "",
                            checkinHazardousMaterialsLegal = staticTextContent.checkinHazardousMaterialsLegal ?: "",
                            checkinSeatmapEmspaceBaseMsgNoEmspeed = staticTextContent.checkinSeatmapEmspaceBaseMsgNoEmspeed ?: "",
                            checkinSeatmapEmspaceBaseMsgWithEmspeed = staticTextContent.checkinSeatmapEmspaceBaseMsgWithEmspeed ?: "",
                            checkinSeatmapEmspaceNoteWaivedEmspeed = staticTextContent.checkinSeatmapEmspaceNoteWaivedEmspeed ?: "",
                            checkinSeatmapEmspaceNoteRefund = staticTextContent.checkinSeatmapEmspaceNoteRefund ?: "",
                            checkinContactTracingHeading = staticTextContent.checkinContactTracingHeading ?: "",
                            checkinContactTracingBody = staticTextContent.checkinContactTracingBody ?: "",
                            checkinContactTracingLegal = staticTextContent.checkinContactTracingLegal ?: "",
                            checkinContactTracingNo = staticTextContent.checkinContactTracingNo ?: "",
                            checkinContactTracingYes = staticTextContent.checkinContactTracingYes ?: "",
                            checkinContactTracingAlertTitle = staticTextContent.checkinContactTracingAlertTitle ?: "",
                            checkinContactTracingAlertMessage = staticTextContent.checkinContactTracingAlertMessage ?: "",
                            checkinContactTracingAlertApp = staticTextContent.checkinContactTracingAlertApp ?: "",
                            checkinContactTracingAlertWeb = staticTextContent.checkinContactTracingAlertWeb ?: "",
                            checkinBagsNoBagConfirmMsg = staticTextContent.checkinBagsNoBagConfirmMsg ?: "",
                            bookerSameDayTitle = staticTextContent.bookerSameDayTitle ?: "",
                            bookerSameDayMessage = staticTextContent.bookerSameDayMessage ?: "",
                            bookerUMNRTitle = staticTextContent.bookerUMNRTitle ?: "",
                            bookerUMNRMessage = staticTextContent.bookerUMNRMessage ?: "",
                            bookerOWIntlTitle = staticTextContent.bookerOWIntlTitle ?: "",
                            bookerOWIntlMessage = staticTextContent.bookerOWIntlMessage ?: "",
                            bookerAllIntlTitle = staticTextContent.bookerAllIntlTitle ?: "",
                            bookerAllIntlMessage = staticTextContent.bookerAllIntlMessage ?: "",
                            checkinBagsCarryOnAllowedMessage = staticTextContent.checkinBagsCarryOnAllowedMessage ?: "",
                            checkinBagsNoCarryOnExceptionsButton = staticTextContent.checkinBagsNoCarryOnExceptionsButton ?: "",
                            checkinBagsCarryOnFeeMessage = staticTextContent.checkinBagsCarryOnFeeMessage ?: "",
                            checkinBagsNoCarryOnMessage = staticTextContent.checkinBagsNoCarryOnMessage ?: "",
                            checkinBagsSelfTagKioskMessage = staticTextContent.checkinBagsSelfTagKioskMessage ?: "",
                            checkinBagsTravelerNoCarryOnMessage = staticTextContent.checkinBagsTravelerNoCarryOnMessage ?: "",
                            checkinBagsTravelerYesCarryOnMessage = staticTextContent.checkinBagsTravelerYesCarryOnMessage ?: "",
                            travelCardTopReturnGateMsg = staticTextContent.travelCardTopReturnGateMsg ?: "",
                            travelCardTopAirReturnMsg = staticTextContent.travelCardTopAirReturnMsg ?: "",
                            travelCardTopNewOriginMsg = staticTextContent.travelCardTopNewOriginMsg ?: "",
                            travelCardTopDivertedMsg = staticTextContent.travelCardTopDivertedMsg ?: "",
                            travelCardTopCancelMsg = staticTextContent.travelCardTopCancelMsg ?: "",
                            travelCardTopInvolScheduleChangeMsg = staticTextContent.travelCardTopInvolScheduleChangeMsg ?: "",
                            travelCardTravelerCarryOnAllowedYes = staticTextContent.travelCardTravelerCarryOnAllowedYes ?: "",
                            travelCardTravelerCarryOnAllowedNo = staticTextContent.travelCardTravelerCarryOnAllowedNo ?: "",
                            travelCardBottomMsg = staticTextContent.travelCardBottomMsg ?: "",
                            appBarTitleInfo = staticTextContent.appBarTitleInfo ?: "",
                            myTripItineraryCancelled = staticTextContent.myTripItineraryCancelled ?: "",
                            globalErrorMsgFallback = staticTextContent.globalErrorMsgFallback ?: "",
                            boardingPassUmnr = staticTextContent.boardingPassUmnr ?: "",
                            myTripGroupItinerary = staticTextContent.myTripGroupItinerary ?: "",
                            myTripInvolScheduleChangeAlertTitle = staticTextContent.myTripInvolScheduleChangeAlertTitle ?: "",
                            myTripInvolScheduleChangeAlertMessage = staticTextContent.myTripInvolScheduleChangeAlertMessage ?: "",
                            checkinBagsCarryOnExceptionsMsg = staticTextContent.checkinBagsCarryOnExceptionsMsg ?: "",
                            boardingPassCarryOnAllowedNo = staticTextContent.boardingPassCarryOnAllowedNo ?: "",
                            boardingPassOnHomeErrorMsg = staticTextContent.boardingPassOnHomeErrorMsg ?: ""
                        )
                    )
                }
            } else { // Save in database
                // Builds the same entity as the update branch, field for field, but calls
                // createStaticText instead. Any field added to or removed from StaticText must be
                // changed in both constructor calls. Otherwise a freshly created row and an
                // updated row would hold different data.
                response.promos?.staticTextContent?.let { staticTextContent ->
                    staticTextDao.createStaticText(
                        staticText = StaticText(
                            host = staticTextContent.host ?: "",
                            profileFooter1 = staticTextContent.profileFooter1 ?: "",
                            profileFooter2 = staticTextContent.profileFooter2 ?: "",
                            tsaRequirements = staticTextContent.tsaRequirements ?: "",
                            seasonalMessage = staticTextContent.seasonalMessage ?: "",
                            trueBlueBenefits = staticTextContent.additionalContents?.find { it.contentKey == TRUEBLUE_KEY }?.contentValue?: "" ,
                            mosaicBenefits = staticTextContent.additionalContents?.find { it.contentKey == MOSAIC_KEY }?.contentValue?: "",
                            checkinHealthDeclarationHeading = staticTextContent.checkinHealthDeclarationHeading ?: "",
                            checkinHealthDeclarationSubheading = staticTextContent.checkinHealthDeclarationSubheading ?: "",
                            checkinHealthDeclarationBody = staticTextContent.checkinHealthDeclarationBody ?: "",
                            checkinHealthDeclarationLegal = staticTextContent.checkinHealthDeclarationLegal ?: "",
                            checkinHazardousMaterialsHeading = staticTextContent.checkinHazardousMaterialsHeading ?: "",
                            checkinHazardousMaterialsSubheading = staticTextContent.checkinHazardousMaterialsSubheading ?: "",
                            checkinHazardousMaterialsLegal = staticTextContent.checkinHazardousMaterialsLegal ?: "",
                            checkinSeatmapEmspaceBaseMsgNoEmspeed = staticTextContent.checkinSeatmapEmspaceBaseMsgNoEmspeed ?: "",
                            checkinSeatmapEmspaceBaseMsgWithEmspeed = staticTextContent.checkinSeatmapEmspaceBaseMsgWithEmspeed ?: "",
                            checkinSeatmapEmspaceNoteWaivedEmspeed = staticTextContent.checkinSeatmapEmspaceNoteWaivedEmspeed ?: "",
                            checkinSeatmapEmspaceNoteRefund = staticTextContent.checkinSeatmapEmspaceNoteRefund ?: "",
                            checkinContactTracingHeading = staticTextContent.checkinContactTracingHeading ?: "",
                            checkinContactTracingBody = staticTextContent.checkinContactTracingBody ?: "",
                            checkinContactTracingLegal = staticTextContent.checkinContactTracingLegal ?: "",
                            checkinContactTracingNo = staticTextContent.checkinContactTracingNo ?: "",
                            checkinContactTracingYes = staticTextContent.checkinContactTracingYes ?: "",
                            checkinContactTracingAlertTitle = staticTextContent.checkinContactTracingAlertTitle ?: "",
                            checkinContactTracingAlertMessage = staticTextContent.checkinContactTracingAlertMessage ?: "",
                            checkinContactTracingAlertApp = staticTextContent.checkinContactTracingAlertApp ?: "",
                            checkinContactTracingAlertWeb = staticTextContent.checkinContactTracingAlertWeb ?: "",
                            checkinBagsNoBagConfirmMsg = staticTextContent.checkinBagsNoBagConfirmMsg ?: "",
                            bookerSameDayTitle = staticTextContent.bookerSameDayTitle ?: "",
                            bookerSameDayMessage = staticTextContent.bookerSameDayMessage ?: "",
                            bookerUMNRTitle = staticTextContent.bookerUMNRTitle ?: "",
                            bookerUMNRMessage = staticTextContent.bookerUMNRMessage ?: "",
                            bookerOWIntlTitle = staticTextContent.bookerOWIntlTitle ?: "",
                            bookerOWIntlMessage = staticTextContent.bookerOWIntlMessage ?: "",
                            bookerAllIntlTitle = staticTextContent.bookerAllIntlTitle ?: "",
                            bookerAllIntlMessage = staticTextContent.bookerAllIntlMessage ?: "",
                            checkinBagsCarryOnAllowedMessage = staticTextContent.checkinBagsCarryOnAllowedMessage ?: "",
                            checkinBagsNoCarryOnExceptionsButton = staticTextContent.checkinBagsNoCarryOnExceptionsButton ?: "",
                            checkinBagsCarryOnFeeMessage = staticTextContent.checkinBagsCarryOnFeeMessage ?: "",
                            checkinBagsNoCarryOnMessage = staticTextContent.checkinBagsNoCarryOnMessage ?: "",
                            checkinBagsSelfTagKioskMessage = staticTextContent.checkinBagsSelfTagKioskMessage ?: "",
                            checkinBagsTravelerNoCarryOnMessage = staticTextContent.checkinBagsTravelerNoCarryOnMessage ?: "",
                            checkinBagsTravelerYesCarryOnMessage = staticTextContent.checkinBagsTravelerYesCarryOnMessage ?: "",
                            travelCardTopReturnGateMsg = staticTextContent.travelCardTopReturnGateMsg ?: "",
                            travelCardTopAirReturnMsg = staticTextContent.travelCardTopAirReturnMsg ?: "",
                            travelCardTopNewOriginMsg = staticTextContent.travelCardTopNewOriginMsg ?: "",
                            travelCardTopDivertedMsg = staticTextContent.travelCardTopDivertedMsg ?: "",
                            travelCardTopCancelMsg = staticTextContent.travelCardTopCancelMsg ?: "",
                            travelCardTopInvolScheduleChangeMsg = staticTextContent.travelCardTopInvolScheduleChangeMsg ?: "",
                            travelCardTravelerCarryOnAllowedYes = staticTextContent.travelCardTravelerCarryOnAllowedYes ?: "",
                            travelCardTravelerCarryOnAllowedNo = staticTextContent.travelCardTravelerCarryOnAllowedNo ?: "",
                            travelCardBottomMsg = staticTextContent.travelCardBottomMsg ?: "",
                            appBarTitleInfo = staticTextContent.appBarTitleInfo ?: "",
                            myTripItineraryCancelled = staticTextContent.myTripItineraryCancelled ?: "",
                            globalErrorMsgFallback = staticTextContent.globalErrorMsgFallback ?: "",
                            boardingPassUmnr = staticTextContent.boardingPassUmnr ?: "",
                            myTripGroupItinerary = staticTextContent.myTripGroupItinerary ?: "",
                            myTripInvolScheduleChangeAlertTitle = staticTextContent.myTripInvolScheduleChangeAlertTitle ?: "",
                            myTripInvolScheduleChangeAlertMessage = staticTextContent.myTripInvolScheduleChangeAlertMessage ?: "",
                            checkinBagsCarryOnExceptionsMsg = staticTextContent.checkinBagsCarryOnExceptionsMsg ?: "",
                            boardingPassCarryOnAllowedNo = staticTextContent.boardingPassCarryOnAllowedNo ?: "",
                            boardingPassOnHomeErrorMsg = staticTextContent.boardingPassOnHomeErrorMsg ?: ""
                        )
                    )
                }
            }

            // This point is reached whether a row was created, updated, or skipped because the
            // static-text section was absent from the parsed response.
            true
        } catch (e: JsonSyntaxException) {
            // Passing the exception to Timber keeps its stack trace in the log alongside the
            // message.
            Timber.e(e, "Failed preloading Static Strings")
            // False is returned only for malformed JSON. At that point no DAO write has happened
            // in this call, because parsing comes before both the existing-row check and the
            // write.
            false
        }
    }

    /**
     * Constants shared by every instance. They name the bundled asset and the keys used to pick
     * entries out of additionalContents.
     */
    companion object {
        /**
         * Asset file name passed to jsonAssetProvider.load. Renaming the bundled file
         * requires changing this value as well.
         */
        const val STATIC_TEXT_FILE = "static_text.json"
        /**
         * Matched against each additionalContents entry's contentKey by exact, case-sensitive
         * string equality. The matching entry's contentValue becomes trueBlueBenefits.
         */
        const val TRUEBLUE_KEY = "trueblue_benefits"
        /**
         * Matched the same exact way as TRUEBLUE_KEY. The matching entry's contentValue becomes
         * mosaicBenefits, or an empty string when no entry carries this key.
         */
        const val MOSAIC_KEY = "mosaic_benefits"
    }
}
