/*
 * Shows a scrolling destination guide for one airport. The constructor inflates the layout and
 * init binds the views, putting NA into the arrival-times line. update(Destination) then loads the
 * city image with Picasso and fills each text and its screen-reader description. setTerminalMap
 * hands the map button's click handling to the caller.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Destination;
import com.squareup.picasso.Picasso;

public class DestinationAirportView extends ScrollView
{
	private ImageView mCityImage;
	private TextView mCityName;
	private TextView mAirportName;
	private TextView mTerminal;
	private TextView mCurbside;
	private TextView mTimeOfArrival;
	private TextView mCounterHours;
	private DINCompButton mTerminalMap;

	public DestinationAirportView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		inflate(context, R.layout.destination_airport, this);

		init();
	}

	private void init()
	{
		mCityImage = (ImageView)findViewById(R.id.city_image);
		mCityName = (TextView)findViewById(R.id.city_name);
		mAirportName = (TextView)findViewById(R.id.airport_name);
		mTerminal = (TextView)findViewById(R.id.terminal_text);
		mCurbside = (TextView)findViewById(R.id.curbside_text);
		mTimeOfArrival = (TextView)findViewById(R.id.arrival_text);
		mCounterHours = (TextView)findViewById(R.id.counter_text);
		mTerminalMap = (DINCompButton)findViewById(R.id.terminal_map);

		// This placeholder shows until update supplies real arrival times.
		mTimeOfArrival.setText(getResources().getString(R.string.destination_guide_arrival_times, getResources().getString(R.string.NA), getResources().getString(R.string.NA)));
	}

	public void updateCityName(String name)
	{
		mCityName.setText(getResources().getString(R.string.destination_guide_guide_to, name));
	}
	
	public void update(Destination info)
	{
		// When the URL is empty, no load starts and the image view keeps what it had.
		if (!TextUtils.isEmpty(info.getImageUrl()))
		{
			Picasso.get()
				   .load(info.getImageUrl())
				   .into(mCityImage);
		}
		
		updateCityName(info.getAirport().getCity());

		mAirportName.setText(info.getAirportName());

		mTerminal.setText(info.getTerminal());
		mTerminal.setContentDescription(info.getTerminal());

		mCurbside.setText(info.getCurbsideCheckin());
		// The description puts the curbside label before the value, so screen readers announce
		// what the value is.
		mCurbside.setContentDescription(String.format("%s %s", getResources().getString(R.string.destination_guide_curbside), info.getCurbsideCheckin()));

		String domestic = info.getSuggestedArrivalDomestic();
		// Empty or null values become NA, so the arrival-times string always gets two values.
		if (TextUtils.isEmpty(domestic))
		{
			domestic = getResources().getString(R.string.NA);
		}

		String international = info.getSuggestedArrivalInternational();
		if (TextUtils.isEmpty(international))
		{
			international = getResources().getString(R.string.NA);
		}

		mTimeOfArrival.setText(getResources().getString(R.string.destination_guide_arrival_times, domestic, international));
		// The description is the same formatted text with the suggested-arrival label in front.
		mTimeOfArrival.setContentDescription(String.format("%s %s", getResources().getString(R.string.destination_guide_suggested_arrival_time), getResources().getString(R.string.destination_guide_arrival_times, domestic, international)));

		mCounterHours.setText(info.getCounterHours());
		mCounterHours.setContentDescription(String.format("%s %s", getResources().getString(R.string.destination_guide_counter_hours), info.getCounterHours()));
	}
	
	public void setTerminalMap(View.OnClickListener listener)
	{
		// The button has no behaviour of its own; the caller's listener decides what a tap does.
		mTerminalMap.setOnClickListener(listener);
	}
}
