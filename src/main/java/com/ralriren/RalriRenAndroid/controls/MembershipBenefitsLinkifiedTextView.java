package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.activities.WebViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This custom {@link TextView} provides support for displaying a list of Membership benefits to a user.
 * It provides several extended features:
 * <ol>
 * 		<li>
 * 			Creation of multiple, bulleted text entries separated by a newline.
 * 		</li>
 * 		<li>
 * 			Support for parsing out a RalriRen "hyperlink".  This is a RalriRen style text-based link that puts the link url
 * 			last in the square-bracketed string.  This string is always of the form
 * 				"[<desc> <link>]"
 * 			e.g.: "[click here http://www.example.com]"
 * 			** NOTE: This custom TextView only handles ONE hyperlink in each delimited string for simplicity.
 * 		</li>
 * </ol>
 * 
 * The list of text entries are separated by the "|" character.
 */
public class MembershipBenefitsLinkifiedTextView extends DINCompTextView {

	// List of constants
	static private final String httpPrefix = "http://";
	static private final String newline = "\n";
	static private final char delimiter = '|';
	static private final char bullet = 0x2022;
	static private final char space = ' ';	
	
	// Regex expressions used to parse the text
	static private final Pattern ralrirenLink = Pattern.compile("\\[(.+)\\s(http://.+)\\]");

	public MembershipBenefitsLinkifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence textInput, BufferType type) {		
		// Splits on '|' only; an input with no '|' still yields one entry, the whole string, so it
		// is still bulleted.
		final TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(delimiter);
		splitter.setString(textInput.toString());
		
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		
		// Iterate over ALL of the items (split string on the delimiter), throw a bullet in front of each entry, and record
		// each one in our "output" string.
		if (splitter.iterator().hasNext()) {
			for (final String text : splitter) {
				final Matcher ralrirenLinkMatcher = ralrirenLink.matcher(text);
				
				// Only the first bracketed link in an entry is used, and the entry then shows just
				// the link text, dropping any words outside the brackets.
				if (ralrirenLinkMatcher.find()) {
					String urlText = ralrirenLinkMatcher.group(1);
					final Spannable spannable = new SpannableString(urlText);
					
					// Captured as final so the click handler below can read it when the link is
					// tapped, long after this loop has finished.
					final String url = ralrirenLinkMatcher.group(2);
					spannable.setSpan(
							new ClickableSpan() {
								public void onClick(View widget) {
									final Context context = getContext();
									final Intent intent = new Intent(context, WebViewActivity.class);
									intent.putExtra("title", "My TrueBlue");
									intent.putExtra("destination_url", url);
									context.startActivity(intent);
								}
							},
							0, spannable.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				    
					// Every entry, the last included, ends with a newline, so the shown text
					// always has a trailing line break.
					sb.append(bullet).append(space).append(spannable).append(newline);
				}
				else {
					sb.append(bullet).append(space).append(text.trim()).append(newline);
				}
			}
		}
		else {
			sb.append(textInput);
		}
		
		// The text is set as SPANNABLE and given LinkMovementMethod; without that movement method
		// the ClickableSpan never receives taps.
		super.setText(sb, TextView.BufferType.SPANNABLE);
	    setMovementMethod(LinkMovementMethod.getInstance());
	}
}
