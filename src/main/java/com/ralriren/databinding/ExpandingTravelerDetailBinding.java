/*
 * Gives the code for one traveler row direct handles to its header, checkbox, texts and the
 * trueBlue and knownTraveler input groups. inflate creates the layout, attaches it itself when
 * asked, and passes the new view to the private constructor, which resolves every id once. Callers
 * then read the public final fields and getRoot, with no later lookups.
 */
package com.ralriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout expanding_traveler_detail, written in place of the class Android's build tools
 * generate: the views of one check-in traveler row that ExpandingTravelerDetailView reads.
 */
public final class ExpandingTravelerDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
     */
    private final View rootView;
    public final View header;
    public final CheckBox checkbox;
    public final View collapsedIcon;
    public final ImageView expandArrow;
    public final View arrowSpacer;
    public final TextView nameText;
    public final TextView dobText;
    public final TextView extraSeatText;
    public final TextView infantLabel;
    public final View expandedContent;
    public final View detailsSection;
    public final View trueBlueContainer;
    public final View addTrueBlueButton;
    public final View trueBlueInputRow;
    public final EditText trueBlueInput;
    public final ImageView trueBlueCheckmark;
    public final View knownTravelerContainer;
    public final View addKnownTravelerButton;
    public final View knownTravelerInputRow;
    public final EditText knownTravelerInput;
    public final ImageView knownTravelerCheckmark;
    public final View infantDivider;

    /**
     * Private, so inflate is the only way to build one. Each id is resolved once here, and an id
     * missing from the layout leaves its field null.
     */
    private ExpandingTravelerDetailBinding(View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.header);
        checkbox = rootView.findViewById(R.id.checkbox);
        collapsedIcon = rootView.findViewById(R.id.collapsed_icon);
        expandArrow = rootView.findViewById(R.id.expand_arrow);
        arrowSpacer = rootView.findViewById(R.id.arrow_spacer);
        nameText = rootView.findViewById(R.id.name_text);
        dobText = rootView.findViewById(R.id.dob_text);
        extraSeatText = rootView.findViewById(R.id.extra_seat_text);
        infantLabel = rootView.findViewById(R.id.infant_label);
        expandedContent = rootView.findViewById(R.id.expanded_content);
        detailsSection = rootView.findViewById(R.id.details_section);
        trueBlueContainer = rootView.findViewById(R.id.true_blue_container);
        addTrueBlueButton = rootView.findViewById(R.id.add_true_blue_button);
        trueBlueInputRow = rootView.findViewById(R.id.true_blue_input_row);
        trueBlueInput = rootView.findViewById(R.id.true_blue_input);
        trueBlueCheckmark = rootView.findViewById(R.id.true_blue_checkmark);
        knownTravelerContainer = rootView.findViewById(R.id.known_traveler_container);
        addKnownTravelerButton = rootView.findViewById(R.id.add_known_traveler_button);
        knownTravelerInputRow = rootView.findViewById(R.id.known_traveler_input_row);
        knownTravelerInput = rootView.findViewById(R.id.known_traveler_input);
        knownTravelerCheckmark = rootView.findViewById(R.id.known_traveler_checkmark);
        infantDivider = rootView.findViewById(R.id.infant_divider);
    }

    /**
     * Returns the inflated view itself, whether or not inflate attached it.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must not be null, since addView is called on it.
     */
    public static ExpandingTravelerDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false lets the layout take its
        // parameters from the parent's type. Adding the view afterwards then uses those
        // parameters.
        View view = inflater.inflate(R.layout.expanding_traveler_detail, parent, false);
        // Attaching here rather than through inflate keeps the returned view as the row itself,
        // not the parent that inflate returns when it attaches.
        if (attachToParent) {
            parent.addView(view);
        }
        return new ExpandingTravelerDetailBinding(view);
    }
}
