/*
 * Wraps the inflated labeled text field layout: its label, the editable input and the hint text
 * below it. inflate creates the view, adds it to the parent only when asked, and passes the root
 * to the private constructor. The constructor finds the three children by id once.
 */
package app.layout.binding;

import android.widget.EditText;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The view binding of layout check_in_labeled_edit_text, written in place of the class Android's build tools
 * generate: a labeled text field.
 */
public final class CheckInLabeledEditTextBinding implements ViewBinding {
    private final View rootView;
    public final TextView label;
    public final EditText editText;
    public final TextView hint;

    private CheckInLabeledEditTextBinding(View rootView) {
        this.rootView = rootView;
        label = rootView.findViewById(R.id.labeled_edit_text_label);
        editText = rootView.findViewById(R.id.labeled_edit_text_input);
        hint = rootView.findViewById(R.id.labeled_edit_text_hint);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CheckInLabeledEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params here even when nothing is attached yet; the view is
        // added by hand below so that the returned root is always this layout's own view.
        View view = inflater.inflate(R.layout.check_in_labeled_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new CheckInLabeledEditTextBinding(view);
    }
}
