/*
 * Lets the user place an overlay image on a postcard by tapping through a four-step cycle and, in
 * the edit step, by dragging, pinching and twisting it. onTouch always feeds touches to the tap
 * detector, and only in EDIT to the scale, rotate and move detectors. Their listeners write into
 * the shared OverlayPosition, and updateAnimations copies that position onto zero-duration
 * animators that move the container. init must run after the child views exist, and a handler must
 * be set before touches or setPosition, since both reach it.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelio.detools.touch.MoveGestureDetector;
import com.tellelio.detools.touch.RotateGestureDetector;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.events.PostcardEvents;

import de.greenrobot.event.EventBus;

/**
 * Subclasses must provide a layout holding container, instruction_text and image views before
 * calling init.
 */
public abstract class PostcardOverlayView extends FrameLayout implements View.OnTouchListener {

    /* Overlay movement */
    private final OverlayPosition overlayPosition = new OverlayPosition();

    /* Screen regions */
    private ViewGroup mContainer;
    private TextView mInstructionText;
    private ImageView mOverlayImage;

    /* Listeners */
    private OnOverlayPositionChange mHandler;
    private GestureDetector mTapDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ScaleGestureDetector mScaleDetector;

    /* Animation */
    ObjectAnimator translateX;
    ObjectAnimator translateY;
    ObjectAnimator scaleX;
    ObjectAnimator scaleY;
    ObjectAnimator rotate;
    /**
     * Plays all five animators together, so one start applies translation, scale and rotation at
     * once.
     */
    final AnimatorSet mAnimatorSet = new AnimatorSet();

    /**
     * Only TapListener changes this, cycling CHOOSE_OVERLAY, EDIT, TAP_TO_PREVIEW, PREVIEW and
     * back to CHOOSE_OVERLAY.
     */
    private STEP mCurrentStep = STEP.CHOOSE_OVERLAY;

    enum STEP {
        CHOOSE_OVERLAY, EDIT, TAP_TO_PREVIEW, PREVIEW
    }

    /**
     * positionOverlayChanged is called after every touch event handled in EDIT; screenSize bounds
     * the translation in setTranslation.
     */
    public interface OnOverlayPositionChange {
        void positionOverlayChanged(OverlayPosition overlayPosition);
        Point screenSize();
    }

    /**
     * The animators are bound to the container and seeded from the current OverlayPosition, so
     * later updates only replace their target values.
     */
    public void init(Context context) {
        // Screen regions
        mContainer = (LinearLayout) findViewById(R.id.container);
        mInstructionText = (TextView) findViewById(R.id.instruction_text);
        mOverlayImage = (ImageView) findViewById(R.id.image);

        // Listeners
        mTapDetector = new GestureDetector(context, new TapListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());

        // Animation (Initialize to view's initial position/scale/rotate)
        translateX = ObjectAnimator.ofFloat(mContainer,
                "translationX", overlayPosition.getFocus().x).setDuration(0);
        translateY = ObjectAnimator.ofFloat(mContainer,
                "translationY", overlayPosition.getFocus().y).setDuration(0);
        scaleX = ObjectAnimator.ofFloat(mContainer,
                "scaleX", overlayPosition.getScaleFactor()).setDuration(0);
        scaleY = ObjectAnimator.ofFloat(mContainer,
                "scaleY", overlayPosition.getScaleFactor()).setDuration(0);
        rotate = ObjectAnimator.ofFloat(mContainer,
                "rotation", overlayPosition.getRotationDegrees()).setDuration(0);
        mAnimatorSet.playTogether(translateX, translateY, scaleX, scaleY, rotate);

        setOnTouchListener(this);
    }

