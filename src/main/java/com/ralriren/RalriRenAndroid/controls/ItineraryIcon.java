/*
 * An image view that starts with the itinerary arrow drawable and switches between the check and
 * arrow drawables through checkedIn. Every constructor chains to the three-argument one, so the
 * arrow default is always set.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralriren.RalriRenAndroid.R;

public class ItineraryIcon extends ImageView {

	public ItineraryIcon(Context context) {
		this(context, null);
	}

	public ItineraryIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItineraryIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setImageResource(R.drawable.icon_itinerary_arrow);
	}

    public void checkedIn(boolean checkedIn) {
        if (checkedIn) {
            setImageResource(R.drawable.icon_itinerary_check);
        } else {
            setImageResource(R.drawable.icon_itinerary_arrow);
        }
    }
}
