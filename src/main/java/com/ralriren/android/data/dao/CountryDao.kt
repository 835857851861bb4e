/*
 * Room data access for the country table: read all rows, look up rows by name, insert one row, or
 * delete every row.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ralriren.android.data.local.model.Country

@Dao
interface CountryDao {

    @Query("SELECT * FROM country")
    fun allCountries(): List<Country>

    @Query("SELECT * FROM country WHERE name = :code")
    fun countryForCode(code: String): List<Country>

    @Insert
    fun insert(country: Country)

    @Query("DELETE FROM country")
    fun deleteAllCountries()

}
