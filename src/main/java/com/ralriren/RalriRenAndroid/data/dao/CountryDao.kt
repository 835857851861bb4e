package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.RalriRenAndroid.data.local.model.Country

/**
 * Room DAO for the Country table; lookups go by iso_code and may return several rows for one code.
 */
@Dao
interface CountryDao {

    /**
     * Inserts new countries into the database, and on collision replace it.
     *
     * @param country Country to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(country: Country)

    /**
     * Gets all countries.
     *
     * @return List of countries.
     */
    @Query("SELECT * FROM Country")
    fun allCountries(): List<Country>

    /**
     * Gets countries for a given code.
     *
     * @param code Country's code.
     *
     * @return List of Country.
     */
    @Query("SELECT * FROM Country WHERE iso_code = :code")
    fun countryForCode(code: String): List<Country>

    /**
     * Deletes all countries.
     */
    @Query("DELETE FROM Country")
    fun deleteAllCountries()
}
