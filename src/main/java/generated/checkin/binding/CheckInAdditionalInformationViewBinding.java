/*
 * Looks up the views of check_in_additional_information_view once, at construction, and keeps them
 * in public final fields so callers need no repeated findViewById. The constructor is private, so
 * inflate is the way in: it inflates the layout, optionally attaches it, and binds the result.
 * getRoot returns the inflated root, for example to add to a screen.
 */
package generated.checkin.binding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_view, written in place of the class Android's build tools
 * generate: one traveler's additional information.
 */
public final class CheckInAdditionalInformationViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView travelerInfoText;
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationDocumentView documentView;
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationVisaView visaView;
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationGreenCardView secondaryDocumentView;
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationResidencyView residencyView;
    public final com.ralriren.RalriRenAndroid.features.checkin.view.CheckInAdditionalInformationDestinationView destinationView;
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationEmergencyContactView emergencyContactView;

    private CheckInAdditionalInformationViewBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout does not contain, so a field can be null.
        // A view of another class under the same id would throw ClassCastException on assignment.
        travelerInfoText = rootView.findViewById(R.id.traveler_info_text);
        documentView = rootView.findViewById(R.id.document_view);
        visaView = rootView.findViewById(R.id.visa_view);
        secondaryDocumentView = rootView.findViewById(R.id.secondary_document_view);
        residencyView = rootView.findViewById(R.id.residency_view);
        destinationView = rootView.findViewById(R.id.destination_view);
        emergencyContactView = rootView.findViewById(R.id.emergency_contact_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInAdditionalInformationViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // so the binding wraps the right view. The view is then added by hand if asked.
        View view = inflater.inflate(R.layout.check_in_additional_information_view, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return new CheckInAdditionalInformationViewBinding(view);
    }
}
