/*
 * Centered overlay layout that shows a dot progress animation with a message and can dim what lies
 * beneath it. setMaskType chooses the inner background, whether the overlay takes touches and
 * whether show() applies the alpha mask. show() and hide() then switch visibility, start or stop
 * the animation and send accessibility updates. maskEnabled is read only by show() and hide(), so
 * call setMaskType before show() for the mask to apply.
 */
package com.ralriren.RalriRenAndroid.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.shared.view.RalriRenProgressView;

/**
 * View that displays a spinner while content is loading.
 */
public class LoadingView extends LinearLayout {

    private TextView loadingText;
    private RalriRenProgressView progressView;
    private LinearLayout progressBackground;
    /**
     * Only setMaskType changes this, and only type 1 turns it on.
     */
    private boolean maskEnabled = false;

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // This view is the parent of the inflated layout, so the lookups below find the progress
        // view, its background container and the text among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.loading, this);
        progressView = (RalriRenProgressView) findViewById(R.id.progress_view);
        progressBackground = (LinearLayout) findViewById(R.id.progress_background);
        setGravity(Gravity.CENTER);
        loadingText = (TextView) findViewById(R.id.loading_text);
    }


    /**
     * Hides the loading view and the spinner animation.
     */
    public void hide() {
        if (maskEnabled) {
            setBackgroundResource(0);
        }

        // Returning early when already hidden stops repeated hide() calls from announcing
        // completion again. The mask clearing above still runs.
        if (getVisibility() == View.GONE) {
            return;
        }

        // announce "completed" for accessibility
        String done = getContext().getString(R.string.done);
        // The local name shadows the field, so the field is read through this. The spoken message
        // is the done string, a space, then the current loading text.
        CharSequence loadingText = this.loadingText.getText();
        String message = String.format("%s %s", done, loadingText);
        announceForAccessibility(message);

        setVisibility(View.GONE);
        progressView.stopDotAnimation();
    }

    /**
     * Shows the loading view and starts the spinner animation.
     */
    public void show() {
        if (maskEnabled) {
            setBackgroundResource(R.drawable.alpha_mask);
        } else {
            setBackgroundResource(0);
        }
        // Raises the overlay above its siblings so that the mask and spinner draw over the
        // content.
        bringToFront();

        setVisibility(View.VISIBLE);

        // announce "loading" for accessibility
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        progressView.startDotAnimation();
    }

    /**
     * Type 1 masks and takes taps, type 2 does neither, and type 3 takes taps without the mask.
     * Any other value also removes the inner progress background. A clickable view consumes taps,
     * so types 1 and 3 keep them from reaching views underneath.
     */
    public void setMaskType(int type) {
        int resourceId;
        boolean isClickable;
        switch (type) {
            case 1:
                maskEnabled = true;
                isClickable = true;
                resourceId = R.drawable.progress_bg;
                break;
            case 2:
                maskEnabled = false;
                isClickable = false;
                resourceId = R.drawable.progress_bg;
                break;
            case 3:
                maskEnabled = false;
                isClickable = true;
                resourceId = R.drawable.progress_bg;
                break;
            default:
                maskEnabled = false;
                isClickable = false;
                resourceId = 0;
                break;
        }

        progressBackground.setBackgroundResource(resourceId);
        setClickable(isClickable);
    }

    /**
     * Sets the given loading message on the loading view.
     *
     * @param text the message to display with the spinner animation
     */
    public void setText(CharSequence text) {
        loadingText.setText(text);
    }

    public void setText(int resId) {
        loadingText.setText(resId);
    }
}
