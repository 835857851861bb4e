/*
 * Wraps the inflated permanent resident card form: a header, a labeled field for the card number,
 * and an expiration date picker button with month, day and year texts. inflate creates the view,
 * adds it to the parent when asked, and passes its root to the private constructor, which resolves
 * each child once by id.
 */
package app.ui.databinding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_additional_information_green_card, written in place of the class Android's build tools
 * generate: the permanent resident card form.
 */
public final class CheckInAdditionalInformationGreenCardBinding implements ViewBinding {
    private final View rootView;
    public final TextView header;
    /**
     * A custom labeled text view, so the lookup casts implicitly and throws if the id names a view
     * of another class.
     */
    public final com.ralriren.databinding.features.checkin.view.CheckInLabeledEditTextView greenCardNumber;
    /**
     * The tappable area that opens date entry; the three texts below show the chosen expiration
     * date's parts separately.
     */
    public final View pickerButton;
    public final TextView expirationMonthText;
    public final TextView expirationDayText;
    public final TextView expirationYearText;

    private CheckInAdditionalInformationGreenCardBinding(View rootView) {
        this.rootView = rootView;
        header = rootView.findViewById(R.id.green_card_header);
        greenCardNumber = rootView.findViewById(R.id.green_card_number);
        pickerButton = rootView.findViewById(R.id.green_card_picker_button);
        expirationMonthText = rootView.findViewById(R.id.green_card_month_text);
        expirationDayText = rootView.findViewById(R.id.green_card_day_text);
        expirationYearText = rootView.findViewById(R.id.green_card_year_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInAdditionalInformationGreenCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the returned root is the form itself.
        // The parent's layout params still apply.
        View view = inflater.inflate(R.layout.check_in_additional_information_green_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInAdditionalInformationGreenCardBinding(view);
    }
}
