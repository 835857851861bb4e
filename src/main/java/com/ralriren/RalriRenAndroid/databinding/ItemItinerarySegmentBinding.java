/*
 * Wraps one itinerary-segment row. The static inflate method inflates the layout and attaches it
 * to the parent only on request. The private constructor then finds the four child views once, and
 * callers read them as fields. getRoot returns the row itself.
 */
package com.ralriren.RalriRenAndroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout item_itinerary_segment, written in place of the class Android's build
 * tools generate: an upcoming segment's row in check-in.
 */
public final class ItemItinerarySegmentBinding implements ViewBinding {
    private final View rootView;
    public final TextView from;
    public final TextView to;
    public final TextView confirmation;
    public final View boardingPass;

    private ItemItinerarySegmentBinding(View rootView) {
        this.rootView = rootView;
        from = rootView.findViewById(R.id.from);
        to = rootView.findViewById(R.id.to);
        confirmation = rootView.findViewById(R.id.confirmation);
        boardingPass = rootView.findViewById(R.id.boarding_pass);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemItinerarySegmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the row layout parameters from it without attaching,
        // and returns the row rather than the parent. addView then attaches it when asked, which
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.item_itinerary_segment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ItemItinerarySegmentBinding(view);
    }
}
