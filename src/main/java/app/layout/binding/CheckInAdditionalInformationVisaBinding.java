/*
 * Wraps the inflated visa form: the title, the visa type spinner, the visa number field, and the
 * expiration date selector with its month, day and year texts. inflate builds the view tree,
 * attaches it to the parent if asked, and hands the root to the private constructor. The
 * constructor resolves each child once by id and keeps the root for getRoot.
 */
package app.layout.binding;

import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_visa, written in place of the class Android's build tools
 * generate: the visa form.
 */
public final class CheckInAdditionalInformationVisaBinding implements ViewBinding {
    private final View rootView;
    public final TextView visaTitle;
    public final Spinner visaTypeSpinner;
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView visaNumberInput;
    public final View expirationDateSelector;
    public final TextView expirationMonth;
    public final TextView expirationDay;
    public final TextView expirationYear;

    /**
     * findViewById returns null for an id the inflated layout lacks, and the constructor does not
     * check, so a renamed id shows up later as a null field rather than failing here.
     */
    private CheckInAdditionalInformationVisaBinding(View rootView) {
        this.rootView = rootView;
        visaTitle = rootView.findViewById(R.id.visa_title);
        visaTypeSpinner = rootView.findViewById(R.id.visa_type_spinner);
        visaNumberInput = rootView.findViewById(R.id.visa_number_input);
        expirationDateSelector = rootView.findViewById(R.id.visa_expiration_selector);
        expirationMonth = rootView.findViewById(R.id.visa_expiration_month);
        expirationDay = rootView.findViewById(R.id.visa_expiration_day);
        expirationYear = rootView.findViewById(R.id.visa_expiration_year);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInAdditionalInformationVisaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still uses the parent's layout params. It also makes
        // inflate return the form's own root rather than the parent, which the constructor needs
        // for its lookups.
        View view = inflater.inflate(R.layout.check_in_additional_information_visa, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInAdditionalInformationVisaBinding(view);
    }
}
