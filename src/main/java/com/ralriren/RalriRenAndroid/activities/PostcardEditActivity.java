/*
 * Lets the user swipe through overlay fragments on top of a background picture, tint the picture
 * and the overlay from the menu, and save or share the combined image. onCreate wires the pager to
 * the page indicator, restores saved state, then loads the picture off the UI thread; that load's
 * completion reapplies any restored tint and overlay color. Filter colors become a MULTIPLY color
 * filter on the background drawable, while overlay colors are posted as a sticky EventBus event
 * for subscribers to pick up. Saving draws the composite on the UI thread, writes it on a worker
 * thread, then hands the file name to a share or gallery callback, with PreviewEvent posts around
 * it. The shared overlay position lives here and is pushed to every live fragment.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.OverlayPosition;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayImageView;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayView;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayViewPager;
import com.ralriren.RalriRenAndroid.data.events.PostcardEvents;
import com.ralriren.RalriRenAndroid.fragments.PostcardOverlayEditTextFragment;
import com.ralriren.RalriRenAndroid.fragments.PostcardOverlayFragment;
import com.ralriren.RalriRenAndroid.fragments.PostcardOverlayImageFragment;
import com.ralriren.RalriRenAndroid.utilities.ImageUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class PostcardEditActivity extends BaseActivity {
    private static final String TAG = PostcardEditActivity.class.getSimpleName();
    /**
     * Passed to ImageUtils.createImageFile when a composite is written out.
     */
    private static final String IMAGE_FILE_PREFIX = "Postcard_";

    /**
     * Required intent extra holding the picture URI as a string; onCreate passes it straight to
     * Uri.parse, which throws NullPointerException when the extra is absent.
     */
    public static final String INTENT_KEY_URI = "com.ralriren.RalriRenAndroid.PostcardUri";

    /**
     * Keys for the state saved in onSaveInstanceState and read back in unBundle.
     */
    private static final String BUNDLE_KEY_CURRENT_FILTER_COLOR = "currentFilterColor";
    private static final String BUNDLE_KEY_CURRENT_OVERLAY_COLOR = "currentOverlayColor";
    private static final String BUNDLE_KEY_CURRENT_OVERLAY_POSITION = "currentOverlayPosition";
    private static final String BUNDLE_KEY_CURRENT_FOCUSED_OVERLAY = "currentFocusedOverlay";

    private ImageView mBackgroundImage;
    private PostcardOverlayViewPager mViewPager;
    private PostcardOverlayAdapter mAdapter;
    private View mLayout;
    private CirclePageIndicator mIndicator;
    /**
     * Index of the selected pager page, kept current by the page listener and restored from the
     * saved bundle.
     */
    private int mFocusedOverlay;
    private Uri mImageUri;
    /**
     * Resolved ARGB filter color, or null for no filter; after a restore a missing value comes
     * back as 0 rather than null.
     */
    private Integer currentFilterColor;
    private Integer currentOverlayColor;
    /**
     * Position shared by all overlay fragments; null until setCurrentOverlayPosition is first
     * called or a saved value is restored.
     */
    private OverlayPosition currentOverlayPosition;
    /**
     * Maps menu item ids to color resource ids, not to color values; filter and overlay items have
     * separate keys even where they share a color, and only overlay items offer black and white.
     */
    private final SparseIntArray menuToColorMap = new SparseIntArray() {
        {
            put(R.id.menu_filter_color_very_light_blue, R.color.blue_light_very);
            put(R.id.menu_filter_color_light_blue, R.color.blue_light);
            put(R.id.menu_filter_color_blue, R.color.blue);
            put(R.id.menu_filter_color_dark_blue, R.color.blue_dark);
            put(R.id.menu_filter_color_orange, R.color.orange);

            put(R.id.menu_overlay_color_very_light_blue, R.color.blue_light_very);
            put(R.id.menu_overlay_color_light_blue, R.color.blue_light);
            put(R.id.menu_overlay_color_blue, R.color.blue);
            put(R.id.menu_overlay_color_dark_blue, R.color.blue_dark);
            put(R.id.menu_overlay_color_orange, R.color.orange);
            put(R.id.menu_overlay_color_black, android.R.color.black);
            put(R.id.menu_overlay_color_white, android.R.color.white);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these come ahead of the
        // layout being set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);
        // The transparent background together with the overlay-mode action bar lets the picture
        // show through the bar.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent_action_bar_background));

        setContentView(R.layout.postcard_edit);
        mBackgroundImage = (ImageView) findViewById(R.id.background);
        mViewPager = (PostcardOverlayViewPager) findViewById(R.id.pager);
        mLayout = findViewById(android.R.id.content);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        mImageUri = Uri.parse(getIntent().getStringExtra(INTENT_KEY_URI));

        mAdapter = new PostcardOverlayAdapter(getSupportFragmentManager());

        // setViewPager binds the indicator, but the listener set just below then replaces it on
        // the pager, since a pager keeps one such listener; that is why every callback is
        // forwarded to the indicator by hand.
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Closes any soft keyboard opened by a text overlay before the new page becomes
                // focused.
                imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
                mFocusedOverlay = position;
                mIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });

        setProgressBarIndeterminateVisibility(false);
        EventBus.getDefault().register(this);

        // Restoring before setPicture matters: the picture task's onPostExecute reads the restored
        // colors and reapplies them.
        if (savedInstanceState != null)
            unBundle(savedInstanceState);

        setPicture();
    }

    private void unBundle(Bundle savedInstanceState) {
        // getInt yields 0 for a key that was never saved (a null color is skipped on save), so an
        // unset color returns as 0, which setPicture's completion step treats as no color.
        currentFilterColor = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_FILTER_COLOR);
        currentOverlayColor = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_OVERLAY_COLOR);
        currentOverlayPosition = savedInstanceState.getParcelable(BUNDLE_KEY_CURRENT_OVERLAY_POSITION);
        mFocusedOverlay = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_FOCUSED_OVERLAY);

        // Returns the pager to the page that was focused before the state was saved.
        mViewPager.setCurrentItem(mFocusedOverlay, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null colors are left out of the bundle rather than stored, so unBundle cannot tell them
        // from a zero color.
        if (currentFilterColor != null)
            outState.putInt(BUNDLE_KEY_CURRENT_FILTER_COLOR, currentFilterColor);
        if (currentOverlayColor != null)
            outState.putInt(BUNDLE_KEY_CURRENT_OVERLAY_COLOR, currentOverlayColor);
        if (currentOverlayPosition != null)
            outState.putParcelable(BUNDLE_KEY_CURRENT_OVERLAY_POSITION, currentOverlayPosition);
        outState.putInt(BUNDLE_KEY_CURRENT_FOCUSED_OVERLAY, mFocusedOverlay);
    }

    @Override
    protected void onDestroy() {
        // Drops the last sticky color so subscribers that register for sticky events after this
        // screen is gone do not receive it.
        EventBus.getDefault().removeStickyEvent(PostcardEvents.SetColorEvent.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.postcard_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Filter items, the no-filter item, overlay items, share and save are handled here;
        // anything else is left to the superclass.
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.menu_filter_color_very_light_blue:
            case R.id.menu_filter_color_light_blue:
            case R.id.menu_filter_color_blue:
            case R.id.menu_filter_color_dark_blue:
            case R.id.menu_filter_color_orange:
                setFilterColorByMenuItem(item.getItemId());
                handled = true;
                break;
            case R.id.menu_filter_color_none:
                // -1 is never a key in menuToColorMap, so getColorByMenuItem throws and the catch
                // in setFilterColorByMenuItem clears the filter.
                setFilterColorByMenuItem(-1);
                handled = true;
                break;
            case R.id.menu_overlay_color_black:
            case R.id.menu_overlay_color_white:
            case R.id.menu_overlay_color_very_light_blue:
            case R.id.menu_overlay_color_light_blue:
            case R.id.menu_overlay_color_blue:
            case R.id.menu_overlay_color_dark_blue:
            case R.id.menu_overlay_color_orange:
                setOverlayColorByMenuItem(item.getItemId());
                handled = true;
                break;
            case R.id.menu_share:
                sharePostcardWithoutInstructionsOverlay();
                handled = true;
                break;
            case R.id.menu_save_to_gallery:
                savePostcardWithoutInstructionsOverlay();
                handled = true;
                break;
        }

        // True only when this switch handled the item and the superclass also reports it handled.
        return super.onOptionsItemSelected(item) && handled;
    }

    private void sharePostcardWithoutInstructionsOverlay() {
        // Takes whichever overlay fragment is currently on screen; only that overlay is drawn into
        // the saved image.
        PostcardOverlayFragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        new PictureSaveTask(fragment) {
            @Override
            protected void afterPictureIsSaved(String filename) {
                // Builds a chooser intent that shares the saved file as a stream along with the
                // subject and message strings.
                Intent i = ShareCompat.IntentBuilder.from(PostcardEditActivity.this)
                        .setSubject(getString(R.string.postcard_share_subject))
                        .setText(getString(R.string.postcard_share_message))
                        .setStream(Uri.fromFile(new File(filename)))
                        .setType("image/png")
                        .createChooserIntent();
                startActivity(i);
            }

            @Override
            protected void onPictureSaveFailure() {
                // Reached only while the activity is resumed, because PictureSaveTask checks
                // mResumed before calling this hook.
                JBAlert.newInstance(getApplicationContext(), R.string.postcard_toast_gallery_save_failure)
                        .setIsError(true, getAnalyticsPageName())
                        .show(getSupportFragmentManager(), "save_error");
            }
        }.execute();
    }

    private void savePostcardWithoutInstructionsOverlay() {
        PostcardOverlayFragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        new PictureSaveTask(fragment) {
            @Override
            protected void afterPictureIsSaved(String filename) {
                // Asks the media scanner to index the new file so it appears in the gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(filename));
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                // The toast is skipped when the save finishes after the screen has left the
                // resumed state.
                if (mResumed)
                    Toast.makeText(getApplicationContext(), R.string.postcard_toast_gallery_save_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPictureSaveFailure() {
                JBAlert.newInstance(getApplicationContext(), R.string.postcard_toast_gallery_save_failure)
                        .setIsError(true, getAnalyticsPageName())
                        .show(getSupportFragmentManager(), "save_failure");
            }
        }.execute();
    }

    @Override
    protected String getAnalyticsViewName() {
        return "Postcard maker: Formatter";
    }

    @Override
    public String getAnalyticsPageName() {
        return "fun_stuff:postcard_formatter";
    }

    @Override
    protected View getAnalyticsContentView() {
        return findViewById(R.id.pager);
    }

    /**
     * Any lookup failure, including the -1 used for no filter, lands in the catch, which sets
     * currentFilterColor to null and removes the filter.
     */
    private void setFilterColorByMenuItem(int menuItemId) {
        try {
            currentFilterColor = getColorByMenuItem(menuItemId);
            applyColorFilterToBackgroundImage(currentFilterColor);
        }
        catch (RuntimeException e) {
            currentFilterColor = null;
            applyColorFilterToBackgroundImage(null);
        }
    }

    public Integer getCurrentOverlayColor() {
        return currentOverlayColor;
    }

    /**
     * Resolves a menu id to an ARGB int, for example the black overlay item maps to
     * android.R.color.black, giving an opaque black value; ids not in the map throw
     * RuntimeException.
     */
    private Integer getColorByMenuItem(int menuItemId) {
        Resources resources = getResources();
        if (menuToColorMap.indexOfKey(menuItemId) < 0)
            throw new RuntimeException("Color not found!");
        return resources.getColor(menuToColorMap.get(menuItemId));
    }

    /**
     * Works on whatever drawable the background view holds at call time, so a bitmap set later
     * needs the filter applied again, as setPicture's completion step does.
     */
    private void applyColorFilterToBackgroundImage(Integer color) {
        Drawable drawable = mBackgroundImage.getDrawable();
        if (color == null) {
            drawable.clearColorFilter();
        }
        else {
            // MULTIPLY scales each channel by the color's channel, so white pixels take on the
            // chosen color exactly and black pixels stay black.
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

        // Forces a redraw so the changed filter shows at once.
        mBackgroundImage.invalidate();
    }

    /**
     * Unlike the filter path there is no catch here; only the overlay ids listed in the switch,
     * all present in menuToColorMap, reach it.
     */
    private void setOverlayColorByMenuItem(int menuItemId) {
        currentOverlayColor = getColorByMenuItem(menuItemId);
        sendChangeOverlayColor(currentOverlayColor);
    }

    /**
     * postSticky keeps the latest color on the bus, so a fragment that registers for sticky events
     * later, such as one created by a swipe, still gets the current color.
     */
    private void sendChangeOverlayColor(int color) {
        EventBus.getDefault().postSticky(new PostcardEvents.SetColorEvent(color));
    }

    /**
     * Decodes the picture from the URI off the UI thread and then applies it and any restored
     * colors on the UI thread.
     */
    private void setPicture() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap image = null;
                InputStream stream = null;

                try {
                    stream = getContentResolver().openInputStream(mImageUri);
                    // decodeStream returns null when the data cannot be decoded; the image is
                    // decoded at its full size with no sampling.
                    image = BitmapFactory.decodeStream(stream);
                }
                catch (FileNotFoundException e) {
                    // Leave the background without an image.
                }
                finally {
                    // The stream is closed whether decoding succeeded or not; a close failure is
                    // only printed.
                    if (stream != null) {
                        try {
                            stream.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return image;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // A failed load leaves whatever the layout put in the background view.
                if (result != null)
                    mBackgroundImage.setImageBitmap(result);

                // Zero is excluded because an unsaved color is restored as 0, as described in
                // unBundle.
                if (currentFilterColor != null && currentFilterColor != 0)
                    applyColorFilterToBackgroundImage(currentFilterColor);

                // Re-posts a restored overlay color so the recreated fragments are tinted again.
                if (currentOverlayColor != null && currentOverlayColor != 0)
                    sendChangeOverlayColor(currentOverlayColor);
            }

        }.execute();
    }

    /**
     * Saves the composite of background and one overlay fragment; subclasses supply what happens
     * after a successful or failed write.
     */
    private abstract class PictureSaveTask extends AsyncTask<Void, Void, String> {
        private final PostcardOverlayFragment fragment;
        private Bitmap bitmap;

        PictureSaveTask(PostcardOverlayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            // Posted before drawing; this activity's PreviewEvent handler hides the action bar and
            // indicator and turns paging off until the matching post in onPostExecute.
            EventBus.getDefault().post(new PostcardEvents.PreviewEvent(true));
            // Drawing touches views, so it runs here on the UI thread; only the file write is
            // moved to doInBackground.
            bitmap = drawCompositedImage(fragment);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns null when the file cannot be created or written, which onPostExecute treats
            // as failure.
            return saveBitmapToFile(bitmap);
        }

        @Override
        protected void onPostExecute(String result) {
            // Reverses the preview state set in onPreExecute, restoring the action bar, indicator
            // and paging.
            EventBus.getDefault().post(new PostcardEvents.PreviewEvent(false));
            mLayout.destroyDrawingCache();

            // A null or empty file name counts as failure, and the failure hook runs only while
            // resumed, so no dialog is shown after the screen has left the resumed state.
            if (!TextUtils.isEmpty(result))
                afterPictureIsSaved(result);
            else if (mResumed)
                onPictureSaveFailure();
        }

        protected abstract void afterPictureIsSaved(String filename);

        protected abstract void onPictureSaveFailure();
    }

    /**
     * Draws the background and then the current overlay fragment's view into one ARGB_8888 bitmap
     * the size of the background view, on the UI thread.
     */
    private Bitmap drawCompositedImage(PostcardOverlayFragment fragment) {
        // The bitmap matches the background view's current size, so the view must be laid out; a
        // zero width or height makes createBitmap throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(mBackgroundImage.getWidth(), mBackgroundImage.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        mBackgroundImage.draw(c);
        // The overlay view is painted over the background on the same canvas, from the canvas
        // origin.
        fragment.getView().draw(c);
        return b;
    }

    /**
     * Returns null when the file cannot be created or written.
     */
    private String saveBitmapToFile(Bitmap b) {
        String filename = null;
        try {
            // Any IOException from creating or writing the file is logged and leaves filename
            // null.
            File photoFile = ImageUtils.createImageFile(IMAGE_FILE_PREFIX);
            filename = ImageUtils.saveBitmap(photoFile, b);
        }
        catch (IOException e) {
            Log.e(TAG, "Cannot open file for writing", e);
        }

        return filename;
    }

    /**
     * Starts an off-thread decode of one drawable resource into the given overlay view.
     */
    public void loadBitmap(int resId, PostcardOverlayView imageView) {
        OverlayBitmapWorkerTask task = new OverlayBitmapWorkerTask(imageView);
        task.execute(resId);
    }

    /**
     * Two-resource variant; the result is delivered through setImages, so the view must be a
     * PostcardOverlayImageView.
     */
    public void loadBitmaps(int primaryResId, int secondaryResId, PostcardOverlayView imageView) {
        OverlayBitmapWorkerTask task = new OverlayBitmapWorkerTask(imageView);
        task.execute(primaryResId, secondaryResId);
    }

    /**
     * Decodes overlay resources off the UI thread and hands them to the view if it still exists.
     */
    class OverlayBitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap[]> {
        private final WeakReference<PostcardOverlayView> postcardOverlayImageViewWeakReference;

        public OverlayBitmapWorkerTask(PostcardOverlayView imageView) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            postcardOverlayImageViewWeakReference = new WeakReference<PostcardOverlayView>(imageView);
        }

        @Override
        protected Bitmap[] doInBackground(Integer... integers) {
            Resources resources = getResources();
            // One id decodes one bitmap; any other count decodes exactly the first two ids and
            // ignores the rest.
            if (integers.length == 1)
                return new Bitmap[] { BitmapFactory.decodeResource(resources, integers[0]) };
            else
                return new Bitmap[] { BitmapFactory.decodeResource(resources, integers[0]),
                        BitmapFactory.decodeResource(resources, integers[1]) };
        }

        @Override
        protected void onPostExecute(Bitmap... bitmaps) {
            // The result length mirrors the number of ids passed to execute, which picks between
            // setImage and setImages.
            if (bitmaps.length == 1) {
                Bitmap bitmap = bitmaps[0];
                if (postcardOverlayImageViewWeakReference != null && bitmap != null) {
                    PostcardOverlayView imageView = postcardOverlayImageViewWeakReference.get();
                    if (imageView != null) {
                        imageView.setImage(bitmap);
                    }
                }
            }
            else {
                Bitmap primaryBitmap = bitmaps[0];
                Bitmap secondaryBitmap = bitmaps[1];
                // Both bitmaps must decode; if either is null nothing is set on the view.
                if (postcardOverlayImageViewWeakReference != null && primaryBitmap != null && secondaryBitmap != null) {
                    PostcardOverlayView imageView = postcardOverlayImageViewWeakReference.get();
                    if (imageView != null) {
                        ((PostcardOverlayImageView)imageView).setImages(primaryBitmap, secondaryBitmap);
                    }
                }
            }


        }
    }

    /**
     * While an overlay is being repositioned, paging is turned off so drags move the overlay
     * instead of the page, and the indicator is hidden.
     */
    public void onEvent(PostcardEvents.RepositionOverlayEvent event) {
        mViewPager.setPagingEnabled(!event.enabled);
        mIndicator.setVisibility((event.enabled ? View.INVISIBLE : View.VISIBLE));
    }

    /**
     * Preview mode turns off paging and hides the action bar and indicator; leaving it restores
     * all three.
     */
    public void onEvent(PostcardEvents.PreviewEvent event) {
        mViewPager.setPagingEnabled(!event.enabled);

        if (event.enabled) {
            getActionBar().hide();
            mIndicator.setVisibility(View.INVISIBLE);
        }
        else {
            getActionBar().show();
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies one overlay fragment per image resource and records live fragments by position so
     * the activity can reach them for saving and repositioning.
     */
    private class PostcardOverlayAdapter extends FragmentStatePagerAdapter {

        /**
         * Must stay in the same order and length as mContentDescriptions, since both are indexed
         * by page position.
         */
        private final int[] mImageResIds = new int[] {
                R.drawable.postcard_wishyouwerehere,
                R.drawable.postcard_yeah,
                R.drawable.postcard_ilovethisplace,
                R.drawable.postcard_thegoodlife,
                R.drawable.postcard_timetounwind,
                R.drawable.postcard_lifeisabeach,
                R.drawable.postcard_staygolden,
                R.drawable.postcard_hellofrom,
                R.drawable.postcard_mustache,
                R.drawable.postcard_sunglasses_frame
        };

        private final int[] mContentDescriptions = new int[] {
                R.string.postcard_menu_access_wish_description,
                R.string.postcard_menu_access_yeah_description,
                R.string.postcard_menu_access_love_description,
                R.string.postcard_menu_access_good_description,
                R.string.postcard_menu_access_time_description,
                R.string.postcard_menu_access_life_description,
                R.string.postcard_menu_access_stay_description,
                R.string.postcard_menu_access_hello_description,
                R.string.postcard_menu_access_mustache_description,
                R.string.postcard_menu_access_sunglasses_description
        };

        /**
         * Holds only fragments created by getItem and not yet destroyed; getFragment returns null
         * for other positions.
         */
        private final SparseArray<PostcardOverlayFragment> mPostcardOverlayFragments = new SparseArray<>();

        public PostcardOverlayAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public PostcardOverlayFragment getItem(int position) {
            PostcardOverlayFragment postcardOverlayFragment;
            int imageResId = mImageResIds[position];
            int contentDescription = mContentDescriptions[position];

            // The hello-from overlay gets a text-editing fragment; every other image gets an image
            // fragment.
            if (imageResId == R.drawable.postcard_hellofrom ) {
                postcardOverlayFragment = PostcardOverlayEditTextFragment.newInstance(R.drawable.postcard_hellofrom, contentDescription);
            } else {
                // Only the last page, the sunglasses frame, gets a second lenses resource; others
                // pass 0.
                boolean lastItem = (position == getCount() - 1);
                int resLensesId = lastItem ?  R.drawable.postcard_sunglasses_lenses : 0;
                postcardOverlayFragment = PostcardOverlayImageFragment.newInstance(imageResId, resLensesId, contentDescription);
            }

            // New fragments start at the shared position, which may still be null.
            postcardOverlayFragment.updatePosition(currentOverlayPosition);
            mPostcardOverlayFragments.append(position, postcardOverlayFragment);
            return postcardOverlayFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry keeps getFragment from returning a fragment the pager has
            // destroyed.
            mPostcardOverlayFragments.delete(position);
        }

        @Override
        public int getCount() {
            return mImageResIds.length;
        }

        public PostcardOverlayFragment getFragment(int position) {
            return mPostcardOverlayFragments.get(position);
        }
    }

    public OverlayPosition getCurrentOverlayPosition() {
        return currentOverlayPosition;
    }

    /**
     * Stores the new shared position and pushes it to every fragment currently live in the
     * adapter, skipping empty slots; fragments made later get it from getItem.
     */
    public void setCurrentOverlayPosition(OverlayPosition currentOverlayPosition) {
        this.currentOverlayPosition = currentOverlayPosition;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            PostcardOverlayFragment fragment = mAdapter.getFragment(i);
            if (fragment != null)
                fragment.updatePosition(currentOverlayPosition);
        }
    }
}
