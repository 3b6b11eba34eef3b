/*
 * Robolectric tests of HAnimationController and the older AnimationController. Each test acts on
 * one TextView set as the Activity's content view, calls an animation method, and then drains the
 * main looper so the assertions see the end state: alpha, visibility, translation or text colour.
 * The tests cover fades, a colour fade, slides measured against the display size, a delayed
 * animation with its default wait and an unknown type, and a fade and slide through the older
 * class.
 */
package de.eltabex.extendedviews.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HAnimationControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Field initialisers run in the order written, so the activity exists before the controller
     * and before attached() uses it.
     */
    private final HAnimationController controller = new HAnimationController(activity);
    private final TextView view = attached();

    private TextView attached() {
        TextView textView = new TextView(activity);
        activity.setContentView(textView);
        idle();
        return textView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fadesEndInTheirVisibility() {
        controller.fadeOut(view);
        idle();
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(View.GONE, view.getVisibility());

        controller.fadeIn(view);
        idle();
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(View.VISIBLE, view.getVisibility());

        // After a fade out and a fade in, fadeInvisible must leave the view INVISIBLE rather than
        // GONE, still with alpha 0.
        controller.fadeInvisible(view);
        idle();
        assertEquals(0f, view.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void fadeInWithColorShowsToColorThenTheFromColorResource() {
        // The first argument is a colour resource id and the second a colour value: red is applied
        // at once, and after the animation the text takes the resource's black.
        controller.fadeInWithColor(view, android.R.color.black, Color.RED);
        assertEquals(Color.RED, view.getCurrentTextColor());
        idle();
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(Color.BLACK, view.getCurrentTextColor());
    }

    @Test
    public void slidesMoveOffScreenByTheDisplaySizeAndBack() {
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        // Slides are measured by the display size: out at the top moves to -height on Y, and out
        // to the right moves to +width on X.
        controller.slideOutTop(view);
        idle();
        assertEquals(-height, view.getTranslationY(), 0f);
        assertEquals(View.GONE, view.getVisibility());

        controller.slideOutRight(view);
        idle();
        // slideOutRight also puts Y back to 0, so each slide sets both axes and none add to the
        // last one.
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(width, view.getTranslationX(), 0f);

        controller.slideBack(view);
        idle();
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, view.getVisibility());

        controller.slideY(view, 30, 100);
        idle();
        assertEquals(30f, view.getTranslationY(), 0f);
        controller.slideX(view, 40, 100);
        idle();
        // slideX likewise puts Y back to 0 while moving X to 40.
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(40f, view.getTranslationX(), 0f);

        controller.fadeOut(view);
        idle();
        // After a fade out the view is made VISIBLE by hand; the slide that follows must not hide
        // it again.
        view.setVisibility(View.VISIBLE);
        controller.slideY(view, 30, 100);
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void delayedAnimationWaitsTheDefaultSecondAndIgnoresUnknownTypes() {
        // A delay of 0 is expected to mean the default 1000 ms: nothing has moved at 999 ms, and
        // the slide left completes after 1 more ms. The "spin" request must change nothing even
        // though its 10 ms has passed.
        controller.delayedAnimation(0, view, HAnimationController.TYPE_SLIDE_LEFT);
        controller.delayedAnimation(10, view, "spin");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0f, view.getTranslationX(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        idle();
        assertEquals(-activity.getResources().getDisplayMetrics().widthPixels, view.getTranslationX(), 0f);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void olderAnimationControllerFadesAndSlidesAfterADelay() {
        AnimationController older = new AnimationController(activity);
        older.fadeOut(view);
        idle();
        assertEquals(View.GONE, view.getVisibility());

        // Here a delay of -1 is given, and after 1000 ms the slide back is expected to have made
        // the view VISIBLE again.
        older.delayedAnimation(-1, view, AnimationController.TYPE_SLIDE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());

        // As with the newer controller, slideX must keep a view that was made VISIBLE by hand
        // visible.
        older.fadeOut(view);
        idle();
        view.setVisibility(View.VISIBLE);
        older.slideX(view, 40, 100);
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
