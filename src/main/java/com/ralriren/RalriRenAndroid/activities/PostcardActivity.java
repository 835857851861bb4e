/*
 * Runs the postcard flow. The user picks a photo from the camera or the gallery, the photo is
 * cropped in MoveAndScaleActivity, and the crop result is handed to PostcardEditActivity. Each
 * step is launched with startActivityForResult, and its request code routes the result in
 * onActivityResult to the next step. mCamImageUri holds the camera output location between
 * launching the camera and getting its result, and it is saved with the instance state.
 * mStartingCrop and mStartingFormatter are set just before the crop or editor screen opens, so
 * that the next getAnalyticsViewName call returns null once.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.tellelio.detools.utils.AndroidUtils;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity;
import com.ralriren.RalriRenAndroid.utilities.ImageUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.io.File;
import java.io.IOException;

public class PostcardActivity extends BaseActivity {
    private static final String TAG = PostcardActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CHOOSE_PICTURE = 2;
    private static final int CROP_PICTURE = 3;
    /**
     * This file name is resolved with getFileStreamPath, so the cropped image goes into the app's
     * private files directory.
     */
    private static final String CROPPED_IMAGE_NAME = "cropped_postcard.jpg";

    private Uri mCamImageUri;
    private boolean mStartingCrop;
    private boolean mStartingFormatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postcard_intro);

        setActionBarTitle(R.string.postcard_maker);

        // Restoring the camera URI matters because the activity can be recreated while the camera
        // app is in front, and the photo location would otherwise be lost.
        if (savedInstanceState != null) {
            // retrieve the camera photo uri
            mCamImageUri = savedInstanceState.getParcelable("camImageUri");
            mStartingCrop = savedInstanceState.getBoolean("startingCrop");
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camImageUri", mCamImageUri);
        outState.putBoolean("startingCrop", mStartingCrop);
    }

    @Override
    protected String getAnalyticsViewName() {
        // Each flag yields a single null and is then cleared. If both are set, the crop flag is
        // consumed first and the formatter flag is left for the next call.
        if (mStartingCrop) {
            mStartingCrop = false;
            return null;
        } else if (mStartingFormatter) {
            mStartingFormatter = false;
            return null;
        } else {
            return "Postcard maker";
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "fun_stuff:postcard";
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // bail if failed
        if (resultCode != RESULT_OK) {
            return;
        }

        // add the camera photo to the gallery and crop it
        else if (requestCode == TAKE_PICTURE) {
            // The camera wrote the photo to mCamImageUri, which was set in startCamera or restored
            // from saved state.
            galleryAddPicture();
            startCrop(mCamImageUri);
        }

        // crop the image you selected from the gallery
        else if (requestCode == CHOOSE_PICTURE) {
            // For ACTION_PICK, the result intent's data is the URI of the chosen image.
            startCrop(data.getData());
        }

        else if (requestCode == CROP_PICTURE && resultCode == RESULT_OK) {
            // Set before the editor starts, so the next analytics view name is suppressed.
            mStartingFormatter = true;

            // forward the result to the text formatter
            Intent formatter = new Intent(PostcardActivity.this, PostcardEditActivity.class);
            // The crop result intent's action string is what gets forwarded under the editor's URI
            // key.
            formatter.putExtra(PostcardEditActivity.INTENT_KEY_URI, data.getAction());
            startActivity(formatter);
        }
    }

    public void getStartedTapped(View v) {
        // Without a camera, the source dialog is skipped and the gallery opens directly.
        if (AndroidUtils.isCameraAvailable(this)) {
            // Resource Options
            CharSequence[] options = getResources().getTextArray(R.array.avatar_cam_unassigned);

            // Execute
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index follows the order of the options array, 0 for camera and 1 for
                    // gallery; any other index does nothing.
                    switch (which) {
                        case 0:
                            startCamera();
                            break;
                        case 1:
                            startGallery();
                            break;
                    }
                }
            };

            // Show select dialog
            JBAlert.newInstance(getString(R.string.postcard_photo_source_dialog_title), options, onClickListener).show(
                    getSupportFragmentManager(), "get_photo_dialog");
        } else {
            startGallery();
        }
    }

    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    private void startCamera() {
        // The temp file is created off the main thread, and onPostExecute then launches the camera
        // on the UI thread.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground( Void... params ) {
                try {
                    return ImageUtils.createImageFile();
                } catch( IOException e ) {
                    Log.e(TAG, "Error creating temp file for camera photo", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute( File tempFile ) {
                // A null file means createImageFile threw an IOException; an error dialog is shown
                // and the camera is not launched.
                if (tempFile == null) {
                    // no file found
                    JBAlert.newInstance(getApplicationContext(), R.string.generic_error_title, R.string.generic_error_message)
                            .setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(), "file_error_dialog");
                    return;
                }

                // launch the camera capture activity for taking a photo
                mCamImageUri = Uri.fromFile(tempFile);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCamImageUri);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }.execute();
    }

    private void startCrop( final Uri data ) {
        // Set before the crop screen opens, so the analytics view name reported on return is
        // suppressed once.
        mStartingCrop = true;

        // Posting to a Handler created on the current thread delays the crop launch to a later
        // message loop pass, instead of starting it from inside onActivityResult.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent cropIntent = new Intent(PostcardActivity.this, MoveAndScaleActivity.class);
                cropIntent.setData(data);
                // The crop screen receives the source image as intent data, the private cropped
                // file as its "output" extra, and a "breadcrumb" label.
                cropIntent.putExtra("output", Uri.fromFile(getFileStreamPath(CROPPED_IMAGE_NAME)));
                cropIntent.putExtra( "breadcrumb", "Postcard maker: " );
                startActivityForResult(cropIntent, CROP_PICTURE);
            }
        });
    }

    /**
     * Adds the camera photo to the media gallery.
     */
    private void galleryAddPicture() {
        // Image uri to scan
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast asks the media scanner to index the camera file at mCamImageUri.
        mediaScanIntent.setData(mCamImageUri);
        sendBroadcast(mediaScanIntent);
    }
}
