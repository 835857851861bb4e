package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ralriren.RalriRenAndroid.data.local.model.Hero

/**
 * Room DAO for the Hero table; each row is split by isGuestOrUser into a guest set (0) and a user
 * set (1).
 */
@Dao
interface HeroDao {
    /**
     * These values must match the literals 0 and 1 used in the guest and user queries below.
     */
    companion object {
        /**
         * Stored in isGuestOrUser for heroes shown to a guest.
         */
        private const val IS_GUEST = 0
        /**
         * Stored in isGuestOrUser for heroes shown to a logged-in user.
         */
        private const val IS_USER = 1

        /**
         * Converts a boolean value into a database integer.
         */
        fun guestOrUserInt(isGuest: Boolean): Int {
            // true maps to 0 and false to 1, so the result can be passed as isGuestOrUser or
            // isGuest.
            return if (isGuest) IS_GUEST else IS_USER
        }
    }

    /**
     * Returns a single hero
     * @param idString The identifier object.
     * @param isGuestOrUser 0 = IS_GUEST, 1 = IS_USER
     */
    @Query("SELECT * FROM Hero WHERE idString = :idString AND isGuestOrUser = :isGuestOrUser")
    fun hero(idString: String, isGuestOrUser: Int = IS_GUEST): Hero?

    /**
     * Returns only the UID of a single hero
     */
    @Query("SELECT uid FROM Hero WHERE idString = :idString AND isGuestOrUser = :isGuest")
    fun heroUid(idString: String, isGuest: Int): Int?

    /**
     * Returns all heroes in the table for the guest
     */
    @Query("SELECT * FROM Hero WHERE isGuestOrUser = 0")
    fun heroesForGuest(): List<Hero>

    /**
     * Returns all heroes in the table for the logged in user
     */
    @Query("SELECT * FROM Hero WHERE isGuestOrUser = 1")
    fun heroesForUser(): List<Hero>

    /**
     * Adds a new hero to the database, if it doesn't exist already.
     * @param hero The hero object.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun createHero(hero: Hero)

    /**
     * Allows updating the hero with new elements, if found.
     * @param hero The hero object.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateHero(hero: Hero)

    /**
     * Deletes all heroes in the table
     */
    @Query("DELETE FROM Hero")
    fun deleteAllHeroes()

    /**
     * Deletes all heroes in the table for guest
     */
    @Query("DELETE FROM Hero WHERE isGuestOrUser = 0")
    fun deleteHeroesForGuest()

    /**
     * Deletes all heroes in the table for user
     */
    @Query("DELETE FROM Hero WHERE isGuestOrUser = 1")
    fun deleteHeroesForUser()
}
