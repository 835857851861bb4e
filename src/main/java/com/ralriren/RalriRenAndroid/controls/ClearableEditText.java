/*
 * An EditText that shows the platform's clear icon as its right compound drawable whenever it
 * holds text. Tapping that icon empties the field. A TextWatcher keeps the icon in step with each
 * edit. The constructor also sets the icon once for any text already present.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear button at its end while it holds text; a tap on the button empties
 * the field.
 */
public class ClearableEditText extends EditText {

    private final Drawable mClearButton;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds are set here because setCompoundDrawables draws each drawable at the bounds it
        // already has.
        mClearButton = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        mClearButton.setBounds(0, 0, mClearButton.getIntrinsicWidth(), mClearButton.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearButton(s.length() > 0);
            }
        });
        // Handles text that was set before the watcher was attached, such as text from the layout.
        showClearButton(getText().length() > 0);
    }

    private void showClearButton(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one, which is index 2.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearButton : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifted while the icon is showing, over the icon's width inside the right
        // padding, counts as a clear. For example, a 300 px field with 10 px right padding and a
        // 48 px icon clears for x of 242 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearButton.getIntrinsicWidth()) {
            setText("");
            // The release is consumed here and is not passed on to EditText.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
