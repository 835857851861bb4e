/*
 * Room access to the Route table: reads filter by origin, destination, both codes, or the mint
 * fare flag, while writes always replace the whole table. preloadRoutes takes ready Route rows and
 * updateRoutes converts network responses first; both then run the same delete-then-insert routine
 * inside one transaction, logging a start and end line around the insert.
 */
package com.ralriren.android.data.dao

import android.database.SQLException
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralriren.android.data.dao.model.FullRoute
import com.ralriren.android.data.local.model.Route
import com.ralriren.android.data.local.usecase.route.asRoute
import com.ralriren.android.networking.model.oandd.response.routes.RouteResponse
import logging.DebugLog

@Dao
interface RouteDao {
    /**
     * Replace strategy: a row whose key already exists overwrites it. The single-row insert below
     * uses Room's default abort strategy, so a duplicate key there throws instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(routes: List<Route>)

    @Insert
    fun insert(route: Route)

    @Query("DELETE FROM Route")
    fun deleteAllRoutes()

    @Query("SELECT * FROM Route WHERE origin=:originAirportCode")
    @Transaction
    fun routesFromOrigin(originAirportCode: String): List<Route>

    @Query("SELECT * FROM Route WHERE destination=:destinationAirportCode")
    @Transaction
    fun routesWithDestination(destinationAirportCode: String): List<Route>

    @Query("SELECT * FROM Route")
    @Transaction
    fun routes(): List<Route>

    /**
     * Matches on both columns at once, so the pair of codes picks out the route between two
     * specific airports.
     */
    @Query("SELECT * FROM Route WHERE origin=:originId AND destination=:destinationId")
    @Transaction
    fun routeForOriginAndDestination(originId: String, destinationId: String): FullRoute

    /**
     * Room stores Booleans as integers, so 1 selects routes whose mint fare flag is true.
     */
    @Query("SELECT * FROM Route WHERE mintFare=1")
    @Transaction
    fun mintRoutes(): List<Route>


    /**
     * The annotation makes the delete and insert in deleteAndInsertRoute one unit, so readers
     * never see an emptied table between them.
     */
    @Transaction
    fun preloadRoutes(routes: List<Route>) {
        deleteAndInsertRoute(routes, "Startup: preload() - Routes [%s, %s]")
    }

    @Transaction
    fun updateRoutes(routes: List<RouteResponse>) {
        // Each response is mapped through asRoute before the shared write, so network data ends up
        // in the same shape as preloaded rows.
        deleteAndInsertRoute(routes.map { it.asRoute() }, "Startup: network() - Routes [%s, %s]")
    }

    /**
     * Delete and insert run in separate try blocks inside the caller's transaction, so a failed
     * delete still inserts and a failed insert rolls back to the previously stored routes.
     */
    private fun deleteAndInsertRoute(routes: List<Route>, logStr: String) {
        try {
            deleteAllRoutes()
        } catch (e: SQLException) {
            DebugLog.error(e, "Failed to delete old routes.", e)
        }

        try {
            // The template carries two %s slots, filled with 0 and the route count; for 12 routes
            // the message reads "Startup: preload() - Routes [0, 12] - Start".
            val startMessage = String.format("$logStr - Start", 0, routes.size)
            DebugLog.tag("Room write").log(buildString {
                // The line joins the runtime DAO class name, the current thread and the message,
                // so log writes can be traced to the thread that made them.
                append(javaClass.simpleName)
                append(" : ")
                append(Thread.currentThread())
                if (startMessage.isNotBlank()) {
                    append(" : ")
                    append(startMessage)
                }
            })
            // Uses the list overload with replace strategy, so duplicates within the list
            // overwrite each other rather than failing.
            insert(routes)
            val endMessage = String.format("$logStr - End", 0, routes.size)
            DebugLog.tag("Room write").log(buildString {
                append(javaClass.simpleName)
                append(" : ")
                append(Thread.currentThread())
                if (endMessage.isNotBlank()) {
                    append(" : ")
                    append(endMessage)
                }
            })
        } catch (e: SQLException) {
            // Insert failures are logged and rethrown so the surrounding transaction rolls back.
            DebugLog.error(e, "Failed to insert new routes.")
            throw e
        }
    }
}