    public PostcardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        mOverlayImage.setImageBitmap(bitmap);
    }

    /**
     * Copies the three fields into this view's own OverlayPosition rather than keeping the
     * caller's object, then applies them at once.
     */
    public void setPosition(OverlayPosition currentOverlayPosition) {
        overlayPosition.setFocus(currentOverlayPosition.getFocus());
        overlayPosition.setRotationDegrees(currentOverlayPosition.getRotationDegrees());
        overlayPosition.setScaleFactor(currentOverlayPosition.getScaleFactor());
        updateAnimations();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the tap detector so a tap can advance the step in any state.
        mTapDetector.onTouchEvent(event);
        if (mCurrentStep == STEP.EDIT) {
            mScaleDetector.onTouchEvent(event);
            mRotateDetector.onTouchEvent(event);
            mMoveDetector.onTouchEvent(event);
            // Runs once per touch event after the detectors, even when no gesture changed the
            // position.
            updateAnimations();
            mHandler.positionOverlayChanged(overlayPosition);
        }
        // Consuming every event keeps the down event, so later events of the same gesture keep
        // arriving.
        return true;
    }

    private void updateAnimations() {
        setTranslation(overlayPosition.getFocus());
        setScale(overlayPosition.getScaleFactor());
        rotate.setFloatValues(overlayPosition.getRotationDegrees());
        // Restarting the set applies the new targets; with zero duration the container snaps to
        // them.
        mAnimatorSet.start();

        invalidate();
    }

    private void setScale(float scaleFactor) {
        scaleX.setFloatValues(scaleFactor);
        scaleY.setFloatValues(scaleFactor);
    }

    /**
     * Each axis is applied only while the offset is within half the screen size on that axis;
     * otherwise that axis keeps its previous target. Example: width 1080 allows x from -540 to
     * 540, so x 600 leaves translateX unchanged although overlayPosition still holds 600.
     */
    private void setTranslation(PointF point) {
        Point size = mHandler.screenSize();
        int width = size.x;
        int height = size.y;
        if (Math.abs(point.x) * 2 <= width)
            translateX.setFloatValues(point.x);
        if (Math.abs(point.y) * 2 <= height)
            translateY.setFloatValues(point.y);
    }

    /**
     * Tints the image using the ImageView's default color-filter mode.
     */
    public void setColor(int color) {
        mOverlayImage.setColorFilter(color);
    }

    /**
     * Does not change the step; hiding makes the text transparent instead of changing visibility,
     * so its space stays.
     */
    public void showGuidanceControls(boolean show) {
        if (show) {
            mInstructionText.setTextColor(getResources().getColor(android.R.color.white));
            mContainer.setBackgroundResource(R.drawable.postcard_overlay_border);
        }
        else {
            mInstructionText.setTextColor(getResources().getColor(android.R.color.transparent));
            mContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Each configure method restyles the text and background for the step TapListener is entering.
     */
    protected void configureChooseOverlayState(Resources resources) {
        mInstructionText.setText(R.string.postcard_overlay_instruction_text_tap_to_reposition);
        mInstructionText.setTextColor(resources.getColor(R.color.postcard_overlay_transparent_white));
        mContainer.setBackgroundResource(R.drawable.postcard_overlay_border);
    }

    protected void configureEditState(Resources resources) {
        mInstructionText.setText(R.string.postcard_overlay_instruction_text_move_pinch_zoom_rotate);
        mInstructionText.setTextColor(resources.getColor(android.R.color.white));
        mContainer.setBackgroundResource(R.drawable.postcard_overlay_border_and_fill);
    }

    protected void configureTapToPreviewState(Resources resources) {
        mInstructionText.setText(R.string.postcard_overlay_instruction_text_tap_to_preview);
        mInstructionText.setTextColor(resources.getColor(R.color.postcard_overlay_transparent_white));
        mContainer.setBackgroundResource(R.drawable.postcard_overlay_border);
    }

    /**
     * Leaves the previous instruction text in place but makes it and the background transparent.
     */
    protected void configurePreviewState(Resources resources) {
        mInstructionText.setTextColor(resources.getColor(android.R.color.transparent));
        mContainer.setBackgroundColor(resources.getColor(android.R.color.transparent));
    }

    /**
     * The stored focus can differ from the shown translation when setTranslation skipped an axis.
     */
    public PointF getLocation() { return overlayPosition.getFocus(); }

    /*
     * Getters / Setters
     */

    public void setOnOverlayPositionChangeHandler(OnOverlayPositionChange handler) {
        mHandler = handler;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch multiplies onto the stored factor, so 2.0 times 1.5 gives 3.0; results
            // are clamped, so 12 becomes 10 and 0.05 becomes 0.1.
            float scale = overlayPosition.getScaleFactor() * detector.getScaleFactor();

            // Limit scale factor between {0.1:10} for both X and Y
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            overlayPosition.setScaleFactor(scale);
            return true;
        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted from the stored rotation, not added.
            overlayPosition.setRotationDegrees(overlayPosition.getRotationDegrees() - detector.getRotationDegreesDelta());
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the focus movement since the previous event, so a drag accumulates into the
            // stored offset.
            PointF d = detector.getFocusDelta();
            overlayPosition.translate(d);
            return true;
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            final Resources resources = getResources();

            switch (mCurrentStep) {
                case CHOOSE_OVERLAY:
                    configureEditState(resources);
                    // The boolean events tell subscribers when reposition and preview start and
                    // end.
                    EventBus.getDefault().post(new PostcardEvents.RepositionOverlayEvent(true));
                    mCurrentStep = STEP.EDIT;
                    break;
                case EDIT:
                    configureTapToPreviewState(resources);
                    EventBus.getDefault().post(new PostcardEvents.RepositionOverlayEvent(false));
                    mCurrentStep = STEP.TAP_TO_PREVIEW;
                    break;
                case TAP_TO_PREVIEW:
                    configurePreviewState(resources);
                    EventBus.getDefault().post(new PostcardEvents.PreviewEvent(true));
                    mCurrentStep = STEP.PREVIEW;
                    break;
                case PREVIEW:
                    configureChooseOverlayState(resources);
                    EventBus.getDefault().post(new PostcardEvents.PreviewEvent(false));
                    mCurrentStep = STEP.CHOOSE_OVERLAY;
                    break;
            }
            invalidate();
            return true;
        }
    }
}
