package com.ralriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout unselectable_traveler, written in place of the class Android's build tools
 * generate: the views of a traveler who can't be checked in here.
 */
public final class UnselectableTravelerBinding implements ViewBinding {
    private final View rootView;
    public final TextView nameText;
    public final TextView dobText;
    public final TextView infantLabel;
    public final TextView extraSeatText;

    private UnselectableTravelerBinding(View rootView) {
        this.rootView = rootView;
        nameText = rootView.findViewById(R.id.name_text);
        dobText = rootView.findViewById(R.id.dob_text);
        infantLabel = rootView.findViewById(R.id.infant_label);
        extraSeatText = rootView.findViewById(R.id.extra_seat_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static UnselectableTravelerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.unselectable_traveler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new UnselectableTravelerBinding(view);
    }
}
