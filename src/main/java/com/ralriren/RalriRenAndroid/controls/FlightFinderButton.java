/*
 * Compound view that inflates its own layout into itself, caches the child views, then applies
 * whichever XML attributes of the FlightFinderButton styleable are set: icon image, icon click
 * handler by method name, center text and its size, and the icon's content description. Afterwards
 * callers switch between two text modes: setCenterText shows the single center label and hides the
 * top/bottom container, and setLargeAndSmallText does the reverse. The modes are exclusive only
 * through these two setters; the XML text attribute fills the center label without changing any
 * visibility.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Button with an icon and either a center text or a large top and small bottom text.
 */
public class FlightFinderButton extends RelativeLayout {

    private RelativeLayout mFlightButton;
    private ImageButton mIcon;
    private TextView mCenterText;
    private RelativeLayout mTopBottomTextContainer;
    private TextView mLargeTopText;
    private TextView mSmallBottomText;

    public FlightFinderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before the findViewById calls below, because the child views exist only once
        // the layout has been inflated into this view.
        inflate(context, R.layout.flight_finder_button, this);

        mFlightButton = (RelativeLayout) findViewById(R.id.flight_finder_button);
        mIcon = (ImageButton) findViewById(R.id.flight_finder_icon);
        mCenterText = (TextView) findViewById(R.id.center_text);
        mTopBottomTextContainer = (RelativeLayout) findViewById(R.id.top_bottom_text_container);
        mLargeTopText = (TextView) findViewById(R.id.large_top_text);
        mSmallBottomText = (TextView) findViewById(R.id.small_bottom_text);

        // getIndexCount and getIndex enumerate only attributes actually present, so the loop
        // touches only what the XML sets and every other child keeps its layout default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlightFinderButton);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // indices into R.styleable.FlightFinderButton
            switch (attr) {
                case R.styleable.FlightFinderButton_flightFinderIcon:
                    int icon = a.getResourceId(attr, 0);
                    mIcon.setImageResource(icon);
                    break;
                case R.styleable.FlightFinderButton_flightFinderIconOnClick:
                    final String iconOnClickHandlerName = a.getString(attr);
                    if (iconOnClickHandlerName != null) {
                        // calls the named public method of the hosting context, like android:onClick
                        mIcon.setOnClickListener(new OnClickListener() {
                            // Resolved on the first click and cached, so the reflective lookup
                            // runs once per listener, against whatever getContext() returns at
                            // that time.
                            private Method mHandler;

                            @Override
                            public void onClick(View v) {
                                if (mHandler == null) {
                                    try {
                                        // getMethod finds only public methods, inherited ones
                                        // included, and the method must take exactly one View
                                        // parameter; otherwise the first click throws
                                        // IllegalStateException.
                                        mHandler = getContext().getClass().getMethod(iconOnClickHandlerName, View.class);
                                    } catch (NoSuchMethodException e) {
                                        throw new IllegalStateException();
                                    }
                                }

                                try {
                                    // The handler receives the whole FlightFinderButton, not the
                                    // tapped icon v.
                                    mHandler.invoke(getContext(), FlightFinderButton.this);
                                } catch (InvocationTargetException e) {
                                    // A failure inside the handler or an access failure is
                                    // rethrown as IllegalStateException.
                                    throw new IllegalStateException();
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException();
                                }
                            }
                        });
                    }
                    break;
                case R.styleable.FlightFinderButton_flightFinderText:
                    String text = a.getString(attr);
                    mCenterText.setText(text);
                    break;
                case R.styleable.FlightFinderButton_flightFinderTextSize:
                    // getDimension returns pixels already converted from the XML unit, which is
                    // why COMPLEX_UNIT_PX is used; for example 16sp at a scaled density of 2.0
                    // arrives as 32 and is set as 32px. A value of 0 or less, including the
                    // default when no dimension is given, leaves the layout's size unchanged.
                    float textSize = a.getDimension(attr, 0);
                    if (textSize > 0) {
                        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                    break;
                case R.styleable.FlightFinderButton_flightFinderVoiceOver:
                    String contentDescription = a.getString(attr);
                    mIcon.setContentDescription(contentDescription);
                    break;
            }
        }
        // Returns the TypedArray to the shared pool; it must not be read after this call.
        a.recycle();
    }

    public void setButtonGravity(int gravity) {
        mFlightButton.setGravity(gravity);
    }

    /**
     * Unlike the XML attribute, this takes scaled pixels directly, e.g. 14 means 14sp.
     */
    public void setCenterTextSize(float textSizeInSp) {
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp);
    }

    public void setCenterText(CharSequence text) {
        mCenterText.setText(text);
        mCenterText.setVisibility(View.VISIBLE);
        mTopBottomTextContainer.setVisibility(View.GONE);
    }

    public void setLargeAndSmallText(CharSequence topText, CharSequence bottomText) {
        mLargeTopText.setText(topText);
        mSmallBottomText.setText(bottomText);
        mCenterText.setVisibility(View.GONE);
        mTopBottomTextContainer.setVisibility(View.VISIBLE);
    }

    public void setIconClickListener(OnClickListener listener) {
        // A view holds a single click listener, so this replaces any handler installed from the
        // flightFinderIconOnClick attribute.
        mIcon.setOnClickListener(listener);
    }
}
