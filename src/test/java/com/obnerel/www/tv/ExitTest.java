/*
 * Presses Back on a loaded home screen and checks the confirmation dialog's message and buttons.
 * The negative button closes the dialog and leaves the activity running. A second Back followed by
 * the positive button finishes the activity.
 */
package com.obnerel.www.tv;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obnerel.www.tv.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: Back on the home screen asks before it exits.
 */
public class ExitTest extends AppTestCase {

    /**
     * getLatestDialog returns the most recently shown dialog, so the second call gets the new
     * dialog rather than the dismissed one.
     */
    private static AlertDialog askToExit(MainActivity main) {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出【高尔夫频道】吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void confirmFinishesAndCancelStays() {
        MainActivity main = HomeTest.home();
        AlertDialog dialog = askToExit(main);
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idleFor(0) runs the messages already due on the main looper, so the dismissal the click
        // posted has taken effect before the checks.
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        dialog = askToExit(main);
        assertEquals("确认", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(main.isFinishing());
    }
}
