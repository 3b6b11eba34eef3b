package de.eltabex.extendedviews.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Helper to slide and fade views.
 * 
 */
public class AnimationController {

	final String TAG = "AnimationController"; // Debug Tag

	// animation types
	public static final String TYPE_SLIDE_TOP = "slide_top";
	public static final String TYPE_SLIDE_BOTTOM = "slide_bottom";
	public static final String TYPE_SLIDE_LEFT = "slide_left";
	public static final String TYPE_SLIDE_RIGHT = "slide_right";
	public static final String TYPE_SLIDE_BACK = "slide_back";
	public static final String TYPE_FADE_OUT = "fade_out";
	public static final String TYPE_FADE_IN = "fade_in";
	public static final String TYPE_FADE_INVISIBLE = "fade_invisible";

	// Pixelsizes
	static int mDeviceHeight = 0;
	static int mDeviceWidth = 0;
	static long mAnimationDuration = 500; // in millisecs;
	int mDelay = 1000;

	Context mContext;

	public AnimationController(Context context) {
		mContext = context;

		// Get current deviceHeight and Width
		mDeviceHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		mDeviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
	}

	// slide views to top, bottom, left or right out of the screen
	public void slideOutTop(final View view) {
		// Translation is relative to the layout position. A shift of a full screen height (for
		// example 1920 px) moves the view completely off screen.
		slideOut(view, -mDeviceHeight, 0);
	}

	public void slideOutBottom(final View view) {
		slideOut(view, mDeviceHeight, 0);
	}

	public void slideOutLeft(final View view) {
		slideOut(view, 0, -mDeviceWidth);
	}

	public void slideOutRight(final View view) {
		slideOut(view, 0, mDeviceWidth);
	}

	/**
	 * method to slide out the view by the given translation and hide it (GONE)
	 * afterwards
	 * 
	 * @param view
	 * @param translationY
	 * @param translationX
	 */
	public void slideOut(final View view, int translationY, int translationX) {
		view.animate()
				.translationY(translationY)
				.translationX(translationX)
				.setDuration(mAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						view.setVisibility(View.GONE);
					}
				});
	}

	public void slideBack(final View view) {
		// The view is made visible first so the slide back can be seen. Half the duration gives
		// 250 ms.
		view.setVisibility(View.VISIBLE);
		view.animate()
				.translationY(0)
				// the view animates back to its original position
				.translationX(0).setDuration(mAnimationDuration / 2)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationEnd(animation);
						view.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * This also resets the X translation to 0.
	 */
	public void slideY(final View view, int posY, long duration) {
		view.animate()
				.translationY(posY)
				.translationX(0).setDuration(duration).setListener(null);
	}

	public void slideX(final View view, int posX, long duration) {
		view.animate().translationY(0).translationX(posX)
				.setDuration(duration).setListener(null);
	}

	/**
	 * method to fadeout a view and hide it (GONE) afterwards
	 * 
	 * @param view
	 */
	public void fadeOut(final View view) {
		// Alpha is reset to 1 first, so the fade always starts from fully opaque.
		view.setAlpha(1F);
		view.animate().alpha(0F).setDuration(mAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						view.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * method to fade in a view and make it visible
	 * 
	 * @param view
	 */
	public void fadeIn(final View view) {
		view.setAlpha(0F);
		view.animate().alpha(1F).setDuration(mAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationEnd(animation);
						view.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * method to fade in a view, sets toColor instantly and switches back to the
	 * fromColor resource at the end
	 * 
	 * @param view
	 */
	public void fadeInWithColor(final TextView view, final int fromColor, final int toColor) {
		view.setAlpha(0F);
		view.setTextColor(toColor);
		// Doubling the duration gives 1000 ms.
		view.animate().alpha(1F).setDuration(mAnimationDuration * 2)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// fromColor is a color resource id resolved here, while toColor is an
						// already resolved color value.
						view.setTextColor(mContext.getResources().getColor(
								fromColor));
					}
				});
	}

	public void fadeInvisible(final View view) {
		view.setAlpha(1F);
		view.animate().alpha(0F).setDuration(mAnimationDuration)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// INVISIBLE keeps the view's layout space, unlike the GONE used by
						// fadeOut.
						view.setVisibility(View.INVISIBLE);
					}
				});
	}

	/*
	 * wrapper to animate a view with delay
	 */
	public void delayedAnimation(int delay, final View view, final String type) {
		// A delay of zero or less falls back to mDelay (1000 ms), so a zero delay never means an
		// immediate run.
		if (delay <= 0)
			delay = mDelay;

		Handler handler = new Handler();
		Runnable run = new Runnable() {
			public void run() {
				// A type that matches no constant does nothing. A null type throws only when the
				// runnable runs, not when it is posted.
				if (type.equals(TYPE_FADE_OUT))
					fadeOut(view);
				if (type.equals(TYPE_FADE_IN))
					fadeIn(view);
				if (type.equals(TYPE_FADE_INVISIBLE))
					fadeInvisible(view);
				if (type.equals(TYPE_SLIDE_TOP))
					slideOutTop(view);
				if (type.equals(TYPE_SLIDE_LEFT))
					slideOutLeft(view);
				if (type.equals(TYPE_SLIDE_RIGHT))
					slideOutRight(view);
				if (type.equals(TYPE_SLIDE_BACK))
					slideBack(view);
				if (type.equals(TYPE_SLIDE_BOTTOM))
					slideOutBottom(view);
			}
		};
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the UI thread. The runnable runs there after the delay.
		handler.postDelayed(run, delay);
	}
}
