/*
 * Robolectric tests of the on-click background flash. flashAttributes builds attributes for a 320
 * ms flash from white to blue, with the enabling flag optional. clickAndRecord clicks a view under
 * a paused choreographer and samples its ColorDrawable colour once per 16 ms frame. assertFlashed
 * expects blue to appear and white to be the last sample. The tests cover both library views, a
 * view without the flag, and the helper attached to a plain View through its setters.
 */
package de.eltabex.extendedviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import de.eltabex.extendedviews.utils.AnimationFlashHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFlashTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AttributeSet flashAttributes(boolean withFlag) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animBackgroundFlashFromColor, "#ffffff")
                .addAttribute(R.attr.animBackgroundFlashToColor, "#0000ff")
                .addAttribute(R.attr.animBackgroundFlashDuration, "320");
        if (withFlag) {
            builder.addAttribute(R.attr.animBackgroundFlashOnClick, "true");
        }
        return builder.build();
    }

    /** Clicks the view and returns its background colour at each 16 ms frame of the flash. */
    private static List<Integer> clickAndRecord(View view) {
        // With the choreographer paused, frames run only as the looper clock is moved forward, so
        // each 16 ms step below renders one frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        view.performClick();
        List<Integer> colours = new ArrayList<>();
        // 40 steps of 16 ms cover 640 ms, twice the 320 ms duration set in flashAttributes,
        // leaving time for the flash to finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A frame is skipped when the background is not a ColorDrawable, for example while it
            // is still null, so the list can come back empty.
            if (view.getBackground() instanceof ColorDrawable) {
                colours.add(((ColorDrawable) view.getBackground()).getColor());
            }
        }
        return colours;
    }

    private static void assertFlashed(View view) {
        assertTrue(view.isClickable());
        List<Integer> colours = clickAndRecord(view);
        assertTrue(colours.toString(), colours.contains(Color.BLUE));
        // This checks the final sample; on an empty list get(-1) throws, which also fails the
        // test.
        assertEquals(Color.WHITE, (int) colours.get(colours.size() - 1));
    }

    @Test
    public void textViewFlashesOnClick() {
        assertFlashed(new HTextView(activity, flashAttributes(true)));
    }

    @Test
    public void frameLayoutFlashesOnClick() {
        assertFlashed(new HFrameLayout(activity, flashAttributes(true)));
    }

    @Test
    public void noFlashWhenTheAttributeIsUnset() {
        HTextView view = new HTextView(activity, flashAttributes(false));
        clickAndRecord(view);
        // Without the flag the click must never touch the background, so it stays null.
        assertNull(view.getBackground());
    }

    @Test
    public void helperOnAPlainViewFlashesOnceItsSettersBuiltTheAnimator() {
        View view = new View(activity);
        AnimationFlashHelper helper = new AnimationFlashHelper(activity, view, null)
                .setIsAnimBackgroundFlashOnClickEnabled(true)
                .setAnimBackgroundFlashDuration(320);
        // Only the enable flag and the duration are set here, and the test expects nothing to be
        // drawn until a to-colour is supplied.
        helper.startBackgroundFlashOnClickAnimation();
        assertNull(view.getBackground());

        // No from-colour is ever set, yet assertFlashed still expects white at the end, so the
        // test depends on white being the helper's from-colour when none is given.
        helper.setAnimBackgroundFlashToColor(Color.BLUE);
        // Setting a listener also makes the View clickable, which assertFlashed checks; the helper
        // runs only through this listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.startBackgroundFlashOnClickAnimation();
            }
        });
        assertFlashed(view);
    }
}
