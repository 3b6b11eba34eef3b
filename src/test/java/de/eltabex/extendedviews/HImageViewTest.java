/*
 * Robolectric tests of HImageView's attribute-driven animations. imageView builds a view with
 * exactly one boolean attribute set to "true". One test compares a rotating view with one carrying
 * only the visibility flag; the other checks that fades run around setVisibility calls once the
 * looper is drained.
 */
package de.eltabex.extendedviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HImageViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private HImageView imageView(int attr) {
        return new HImageView(activity, Robolectric.buildAttributeSet().addAttribute(attr, "true").build());
    }

    @Test
    public void rotatesOnceOnClickOnlyWhenTheAttributeIsSet() {
        HImageView rotating = imageView(R.attr.animRotateOnClick);
        // The visibility flag is used so that this view differs from the other one only in lacking
        // the rotate flag.
        HImageView plain = imageView(R.attr.animVisibility);

        rotating.performClick();
        plain.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One click is expected to give a full 360-degree turn, while the view without the flag
        // stays at 0.
        assertEquals(360f, rotating.getRotation(), 0f);
        assertEquals(0f, plain.getRotation(), 0f);
    }

    @Test
    public void fadesOutWhenGoneAndInWhenVisible() {
        HImageView view = imageView(R.attr.animVisibility);
        // The view is attached and idled first, so the visibility changes act on a view that is
        // already in the window.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        view.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(View.GONE, view.getVisibility());

        view.setVisibility(View.VISIBLE);
        // Right after becoming VISIBLE the alpha is still 0, and only draining the looper brings
        // it to 1, which shows the change starts a fade.
        assertEquals(0f, view.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
