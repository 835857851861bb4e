/*
 * Holds one passenger's state on one itinerary leg: check-in status, seating and status flags, and
 * boarding pass data. The boarding pass image is stored as PNG bytes. updateBoardingPassImage
 * writes those bytes, and each read of boardingPassImageBitmap decodes them again. A ByteArray
 * field would otherwise be compared by reference, so equals and hashCode are written by hand to
 * compare the image by content. Both methods use the same set of fields.
 */
package com.ralriren.android.data.local.model.itinerary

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
    val isPrioritySecurity: Boolean = false,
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
     * True when either space flag is set; for example, isEvenMoreSpace false and
     * isEvenMoreSpacePlus true gives true.
     */
    val isEvenMoreSpaceOrPlus: Boolean
        get() = isEvenMoreSpace || isEvenMoreSpacePlus

    /**
     * Decodes on every read, so each access returns a new Bitmap. It yields null when no bytes are
     * stored, and BitmapFactory also returns null when the bytes cannot be decoded.
     */
    val boardingPassImageBitmap: Bitmap?
        get() = boardingPassImage?.let {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }

    /**
     * Replaces the stored bytes on this instance in place. The image takes part in equals and
     * hashCode, so both results change after this call, which matters while the instance sits in a
     * hash-based set or map.
     */
    fun updateBoardingPassImage(bitmap: Bitmap) {
        ByteArrayOutputStream().apply {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            boardingPassImage = toByteArray()
        }
    }

    // Equality covers a subset of the fields; the boarding pass image is compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, its class is null and the check returns false.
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
        if (isPrioritySecurity != other.isPrioritySecurity) return false
        if (isEvenMoreSpace != other.isEvenMoreSpace) return false
        if (isEvenMoreSpacePlus != other.isEvenMoreSpacePlus) return false
        if (isMosaic != other.isMosaic) return false
        if (isMintCustomer != other.isMintCustomer) return false
        if (isNonRevBooking != other.isNonRevBooking) return false
        if (boardingPassImageUrl != other.boardingPassImageUrl) return false
        // Local copies let the compiler smart-cast the mutable property to non-null.
        val image = boardingPassImage
        val otherImage = other.boardingPassImage
        if (image != null) {
            if (otherImage == null) return false
            // contentEquals compares bytes; comparing arrays with != would compare references
            // only.
            if (!image.contentEquals(otherImage)) return false
        } else if (otherImage != null) {
            return false
        }
        // Fields never compared are isMintStudioCustomer, bagCount, fareType and
        // boardingPassGoogleJwtToken, so two instances that differ only there are equal.
        if (boardingPassName != other.boardingPassName) return false
        if (ssrs != other.ssrs) return false
        if (boardingGroup != other.boardingGroup) return false
        if (boardingPassError != other.boardingPassError) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field with the multiplier 31. Null Ints, null strings and a null image each
        // contribute 0, and Int overflow wraps silently.
        var result = itineraryLegFk
        result = 31 * result + itineraryPassengerFk.hashCode()
        result = 31 * result + isCheckedIn.hashCode()
        result = 31 * result + checkInSequence
        result = 31 * result + isBoardingPassEligible.hashCode()
        result = 31 * result + (dhsStatus ?: 0)
        result = 31 * result + (eTicketNumber?.hashCode() ?: 0)
        result = 31 * result + (knownTravelerValue ?: 0)
        result = 31 * result + isPrioritySecurity.hashCode()
        result = 31 * result + isEvenMoreSpace.hashCode()
        result = 31 * result + isMosaic.hashCode()
        result = 31 * result + isMintCustomer.hashCode()
        result = 31 * result + isNonRevBooking.hashCode()
        result = 31 * result + (boardingPassImageUrl?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so arrays with equal bytes
        // give equal hashes.
        result = 31 * result + (boardingPassImage?.contentHashCode() ?: 0)
        result = 31 * result + (boardingPassName?.hashCode() ?: 0)
        result = 31 * result + (ssrs?.hashCode() ?: 0)
        result = 31 * result + (boardingGroup?.hashCode() ?: 0)
        result = 31 * result + (boardingPassError?.hashCode() ?: 0)
        // Hashed last, out of declaration order. The order only changes the numeric hash, and the
        // hashed fields are the same set that equals compares.
        result = 31 * result + isEvenMoreSpacePlus.hashCode()
        return result
    }
}
