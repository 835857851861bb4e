package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One face of the trip detail's FlightDetailViewFlipper: its content with a shade laid over it,
 * which the flipper darkens and lightens while the face turns.
 */
public class FlightDetailFlipperLayout extends FrameLayout {

    private final View mShade;

    public FlightDetailFlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShade = new View(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mShade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getShade() {
        return mShade;
    }
}
