package com.ralriren.android.features.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The upcoming trips home-screen widget: the next upcoming trip of the trips store as My Trips lists it (its
 * confirmation code and route), or a line saying there is none; a tap opens My Trips. Trip updates and sign-out send
 * it `ACTION_APPWIDGET_UPDATE`, so it redraws from the store.
 */
class UpcomingTripsAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val pending: PendingResult? = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val trip = nextTrip(context)
                val views = RemoteViews(context.packageName, R.layout.upcoming_trips_widget)
                views.setTextViewText(R.id.upcoming_trips_widget_text,
                    if (trip == null) context.getString(R.string.upcoming_trips_widget_none) else tripText(context, trip))
                views.setOnClickPendingIntent(R.id.upcoming_trips_widget_text, PendingIntent.getActivity(context, 0,
                    Intent(context, MyTripsActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                appWidgetManager.updateAppWidget(appWidgetIds, views)
            } finally {
                pending?.finish()
            }
        }
    }

    companion object {
        /** The first of My Trips' upcoming trips (hidden ones left out), null when there is none. */
        suspend fun nextTrip(context: Context): FullItinerary? = withContext(Dispatchers.IO) {
            val component = (JBApplication.fromContext(context) ?: return@withContext null).appComponent
            component.partitionMyTrips()(component.database.get().itineraryDao().fullItineraries(), loadHiddenIfNull = true)
                .upcomingItineraries.firstOrNull()
        }

        /** The trip's row as My Trips shows it: confirmation code, then the airports in flight order. */
        fun tripText(context: Context, trip: FullItinerary): String {
            val legs = trip.segments.flatMap { it.sortedLegs }.map { it.itineraryLeg }
            val route = legs.map { it.departureAirportCodeFk } + listOfNotNull(legs.lastOrNull()?.arrivalAirportCodeFk)
            return context.getString(R.string.mytrips_trip_row, trip.recordLocator, route.joinToString(" - "))
        }
    }
}
