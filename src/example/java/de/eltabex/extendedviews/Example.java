/*
 * Builds a Robolectric Activity and shows a caller how the library is used. An HFrameLayout holds
 * an HImageView with the rotate-on-click flag and an HTextView with the background flash and a red
 * target colour. Both children are clicked, the main looper is drained, and the image rotation and
 * text background colour are printed. A single-selection HAlertDialog is then shown, and a
 * simulated tap on one of its items makes the anonymous listener print the index it receives.
 */
package de.eltabex.extendedviews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * How a caller uses the library. Robolectric stands in for the Android host and builds the
 * Activity; run it with {@code mvn -B test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Attributes as layout inflation would hand them over.
        HFrameLayout frame = new HFrameLayout(activity);
        // Each attribute value is a string, just as it would be written in XML; "true" enables the
        // behaviour and "#ff0000" is the colour the flash moves towards.
        HImageView image = new HImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animRotateOnClick, "true").build());
        HTextView text = new HTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.animBackgroundFlashOnClick, "true")
                .addAttribute(R.attr.animBackgroundFlashToColor, "#ff0000").build());
        frame.addView(image);
        frame.addView(text);
        activity.setContentView(frame);

        image.performClick();
        text.performClick();
        // Clicks only post their animation work, so idle() runs everything queued on the main
        // looper before the values below are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("image rotation after click: " + image.getRotation());
        // The cast needs the flash to have set a ColorDrawable as the background; a plain TextView
        // starts with no background at all.
        System.out.printf("text background after flash: #%08x%n",
                ((ColorDrawable) text.getBackground()).getColor());

        new HAlertDialog(activity, "Colour")
                .setSingleSelectionItems(new CharSequence[]{"red", "green", "blue"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("dialog listener received index: " + which);
                            }
                        })
                .show();
        // The dialog is looked up as the most recently shown one; tapping position 1 ("green")
        // makes the listener print 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    }
}
