/*
 * Applies one of five bundled typefaces to a TextView, chosen by a style constant. The first
 * setFont call loads all five typefaces from the app's assets together and keeps them in static
 * fields, so later calls reuse them instead of reading the asset files again.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Font styling utility methods.
 */
public class FontUtils {

        // font types
		public static final int    STYLE_NORMAL = 0;
		public static final int    STYLE_LIGHT  = 1;
		public static final int    STYLE_MEDIUM = 2;
		public static final int STYLE_BOLD = 3;
		public static final int    STYLE_BLACK = 4;
		
	    /**
	     * Filled on the first setFont call and shared by every caller for the life of the process.
	     */
	    private static Typeface blackTypeFace       = null;
	    private static Typeface boldTypeFace        = null;
	    private static Typeface mediumTypeFace      = null;
	    private static Typeface lightTypeFace       = null;
	    private static Typeface normalTypeFace      = null;
	
	    public static void setFont(Context context, TextView textView, int textStyle)
	    {
	        // Only blackTypeFace is checked, because the block below always fills all five fields
	        // at once.
	        if(blackTypeFace == null)
	        {
	            blackTypeFace    = Typeface.createFromAsset(context.getAssets(), "fonts/DINComp-Black.ttf");
	            boldTypeFace    = Typeface.createFromAsset(context.getAssets(), "fonts/DINComp-Bold.ttf");
	            mediumTypeFace      = Typeface.createFromAsset(context.getAssets(), "fonts/DINComp-Medium.ttf");
	            lightTypeFace       = Typeface.createFromAsset(context.getAssets(), "fonts/DINComp-Light.ttf");
	            normalTypeFace      = Typeface.createFromAsset(context.getAssets(), "fonts/DINComp.ttf");
	        }
	
	        switch (textStyle)
	        {
		        case STYLE_BLACK	: textView.setTypeface(blackTypeFace);
		        break;
				case STYLE_BOLD	: textView.setTypeface(boldTypeFace);
		        break;
		        case STYLE_MEDIUM	: textView.setTypeface(mediumTypeFace);
		        break;
                case STYLE_LIGHT	: textView.setTypeface(lightTypeFace);
                break;
		        // Any value outside 0 to 4, such as 7, falls through to the normal typeface.
		        case STYLE_NORMAL:
		        default             : textView.setTypeface(normalTypeFace);
		        break;
	        }
	
	    }
}
