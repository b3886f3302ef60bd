/*
 * Checks the editor's back button in three presses. With the filter tab's panel open, the first
 * press only hides thumbnailList and shows no dialog. The second shows the "Leave this page ?"
 * dialog, whose negative button keeps the editor open; after the third, the positive button
 * finishes it.
 */
package com.beltetra.textonphoto;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Back closes the open panel, else asks before leaving the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorBackTest {

    @Test
    public void backClosesPanelsThenAsksBeforeLeaving() throws Exception {
        ActivityImageEditor editor = EditorRun.open(EditorRun.photo(200, 200, 1));
        View back = editor.findViewById(R.id.Imgback);
        // The sticker bars are open when the editor starts; a tab opens its panel over them.
        editor.findViewById(R.id.llFilter).performClick();
        EditorRun.idle(editor, 500);
        // thumbnailList is the filter panel's list, so VISIBLE here means the filter tab opened
        // its panel.
        assertEquals(View.VISIBLE, editor.thumbnailList.getVisibility());
        back.performClick();
        EditorRun.idle(editor, 500);
        assertEquals(View.GONE, editor.thumbnailList.getVisibility());
        // Robolectric records each shown dialog, so null proves the first press closed the panel
        // without asking.
        assertNull(ShadowDialog.getLatestDialog());

        back.performClick();
        EditorRun.idle(editor, 500);
        // getLatestDialog returns the last dialog shown; the cast holds only if the editor builds
        // an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave this page ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        EditorRun.idle(editor, 100);
        // isFinishing turns true only once finish() is called, so false proves the negative button
        // keeps the editor.
        assertFalse(editor.isFinishing());

        back.performClick();
        EditorRun.idle(editor, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        EditorRun.idle(editor, 100);
        assertTrue(editor.isFinishing());
    }
}
