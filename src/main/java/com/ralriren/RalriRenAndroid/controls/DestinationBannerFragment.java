/*
 * Hosts a DestinationBannerView in a fragment and feeds it an itinerary segment. newInstance keeps
 * the trip flag and segment in fields and also stores the flag and the segment id in the arguments
 * bundle. When the segment field is null, updateData asks TravelModesDataController to load the
 * segment by that id. The loaded segment comes back on the default EventBus as a DataReadyEvent,
 * which onEvent draws. The fragment stays registered on the bus from onActivityCreated until
 * onDestroy.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.TravelModesDataController;
import com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import de.greenrobot.event.EventBus;

public class DestinationBannerFragment extends Fragment {
	private ItinerarySegment mItinerarySegment;
	/**
	 * Only the id goes into the arguments, so a fragment rebuilt from its arguments starts with a
	 * null mItinerarySegment and must reload through the controller.
	 */
	private static final String ITINERARY_SEGMENT_ID = "DestinationBannerFragment:ItinerarySegment:ID";
	public static final String IS_TRIP = "DestinationBannerFragment:IsTrip";
	private boolean mIsTrip;
	
	public static DestinationBannerFragment newInstance(boolean isTrip, ItinerarySegment itinerarySegment) {
		DestinationBannerFragment f = new DestinationBannerFragment();
		f.mIsTrip = isTrip;
		f.mItinerarySegment = itinerarySegment;
		Bundle args = new Bundle();
		args.putBoolean(IS_TRIP, isTrip);
		args.putString(ITINERARY_SEGMENT_ID, itinerarySegment.getId());
		f.setArguments(args);
		return f;
	}
	
	private DestinationBannerView mDestinationBanner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.destination_banner_container, container, false);
		mDestinationBanner = (DestinationBannerView) v.findViewById(R.id.destination_banner);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// updateData uses mDestinationBanner, which onCreateView has already set by the time this
		// callback runs.
		updateData();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void setItinerarySegment(ItinerarySegment segment, boolean isTrip) {
		mItinerarySegment = segment;
		mIsTrip = isTrip;
		updateData();
	}
	
	/**
	 * With a held segment this draws at once; otherwise it only starts a load by id, and drawing
	 * waits until onEvent receives the result.
	 */
	public void updateData() {
		if (mItinerarySegment != null) {
			Context context = getActivity();
			mDestinationBanner.setType(context, mIsTrip);
			mDestinationBanner.updateData(context, mItinerarySegment);		
		} else {
	       String mDestinationBannerDataID = this.getArguments().getString(ITINERARY_SEGMENT_ID);
	       TravelModesDataController controller = new TravelModesDataController(getActivity());
	       controller.getTravelMode(mDestinationBannerDataID);
		}
	}
	
	/**
	 * EventBus calls this for each DataReadyEvent. A null segment is ignored, and a null activity
	 * skips drawing. The trip flag is read from the arguments, not from mIsTrip.
	 */
	public void onEvent(TravelModesDataEvents.DataReadyEvent event) {
		if (event.segment != null) {
			Context context = getActivity();
			if (context != null) {
				boolean isTrip = this.getArguments().getBoolean(IS_TRIP);
				mDestinationBanner.setType(context, isTrip);
				mDestinationBanner.updateData(context, event.segment);
			}
		}
	}
}
