/*
 * Robolectric tests of the HAlertDialog builder. record returns listeners that append their name
 * and the which argument to the shared clicks list. latest drains the main looper and returns the
 * most recently shown AlertDialog. The tests cover button routing, single-selection items with the
 * index preselected again on a later show, and multiple-choice data read back through
 * getSelectedList.
 */
package de.eltabex.extendedviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HAlertDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test gets a new instance, so the list starts empty for every test.
     */
    private final List<String> clicks = new ArrayList<>();

    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With the platform button constants, a tap on the positive button records
                // "positive-1", on the negative button "negative-2" and on the neutral button
                // "neutral-3".
                clicks.add(name + which);
            }
        };
    }

    private static AlertDialog latest() {
        // Draining first means work posted by show() has run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void messageDialogShowsTextAndEachButtonReachesItsListener() {
        new HAlertDialog(activity, "Title", "Message")
                .addPositiveButton("Yes", record("positive"))
                .addNeutralButton("Later", record("neutral"))
                .addNegativeButton("No", record("negative"))
                .show();
        AlertDialog dialog = latest();

        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entries follow the order of the clicks, and each one carries the platform constant
        // of its button as which.
        assertEquals(Arrays.asList("positive-1", "neutral-3", "negative-2"), clicks);
    }

    @Test
    public void singleSelectionReportsTheTapAndPreselectsItNextTime() {
        // The second, empty call is expected to leave the first items in place: three items are
        // shown and only "item" records a tap. The "skipped" message is expected to show as empty
        // text once items are set.
        HAlertDialog hAlertDialog = new HAlertDialog(activity, "Pick", "skipped")
                .setSingleSelectionItems(new CharSequence[]{"a", "b", "c"}, record("item"))
                .setSingleSelectionItems(new CharSequence[0], record("empty"));
        hAlertDialog.show();
        AlertDialog dialog = latest();
        assertEquals("", shadowOf(dialog).getMessage().toString());
        assertEquals(3, shadowOf(dialog).getItems().length);
        // On the first show the first item (position 0) is preselected.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(2);
        assertEquals(Arrays.asList("item2"), clicks);

        // Showing the same builder again is expected to preselect position 2, the last item
        // tapped.
        hAlertDialog.show();
        assertEquals(2, latest().getListView().getCheckedItemPosition());
    }

    @Test
    public void multipleChoiceKeepsTheCheckedData() {
        HAlertDialog hAlertDialog = new HAlertDialog(activity, "Pick")
                .setMultipleChoiceData(new Object[]{"red", "green"});
        hAlertDialog.show();
        AlertDialog dialog = latest();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCount());

        // The taps toggle the entries: red on, green on, red off, leaving only "green" selected.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(0);

        assertEquals(Arrays.<Object>asList("green"), hAlertDialog.getSelectedList());
    }
}
