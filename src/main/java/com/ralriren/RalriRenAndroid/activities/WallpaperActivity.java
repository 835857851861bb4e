package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;

import com.ralriren.RalriRenAndroid.R;

/**
 * Fun stuff's wallpapers. The screen exists nowhere in the tree, nor do its pictures: it stands
 * here as an empty screen with its title so that fun stuff's button opens something.
 */
public class WallpaperActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.wallpapers);
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Fun stuff: Wallpapers";
    }

    @Override
    public String getAnalyticsPageName() {
        return "fun_stuff:wallpapers";
    }
}
