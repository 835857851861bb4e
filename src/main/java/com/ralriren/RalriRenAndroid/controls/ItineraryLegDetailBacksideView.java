/*
 * Back face of an itinerary leg card: a scrolling list of the leg's passengers with each one's
 * seat and a seat-class badge. updateView hands the leg and a copy of the itinerary's passenger
 * list to the inner adapter, which calls notifyDataSetChanged. getView then looks up each
 * passenger's seat and leg info on the leg by passenger sequence. Row views are recycled through
 * PassengerSeatViewHolder, which is stored as the row's tag.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;

import java.util.ArrayList;

public class ItineraryLegDetailBacksideView extends LinearLayout {

	private final PassengerListAdapter mPassengerListAdapter;
	
	public ItineraryLegDetailBacksideView(Context context, AttributeSet attrs) {
		super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itinerary_leg_detail_backside, this);

        ListView passengerListView = (ListView) findViewById(R.id.passenger_list);

        // Capture touch events here so that the list within this view
        // can be scrolled independent of others
        passengerListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down asks the parents not to take the gesture for the rest of the touch, and up
                // hands control back. The event is then passed to the list itself and always
                // reported as handled.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });

        // Inflated with no parent, then added before setAdapter, the order older ListView versions
        // require for header views.
        LinearLayout passengerListHeader = (LinearLayout) inflater.inflate(R.layout.passenger_list_header, null, false);

        passengerListView.addHeaderView(passengerListHeader);

        mPassengerListAdapter = new PassengerListAdapter();
        passengerListView.setAdapter(mPassengerListAdapter);
	}

    public void updateView(Context context, ItineraryLeg itineraryLeg) {
        // With a null context nothing is updated and the list keeps its previous rows. The
        // passenger list is copied, so the adapter holds its own list.
        if (context != null) {
            mPassengerListAdapter.setItineraryLegAndPassengers(itineraryLeg, new ArrayList<ItineraryPassenger>(itineraryLeg.getSegment().getItinerary().getPassengers()));
        }
    }

	/**
	 * Holds a row's views so a recycled row can be refilled without new findViewById calls.
	 */
	public static class PassengerSeatViewHolder {
        public final View root;
        public final TextView passengerNameText;
        public final TextView passengerSeatText;
        public final TextView passengerEMSSeat;
        
        private PassengerSeatViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            // Inflated against the parent for layout parameters but not attached; the list
            // attaches it. Tagging the root with the holder lets get recover it from a recycled
            // view.
            root = LayoutInflater.from(context).inflate(R.layout.passenger_seat_list_item, parent, false);
            root.setTag(this);

            passengerNameText = (TextView)root.findViewById(R.id.passenger_name);
            passengerSeatText = (TextView)root.findViewById(R.id.passenger_seat);
            passengerEMSSeat = (TextView)root.findViewById(R.id.passenger_ems);
        }
        
        public static PassengerSeatViewHolder get(View convertView, ViewGroup parent) {
            // A null convertView means there is no row to reuse, so a new one is built; otherwise
            // the tag set in the constructor is returned.
            return (convertView == null) ? new PassengerSeatViewHolder(parent) : (PassengerSeatViewHolder)convertView.getTag();
        }
    }

    class PassengerListAdapter extends BaseAdapter {
        private ArrayList<ItineraryPassenger> itineraryPassengers;
        private ItineraryLeg itineraryLeg;

        public void setItineraryLegAndPassengers(ItineraryLeg itineraryLeg, ArrayList<ItineraryPassenger> itineraryPassengers) {
            this.itineraryLeg = itineraryLeg;
            this.itineraryPassengers = itineraryPassengers;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero rows until setItineraryLegAndPassengers has been called.
            return (itineraryPassengers != null) ? itineraryPassengers.size() : 0;
        }

        @Override
        public ItineraryPassenger getItem(int position) {
            return itineraryPassengers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PassengerSeatViewHolder vh = PassengerSeatViewHolder.get(convertView, parent);

            ItineraryPassenger passenger = getItem(position);

            if (passenger != null) {
                vh.passengerNameText.setText(passenger.getDisplayFullName());

                ItineraryLegSeat seat = itineraryLeg.getSeatForPassenger(passenger.getPassengerSequence());

				ItineraryPassengerLegInfo passengerLegInfo = itineraryLeg.getLegForPassenger(passenger.getPassengerSequence());

				// A missing seat and an empty seat number both show "N/A".
				String seatNumber = ((seat == null) || TextUtils.isEmpty(seat.getSeatNumber())) ? "N/A" : seat.getSeatNumber();

                vh.passengerSeatText.setText(seatNumber);

				// Mint takes precedence over Even More Space, and both need a seat record. Each
				// branch sets the badge's visibility, so a recycled row never keeps an earlier
				// passenger's badge. INVISIBLE keeps the badge's space in the row.
				if (seat != null && passengerLegInfo != null && passengerLegInfo.isMintCustomer()) {
					vh.passengerEMSSeat.setText(R.string.mint);
					vh.passengerEMSSeat.setVisibility(View.VISIBLE);
				}
				else if (seat != null && seat.isEvenMoreSpaceSeat()) {
                    vh.passengerEMSSeat.setText(R.string.even_more_space);
                    vh.passengerEMSSeat.setVisibility(View.VISIBLE);
                } else {
                    vh.passengerEMSSeat.setVisibility(View.INVISIBLE);
                }
            }
            return vh.root;
        }

    }
}
