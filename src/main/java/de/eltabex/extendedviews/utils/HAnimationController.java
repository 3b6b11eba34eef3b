/*
 * Runs ViewPropertyAnimator slides and fades on views and sets each view's visibility when an
 * animation starts or ends. Slide-out distances come from the screen size, which each constructor
 * stores in static fields shared by all instances, so the most recent construction wins. Exit
 * animations set the view GONE or INVISIBLE at their end, and entry animations make it VISIBLE.
 * delayedAnimation maps a string type to one of these methods and runs it after a pause, using a
 * Handler on the calling thread.
 */
package de.eltabex.extendedviews.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class HAnimationController {

    final String TAG = HAnimationController.class.getSimpleName();
    static int mDeviceHeight = 0;
    static int mDeviceWidth = 0;
    /**
     * Base duration in milliseconds. slideBack uses half of it and fadeInWithColor uses twice it.
     */
    static long mAnimationDuration = 500;
    Context mContext;
    /**
     * Fallback delay in milliseconds for delayedAnimation when the given time is not positive.
     */
    int mDelay = 1000;
    public static final String TYPE_SLIDE_TOP = "slide_top";
    public static final String TYPE_SLIDE_BOTTOM = "slide_bottom";
    public static final String TYPE_SLIDE_LEFT = "slide_left";
    public static final String TYPE_SLIDE_RIGHT = "slide_right";
    public static final String TYPE_SLIDE_BACK = "slide_back";
    public static final String TYPE_FADE_OUT = "fade_out";
    public static final String TYPE_FADE_IN = "fade_in";
    public static final String TYPE_FADE_INVISIBLE = "fade_invisible";

    public HAnimationController(Context context) {
        mContext = context;
        mDeviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public void slideOutTop(View view) {
        // The view moves up by a full screen height. For example, on a 1920 px tall display it
        // goes to translationY -1920.
        slideOut(view, -mDeviceHeight, 0);
    }

    public void slideOutBottom(View view) {
        slideOut(view, mDeviceHeight, 0);
    }

    public void slideOutLeft(View view) {
        // Left and right slides move by the screen width along X and keep Y at 0.
        slideOut(view, 0, -mDeviceWidth);
    }

    public void slideOutRight(View view) {
        slideOut(view, 0, mDeviceWidth);
    }


    /**
     * Lets a view slide out of the display to the given translation and sets it
     * gone at the end of the animation.
     *
     * @param view
     * @param translationY
     * @param translationX
     */
    public void slideOut(final View view, int translationY, int translationX) {
        // The translations are absolute targets, not offsets, so repeating a slide-out leaves the
        // view where it already is. This listener replaces any earlier one, because
        // ViewPropertyAnimator keeps its listener across animations.
        view.animate().translationY(translationY).translationX(translationX)
                .setDuration(mAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }


                });


    }

    /**
     * Let a view slide back to its origin position.
     *
     * @param view
     */
    public void slideBack(final View view) {
        // The view is made visible first so the return can be seen from its start. A translation
        // of 0 means the layout position.
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).translationX(0)
                .setDuration(mAnimationDuration / 2)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    public void slideY(View view, int translationY, long duration) {
        // Setting a null listener clears any listener left by an earlier slideOut or fade, which
        // would otherwise hide the view when this slide ends.
        view.animate().translationY(translationY).translationX(0)
                .setDuration(duration).setListener(null);
    }

    public void slideX(View view, int translationX, long duration) {
        view.animate().translationY(0).translationX(translationX)
                .setDuration(duration).setListener(null);
    }

    public void fadeOut(final View view) {
        // Alpha is reset to 1 first, so the fade always covers the full range even if an earlier
        // fade stopped partway.
        view.setAlpha(1);
        view.animate().alpha(0).setDuration(mAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }

                });
    }

    public void fadeIn(final View view) {
        // Alpha is set to 0 before the view turns visible at animation start, so it never appears
        // at full opacity first.
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(mAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    public void fadeInWithColor(final TextView view, final int fromColor, final int toColor) {
        view.setAlpha(0);
        // The text shows toColor during the fade, which runs for twice the base duration. At the
        // end, fromColor is passed to getColor as a colour resource id, while toColor is used
        // directly as a colour value.
        view.setTextColor(toColor);
        view.animate().alpha(1).setDuration(mAnimationDuration * 2)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setTextColor(mContext.getResources().getColor(fromColor));
                    }
                });
    }

    public void fadeInvisible(final View view) {
        view.setAlpha(1);
        view.animate().alpha(0).setDuration(mAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE keeps the view's layout space, unlike the GONE that fadeOut
                        // sets.
                        view.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public void delayedAnimation(int timeInMS, final View view, final String type) {
        // Zero or negative times fall back to mDelay, which is 1000 ms.
        if (timeInMS <= 0)
            timeInMS = mDelay;

        // A Handler built with no arguments binds to the calling thread's Looper, so this method
        // must be called from a thread that has one.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // type must be non-null because equals is called on it. The constants are all
                // different, so at most one branch runs, and an unknown type does nothing.
                if (type.equals(HAnimationController.TYPE_FADE_OUT))
                    fadeOut(view);
                if (type.equals(HAnimationController.TYPE_FADE_IN))
                    fadeIn(view);
                if (type.equals(HAnimationController.TYPE_FADE_INVISIBLE))
                    fadeInvisible(view);
                if (type.equals(HAnimationController.TYPE_SLIDE_TOP))
                    slideOutTop(view);
                if (type.equals(HAnimationController.TYPE_SLIDE_LEFT))
                    slideOutLeft(view);
                if (type.equals(HAnimationController.TYPE_SLIDE_RIGHT))
                    slideOutRight(view);
                if (type.equals(HAnimationController.TYPE_SLIDE_BACK))
                    slideBack(view);
                if (type.equals(HAnimationController.TYPE_SLIDE_BOTTOM))
                    slideOutBottom(view);
            }
        };
        handler.postDelayed(runnable, timeInMS);
    }
}
