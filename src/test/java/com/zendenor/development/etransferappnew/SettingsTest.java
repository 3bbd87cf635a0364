/*
 * Drives the Settings screen after a real registration and login through the Login screen. The
 * change-password test feeds one dialog a run of bad entries, reading the newest toast after each
 * press, before a valid change clears the stored password and sends the user back to Login.
 * Logging in again with the new password then proves that the service took the change. The logout
 * test checks that the stored data is wiped and Login is started.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTest {

    /**
     * It is at least eight characters long, so it clears the length rule that "short" fails below.
     */
    private static final String NEW_PASSWORD = "changed123";

    /**
     * Fills the three fields of the already open dialog, presses its change button and runs the
     * main looper so the click's work and any toast land, then returns the newest toast text; if
     * the press shows no new toast, the earlier toast's text comes back.
     */
    private static String change(Dialog dialog, String old, String password, String again) {
        ((EditText) dialog.findViewById(R.id.etOldPass)).setText(old);
        ((EditText) dialog.findViewById(R.id.etNewPass)).setText(password);
        ((EditText) dialog.findViewById(R.id.etReNewPass)).setText(again);
        dialog.findViewById(R.id.btnChange).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changingThePasswordIsCheckedThenLogsInWithTheNewOne() throws Exception {
        register(AHMAD, PASSWORD);
        logIn(AHMAD, PASSWORD);
        Settings settings = open(Settings.class);
        click(settings, R.id.btnChangepassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You must enter old Password", change(dialog, "", NEW_PASSWORD, NEW_PASSWORD));
        assertEquals("Invalid old password.", change(dialog, "not-it-123", NEW_PASSWORD, NEW_PASSWORD));
        assertEquals("You must enter new Password", change(dialog, PASSWORD, "", NEW_PASSWORD));
        assertEquals("You must enter new Password", change(dialog, PASSWORD, NEW_PASSWORD, ""));
        assertEquals("Password does not match", change(dialog, PASSWORD, NEW_PASSWORD, "changed124"));
        assertEquals("Password must contains at least eight characters.", change(dialog, PASSWORD, "short", "short"));
        // The six refused attempts above must all stop in the dialog, so no ChangePassword call
        // may have reached the service.
        assertTrue(!service.calls.contains("ChangePassword"));

        change(dialog, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        AlertDialog changed = awaitAlert("Password Changed");
        // The stored password is blanked rather than removed: had the key gone, the default "x"
        // would be returned.
        assertEquals("", prefs().getString("PASSWORD", "x"));
        press(changed, AlertDialog.BUTTON_NEUTRAL);
        assertStarted(settings, Login.class);

        // Reaching the Dashboard with NEW_PASSWORD shows that the service now holds the changed
        // password.
        Activity dashboard = logIn(AHMAD, NEW_PASSWORD);
        assertEquals(Dashboard.class, dashboard.getClass());
    }

    @Test
    public void loggingOutClearsTheStoredDataAndOpensLogin() throws Exception {
        register(AHMAD, PASSWORD);
        logIn(AHMAD, PASSWORD);
        Settings settings = open(Settings.class);
        click(settings, R.id.btnLogout);
        // Logout removes every key from the SaveData preferences, not just their values.
        assertTrue(prefs().getAll().isEmpty());
        assertStarted(settings, Login.class);
    }
}
