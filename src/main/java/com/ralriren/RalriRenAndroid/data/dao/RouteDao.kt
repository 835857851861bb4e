package com.ralriren.RalriRenAndroid.data.dao

import android.database.SQLException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.data.local.usecase.route.asRoute
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RouteResponse
import timber.log.Timber as logger

/**
 * Room DAO for the Route table, plus helpers that replace the whole table.
 */
@Dao
interface RouteDao {

    /**
     * Inserts new routes into the database, and on collision replace it.
     *
     * @param route Route to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(route: Route)

    /**
     * Inserts list of routes into the database, and on collision replace it.
     *
     * @param routes Route to insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(routes: List<Route>)

    /**
     * Deletes all routes from table
     */
    @Query("DELETE FROM Route")
    fun deleteAllRoutes()

    /**
     * Gets all routes.
     *
     * @return List of routes.
     */
    @Query("SELECT * FROM Route")
    fun routes(): List<Route>

    /**
     * Gets route for given origin and destination codes.
     *
     * @param originId Airport origination code.
     * @param destinationId Airport destination code.
     *
     * @return the [FullRoute].
     */
    @Transaction
    @Query("SELECT * FROM Route WHERE originAirportCode = :originId AND destinationAirportCode = :destinationId")
    fun routeForOriginAndDestination(
        originId: String, destinationId: String
    ): FullRoute?

    /**
     * Gets routes for given origin airport code.
     *
     * @param originAirportCode Airport origin code.
     *
     * @return List of Routes.
     */
    @Query("SELECT * FROM Route WHERE originAirportCode = :originAirportCode")
    fun routesFromOrigin(originAirportCode: String): List<Route>

    /**
     * Gets routes for given destination airport code.
     *
     * @param destinationAirportCode Airport search code to filter destinations by.
     *
     * @return List of Routes.
     */
    @Query("SELECT * FROM Route WHERE destinationAirportCode = :destinationAirportCode")
    fun routesWithDestination(destinationAirportCode: String): List<Route>

    /**
     * Gets the number of routes in the database.
     *
     * @return Number of Routes in database.
     */
    @Query("SELECT COUNT(uid) FROM Route")
    fun routeCount(): Int

    /**
     * GROUP BY keeps one row per destination that has a Mint price; which route SQLite picks for
     * each destination is not defined.
     */
    @Query("SELECT * FROM Route WHERE priceMint > 0 GROUP BY destinationAirportCode")
    fun mintRoutes(): List<Route>

    /*
    NON-DAO FUNCTIONS
     */

    /**
     * Deletes and inserts routes.
     */
    @Transaction
    fun updateRoutes(routes: List<RouteResponse>) {
        // The list position i is passed into asRoute for each route.
        val data = routes.mapIndexed { i, routeResponse ->
            routeResponse.asRoute(i)
        }

        // The format string is given the start and end counts.
        deleteAndInsertRoute(data, "Startup: network() - Routes [%s, %s]")
    }

    /**
     * use to send routes loaded from the preloaded DB
     *
     * @param routes from database file
     */
    @Transaction
    fun preloadRoutes(routes: List<Route>) {
        // Replaces the routes with the preloaded list in the same way as updateRoutes.
        deleteAndInsertRoute(routes, "Startup: preload() - Routes [%s, %s]")
    }

    /**
     * Called from transactional functions, so readers do not see an empty table between the delete
     * and the insert. A failed delete or insert is only logged, and the transaction then rolls back,
     * so the old routes stay.
     */
    private fun deleteAndInsertRoute(routes: List<Route>, logStr: String) {
        // A failed delete is only logged.
        try {
            // Removes every existing route.
            deleteAllRoutes()
        } catch (exception: SQLException) {
            logger.e(exception, "Failed to delete old routes.", exception)
        }

        // A failure here is only logged; the transaction then rolls back the delete.
        try {
            // For example, with 12 routes the message reads "[0, 12]".
            val startMessage = String.format(logStr + " - Start", 0, routes.size)
            val startLog = StringBuilder()
            startLog.append(this.javaClass.simpleName)
            startLog.append(" : ")
            startLog.append(Thread.currentThread())
            if (startMessage.isNotBlank()) {
                startLog.append(" : ")
                startLog.append(startMessage)
            }
            // Logs under the "Room write" tag before the insert.
            logger.tag("Room write").d(startLog.toString())
            // REPLACE overwrites any routes whose keys repeat in the list.
            insert(routes)
            val endMessage = String.format(logStr + " - End", 0, routes.size)
            val endLog = StringBuilder()
            endLog.append(this.javaClass.simpleName)
            endLog.append(" : ")
            endLog.append(Thread.currentThread())
            if (endMessage.isNotBlank()) {
                endLog.append(" : ")
                endLog.append(endMessage)
            }
            // Logs the end message only after a successful insert.
            logger.tag("Room write").d(endLog.toString())
        } catch (exception: SQLException) {
            // A failed insert is only logged; the rollback restores the deleted rows.
            logger.e(exception, "Failed to insert new routes.")
        }
    }
}
