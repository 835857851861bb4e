/*
 * Wraps one inflated destination-address form. The static inflate method inflates it and adds it
 * to the parent only on request. The private constructor finds the header, the type spinner, the
 * four labelled address inputs, the divider and the copy checkbox once, exposing them as fields,
 * and getRoot hands back the form's root view.
 */
package com.ralriren.RalriRenAndroid.databinding;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout view_check_in_additional_information_destination, written in place of the class Android's build tools
 * generate: the destination address form.
 */
public final class ViewCheckInAdditionalInformationDestinationBinding implements ViewBinding {
    private final View rootView;
    public final TextView header;
    public final Spinner typeSpinner;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView streetInput;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView cityInput;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView stateInput;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView zip;
    public final View copyCheckboxDivider;
    public final CheckBox copyFieldsToTravelers;

    /**
     * Each lookup searches the whole form, and a missing id leaves its field null. For the
     * labelled inputs, the assignment casts to that view class, so a view of another type under
     * one of those ids throws ClassCastException here.
     */
    private ViewCheckInAdditionalInformationDestinationBinding(View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.destination_header);
        typeSpinner = rootView.findViewById(R.id.destination_type_spinner);
        streetInput = rootView.findViewById(R.id.destination_street);
        cityInput = rootView.findViewById(R.id.destination_city);
        stateInput = rootView.findViewById(R.id.destination_state);
        zip = rootView.findViewById(R.id.destination_zip);
        copyCheckboxDivider = rootView.findViewById(R.id.destination_copy_divider);
        copyFieldsToTravelers = rootView.findViewById(R.id.destination_copy_checkbox);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewCheckInAdditionalInformationDestinationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without the form being attached, and the form's
        // own root is returned. addView attaches it when asked, which needs parent to be non-null.
        View view = inflater.inflate(R.layout.view_check_in_additional_information_destination, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ViewCheckInAdditionalInformationDestinationBinding(view);
    }
}
