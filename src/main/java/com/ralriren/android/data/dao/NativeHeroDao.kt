/*
 * Stores native hero records and their buttons, flags, images and offers, which live in four child
 * tables keyed by native_hero_parent_id_fk. allNativeHeroes loads each hero with its children as
 * FullNativeHero, while writes insert the parent and each child separately. Children are cleared
 * either for every hero or for one parent id. orphanedNativeHeroes finds heroes whose ids are
 * absent from a given list.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.android.data.dao.model.FullNativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroButton
import com.ralriren.android.data.local.model.nativehero.NativeHeroFlag
import com.ralriren.android.data.local.model.nativehero.NativeHeroImage
import com.ralriren.android.data.local.model.nativehero.NativeHeroOffer

@Dao
interface NativeHeroDao {
    @Query("SELECT * FROM native_heroes")
    @Transaction
    fun allNativeHeroes(): List<FullNativeHero>

    /**
     * Plain insert: an existing id aborts with a constraint exception.
     */
    @Insert
    fun insert(nativeHero: NativeHero)

    @Insert
    fun insert(nativeHeroFlag: NativeHeroFlag)

    @Insert
    fun insert(nativeHeroButton: NativeHeroButton)

    @Insert
    fun insert(nativeHeroImage: NativeHeroImage)

    @Insert
    fun insert(nativeHeroOffer: NativeHeroOffer)

    @Query("SELECT * FROM native_heroes")
    fun nativeHeroes(): List<NativeHero>

    @Query("DELETE FROM native_heroes")
    fun deleteAllNativeHeroes()

    /**
     * A null id matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM native_heroes WHERE id = :id")
    fun deleteNativeHeroForId(id: String?)

    /**
     * Returns heroes whose id is missing from validIds. An empty list returns every hero, while a
     * list containing null returns none, because NOT IN with a NULL entry is never true.
     */
    @Query("SELECT * FROM native_heroes WHERE id NOT IN (:validIds)")
    fun orphanedNativeHeroes(validIds: List<String?>?): List<NativeHero?>?

    @Query("DELETE FROM native_hero_buttons")
    fun deleteAllNativeHeroButtons()

    @Query("DELETE FROM native_hero_buttons WHERE native_hero_parent_id_fk = :nativeHeroParentId")
    fun deleteAllNativeHeroButtonsForParentId(nativeHeroParentId: String?)

    @Query("DELETE FROM native_hero_flags")
    fun deleteAllNativeHeroFlags()

    @Query("DELETE FROM native_hero_flags WHERE native_hero_parent_id_fk = :nativeHeroParentId")
    fun deleteAllNativeHeroFlagsForParentId(nativeHeroParentId: String?)

    @Query("DELETE FROM native_hero_images")
    fun deleteAllNativeHeroImages()

    @Query("DELETE FROM native_hero_images WHERE native_hero_parent_id_fk = :nativeHeroParentId")
    fun deleteAllNativeHeroImagesForParentId(nativeHeroParentId: String?)

    @Query("DELETE FROM native_hero_offers")
    fun deleteAllNativeHeroOffers()

    @Query("DELETE FROM native_hero_offers WHERE native_hero_parent_id_fk = :nativeHeroParentId")
    fun deleteAllNativeHeroOffersForParentId(nativeHeroParentId: String?)

    /**
     * Runs as one transaction: either all five tables are emptied or, if any delete throws, none
     * are.
     */
    @Transaction
    fun deleteAllNativeHeroesAndChildren() {
        deleteAllNativeHeroes()
        deleteAllNativeHeroButtons()
        deleteAllNativeHeroFlags()
        deleteAllNativeHeroImages()
        deleteAllNativeHeroOffers()
    }

    /**
     * Clears one parent's buttons, flags, images and offers in one transaction but keeps the
     * native_heroes row itself.
     */
    @Transaction
    fun deleteAllNativeHeroChildren(nativeHeroParentId: String) {
        deleteAllNativeHeroButtonsForParentId(nativeHeroParentId)
        deleteAllNativeHeroFlagsForParentId(nativeHeroParentId)
        deleteAllNativeHeroImagesForParentId(nativeHeroParentId)
        deleteAllNativeHeroOffersForParentId(nativeHeroParentId)
    }
}
