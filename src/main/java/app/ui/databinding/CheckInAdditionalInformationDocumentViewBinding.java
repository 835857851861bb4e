/*
 * Wraps the inflated travel document form. It covers the header, the birthdate picker with its
 * month, day and year texts, and the gender choice buttons. It also covers the nationality and
 * issuing country spinners, the document number field, the expiration picker with its own date
 * texts, two dividers and an embedded return date view. inflate creates the tree, attaches it if
 * asked, and hands the root to the private constructor, which resolves every field once by id.
 */
package app.ui.databinding;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_document_view, written in place of the class Android's build tools
 * generate: the document form.
 */
public final class CheckInAdditionalInformationDocumentViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView documentHeader;
    public final TextView birthdateLabel;
    /**
     * The birthdate group: a layout wrapping a tappable button whose month, day and year parts are
     * shown as separate texts.
     */
    public final View birthdateLayout;
    public final View birthdateButton;
    public final TextView birthMonthText;
    public final TextView birthDayText;
    public final TextView birthYearText;
    public final TextView genderLabel;
    /**
     * The gender group: a container for two buttons, one for each choice offered.
     */
    public final View genderLayout;
    public final Button maleButton;
    public final Button femaleButton;
    public final TextView nationalityLabel;
    public final Spinner nationalitySpinner;
    /**
     * A custom labeled text view for the document number. Its type comes from another package, so
     * the id must name a view of that class, or the implicit cast in the lookup fails.
     */
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView documentNumberField;
    public final TextView issuingCountryLabel;
    public final Spinner issuingCountrySpinner;
    public final TextView expirationLabel;
    /**
     * The expiration group mirrors the birthdate group: a layout, a picker button, and separate
     * month, day and year texts.
     */
    public final View expirationLayout;
    public final View expirationButton;
    public final TextView expirationMonthText;
    public final TextView expirationDayText;
    public final TextView expirationYearText;
    public final View documentDivider;
    public final View sectionDivider;
    /**
     * An embedded custom view for the return date. As with the document number field, the id has
     * to resolve to that exact class.
     */
    public final com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationReturnDateView returnDateView;

    /**
     * Each lookup searches the whole inflated tree. A missing id leaves its field null, because
     * nothing here checks the results.
     */
    private CheckInAdditionalInformationDocumentViewBinding(View rootView) {
        this.rootView = rootView;
        documentHeader = rootView.findViewById(R.id.document_header);
        birthdateLabel = rootView.findViewById(R.id.birthdate_label);
        birthdateLayout = rootView.findViewById(R.id.birthdate_layout);
        birthdateButton = rootView.findViewById(R.id.birthdate_button);
        birthMonthText = rootView.findViewById(R.id.birth_month_text);
        birthDayText = rootView.findViewById(R.id.birth_day_text);
        birthYearText = rootView.findViewById(R.id.birth_year_text);
        genderLabel = rootView.findViewById(R.id.gender_label);
        genderLayout = rootView.findViewById(R.id.gender_layout);
        maleButton = rootView.findViewById(R.id.male_button);
        femaleButton = rootView.findViewById(R.id.female_button);
        nationalityLabel = rootView.findViewById(R.id.nationality_label);
        nationalitySpinner = rootView.findViewById(R.id.nationality_spinner);
        documentNumberField = rootView.findViewById(R.id.document_number_field);
        issuingCountryLabel = rootView.findViewById(R.id.issuing_country_label);
        issuingCountrySpinner = rootView.findViewById(R.id.issuing_country_spinner);
        expirationLabel = rootView.findViewById(R.id.expiration_label);
        expirationLayout = rootView.findViewById(R.id.expiration_layout);
        expirationButton = rootView.findViewById(R.id.expiration_button);
        expirationMonthText = rootView.findViewById(R.id.expiration_month_text);
        expirationDayText = rootView.findViewById(R.id.expiration_day_text);
        expirationYearText = rootView.findViewById(R.id.expiration_year_text);
        documentDivider = rootView.findViewById(R.id.document_divider);
        sectionDivider = rootView.findViewById(R.id.section_divider);
        returnDateView = rootView.findViewById(R.id.return_date_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInAdditionalInformationDocumentViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while the inflater is told not to attach, so the
        // returned view is always the form root the constructor searches.
        View view = inflater.inflate(R.layout.check_in_additional_information_document_view, parent, false);
        // A true attachToParent with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInAdditionalInformationDocumentViewBinding(view);
    }
}
