/*
 * Pull-to-refresh header transformer that adds a sub-header line to the default header.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;

public class RalriRenHeaderTransformer extends DefaultHeaderTransformer {

	public static final int HEADER_LAYOUT = R.layout.ptr_header;
	private TextView mSubHeaderTextView;
	/**
	 * Remembered so that text set before onViewCreated is applied once the header view exists.
	 */
	private CharSequence mSubHeaderText;

	@Override
	public void onViewCreated(Activity activity, View headerView) {
		mSubHeaderTextView = (TextView) headerView.findViewById(R.id.ptr_sub_text);
		setSubHeaderText(mSubHeaderText);

		super.onViewCreated(activity, headerView);
	}

	public void setSubHeaderText(CharSequence text) {
		mSubHeaderText = text;

		if (mSubHeaderTextView != null) {
			mSubHeaderTextView.setText(text);
			// Null or empty text hides the line with GONE, freeing its space.
			mSubHeaderTextView.setVisibility(text != null && text.length() != 0 ? View.VISIBLE : View.GONE);
		}
	}
	
}
