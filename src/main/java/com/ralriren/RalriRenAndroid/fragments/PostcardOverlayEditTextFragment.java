/*
 * Builds a postcard page whose overlay is an editable text view. newInstance puts the image and
 * description resource ids into the arguments. The parent page calls createOverlayView from
 * onCreateView, uses the description id for accessibility, and wires up position and color.
 */
package com.ralriren.RalriRenAndroid.fragments;

import android.os.Bundle;

import com.ralriren.RalriRenAndroid.activities.PostcardEditActivity;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayEditTextView;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayView;

/** A postcard page whose overlay is an image with a line of text the user writes. */
public class PostcardOverlayEditTextFragment extends PostcardOverlayFragment {

    public static PostcardOverlayEditTextFragment newInstance(int imageResId, int contentDescription) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, imageResId);
        args.putInt(ARG_CONTENT_DESCRIPTION, contentDescription);
        PostcardOverlayEditTextFragment fragment = new PostcardOverlayEditTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PostcardOverlayView createOverlayView(PostcardEditActivity editor) {
        // Made in code with no attribute set, since it is not inflated from a layout.
        PostcardOverlayEditTextView view = new PostcardOverlayEditTextView(editor, null);
        editor.loadBitmap(getArguments().getInt(ARG_IMAGE), view);
        return view;
    }
}
