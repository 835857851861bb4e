package com.dradalin.chatsdk.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout asapp_full_screen_action, included in asapp_full_screen. */
public final class AsappFullScreenActionBinding implements ViewBinding {
    private final View rootView;

    public AsappFullScreenActionBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
