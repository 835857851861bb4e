/*
 * Binds layout asapp_full_screen. inflate creates the view, and the private constructor looks up
 * each child by id once, so callers use these fields instead of findViewById.
 */
package com.dradalin.chatsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dradalin.chatsdk.R;

/**
 * The view binding of layout asapp_full_screen, written in place of the class Android's build tools
 * generate: its views by id, and the binding of the included action layout.
 */
public final class AsappFullScreenBinding implements ViewBinding {
    private final View rootView;
    public final View fullScreenContainer;
    public final ImageView image;
    public final TextView title;
    public final TextView body;
    public final AsappFullScreenActionBinding actionContainer;

    private AsappFullScreenBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so each field is only as present
        // as its view.
        fullScreenContainer = rootView.findViewById(R.id.fullScreenContainer);
        image = rootView.findViewById(R.id.image);
        title = rootView.findViewById(R.id.title);
        body = rootView.findViewById(R.id.body);
        // The included action layout gets its own binding, rooted at the view with id
        // actionContainer.
        actionContainer = new AsappFullScreenActionBinding(rootView.findViewById(R.id.actionContainer));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AsappFullScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so the binding's root is the inflated
        // view even when it is attached. attachToParent requires a non-null parent.
        View view = inflater.inflate(R.layout.asapp_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new AsappFullScreenBinding(view);
    }
}
