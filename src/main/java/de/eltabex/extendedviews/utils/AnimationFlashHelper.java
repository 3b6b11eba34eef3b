/*
 * Gives a view a click-triggered background flash that animates its background colour from a start
 * colour to a target colour and back. The constructor reads the enable flag, both colours and the
 * duration from XML attributes. It picks the styleable set according to whether the view is an
 * HTextView or an HFrameLayout, then builds one ValueAnimator. The owning view calls
 * startBackgroundFlashOnClickAnimation when it is clicked. The colour setters rebuild the
 * animator, the duration setter only updates it, and the enable setter also changes the view's
 * clickability.
 */
package de.eltabex.extendedviews.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import de.eltabex.extendedviews.HFrameLayout;
import de.eltabex.extendedviews.HTextView;
import de.eltabex.extendedviews.R;

public class AnimationFlashHelper {
    public static final String TAG = AnimationFlashHelper.class.getSimpleName();
    private Context mContext;
    private View mView;
    /**
     * Its setter keeps this flag in step with the view's clickable state.
     */
    private boolean mIsAnimBackgroundFlashOnClickEnabled;
    /**
     * These defaults apply to code-only construction. When attributes are read, the start colour
     * falls back to the view's drawing cache background colour instead of white.
     */
    private int mAnimBackgroundFlashFromColor = Color.WHITE;
    private int mAnimBackgroundFlashToColor = Color.RED;
    private int mAnimBackgroundFlashDuration = 1000;
    /**
     * This is null when the helper was built without attributes and no colour setter has run, and
     * in that case start does nothing.
     */
    private ValueAnimator mAnimBackgroundFlashOnClickValueAnimator;


    /**
     * Constructor for extended Views. Here often used attributes are set
     * via {@link android.util.AttributeSet}.
     * Supported are:
     * <li>Background Flash onClick</li>
     * @param context
     * @param view
     * @param attrs
     * @attr.name animBackgroundFlashOnClick
     * @attr.name animBackgroundFlashFromColor
     * @attr.name animBackgroundFlashToColor
     * @attr.name animBackgroundFlashDuration
     */
    public AnimationFlashHelper(Context context, View view, AttributeSet attrs) {
        mContext = context;
        mView = view;
        if (attrs != null) {

            // The two instanceof checks are independent. A view that is neither type reads no
            // attributes but still gets an animator built from the field defaults.
            if (mView instanceof  HTextView) {
                TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HTextView, 0, 0);
                // Going through the setter also makes the view clickable or non-clickable to match
                // the flag.
                setIsAnimBackgroundFlashOnClickEnabled(typedArray.getBoolean(
                                R.styleable.HTextView_animBackgroundFlashOnClick,
                                false)
                );

                mAnimBackgroundFlashFromColor = typedArray.getColor(
                        R.styleable.HTextView_animBackgroundFlashFromColor,
                        view.getDrawingCacheBackgroundColor());
                mAnimBackgroundFlashToColor = typedArray.getColor(
                        R.styleable.HTextView_animBackgroundFlashToColor,
                        Color.RED);
                // The duration is read as an int in milliseconds, and 1000 is used when the
                // attribute is absent.
                mAnimBackgroundFlashDuration = typedArray.getInt(
                        R.styleable.HTextView_animBackgroundFlashDuration,
                        1000);
                typedArray.recycle();
            }

            if (mView instanceof HFrameLayout) {
                TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HFrameLayout, 0, 0);
                setIsAnimBackgroundFlashOnClickEnabled(typedArray.getBoolean(
                                R.styleable.HFrameLayout_animBackgroundFlashOnClick,
                                false)
                );

                mAnimBackgroundFlashFromColor = typedArray.getColor(
                        R.styleable.HFrameLayout_animBackgroundFlashFromColor,
                        view.getDrawingCacheBackgroundColor());
                mAnimBackgroundFlashToColor = typedArray.getColor(
                        R.styleable.HFrameLayout_animBackgroundFlashToColor,
                        Color.RED);

                mAnimBackgroundFlashDuration = typedArray.getInt(
                        R.styleable.HFrameLayout_animBackgroundFlashDuration,
                        1000);

                typedArray.recycle();
            }

