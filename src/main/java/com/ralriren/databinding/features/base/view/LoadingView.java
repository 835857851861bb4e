/*
 * Overlay that shows an animated progress indicator with a label and reports showing and hiding to
 * accessibility services. setMaskType chooses the overlay background used by show(), the
 * indicator's own background and whether the overlay takes taps. Because show() reads the mask
 * choice each time it runs, a type set after show() only takes effect at the next show() or
 * hide().
 */
package com.ralriren.databinding.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.shared.view.RalriRenProgressView;

public class LoadingView extends LinearLayout {
    private RalriRenProgressView progressView;
    private TextView loadingText;
    private boolean maskEnabled = false;
    private LinearLayout progressBackground;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the child views exist before any other method runs.
     */
    private void init() {
        inflate(getContext(), R.layout.loading, this);
        progressView = (RalriRenProgressView) findViewById(R.id.progress_view);
        progressBackground = (LinearLayout) findViewById(R.id.progress_background);
        setGravity(Gravity.CENTER);

        loadingText = (TextView) findViewById(R.id.loading_text);
    }

    public void hide() {
        if (maskEnabled) {
            // Clears the mask background that show() set.
            setBackgroundResource(0);
        }
        // Only a hide that finds the view not yet GONE makes the announcement and stops the
        // animation, so repeated calls do not repeat either.
        if (this.getVisibility() != View.GONE) {
            // Announces the "done" string followed by the current label text.
            announceForAccessibility(String.format("%s %s", getContext().getString(R.string.done), loadingText.getText()));
            setVisibility(View.GONE);
            progressView.stopDotAnimation();
        }
    }

    public void setText(CharSequence text) {
        loadingText.setText(text);
    }

    public void setText(int textId) {
        loadingText.setText(textId);
    }

    public void show() {
        if (maskEnabled) {
            this.setBackgroundResource(R.drawable.alpha_mask);
        } else {
            this.setBackgroundResource(0);
        }
        // Moves the overlay above its siblings in the parent so that it covers them.
        bringToFront();
        setVisibility(View.VISIBLE);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        progressView.startDotAnimation();
    }

    /**
     * Type 1 turns the mask on and leaves the overlay clickable; types 2 and 3 turn it off, 2
     * making the overlay not clickable and 3 clickable; types 1 to 3 all give the indicator the
     * progress_bg background. Any other type, including 0, turns the mask off, clears that
     * background with resource id 0 and makes the overlay not clickable.
     */
    public void setMaskType(int type) {
        boolean clickable = true;
        int progressBackgroundId = 0;

        switch (type) {
            case 1:
                maskEnabled = true;
                progressBackgroundId = R.drawable.progress_bg;
                break;
            case 2:
                maskEnabled = false;
                clickable = false;
                progressBackgroundId = R.drawable.progress_bg;
                break;
            case 3:
                maskEnabled = false;
                progressBackgroundId = R.drawable.progress_bg;
                clickable = true;
                break;
            default:
                maskEnabled = false;
                clickable = false;
                break;
        }


        progressBackground.setBackgroundResource(progressBackgroundId);
        setClickable(clickable);
    }
}
