/*
 * Wraps the inflated emergency contact form. It covers a header, three labeled text fields for
 * name, phone number and relationship, a country spinner, and a copy checkbox with its container.
 * inflate builds the view, attaches it on request, and hands the root to the private constructor.
 * The constructor resolves each child by id once, and getRoot returns that root.
 */
package app.ui.databinding;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_emergency_contact, written in place of the class Android's build tools
 * generate: the emergency contact form.
 */
public final class CheckInAdditionalInformationEmergencyContactBinding implements ViewBinding {
    private final View rootView;
    public final TextView header;
    /**
     * The three text fields share one custom labeled text view type, so each of their ids must
     * point at a view of that class, or the assignment's implicit cast throws.
     */
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView contactName;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView phoneNumber;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView relationship;
    public final Spinner countrySpinner;
    /**
     * copyCheckboxes is the container around the checkbox; the two are kept as separate fields so
     * each can be handled on its own.
     */
    public final View copyCheckboxes;
    public final CheckBox copyCheckbox;

    private CheckInAdditionalInformationEmergencyContactBinding(View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.emergency_contact_header);
        contactName = rootView.findViewById(R.id.contact_name);
        phoneNumber = rootView.findViewById(R.id.phone_number);
        relationship = rootView.findViewById(R.id.relationship);
        countrySpinner = rootView.findViewById(R.id.emergency_country_spinner);
        copyCheckboxes = rootView.findViewById(R.id.copy_checkboxes);
        copyCheckbox = rootView.findViewById(R.id.copy_checkbox);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The view is inflated unattached and then added by hand, so the return value stays this
     * layout's root even when a parent is given.
     */
    public static CheckInAdditionalInformationEmergencyContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.check_in_additional_information_emergency_contact, parent, false);
        // parent may be null only while attachToParent is false.
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInAdditionalInformationEmergencyContactBinding(view);
    }
}
