/*
 * Binds the payment layout's views once, in the private constructor, and exposes them as public
 * final fields. inflate is the entry point: it inflates check_in_payment, attaches the root to
 * parent only when asked, and wraps it. Callers fill flightRows and paymentRows, read the card
 * form's fields and spinners, and handle payButton through these references.
 */
package generated.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_payment, written in place of the class Android's build tools
 * generate: check-in's payment step (the flights, the amounts due, the card form and pay).
 */
public final class CheckInPaymentBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout flightRows;
    public final LinearLayout paymentRows;
    public final TextView totalText;
    public final Spinner cardTypeSpinner;
    public final EditText firstNameField;
    public final EditText lastNameField;
    public final EditText cardNumberField;
    public final Spinner expiryMonthSpinner;
    public final Spinner expiryYearSpinner;
    public final EditText cvvField;
    public final Button payButton;

    private CheckInPaymentBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the inflated tree by id. A missing id leaves that field null, and a
        // view of another class under the id throws ClassCastException on assignment.
        flightRows = rootView.findViewById(R.id.flight_rows);
        paymentRows = rootView.findViewById(R.id.payment_rows);
        totalText = rootView.findViewById(R.id.total_text);
        cardTypeSpinner = rootView.findViewById(R.id.card_type_spinner);
        firstNameField = rootView.findViewById(R.id.first_name_field);
        lastNameField = rootView.findViewById(R.id.last_name_field);
        cardNumberField = rootView.findViewById(R.id.card_number_field);
        expiryMonthSpinner = rootView.findViewById(R.id.expiry_month_spinner);
        expiryYearSpinner = rootView.findViewById(R.id.expiry_year_spinner);
        cvvField = rootView.findViewById(R.id.cvv_field);
        payButton = rootView.findViewById(R.id.pay_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root itself, not the parent, so
        // rootView is the payment view.
        View view = inflater.inflate(R.layout.check_in_payment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return new CheckInPaymentBinding(view);
    }
}