            initValueAnimatorAnimBackgroundFlashOnClick();
        }
    }

    /**
     * Initialises the valueAnimator that will handle the flash effect.
     * Should be set only one time. If an attribute of this animator changed
     * one must call this method again.
     */
    private void initValueAnimatorAnimBackgroundFlashOnClick() {
        // Three values give the order from, to, from, so the target colour is reached at the
        // midpoint of the animated fraction and the flash ends on the start colour. ArgbEvaluator
        // blends each channel, so the animated values are Integer colours.
        mAnimBackgroundFlashOnClickValueAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                mAnimBackgroundFlashFromColor,
                mAnimBackgroundFlashToColor,
                mAnimBackgroundFlashFromColor);
        mAnimBackgroundFlashOnClickValueAnimator.setDuration(
                mAnimBackgroundFlashDuration);

    }

    /**
     * Starts that animation by setting the color step by step
     */
    public void startBackgroundFlashOnClickAnimation() {
        // A running flash is not restarted, so rapid clicks do not stack. A disabled flag or a
        // null animator makes the call do nothing.
        if (mIsAnimBackgroundFlashOnClickEnabled
                && mAnimBackgroundFlashOnClickValueAnimator != null
                && !mAnimBackgroundFlashOnClickValueAnimator.isRunning()) {
            Log.d(TAG, "" + mAnimBackgroundFlashOnClickValueAnimator.getDuration());

            // The listener is replaced on every start, so only one listener writes the background.
            mAnimBackgroundFlashOnClickValueAnimator.removeAllUpdateListeners();
            mAnimBackgroundFlashOnClickValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The cast needs Integer values. The animator built here produces them, and
                    // one supplied through setAnimBackgroundFlashOnClickValueAnimator must produce
                    // them too.
                    mView.setBackgroundColor((int) animation.getAnimatedValue());
                }
            });

            mAnimBackgroundFlashOnClickValueAnimator.start();
        }
    }

    public boolean isAnimBackgroundFlashOnClickEnabled() {
        return mIsAnimBackgroundFlashOnClickEnabled;
    }

    public AnimationFlashHelper setIsAnimBackgroundFlashOnClickEnabled(boolean isAnimBackgroundOnClickEnabled) {
        this.mIsAnimBackgroundFlashOnClickEnabled = isAnimBackgroundOnClickEnabled;
        // Disabling the flash also makes the view non-clickable, which stops all of its click
        // handling, not just the flash.
        mView.setClickable(mIsAnimBackgroundFlashOnClickEnabled);
        return this;
    }

    public int getAnimBackgroundFlashFromColor() {
        return mAnimBackgroundFlashFromColor;
    }

    public AnimationFlashHelper setAnimBackgroundFlashFromColor(int animBackgroundFlashFromColor) {
        this.mAnimBackgroundFlashFromColor = animBackgroundFlashFromColor;
        // Rebuilding replaces the animator, so a new colour takes effect from the next start. This
        // also creates an animator when none existed before.
        initValueAnimatorAnimBackgroundFlashOnClick();
        return this;
    }

    public int getAnimBackgroundFlashToColor() {
        return mAnimBackgroundFlashToColor;
    }

    public AnimationFlashHelper setAnimBackgroundFlashToColor(int animBackgroundFlashToColor) {
        this.mAnimBackgroundFlashToColor = animBackgroundFlashToColor;
        initValueAnimatorAnimBackgroundFlashOnClick();
        return this;
    }

    public int getAnimBackgroundFlashDuration() {
        return mAnimBackgroundFlashDuration;
    }

    public AnimationFlashHelper setAnimBackgroundFlashDuration(int animBackgroundFlashDuration) {
        this.mAnimBackgroundFlashDuration = animBackgroundFlashDuration;
        if (mAnimBackgroundFlashOnClickValueAnimator != null) {
            // This only updates an existing animator. If there is none yet, the stored value is
            // used when a colour setter later builds one.
            mAnimBackgroundFlashOnClickValueAnimator.setDuration(mAnimBackgroundFlashDuration);
        }
        return this;
    }

    public ValueAnimator getAnimBackgroundFlashOnClickValueAnimator() {
        return mAnimBackgroundFlashOnClickValueAnimator;
    }

    public AnimationFlashHelper setAnimBackgroundFlashOnClickValueAnimator(ValueAnimator animBackgroundFlashOnClickValueAnimator) {
        // This replaces the built animator, and the next colour setter overwrites it again.
        this.mAnimBackgroundFlashOnClickValueAnimator = animBackgroundFlashOnClickValueAnimator;
        return this;
    }
}
