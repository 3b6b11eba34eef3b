/*
 * Collects a title, message, buttons and either single-choice labels or arbitrary objects for
 * multiple choice, then builds and shows a platform AlertDialog in show(). The button methods pass
 * straight to one AlertDialog.Builder that init creates. All other settings are kept in fields and
 * applied to that same builder only inside show(). Because the builder and fields survive between
 * calls, a second show() reuses earlier buttons, the last single choice and the checked objects.
 * The caller reads selections back through getSelectedList or its own single-choice listener.
 */
package de.eltabex.extendedviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables easy handling for {@link android.app.AlertDialog}
 */
public class HAlertDialog {
    private static final String TAG = HAlertDialog.class.getSimpleName();
    private Context mContext;
    private CharSequence[] mSingleSelectionItems;
    private String mTitle, mMessage;
    private OnClickListener mSingleSelectionListener = null;
    /**
     * Index of the preselected single-choice row. It starts at the first row and is updated on
     * each tap, so a later show() preselects the last tapped row.
     */
    private int mCurrentSingleSelectedItem = 0;
    private Object[] mMultipleChoiceData;
    /**
     * Holds the checked data objects themselves rather than their indices. It is null until
     * setMultipleChoiceData creates it.
     */
    private List<Object> mSelectedList;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mAlertDialogBuilder;

    public HAlertDialog(Context context, String title, String message) {
        init(context, title, message);
    }

    public HAlertDialog(Context context, String title) {
        init(context, title, null);
    }

    public HAlertDialog(Context context) {
        init(context, null, null);
    }

    /**
     * This is public and can be called again. It makes a new builder, so buttons added before the
     * call are dropped, while the selection fields are kept.
     */
    public void init(Context context, String title, String message) {
        mAlertDialogBuilder = new AlertDialog.Builder(context);
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public HAlertDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public HAlertDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * A null or empty array is only logged, and the earlier items and listener stay unchanged.
     */
    public HAlertDialog setSingleSelectionItems(CharSequence[] items, OnClickListener listener) {
        if (items != null && items.length > 0) {
            mSingleSelectionItems = items;
            mSingleSelectionListener = listener;
        } else {
            Log.e(TAG, "Empty list detected for single selection");
        }
        return this;
    }

    public HAlertDialog setMultipleChoiceData(Object[] choiceData) {
        mMultipleChoiceData = choiceData;
        // choiceData must be non-null because its length is read here. Each call starts over with
        // nothing checked.
        mSelectedList = new ArrayList<>(choiceData.length);
        return this;
    }

    public List<Object> getSelectedList() {
        return mSelectedList;
    }

    public HAlertDialog addPositiveButton(String label, OnClickListener onClickListener) {
        // Concatenating with an empty string turns a null label into the text "null". The neutral
        // and negative buttons below do the same.
        mAlertDialogBuilder.setPositiveButton("" + label, onClickListener);
        return this;
    }

    public HAlertDialog addNeutralButton(String label, OnClickListener onClickListener) {
        mAlertDialogBuilder.setNeutralButton("" + label, onClickListener);
        return this;
    }

    public HAlertDialog addNegativeButton(String label, OnClickListener onClickListener) {
        mAlertDialogBuilder.setNegativeButton("" + label, onClickListener);
        return this;
    }

    public void show() {
        if (mSingleSelectionItems != null) {
            Log.i(TAG, "add singleChoiceItems");
            mAlertDialogBuilder.setSingleChoiceItems(mSingleSelectionItems, mCurrentSingleSelectedItem,
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row is stored before the call is forwarded, so the caller's
                            // listener and a later show() agree on the current row.
                            mCurrentSingleSelectedItem = which;
                            if (mSingleSelectionListener != null) {
                                mSingleSelectionListener.onClick(dialog, which);
                            }
                        }
                    }
            );
        }

        if (mMultipleChoiceData != null) {
            Log.i(TAG, "add multiChoiceItems");
            // Checked items are kept as their data objects, so a later show() checks them again.
            CharSequence[] labels = new CharSequence[mMultipleChoiceData.length];
            boolean[] checkedItems = new boolean[mMultipleChoiceData.length];
            for (int i = 0; i < mMultipleChoiceData.length; i++) {
                // Each label is the object's string form. The checked state uses equals through
                // contains, so if two entries are equal, checking one marks both as checked on the
                // next show().
                labels[i] = "" + mMultipleChoiceData[i];
                checkedItems[i] = mSelectedList.contains(mMultipleChoiceData[i]);
            }
            mAlertDialogBuilder.setMultiChoiceItems(labels, checkedItems,
                    new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                mSelectedList.add(mMultipleChoiceData[which]);
                            } else {
                                // remove(Object) drops the first equal element, which matches the
                                // single add made when the row was checked.
                                mSelectedList.remove(mMultipleChoiceData[which]);
                            }
                        }
                    }
            );
        }

        if (mTitle != null) {
            mAlertDialogBuilder.setTitle("" + mTitle);
        }

        if (mMessage != null) {
            // When single-choice items are set, the message is not applied and only an error is
            // logged. Multiple-choice data alone does not block the message.
            if (mSingleSelectionItems == null) {
                mAlertDialogBuilder.setMessage("" + mMessage);
            } else {
                Log.e(TAG, "No message allowed in single selection mode");
            }
        }

        // A new dialog is created from the accumulated builder on each show(), and the previous
        // mAlertDialog reference is overwritten.
        mAlertDialog = mAlertDialogBuilder.create();

        mAlertDialog.show();
    }
}
