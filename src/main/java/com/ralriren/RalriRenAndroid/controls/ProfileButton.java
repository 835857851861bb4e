/*
 * Compound view that inflates profile_button into itself and fills the greeting, points line and
 * avatar from a User, or with sign-in placeholders when the user is null.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.utilities.FontUtils;

import java.text.NumberFormat;

public class ProfileButton extends RelativeLayout {

    public ProfileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.profile_button, this);
    }

    /**
     * Looks the children up on each call, so it can run again to switch between signed-in and
     * signed-out display.
     */
    public void setUserData(User user) {
        DINCompTextView hiText = (DINCompTextView) findViewById(R.id.hi_text);
        DINCompTextView pointsText = (DINCompTextView) findViewById(R.id.points_text);
        ImageView avatar = (ImageView) findViewById(R.id.avatar);

        if (user == null) {
            hiText.setText(R.string.hi_text);
            // The prompt and the points line pass different font codes, so switching users
            // restyles the same view.
            FontUtils.setFont(getContext(), pointsText, 3);
            pointsText.setText(R.string.main_screen_sign_in);
        } else {
            hiText.setText(String.format("%s %s", getResources().getString(R.string.hi_text), user.getFirstName()));
            FontUtils.setFont(getContext(), pointsText, 0);
            // Uses the default locale's grouping, e.g. 12345 may show as "12,345 pts"; the suffix
            // is fixed text.
            pointsText.setText(String.format("%s pts", NumberFormat.getInstance().format(user.getTrueBluePoints())));
        }

        // A signed-in user without an avatar also gets the placeholder.
        if (user == null || !user.getHasAvatar()) {
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_avatar));
        }else {
            avatar.setImageDrawable(user.getAvatarDrawable());
        }
    }
}
