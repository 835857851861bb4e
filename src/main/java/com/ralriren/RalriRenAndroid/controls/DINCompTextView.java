package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.utilities.FontUtils;

/**
 * TextView in the app's DIN condensed style; the typeface comes from the layout's style.
 */
public class DINCompTextView extends TextView {

    public DINCompTextView(Context context) {
        super(context);
    }

    public DINCompTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINCompTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param textStyle one of the FontUtils styles, e.g. {@link FontUtils#STYLE_BOLD}
     */
    public void setTextStyle(int textStyle) {
        FontUtils.setFont(getContext(), this, textStyle);
    }
}
