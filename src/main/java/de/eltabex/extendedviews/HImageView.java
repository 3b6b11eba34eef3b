/*
 * An ImageView that can spin once per click and fade in or out when its visibility changes, with
 * each behaviour switched by an XML attribute or a setter. Construction reads the attributes, then
 * creates the fade controller. A click runs performClick, which starts the spin before the normal
 * click handling. When fading is on, visibility changes go to the controller's fadeIn or fadeOut
 * instead of the default handling.
 */
package de.eltabex.extendedviews;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.eltabex.extendedviews.utils.HAnimationController;

public class HImageView extends ImageView {
    private static final String TAG = HImageView.class.getSimpleName();
    /**
     * Counts from 1 to 360 degrees with the framework's default duration. This one animator is
     * reused for every click.
     */
    ValueAnimator mValueAnimatorRotating = ValueAnimator.ofInt(1, 360);
    private boolean mIsRoationOnClickEnabled;
    private boolean mIsVisiblityAnimated;
    private HAnimationController mHAnimationController;

    public HImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public HImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // This runs first so both flags are known before clickability is decided below.
        handleAttributes(attrs);

        mHAnimationController = new HAnimationController(context);

        // Clickability is only ever turned on here. A view that XML already made clickable stays
        // clickable when rotation is disabled.
        if (mIsRoationOnClickEnabled) {
            setClickable(true);
        }
    }

    /**
     * Reads the rotation and visibility animation flags from the XML attributes.
     *
     * @param attrs
     */
    private void handleAttributes(AttributeSet attrs) {
        // Without attributes, as with the code-only constructor, both flags stay false.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HImageView, 0, 0);


            mIsRoationOnClickEnabled = typedArray.getBoolean(
                    R.styleable.HImageView_animRotateOnClick, false);
            mIsVisiblityAnimated = typedArray.getBoolean(
                    R.styleable.HImageView_animVisibility, false);

            // Recycling returns the TypedArray to the framework, so it must not be read after this
            // line.
            typedArray.recycle();
        }


    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // The null check covers visibility calls that arrive before init has created the
        // controller. In that case, and whenever fading is off, the default handling runs.
        if (!mIsVisiblityAnimated || mHAnimationController == null) {
            super.onVisibilityChanged(changedView, visibility);
        } else {
            // Only GONE fades out, while VISIBLE and INVISIBLE both fade in. changedView may be an
            // ancestor, yet this view itself is the one animated.
            if (visibility == View.GONE) {
                mHAnimationController.fadeOut(this);
            } else {
                mHAnimationController.fadeIn(this);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performClick() {
        Log.i(TAG, "performClick()");
        if (mIsRoationOnClickEnabled) {
            // The spin starts before super.performClick, so it is already under way when click
            // listeners run.
            startRotation();
        }
        return super.performClick();
    }

    /**
     * Rotates the view once around itself.
     */
    private void startRotation() {
        if (mValueAnimatorRotating != null) {
            // Clearing first keeps exactly one listener attached, however often the view is
            // clicked.
            mValueAnimatorRotating.removeAllUpdateListeners();
            mValueAnimatorRotating.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // setRotation takes degrees, so the view turns one full circle and ends at
                    // 360, which looks the same as 0.
                    setRotation(value);
                }
            });

            mValueAnimatorRotating.start();
        }
    }

    public boolean isRoationOnClickEnabled() {
        return mIsRoationOnClickEnabled;
    }

    /**
     * Changing this after construction does not change clickability, because init decides that
     * only once.
     */
    public void setIsRoationOnClickEnabled(boolean isRotation) {
        mIsRoationOnClickEnabled = isRotation;
    }

    public boolean isVisiblityAnimated() {
        return mIsVisiblityAnimated;
    }

    public void setIsVisiblityAnimated(boolean isVisiblityAnimated) {
        this.mIsVisiblityAnimated = isVisiblityAnimated;
    }
}
