package com.ralriren.RalriRenAndroid.controls;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;

import java.util.Map;

/**
 * Base for dialogs with a title, optional second title line, close button and a content area
 * filled by subclasses; each dialog is reported to analytics when its view is destroyed.
 */
public abstract class TravelModeDialog extends DialogFragment {
    private TextView mTitle;
    private TextView mTitleSecondLine;
    private LinearLayout mMainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, STYLE_NORMAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so the dialog window supplies the layout parameters.
        View v = inflater.inflate(R.layout.travel_mode_dialog, null, false);

        mMainLayout = (LinearLayout) v.findViewById(R.id.layout);
        mTitle = (TextView) v.findViewById(R.id.title);
        mTitleSecondLine = (TextView) v.findViewById(R.id.title_second_line);

        ImageButton close = (ImageButton) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseTapped();
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        // Called before super while getView still returns this view.
        ZenriRelManager.INSTANCE.trackPageViewed(getActivity(), getAnalyticsPageName(), getView(), getAnalyticsData());
        super.onDestroyView();
    }

    /**
     * Convience method to update the title of this TravelMode dialog
     *
     * @param resId
     *            String resource ID for the title of this dialog
     */
    protected void setTitle(int resId) {
        mTitle.setText(resId);
    }

    /**
     * Convience method to update the title of this TravelMode dialog
     *
     * @param text
     *            Literal string containing the title of this dialog
     */
    protected void setTitle(String text) {
        mTitle.setText(text);
    }

    /**
     * Convience method to update the title's second line of this TravelMode
     * dialog. This will automatically set the visibility of the second line to
     * be visible.
     *
     * @param resId
     *            String resource ID for the title's second line
     */
    protected void setTitleSecondLine(int resId) {
        // Hidden by default in the layout, so setting the text alone would not show it.
        mTitleSecondLine.setVisibility(View.VISIBLE);
        mTitleSecondLine.setText(resId);
    }

    /**
     * Convenience method for inflating a custom layout into the main layout
     * template
     *
     * @param inflater
     *            Inflater to use for this process
     * @param resId
     *            Layout resource ID to inflate into the main layout template
     */
    protected void inflateSubView(LayoutInflater inflater, int resId) {
        // Attached straight into mMainLayout, so this may only be called after onCreateView has
        // run.
        inflater.inflate(resId, mMainLayout, true);
    }

    /**
     * Callback triggered when the user taps the close (X) button; default
     * implementation is to dismiss the dialog
     */
    protected void onCloseTapped() {
        dismiss();
    }

    protected abstract String getAnalyticsPageName();

    /**
     * null means no extra analytics data; subclasses override to add some.
     */
    protected Map<String, String> getAnalyticsData() {
        return null;
    }
}
