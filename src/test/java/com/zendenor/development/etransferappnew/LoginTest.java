/*
 * Tests the login screen against the transfer service. On opening, Login fetches a notice and the
 * app version and stores both. It asks to update when a newer version exists, finishes when logins
 * are closed, and shows the stored notice when offline. Logging in stores the profile and opens
 * the dashboard. Wrong passwords, inactive accounts and empty fields are refused, and the
 * forgot-password dialog reports either success or no account.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telvobex.maskedinput.MaskedEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ScreenTest {

    private static final String NOTICE = "Welcome to eTransfer. Applications are open until 30 June 2027.";

    /**
     * With the default configuration, opening Login shows the "Note!" notice first. Pressing its
     * neutral button dismisses it so the screen below can be used.
     */
    private static Login openWithNoticeClosed() {
        Login login = open(Login.class);
        press(awaitAlert("Note!"), AlertDialog.BUTTON_NEUTRAL);
        return login;
    }

    @Test
    public void theNoticeIsShownAndStored() {
        Login login = open(Login.class);
        assertEquals(NOTICE, message(awaitAlert("Note!")));
        assertEquals("YES", prefs().getString("LOGINMESSAGEYESNO", ""));
        assertEquals(NOTICE, prefs().getString("LOGINMESSAGE", ""));
        // The version is stored as "3.5" and shown on the label with a "Version: " prefix.
        assertEquals("3.5", prefs().getString("APPVERSION", ""));
        assertEquals("Version: 3.5", ((TextView) login.findViewById(R.id.lblversion)).getText().toString());
    }

    @Test
    public void aNewerVersionAsksToUpdateFromTheStore() {
        // A latestVersion above 3.5 makes Login offer an update. Its neutral button opens the
        // store page for this package and finishes Login.
        service.store.config.setProperty("latestVersion", "3.6");
        Login login = open(Login.class);
        AlertDialog update = awaitAlert("New Version!");
        press(update, AlertDialog.BUTTON_NEUTRAL);
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=com.zendenor.development.etransferappnew"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void closedLoginsShowTheMessageStoreNoAndCloseLogin() {
        // With loginsOpen false, the closed message replaces the notice and NO is stored.
        // Dismissing the message finishes Login.
        service.store.config.setProperty("loginsOpen", "false");
        service.store.config.setProperty("loginsClosedMessage", "Yesterday was the last day to log in.");
        Login login = open(Login.class);
        AlertDialog closed = awaitAlert("Note!");
        assertEquals("Yesterday was the last day to log in.", message(closed));
        assertEquals("NO", prefs().getString("LOGINMESSAGEYESNO", ""));
        press(closed, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(login.isFinishing());
    }

    @Test
    public void offlineTheStoredNoticeIsShown() {
        // Offline, Login shows the notice stored earlier and reports the lost connection without
        // calling the service. Its register button still starts Registration.
        prefs().edit().putString("LOGINMESSAGEYESNO", "YES").putString("LOGINMESSAGE", "Stored notice").apply();
        offline();
        Login login = open(Login.class);
        assertEquals("Stored notice", message(awaitAlert("Note!")));
        awaitSnackbar(login, "No Internet Connection. Please reconnect and try again.");
        assertTrue(service.calls.isEmpty());
        click(login, R.id.btnRegister);
        assertStarted(login, Registration.class);
    }

    @Test
    public void loggingInStoresTheProfileAndOpensTheDashboard() {
        register(AHMAD, PASSWORD);
        Login login = submitLogin(AHMAD, PASSWORD);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, Dashboard.class);
        assertEquals(AHMAD, prefs().getString("CNIC", ""));
        assertKeptHashed(PASSWORD);
        assertEquals("Ahmad Khan", prefs().getString("FULLNAME", ""));
        assertEquals("Male", prefs().getString("GENDER", ""));
        assertEquals("10001", prefs().getString("EMISCODE", ""));
        assertEquals("ABBOTTABAD", prefs().getString("DOMICILEDISTRICT", ""));
        assertEquals("Nawanshehr", prefs().getString("UCOFDOMICILE", ""));
        assertEquals("teacher@school.pk", prefs().getString("EMAIL", ""));
    }

    @Test
    public void wrongPasswordsInactiveAccountsAndEmptyFieldsAreRefused() {
        register(AHMAD, PASSWORD);
        register(INACTIVE, PASSWORD);
        awaitSnackbar(submitLogin(AHMAD, "wrong-password"), "Invalid User Name or Password");
        awaitSnackbar(submitLogin(INACTIVE, PASSWORD), "Please activate your Account.");
        // Counted before the two empty-field attempts, which are refused on the device before any
        // log in request.
        int sent = service.calls.size();
        assertEquals("You must enter CNIC!",
                ((MaskedEditText) submitLogin("", PASSWORD).findViewById(R.id.txt_cnic)).getError().toString());
        assertEquals("Please enter your password.",
                ((TextView) submitLogin(AHMAD, "").findViewById(R.id.txt_password_login)).getError().toString());
        assertEquals(sent + 2, service.calls.size()); // the two notices, no log in
    }

    @Test
    public void forgotPasswordSendsItOrSaysThereIsNoAccount() {
        register(AHMAD, PASSWORD);
        Login login = openWithNoticeClosed();
        click(login, R.id.tvForgotPassword);
        // The forgot-password dialog is read as the newest dialog shown after the link is clicked.
        android.app.Dialog forgot = ShadowDialog.getLatestDialog();
        MaskedEditText cnic = forgot.findViewById(R.id.mEFP);
        forgot.findViewById(R.id.btnFPDialogSend).performClick();
        // An empty CNIC is flagged as an error on the dialog's MaskedEditText itself.
        assertEquals("Please enter your CNIC.", cnic.getError().toString());

        // setTextInMask fills the CNIC places. AHMAD is registered, so the service reports the
        // password as sent.
        cnic.setTextInMask(AHMAD);
        forgot.findViewById(R.id.btnFPDialogSend).performClick();
        assertEquals("Your password has been sent to your provided email address.", message(awaitAlert("Forgot Password")));
        press(alert(), AlertDialog.BUTTON_NEUTRAL);

        // SANA is not registered in this test, so the same dialog reports that no account exists.
        cnic.setTextInMask(SANA);
        forgot.findViewById(R.id.btnFPDialogSend).performClick();
        assertEquals("Account does not exist. Please register your account.", message(awaitAlert("Forgot Password")));
    }
}
