// Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview), which the registry does not
// serve: it makes an ImageView's picture movable with one finger and scalable with two, through
// the view's image matrix, until cleanup().
package uk.co.senab.photoview;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.set(imageView.getImageMatrix());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales by every gesture step with no lower or upper limit, unlike PhotoView,
                // which keeps the scale between its minimum and maximum.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            // Moves the picture freely, even past the view's edges, unlike PhotoView, which keeps
            // the image within bounds.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            apply();
        }
        return true;
    }

    private void apply() {
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
        }
    }

    /** Stops handling touches and lets go of the view. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
            imageView = null;
        }
    }
}
