/*
 * LinearLayout that shows and hides itself by sliding the distance of its own height, with the
 * duration taken from a layout attribute and a fade animation loaded at construction.
 * setVisibleAnimated keeps the requested state in a field and acts only when that state changes.
 * Showing pins the panel to the bottom of a RelativeLayout parent and slides it up into place.
 * Hiding slides it down with the fade and sets it GONE when the animation ends, or hides it at
 * once when there is no animation or the panel is off screen. SavedState parcels a visibility int.
 */
package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout
{
    private int duration = 300;
    private boolean visible = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The TypedArray must be recycled once the value has been read, which is done just below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);

        // The duration is in milliseconds, defaulting to 300 when absent.
        this.duration = array.getInt(R.styleable.SlidingPanel_android_duration, 300);

        array.recycle();

        // The fade is loaded once and added to the set on every animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setVisibleAnimated(boolean visible, boolean animated)
    {
        RelativeLayout.LayoutParams params;

        // Only act when the requested state differs
        if (visible != this.visible)
        {
            // Is any part of the panel currently on screen?
            boolean viewVisible = getLocalVisibleRect(new Rect());
            TranslateAnimation animation = null;
            AnimationSet animationSet = new AnimationSet(true);
            // The field is updated before any animation starts, so a repeated call with the same
            // value during a running animation does nothing.
            this.visible = visible;

            if (this.visible)
            {
                // Set alignment
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Replacing the layout params with RelativeLayout ones anchors the panel to the
                // parent's bottom; these params only take effect when the parent is a
                // RelativeLayout.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);

                // View and animate panel in
                setVisibility(View.VISIBLE);

                if (animated)
                {
                    // TranslateAnimation deltas are in pixels: a 120 px panel starts 120 px lower
                    // and rises to 0. A panel that has not been laid out yet has height 0 and
                    // moves no distance.
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            }
            else
            {
                // Hide and animate panel out
                if (animated && viewVisible)
                {
                    // The view has to stay VISIBLE while it slides out, so the listener sets GONE
                    // only when the animation ends.
                    animation = new TranslateAnimation(0, 0, 0, getHeight());
                    animation.setAnimationListener(hideListener);

                    // Add fade
                    animationSet.addAnimation(fadeAnimation);
                }
                else
                {
                    // Without animation, or when no part of the panel is on screen, it is hidden
                    // at once with nothing to animate.
                    setVisibility(View.GONE);
                }
            }

            // A hide without animation leaves animation null, so nothing starts. The set was built
            // to share its interpolator, and setDuration on the set applies to its children, so
            // the fade and the slide use the same duration and acceleration.
            if (animated && (animation != null))
            {
                animationSet.addAnimation(animation);
                animationSet.setDuration(duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Completes an animated hide by setting the panel to GONE once the slide-out ends.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    };

    /**
     * Carries a visibility int through a Parcel; the constructor reads the superclass state first
     * and then the int, in the same order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState
    {
        int visibility;

        private SavedState(Parcel in)
        {
            super(in);

            this.visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);

            out.writeInt(this.visibility);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }
}
