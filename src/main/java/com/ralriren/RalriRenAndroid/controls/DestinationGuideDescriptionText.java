/*
 * Sets description text and then turns web links, email addresses, map addresses and long enough
 * phone numbers into tappable links.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;

import java.util.regex.Pattern;

public class DestinationGuideDescriptionText extends DINCompTextView {

	/**
	 * The whole match must hold seven or more digits and end on a digit, with any non-digits
	 * between them; "555-1234" has seven digits and passes, while "12-34" fails.
	 */
	private static final String PATTERN = "(\\D*\\d){7,}";

	public DestinationGuideDescriptionText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setDescriptionText(CharSequence text) {
		super.setText(text);
		
		Linkify.addLinks(this, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
		
		// Only link phone matches that contain at least seven digits
		Linkify.addLinks(this, Patterns.PHONE, "tel:", 			                  
			new Linkify.MatchFilter() {
				@Override
				public boolean acceptMatch(CharSequence s, int start, int end) {
					CharSequence subSeq = s.subSequence(start, end);
					return Pattern.matches(PATTERN, subSeq);
				}
			}, null);		
	}
}
