/*
 * LinearLayout form of the flight header that shows a leg's status, number, date, terminals and
 * gates. findRequiredChildrenInView must run before updateView, which writes to the cached fields
 * without null checks. updateView also shows or hides the more-options and terminal/gate rows with
 * their separators, depending on whether the leg is cancelled or diverted. It then rebuilds the
 * terminal/gate spoken description from the texts it just set.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.Locale;

public class FlightDetailBaseView extends LinearLayout
{
	protected TextView mFlightStatusText;
	protected TextView mFlightNumberText;
	protected TextView mFlightDateText;
	/**
	 * Found through this view's own findViewById rather than through pView, so terminal_gate_row
	 * must be a descendant of this layout.
	 */
	private View mTerminalGateContainer;
	protected TextView mFlightDepartureTerminalText;
	protected TextView mFlightDepartureGateText;
	protected TextView mFlightArrivalTerminalText;
	protected TextView mFlightArrivalGateText;
	protected Resources mResources;

	/**
	 * Two-argument constructor, the form used when the view is inflated from XML.
	 */
	public FlightDetailBaseView(Context context, AttributeSet pAttrs)
	{
		super(context, pAttrs);
	}

	protected void findRequiredChildrenInView(View pView)
	{
		// Caches resources for the strings in the accessibility description built by updateView.
		mResources = this.getResources();

		mFlightStatusText = (TextView) pView.findViewById(R.id.flight_status);
		mFlightNumberText = (TextView) pView.findViewById(R.id.flight_number);
		mFlightDateText = (TextView) pView.findViewById(R.id.flight_date);
		mFlightDepartureTerminalText = (TextView) pView.findViewById(R.id.departure_terminal);
		mFlightDepartureGateText = (TextView) pView.findViewById(R.id.departure_gate);
		mFlightArrivalTerminalText = (TextView) pView.findViewById(R.id.arrival_terminal);
		mFlightArrivalGateText = (TextView) pView.findViewById(R.id.arrival_gate);
		mTerminalGateContainer = findViewById(R.id.terminal_gate_row);
	}

	/**
	 * Does nothing when context is null. itineraryLeg and its departure airport must be non-null.
	 */
	public void updateView(Context context, ItineraryLeg itineraryLeg)
	{
		if (context != null)
		{
			Airport departureAirport = itineraryLeg.getDepartureAirport();
			// A cancelled leg gets red and a diverted one yellow in setFlightStatusColor. Both hide the
			// options and terminal/gate rows below.
			boolean isFlightCancelled = itineraryLeg.getStatus() == ItineraryLeg.STATUS_CANCELLED;
			boolean isFlightDiverted = itineraryLeg.getStatus() == ItineraryLeg.STATUS_DIVERTED;

			// SET STATUS TEXT AND COLOR
			setFlightStatusTextAndColor(context, itineraryLeg);

			// SET FLIGHT INFO TEXT
			mFlightNumberText.setText(context.getString(R.string.travel_mode_flight_number, itineraryLeg.getFlightNumber()));

			// SET DATE
			DateFormat formatter = DateUtils.getDateFormat("EEE, MMM d", departureAirport);
			mFlightDateText.setText(formatter.format(itineraryLeg.getMostRelevantDepartureTime()).toUpperCase(Locale.getDefault()));

			// SET TERMINAL AND GATE INFORMATION
			String terminal = itineraryLeg.getDepartureTerminal();
			// Terminals and gates both go through uppercaseStringOrNA here, so gates are
			// uppercased too, for example "a12" becomes "A12".
			mFlightDepartureTerminalText.setText(uppercaseStringOrNA(terminal));

			String gate = itineraryLeg.getDepartureGate();
			mFlightDepartureGateText.setText(uppercaseStringOrNA(gate));

			terminal = itineraryLeg.getArrivalTerminal();
			mFlightArrivalTerminalText.setText(uppercaseStringOrNA(terminal));

			gate = itineraryLeg.getArrivalGate();
			mFlightArrivalGateText.setText(uppercaseStringOrNA(gate));

			// These rows are looked up on every call. Each id must exist in this layout, because
			// the visibility calls below dereference them without checks.
			RelativeLayout moreOptions = (RelativeLayout) findViewById(R.id.more_options);
			View moreOptionSeperator = findViewById(R.id.more_options_seperator);
			View terminalGateRow = findViewById(R.id.terminal_gate_row);
			View terminalGateRowSeperator = findViewById(R.id.terminal_gate_row_seperator);

			// Cancelled or diverted legs drop both rows and their separators with GONE, so the
			// layout closes the gaps. Every other status restores them, which undoes the hiding
			// when the same view is reused for another leg.
			if (isFlightCancelled || isFlightDiverted)
			{
				moreOptions.setVisibility(View.GONE);
				moreOptionSeperator.setVisibility(View.GONE);
				terminalGateRow.setVisibility(View.GONE);
				terminalGateRowSeperator.setVisibility(View.GONE);
			}
			else
			{
				moreOptions.setVisibility(View.VISIBLE);
				moreOptionSeperator.setVisibility(View.VISIBLE);
				terminalGateRow.setVisibility(View.VISIBLE);
				terminalGateRowSeperator.setVisibility(View.VISIBLE);
			}

			// Set accessibility description
			mTerminalGateContainer.setContentDescription(String.format("%s %s %s %s %s %s %s %s %s %s",
					mResources.getString(R.string.flight_status_depart),
					mResources.getString(R.string.travel_mode_terminal),
					mFlightDepartureTerminalText.getText(),
					mResources.getString(R.string.travel_mode_gate),
					mFlightDepartureGateText.getText(),
					mResources.getString(R.string.flight_status_arrive),
					mResources.getString(R.string.travel_mode_terminal),
					mFlightArrivalTerminalText.getText(),
					mResources.getString(R.string.travel_mode_gate),
					mFlightArrivalGateText.getText()));
		}
	}

	/**
	 * Returns "N/A" for null, empty or whitespace-only input. Otherwise it uppercases with
	 * Locale.US and keeps the original spacing, so " c " becomes " C ".
	 */
	public static String uppercaseStringOrNA(String string)
	{
		return TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim()) ? "N/A" : string.toUpperCase(Locale.US);
	}

	/**
	 * Status text and color both come from the leg, but the color uses the numeric code rather
	 * than the string.
	 */
	private void setFlightStatusTextAndColor(Context context, ItineraryLeg itineraryLeg)
	{
		mFlightStatusText.setText(itineraryLeg.getStatusString());
		setFlightStatusColor(context, itineraryLeg.getStatus());
	}

	/**
	 * Same mapping as the fragment: red for cancelled, yellow for delayed or diverted, green for
	 * on time or boarding, and white for any other code.
	 */
	private void setFlightStatusColor(Context pContext, int pFlightStatusCode)
	{
		Resources res = pContext.getResources();
		int color;
		switch (pFlightStatusCode)
		{
			case ItineraryLeg.STATUS_CANCELLED:
				color = res.getColor(R.color.status_red);
				break;
			case ItineraryLeg.STATUS_DELAYED:
			case ItineraryLeg.STATUS_DIVERTED:
				color = res.getColor(R.color.status_yellow);
				break;
			case ItineraryLeg.STATUS_ON_TIME:
			case ItineraryLeg.STATUS_BOARDING:
				color = res.getColor(R.color.status_green);
				break;
			default:
				color = res.getColor(android.R.color.white);
				break;
		}
		mFlightStatusText.setTextColor(color);
	}
}
