/*
 * Plain LinearLayout that inflates get_boarding_pass_view into itself when built from XML and adds
 * no other behaviour.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralriren.RalriRenAndroid.R;

public class GetBoardingPassView extends LinearLayout {

    public GetBoardingPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context,  R.layout.get_boarding_pass_view, this);
    }
}
