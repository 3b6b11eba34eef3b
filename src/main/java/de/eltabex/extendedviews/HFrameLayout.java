/*
 * FrameLayout whose four constructors all pass the Context, the view itself and the given
 * attributes (null from the code-only constructor) to a new AnimationFlashHelper. A click then
 * starts the helper's background flash before the normal FrameLayout click handling runs.
 */
package de.eltabex.extendedviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import de.eltabex.extendedviews.utils.AnimationFlashHelper;

public class HFrameLayout extends FrameLayout {
    /**
     * Set in every constructor, so performClick can call it without a null check.
     */
    private AnimationFlashHelper mAnimationFlashHelper;

    public HFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This constructor needs API 21, the first level whose FrameLayout takes a defStyleRes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mAnimationFlashHelper = new AnimationFlashHelper(context, this, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performClick() {
        // The flash is started first and then the call is passed on, so OnClickListeners still
        // fire and the result comes from the superclass.
        mAnimationFlashHelper.startBackgroundFlashOnClickAnimation();
        return super.performClick();
    }
}
