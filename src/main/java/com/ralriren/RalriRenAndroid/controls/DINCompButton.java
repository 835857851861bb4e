package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the app's DIN condensed style; the typeface comes from the layout's style.
 */
public class DINCompButton extends Button {

    public DINCompButton(Context context) {
        super(context);
    }

    public DINCompButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINCompButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
