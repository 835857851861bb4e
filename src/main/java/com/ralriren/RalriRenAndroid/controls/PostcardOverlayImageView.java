/*
 * A postcard overlay with a second image layered in its own layout. The layout is inflated before
 * init looks up that image.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralriren.RalriRenAndroid.R;

public class PostcardOverlayImageView extends PostcardOverlayView {
	private ImageView mSecondaryImage;

	public PostcardOverlayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.postcard_overlay_image_view_layout, this);

		init(context);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		mSecondaryImage = (ImageView) findViewById(R.id.secondary_image);
	}

	/**
	 * The primary bitmap goes through the superclass's setImage. The secondary one is set and made
	 * visible here.
	 */
	public void setImages(Bitmap primaryBitmap, Bitmap secondaryBitmap) {
		super.setImage(primaryBitmap);
		mSecondaryImage.setImageBitmap(secondaryBitmap);
		mSecondaryImage.setVisibility(View.VISIBLE);
	}
}
