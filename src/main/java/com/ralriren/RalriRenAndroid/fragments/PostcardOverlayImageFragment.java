/*
 * Builds a postcard page whose overlay is an image view, with an optional second image. The
 * factory stores both image ids and the description id. createOverlayView then asks the editor for
 * a single or a double bitmap load depending on whether the second id is 0.
 */
package com.ralriren.RalriRenAndroid.fragments;

import android.os.Bundle;

import com.ralriren.RalriRenAndroid.activities.PostcardEditActivity;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayImageView;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayView;

/** A postcard page whose overlay is an image, with a second image over it when one is given. */
public class PostcardOverlayImageFragment extends PostcardOverlayFragment {
    private static final String ARG_SECONDARY_IMAGE = "secondaryImage";

    /** @param secondaryImageResId 0 for none */
    public static PostcardOverlayImageFragment newInstance(int imageResId, int secondaryImageResId, int contentDescription) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, imageResId);
        args.putInt(ARG_SECONDARY_IMAGE, secondaryImageResId);
        args.putInt(ARG_CONTENT_DESCRIPTION, contentDescription);
        PostcardOverlayImageFragment fragment = new PostcardOverlayImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PostcardOverlayView createOverlayView(PostcardEditActivity editor) {
        PostcardOverlayImageView view = new PostcardOverlayImageView(editor, null);
        // getInt also returns 0 for a missing key, so a bundle without the secondary id takes the
        // single-image path. For example, newInstance(img, 0, desc) loads only img.
        int secondary = getArguments().getInt(ARG_SECONDARY_IMAGE);
        if (secondary == 0) {
            editor.loadBitmap(getArguments().getInt(ARG_IMAGE), view);
        } else {
            editor.loadBitmaps(getArguments().getInt(ARG_IMAGE), secondary, view);
        }
        return view;
    }
}
