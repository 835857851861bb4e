package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One segment of SegmentedControlViewSwitcher's tab bar: a radio button drawn as a tab, so the
 * RadioGroup keeps exactly one tab checked.
 */
public class Tab extends RadioButton {
    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
