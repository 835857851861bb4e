package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Shrinks the text size until the text fits the view width, and fixes the height after layout.
 */
public class DINCompResizableTextView extends DINCompTextView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * paint
     */
    private final Paint paint = new Paint();

    
    private int foreverHeight;

    /**
     * Min Text Size
     */

    private float minTextSize = 10f;
	
	// Attributes
	private float mTextSize;

    public DINCompResizableTextView(final Context context, final AttributeSet attrs) {
    	super(context, attrs);

		mTextSize = getTextSize();
		final ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(this);
    }

    /**
     * Resize the text size to fit the specified width
     *
     * @param text
     * @param textWidth
     */
    private void resizeText(final String text, final int textWidth) {

        // Binary search between minTextSize and mTextSize, stopping once they are within 0.5px of
        // each other. The bounds are narrowed in locals, so each call starts from the full range.
        if (textWidth > 0 && text != null && text.length() != 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            paint.set(this.getPaint());

            // Modify the text size
            float hi = mTextSize;
            float lo = minTextSize;
            while ((hi - lo) > 0.5)
            {
	            float size = (hi + lo) / 2;
	            paint.setTextSize(size);
	            if (paint.measureText(text) >= availableWidth) {
	                hi = size;
	            } else {
	                lo = size;
	            }
            }
            // Applies the lower bound, the largest size found that still fits.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
            this.requestLayout();
        }
    }

    /**
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        String value = text.toString();
        resizeText(value, this.getWidth());
    }

    /**
     * @see android.widget.TextView#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            resizeText(this.getText().toString(), w);
        }
    }

	@Override
	public void onGlobalLayout()
	{
		// This runs once, after the first global layout, and writes the height back as a fixed height;
		// the listener is removed here.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		foreverHeight = DINCompResizableTextView.this.getHeight();
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = foreverHeight;
		setLayoutParams(lp);
	}

}
