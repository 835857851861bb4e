/*
 * Plays slide-in and slide-out animations on a view. Each public method loads its animation
 * resource from the given context and hands it to runAnimation, which sets the duration, attaches
 * the optional listener and starts the animation on the view.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ralriren.RalriRenAndroid.R;

public class AnimationUtils {

    public static void slideViewIn(final Context context, final View viewToAnimate, long duration, Animation.AnimationListener listener) {
        // A null context skips everything, so the view does not move and the listener is never
        // called.
        if (context != null) {
            // Slide content back in
            final Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.in_left);

            runAnimation(viewToAnimate, animation, duration, listener);
        }
    }

    public static void slideViewOut(final Context context, final View viewToAnimate, long duration, Animation.AnimationListener listener) {
        if (context != null) {
            // Slide content out
            final Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.out_right);

            runAnimation(viewToAnimate, animation, duration, listener);
        }
    }

    private static void runAnimation(View viewToAnimate, Animation animation, long duration, Animation.AnimationListener listener) {
        // The duration passed in replaces whatever duration the animation resource declares.
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        viewToAnimate.startAnimation(animation);
    }
}
