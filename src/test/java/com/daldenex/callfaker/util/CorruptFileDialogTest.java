/*
 * Checks that CorruptFileDialog chooses its message by the device locale, and that its OK button
 * starts an activity naming the app's package and closes the dialog. message() sets the locale
 * qualifiers before it builds a new activity, so each call sees that locale, and it returns the
 * text of the newest dialog.
 */
package com.daldenex.callfaker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CorruptFileDialogTest {

    private Activity activity;

    private String message(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        new CorruptFileDialog(activity).show();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void followsLanguageAndButtonOpensPlayStore() {
        assertTrue(message("ja-rJP").startsWith("ファイル"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("OK", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        // Draining the main looper lets any work posted by the click finish before the started
        // activity and the dialog state are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getDataString().contains(activity.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void languageOnlyEntriesMatchByLanguageElseEnglish() {
        // French and Mexican Spanish match by language alone. Swedish has no entry, so it falls
        // back to English.
        assertTrue(message("fr-rFR").startsWith("Fichier corrompu"));
        assertTrue(message("es-rMX").startsWith("Archivo"));
        assertTrue(message("sv-rSE").startsWith("File corrupted"));
    }
}
