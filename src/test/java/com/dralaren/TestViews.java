package com.dralaren;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Finds what the library shows and logs, and answers its dialogs. */
public class TestViews {
    /** The first shown view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        // A hidden view hides its whole subtree, so the search does not look at its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so the text also matches when getText returns a
        // Spanned rather than a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search is depth-first in child order, so when two views match, the earlier one
            // wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many times tag logged msg. */
    public static long logged(String tag, String msg) {
        // Only exact messages count. A message with extra text around it is not counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    /** Presses the button with this word in the dialog on top, and returns that dialog. */
    public static Dialog press(String word) {
        // This expects a dialog to have been shown in the test. With none, there is no dialog to
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) {
            throw new AssertionError("no dialog shows");
        }
        // If no visible view carries the word, findText returns null and the click throws.
        findText(dialog.getWindow().getDecorView(), word).performClick();
        // an AlertDialog's buttons answer through the main looper
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Robolectric's shadow records android.os.Process.killProcess instead of ending the process. */
    public static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }
}
