/*
 * Holds one passenger's check-in and boarding pass details for one itinerary leg, with the
 * boarding pass image kept as PNG bytes in the only mutable field. updateBoardingPassImage writes
 * those bytes from a Bitmap, and boardingPassImageBitmap turns them back into a Bitmap on each
 * read. equals and hashCode are written by hand so that the image array is compared and hashed by
 * its contents.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

data class ItineraryPassengerLegInfo(
    val itineraryLegFk: Int,
    val itineraryPassengerFk: String,
    val isCheckedIn: Boolean,
    val checkInSequence: Int,
    val isBoardingPassEligible: Boolean = false,
    val dhsStatus: Int? = null,
    val eTicketNumber: String? = null,
    val knownTravelerValue: Int? = null,
    val isEvenMoreSpeed: Boolean = false,
    val isEvenMoreSpace: Boolean = false,
    val isEvenMoreSpacePlus: Boolean = false,
    val isMosaic: Boolean = false,
    val isMintCustomer: Boolean = false,
    val isMintStudioCustomer: Boolean = false,
    val isNonRevBooking: Boolean = false,
    val boardingPassImageUrl: String? = null,
    var boardingPassImage: ByteArray? = null,
    val boardingPassName: String? = null,
    val ssrs: String? = null,
    val boardingGroup: String? = null,
    val bagCount: String? = null,
    val fareType: String? = null,
    val boardingPassGoogleJwtToken: String? = null,
    val boardingPassError: String? = null
) {
    /**
     * Decodes the stored bytes again on every access, so each read allocates a new Bitmap. It
     * returns null when no image is stored, and BitmapFactory also returns null when the bytes
     * cannot be decoded.
     */
    val boardingPassImageBitmap: Bitmap?
        get() = if (boardingPassImage == null) {
            null
        } else {
            BitmapFactory.decodeByteArray(boardingPassImage, 0, boardingPassImage!!.size)
        }

    val isEvenMoreSpaceOrPlus: Boolean
        get() = isEvenMoreSpace || isEvenMoreSpacePlus

    /**
     * Encodes the bitmap as PNG and replaces any earlier bytes, so the next read of
     * boardingPassImageBitmap decodes this image. PNG is lossless, so the quality value of 100 has
     * no effect.
     */
    fun updateBoardingPassImage(bitmap: Bitmap) {
        val byteArray: ByteArray
        ByteArrayOutputStream().also {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            byteArray = it.toByteArray()
        }
        boardingPassImage = byteArray
    }

    /**
     * Replaces the generated data class equality, which would compare the ByteArray by reference.
     * With this version, two instances holding identical image bytes in separate arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItineraryPassengerLegInfo

        if (itineraryLegFk != other.itineraryLegFk) return false
        if (itineraryPassengerFk != other.itineraryPassengerFk) return false
        if (isCheckedIn != other.isCheckedIn) return false
        if (checkInSequence != other.checkInSequence) return false
        if (isBoardingPassEligible != other.isBoardingPassEligible) return false
        if (dhsStatus != other.dhsStatus) return false
        if (eTicketNumber != other.eTicketNumber) return false
        if (knownTravelerValue != other.knownTravelerValue) return false
        if (isEvenMoreSpeed != other.isEvenMoreSpeed) return false
        if (isEvenMoreSpace != other.isEvenMoreSpace) return false
        if (isEvenMoreSpacePlus != other.isEvenMoreSpacePlus) return false
        if (isMosaic != other.isMosaic) return false
        if (isMintCustomer != other.isMintCustomer) return false
        if (isNonRevBooking != other.isNonRevBooking) return false
        if (boardingPassImageUrl != other.boardingPassImageUrl) return false
        // An instance with an image never equals one without an image, two null images pass, and
        // two arrays are compared element by element.
        if (boardingPassImage != null) {
            if (other.boardingPassImage == null) {
                return false
            }
            if (!boardingPassImage.contentEquals(other.boardingPassImage)) {
                return false
            }
        } else if (other.boardingPassImage != null) {
            return false
        }
        if (boardingPassName != other.boardingPassName) return false
        if (ssrs != other.ssrs) return false
        if (boardingGroup != other.boardingGroup) return false
        return true
    }

    /**
     * Hashes the image with contentHashCode to match equals, so instances that equals treats as
     * equal always share a hash. Each step multiplies the running value by 31 before adding the
     * next field, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = itineraryLegFk
        result = 31 * result + itineraryPassengerFk.hashCode()
        result = 31 * result + isCheckedIn.hashCode()
        result = 31 * result + checkInSequence
        result = 31 * result + isBoardingPassEligible.hashCode()
        // A nullable Int adds its own value, so a dhsStatus of 3 adds 3 and a null adds 0.
        result = 31 * result + (dhsStatus ?: 0)
        result = 31 * result + (eTicketNumber?.hashCode() ?: 0)
        result = 31 * result + (knownTravelerValue ?: 0)
        result = 31 * result + isEvenMoreSpeed.hashCode()
        result = 31 * result + isEvenMoreSpace.hashCode()
        result = 31 * result + isMosaic.hashCode()
        result = 31 * result + isMintCustomer.hashCode()
        result = 31 * result + isNonRevBooking.hashCode()
        result = 31 * result + (boardingPassImageUrl?.hashCode() ?: 0)
        result = 31 * result + (boardingPassImage?.contentHashCode() ?: 0)
        result = 31 * result + (boardingPassName?.hashCode() ?: 0)
        result = 31 * result + (ssrs?.hashCode() ?: 0)
        result = 31 * result + (boardingGroup?.hashCode() ?: 0)
        result = 31 * result + isEvenMoreSpacePlus.hashCode()
        return result
    }
}
