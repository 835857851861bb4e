/*
 * Custom banner showing the destination's weather, name and next departure, or a cancelled or
 * diverted notice in place of the weather row. Each updateData overload writes pending icon and
 * text fields, sets mNeedUpdate and calls updateView, which copies those values into the child
 * views in one pass. setType makes the weather row clickable for trips. While the row is
 * clickable, touches go through a GestureDetector, and a single tap opens DestinationGuideActivity
 * with the last stored airport and terminals.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.DestinationGuideActivity;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.model.Weather;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.WeatherIconUtil;

import java.util.Date;
import java.util.Locale;

public class DestinationBannerView extends LinearLayout {
	
	private final ImageView mIcon;
	private final TextView mInfo1;
	private final TextView mInfo2;
	private final TextView mTemperature;
	private final View mWeatherBanner;
	private final View mExceptionBanner;
	private final TextView mExceptionText;
	private final GestureDetector mGestureDectector;
	
	/**
	 * Pending display values written by the updateData overloads and applied by updateView;
	 * mNeedUpdate marks that they changed since the last apply.
	 */
	private int mIconResId;
	private String mIconContentDescription;
	private String mTempText;
	private String mInfo1Text;
	private String mInfo2Text;
	private boolean mNeedUpdate;
	/**
	 * The terminals and airport feed only the tap intent. mFinalAirport keeps the last non-null
	 * airport, because a segment without one leaves it unchanged.
	 */
	private String mArrivalTerminal;
	private String mDepartureTerminal;
	private Airport mFinalAirport;

	public DestinationBannerView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the banner layout into this LinearLayout, so the findViewById calls below
		// search its new children.
		inflater.inflate(R.layout.destination_banner, this);

		mWeatherBanner = findViewById(R.id.weather_banner);
		mExceptionBanner = findViewById(R.id.banner_exception);
		mExceptionText = (TextView) findViewById(R.id.exception);

		mInfo1 = (TextView) findViewById(R.id.info_line_1);
		mInfo2 = (TextView) findViewById(R.id.info_line_2);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTemperature = (TextView) findViewById(R.id.temperature);
		
		mGestureDectector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Context c = getContext();
				// With no airport stored yet the tap does nothing, but it is still reported as
				// handled.
				if (c != null && mFinalAirport != null) {
					FlurryAgent.logEvent("Destination Guide Pressed");
					Intent intent = new Intent(c, DestinationGuideActivity.class);
					intent.putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", mFinalAirport.getCode());
					intent.putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", mFinalAirport.getCity());
					intent.putExtra("com.ralriren.RalriRenAndroid.ArrivalTerminal", mArrivalTerminal);
					intent.putExtra("com.ralriren.RalriRenAndroid.DepartureTerminal", mDepartureTerminal);
					c.startActivity(intent);
				}
				return true;
			}
		});
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector only watches the touch. Returning the default result means watching does
		// not by itself take the touch from the children.
		if (mWeatherBanner.isClickable()) {
			mGestureDectector.onTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Trip banners get the selector background and become focusable and clickable; other banners
	 * get a flat light blue background and lose both.
	 */
	public void setType(Context c, boolean isTrip) {
		if (isTrip) {
			mWeatherBanner.setBackgroundResource(R.drawable.destination_banner_selector);
			mWeatherBanner.setFocusable(true);
			mWeatherBanner.setClickable(true);
		} else {
			mWeatherBanner.setBackgroundColor(getResources().getColor(R.color.blue_light));
			mWeatherBanner.setFocusable(false);
			mWeatherBanner.setClickable(false);
		}
	}
	
	private void updateView() {
		// Applies pending values once per change. Clearing the flag makes repeated calls do
		// nothing until the next updateData.
		if (mNeedUpdate && mWeatherBanner != null) {
			mIcon.setImageResource(mIconResId);
			mIcon.setContentDescription(mIconContentDescription);
			mTemperature.setText(mTempText);
			mInfo1.setText(mInfo1Text);
			mInfo2.setText(mInfo2Text);
			mNeedUpdate = false;
		}
	}
	
	/**
	 * Segment form: the first line is the final airport's name and the second line is the next
	 * leg's relative departure time. Weather is refreshed only when the airport is known, so with
	 * no airport the icon and temperature keep their earlier values.
	 */
	public void updateData(Context c, ItinerarySegment segment) {
		Airport finalAirport = segment.getFinalDestinationAirport();

		if (finalAirport == null) {
			mInfo1Text = "";
		} else {
			Weather weather = finalAirport.getWeather();		
			updateWeather(weather);
			
			mInfo1Text = finalAirport.getMediumName().toUpperCase(Locale.US);
			mFinalAirport = finalAirport;
		}
		
		ItineraryLeg leg = segment.getNextLeg();
		// A null or epoch (new Date(0)) departure time counts as unknown; mInfo2Text and the
		// terminals are then cleared.
		if (leg == null || leg.getDepartureTimeScheduled() == null || leg.getDepartureTimeScheduled().equals(new Date(0))) {
			mInfo2Text = "";
			mArrivalTerminal = "";
			mDepartureTerminal = "";
		} else {
			// Upper-casing with Locale.US keeps the result free of the device language's case
			// rules.
			mInfo2Text = DateUtils.relativeDateString(leg.getDepartureTimeScheduled(), true, segment.getInitialDepartureAirport()).toUpperCase(Locale.US);
			mArrivalTerminal = leg.getArrivalTerminal();
			mDepartureTerminal = leg.getDepartureTerminal();
		}
		mNeedUpdate = true;
		updateView();
	}

	private void updateWeather(Weather weather) {
		// The weather icon string selects a white icon through WeatherIconUtil and also serves as
		// the icon's accessibility description.
		mIconResId = WeatherIconUtil.getWeatherIconWhite(weather.getIcon());
		mIconContentDescription = weather.getIcon();
		mTempText = weather.getCurrentTemperature();
	}
	
	/**
	 * Leg form: a cancelled or diverted status swaps in the matching message. Any other status
	 * brings back the weather row and runs the segment form's airport, weather and time logic
	 * against the given leg.
	 */
	public void updateData(ItinerarySegment segment, ItineraryLeg currentLeg, Context c) {
		boolean isCancelled = currentLeg.getStatus() == ItineraryLeg.STATUS_CANCELLED;
		boolean isDiverted = currentLeg.getStatus() == ItineraryLeg.STATUS_DIVERTED;
		
		// The exception branches never set mNeedUpdate; the normal branch switches the weather
		// banner back to visible.
		if (isCancelled) {
			showExceptionBanner();
			mExceptionText.setText(c.getString(R.string.travel_mode_flight_cancelled_banner));			
		} else if (isDiverted) {
			showExceptionBanner();
			mExceptionText.setText(c.getString(R.string.travel_mode_flight_diverted_banner));
		} else {
			mExceptionBanner.setVisibility(GONE);
			mWeatherBanner.setVisibility(VISIBLE);
			Airport finalAirport = segment.getFinalDestinationAirport();
			if (finalAirport != null) {
				Weather weather = finalAirport.getWeather();
				updateWeather(weather);
				
				mInfo1Text = finalAirport.getMediumName().toUpperCase(Locale.US);
				mFinalAirport = finalAirport;
			}
			
			// Unlike the segment form, an unknown time here clears only the terminals and leaves
			// mInfo2Text as it was.
			if (currentLeg == null || currentLeg.getDepartureTimeScheduled() == null || currentLeg.getDepartureTimeScheduled().equals(new Date(0))) {
				mArrivalTerminal = "";
				mDepartureTerminal = "";
			} else {
				mInfo2Text = DateUtils.relativeDateString(currentLeg.getDepartureTimeScheduled(), true, segment.getInitialDepartureAirport()).toUpperCase(Locale.US);
				mArrivalTerminal = currentLeg.getArrivalTerminal();
				mDepartureTerminal = currentLeg.getDepartureTerminal();
			}

			mNeedUpdate = true;
			updateView();
		}
	}
	
	/**
	 * Arrival form: the first line becomes the current-weather label and the second line the
	 * arrival airport name. Terminals and mFinalAirport are left as is, so a tap still uses what
	 * an earlier call stored.
	 */
	public void updateData(Context c, ItineraryLeg itineraryLeg) {
		Airport airport = itineraryLeg.getArrivalAirport();
		Weather weather = airport.getWeather();
		updateWeather(weather);

		mInfo1Text = c.getString(R.string.current_weather);
		mInfo2Text = airport.getMediumName().toUpperCase(Locale.US);
		mNeedUpdate = true;
		updateView();
	}
	
	/**
	 * GONE makes the weather row take no space while the exception row shows.
	 */
	private void showExceptionBanner() {
		mWeatherBanner.setVisibility(GONE);
		mExceptionBanner.setVisibility(VISIBLE);
	}
}
