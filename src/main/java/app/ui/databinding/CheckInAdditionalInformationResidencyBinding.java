/*
 * Wraps the inflated country of residence section, which holds only a header and a country
 * spinner. inflate creates the view, attaches it if asked, and hands its root to the private
 * constructor. The constructor finds both children by id.
 */
package app.ui.databinding;

import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_residency, written in place of the class Android's build tools
 * generate: the country of residence.
 */
public final class CheckInAdditionalInformationResidencyBinding implements ViewBinding {
    private final View rootView;
    public final TextView header;
    public final Spinner countrySpinner;

    /**
     * Both lookups may return null if the layout loses an id; nothing here checks for that.
     */
    private CheckInAdditionalInformationResidencyBinding(View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.residency_header);
        countrySpinner = rootView.findViewById(R.id.residency_country_spinner);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInAdditionalInformationResidencyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is added by hand below, so the result of
        // inflate is the section's own root.
        View view = inflater.inflate(R.layout.check_in_additional_information_residency, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding keeps the root it was given, and getRoot returns that same view.
        return new CheckInAdditionalInformationResidencyBinding(view);
    }
}
