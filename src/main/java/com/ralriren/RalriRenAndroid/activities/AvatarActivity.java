package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen with an avatar the member picks from the device's images (written from its subclass,
 * the sign-up screen): the layout's avatar button calls {@link #avatarTapped(View)}, the picked
 * image is copied to {@link #getAvatarUri()}, and the subclass shows it in {@link #updateAvatar()}.
 */
public abstract class AvatarActivity extends BaseActivity {

    private static final String TAG = AvatarActivity.class.getSimpleName();
    private static final int REQUEST_PICK_AVATAR = 1;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateAvatar();
    }

    /** The screen's name for analytics. */
    protected abstract String getScreenName();

    @Override
    protected String getAnalyticsViewName() {
        return getScreenName();
    }

    /** Shows the avatar, or the placeholder when there is none. */
    protected abstract void updateAvatar();

    protected abstract boolean hasAvatar();

    /** The file the picked avatar is written to. */
    protected abstract android.net.Uri getAvatarUri();

    protected abstract void setAvatar(boolean avatar);

    /**
     * Opens the device's image picker.
     *
     * @param v the avatar button
     */
    public void avatarTapped(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(new File(getAvatarUri().getPath()))) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            setAvatar(true);
        } catch (Exception e) {
            Log.e(TAG, "The picked avatar could not be copied", e);
        }
        updateAvatar();
    }
}
