/*
 * Holds a native hero with its buttons, flags, images and offers, and sorts each list by order
 * once, at construction. equals, hashCode and toString use only the hero and the sorted lists, so
 * the unsorted constructor properties never affect comparison.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroButton
import com.ralriren.android.data.local.model.nativehero.NativeHeroFlag
import com.ralriren.android.data.local.model.nativehero.NativeHeroImage
import com.ralriren.android.data.local.model.nativehero.NativeHeroOffer

data class FullNativeHero(
    val nativeHero: NativeHero,

    val unsortedButtons: List<NativeHeroButton> = emptyList(),

    val unsortedFlags: List<NativeHeroFlag> = emptyList(),

    val unsortedImages: List<NativeHeroImage> = emptyList(),

    val unsortedOffers: List<NativeHeroOffer> = emptyList(),
) {
    /**
     * sortedBy is stable, so items with equal order keep their arrival order. Two instances whose
     * tied items arrived in different orders still compare unequal.
     */
    val buttons: List<NativeHeroButton> = unsortedButtons.sortedBy { it.order }
    val flags: List<NativeHeroFlag> = unsortedFlags.sortedBy { it.order }
    val images: List<NativeHeroImage> = unsortedImages.sortedBy { it.order }
    val offers: List<NativeHeroOffer> = unsortedOffers.sortedBy { it.order }

    // Equality uses the sorted lists, so the order the related rows arrive in doesn't matter.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclasses, which makes the cast below safe to
        // perform.
        if (javaClass != other?.javaClass) return false

        other as FullNativeHero

        if (nativeHero != other.nativeHero) return false
        if (buttons != other.buttons) return false
        if (flags != other.flags) return false
        if (images != other.images) return false
        if (offers != other.offers) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five values that equals compares with the usual 31 multiplier, so
        // equal instances get equal hashes.
        var result = nativeHero.hashCode()
        result = 31 * result + buttons.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + offers.hashCode()
        return result
    }

    override fun toString(): String =
        "FullNativeHero(nativeHero=$nativeHero, buttons=$buttons, flags=$flags, images=$images, offers=$offers)"
}
