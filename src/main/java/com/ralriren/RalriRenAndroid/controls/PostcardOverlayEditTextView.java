/*
 * A postcard overlay holding an edit text. It inflates its layout before init, so that init can
 * find the edit text. Color and preview-state changes are passed on to the edit text.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralriren.RalriRenAndroid.R;

public class PostcardOverlayEditTextView extends PostcardOverlayView {
	private EditText mEditText;

	public PostcardOverlayEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run before init, which looks up edit_text in this inflated layout.
		inflate(context, R.layout.postcard_overlay_edit_text_view_layout, this);

		init(context);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		mEditText = (EditText) findViewById(R.id.edit_text);
	}

	@Override
	public void setColor(int color) {
		super.setColor(color);
		mEditText.setTextColor(color);
		// The hint uses the same color, so placeholder and typed text match.
		mEditText.setHintTextColor(color);
	}

	@Override
	protected void configurePreviewState(Resources resources) {
		super.configurePreviewState(resources);
		mEditText.clearFocus();
		mEditText.setPressed(false);
	}

	/**
	 * Focus is cleared whether the cursor is being turned on or off.
	 */
	public void setCursorVisible(boolean isOn) {
		mEditText.setCursorVisible(isOn);
		mEditText.clearFocus();
	}
}
