/*
 * Wraps the inflated return date section: a label, a picker button, and the chosen date's month,
 * day and year shown as three texts. inflate creates the view, adds it to the parent when
 * attachToParent is true, and gives the root to the private constructor. The constructor resolves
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
 * The view binding of layout check_in_additional_information_return_date, written in place of the class Android's build tools
 * generate: the return date.
 */
public final class CheckInAdditionalInformationReturnDateBinding implements ViewBinding {
    private final View rootView;
    public final TextView label;
    /**
     * Typed only as View, so callers get no widget-specific methods on it; it serves as the click
     * target for choosing a date.
     */
    public final View pickerButton;
    public final TextView monthText;
    public final TextView dayText;
    public final TextView yearText;

    private CheckInAdditionalInformationReturnDateBinding(View rootView) {
        this.rootView = rootView;
        label = rootView.findViewById(R.id.return_date_label);
        pickerButton = rootView.findViewById(R.id.return_date_picker_button);
        monthText = rootView.findViewById(R.id.return_month_text);
        dayText = rootView.findViewById(R.id.return_day_text);
        yearText = rootView.findViewById(R.id.return_year_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null, or addView throws.
     */
    public static CheckInAdditionalInformationReturnDateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching below keeps the returned view as this section's root,
        // not the parent.
        View view = inflater.inflate(R.layout.check_in_additional_information_return_date, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInAdditionalInformationReturnDateBinding(view);
    }
}
