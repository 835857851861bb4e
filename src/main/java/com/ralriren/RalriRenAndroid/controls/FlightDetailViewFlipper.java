/*
 * ViewFlipper whose showNext runs a two-half card flip. The outgoing child rotates from 0 to 90
 * degrees about its Y axis along with a Z animation, and then the incoming child rotates from -90
 * to 0 with the reverse Z animation. If both shade views were set, their backgrounds cross-fade
 * during the flip, one darkening and the other clearing. mFlipping ignores further showNext calls
 * until the incoming animation ends. setShades and setAnimationDuration take effect on the next
 * flip, since the animations are built fresh on each call.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewFlipper;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.animations.RotateYAnimation;
import com.ralriren.RalriRenAndroid.animations.TranslateZAnimation;

public class FlightDetailViewFlipper extends ViewFlipper
{
    private View mFrontShade;
    private View mBackShade;
    /**
     * Length of each half in milliseconds. A full flip takes twice this, so the default 200 gives
     * 400 ms.
     */
    private int mDuration = 200;
    /**
     * Set when a flip starts and cleared only in the incoming set's onAnimationEnd. Calls to
     * showNext in between return without doing anything.
     */
    private boolean mFlipping;

    public FlightDetailViewFlipper(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

     /**
      * Shading runs only when both views are non-null. If either is null, the flip happens without
      * shade transitions.
      */
     public void setShades(View pFrontShade, View pBackShade)
    {
        mFrontShade = pFrontShade;
        mBackShade = pBackShade;
    }

     public void setAnimationDuration(int pDurationMs)
    {
        mDuration = pDurationMs;
    }

    @Override
    public void showNext()
    {
        if (!mFlipping)
        {
            mFlipping = true;

            // Pivots are the view's current center, read at call time. Before layout, width and
            // height are 0, so the pivot and Z distances would be 0.
            RotateYAnimation animRotateOut = new RotateYAnimation(0, 90, getWidth()/2, getHeight()/2);
            animRotateOut.setDuration(mDuration);
            animRotateOut.setFillAfter(true);
            animRotateOut.setInterpolator(new AccelerateInterpolator());

            RotateYAnimation animRotateIn = new RotateYAnimation(-90, 0, getWidth()/2, getHeight()/2);
            animRotateIn.setDuration(mDuration);
            // The start offset equals the outgoing duration, so the incoming half begins exactly
            // when the outgoing one reaches 90 degrees.
            animRotateIn.setStartOffset(mDuration);
            animRotateIn.setFillAfter(true);
            animRotateIn.setInterpolator(new DecelerateInterpolator());

            TranslateZAnimation animTranslateOut = new TranslateZAnimation(0, getWidth(), getWidth()/2, getHeight()/2);
            animTranslateOut.setDuration(mDuration);
            animTranslateOut.setFillAfter(true);
            animTranslateOut.setInterpolator(new AccelerateInterpolator());

            TranslateZAnimation animTranslateIn = new TranslateZAnimation(getWidth(), 0, getWidth()/2, getHeight()/2);
            animTranslateIn.setDuration(mDuration);
            // The Z pair is timed like the rotation pair: out over the first mDuration, and in
            // over the second after the same offset.
            animTranslateIn.setStartOffset(mDuration);
            animTranslateIn.setFillAfter(true);
            animTranslateIn.setInterpolator(new DecelerateInterpolator());

            if (mFrontShade != null && mBackShade != null)
            {
            	// Fresh drawables are fetched on every flip. Cross-fade is enabled so the first
            	// layer fades out while the second fades in, instead of the second being drawn
            	// over an opaque first layer.
            	final TransitionDrawable outColorTransition = (TransitionDrawable) getResources().getDrawable(R.drawable.clear_to_dark_transition);
                outColorTransition.setCrossFadeEnabled(true);

                final TransitionDrawable inColorTransition = (TransitionDrawable) getResources().getDrawable(R.drawable.dark_to_clear_transition);
                inColorTransition.setCrossFadeEnabled(true);

                // With child 0 displayed, the front shade gets the darkening transition and the
                // back shade the clearing one. From any other child the roles swap.
                if (getDisplayedChild() == 0)
                {
                    mFrontShade.setBackgroundDrawable(outColorTransition);
                    mBackShade.setBackgroundDrawable(inColorTransition);
                }
                else
                {
                	mFrontShade.setBackgroundDrawable(inColorTransition);
                	mBackShade.setBackgroundDrawable(outColorTransition);
                }

                // When the outgoing rotation starts, the darkening transition runs for mDuration
                // and the clearing one is held at its first layer. When that rotation ends, the
                // darkening one is reset and the clearing one runs during the incoming half.
                animRotateOut.setAnimationListener(new Animation.AnimationListener()
                {
                    public void onAnimationStart(Animation pAnimation)
                    {
                        outColorTransition.startTransition(mDuration);
                        inColorTransition.resetTransition();
                    }
                    public void onAnimationRepeat(Animation pAnimation) {}
                    public void onAnimationEnd(Animation pAnimation)
                    {
                        outColorTransition.resetTransition();
                        inColorTransition.startTransition(mDuration);
                    }
                });
            }

            // Passing false lets each child animation keep its own interpolator: accelerating on
            // the way out and decelerating on the way in.
            AnimationSet animOutSet = new AnimationSet(false);
            animOutSet.addAnimation(animRotateOut);
            animOutSet.addAnimation(animTranslateOut);

            AnimationSet animInSet = new AnimationSet(false);
            animInSet.addAnimation(animRotateIn);
            animInSet.addAnimation(animTranslateIn);
            // Only the incoming set clears mFlipping, so a new flip cannot start until both halves
            // have finished.
            animInSet.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationStart(Animation pAnimation) {}
                public void onAnimationRepeat(Animation pAnimation) {}
                public void onAnimationEnd(Animation pAnimation)
                {
                    mFlipping = false;
                }
            });

            // The animations must be set before super.showNext, so that ViewFlipper applies them
            // to this child switch.
            setInAnimation(animInSet);
            setOutAnimation(animOutSet);

            super.showNext();
        }
    }
}
