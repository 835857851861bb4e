/*
 * Shows the fun stuff menu and opens the postcard or wallpaper screen from its two tap handlers.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralriren.RalriRenAndroid.R;

public class FunStuffActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fun_stuff);
        setActionBarTitle(R.string.fun_stuff);
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Fun stuff";
    }

    @Override
    public String getAnalyticsPageName() {
        return "fun_stuff";
    }

    /**
     * Takes the tapped View, as layout onClick handlers require, though it is not used; each tap
     * starts a new activity instance.
     */
    public void postcardTapped(View v) {
        final Intent intent = new Intent(this, PostcardActivity.class);
        startActivity(intent);
    }

    public void wallpaperTapped(View v) {
        final Intent intent = new Intent(this, WallpaperActivity.class);
        startActivity(intent);
    }
}
