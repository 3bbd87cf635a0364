/*
 * Tests the registration form. Valid input registers through the service, stores the CNIC and
 * password, and leads to Login. A CNIC that already has an account, or one the service does not
 * know, is refused with the service's message. Bad fields or no network stop the form before
 * anything is sent, and an unanswered request is reported.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AlertDialog;

import com.telvobex.maskedinput.MaskedEditText;

import org.junit.Test;

public class RegistrationTest extends ScreenTest {

    /**
     * Opens a new Registration on each call. It fills the CNIC through the mask, types the other
     * fields, then presses register.
     */
    private static Registration form(String cnic, String email, String password, String confirm) {
        Registration screen = open(Registration.class);
        ((MaskedEditText) screen.findViewById(R.id.txt_cnic_one_registration)).setTextInMask(cnic);
        type(screen, R.id.txt_email_registration, email);
        type(screen, R.id.txt_password_registration, password);
        type(screen, R.id.txt_confirmpassword_registration, confirm);
        click(screen, R.id.btn_register_user);
        return screen;
    }

    @Test
    public void registeringStoresTheCredentialsAndOpensLogin() {
        Registration screen = form(AHMAD, "Ahmad.Khan@mail.school-1.edu.pk", PASSWORD, PASSWORD);
        AlertDialog created = awaitAlert("Account Created");
        assertEquals(AHMAD, prefs().getString("CNIC", ""));
        assertKeptHashed(PASSWORD);
        press(created, AlertDialog.BUTTON_NEUTRAL);
        assertStarted(screen, Login.class);
        // RegisterUser is the first service call the screen makes.
        assertEquals("RegisterUser", service.calls.get(0));
    }

    @Test
    public void aSecondRegistrationAndAStrangerAreRefused() {
        register(AHMAD, PASSWORD);
        awaitSnackbar(form(AHMAD, "ahmad@school.pk", PASSWORD, PASSWORD), "This user account already exists");
        // The service refuses a CNIC that already has an account and one it does not know at all.
        awaitSnackbar(form("1111122222223", "who@school.pk", PASSWORD, PASSWORD), "Your CNIC is not registered");
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        assertEquals("Please enter your CNIC number.",
                ((MaskedEditText) form("", "a@b.pk", PASSWORD, PASSWORD).findViewById(R.id.txt_cnic_one_registration)).getError().toString());
        assertEquals("Please enter your email address.", error(form(AHMAD, "", PASSWORD, PASSWORD), R.id.txt_email_registration));
        assertEquals("Invalid Email Address", error(form(AHMAD, "ahmad@school", PASSWORD, PASSWORD), R.id.txt_email_registration));
        assertEquals("Please enter your password.", error(form(AHMAD, "a@b.pk", "", ""), R.id.txt_password_registration));
        awaitSnackbar(form(AHMAD, "a@b.pk", "short", "short"), "Password must contains at least eight characters.");
        awaitSnackbar(form(AHMAD, "a@b.pk", PASSWORD, "secret124"), "Password does not match");
        // Every case above fails a device-side check, so the service records no call.
        assertEquals(0, service.calls.size());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        offline();
        awaitSnackbar(form(AHMAD, "a@b.pk", PASSWORD, PASSWORD), "No Internet Connection. Please reconnect and try again.");
        assertEquals(0, service.calls.size());
    }

    @Test
    public void aServiceThatDoesNotAnswerIsReported() throws Exception {
        // With the service stopped, the request goes unanswered: the screen shows the
        // not-responding snackbar and no alert. The service is started again for the later tests.
        service.stop();
        Registration screen = form(AHMAD, "a@b.pk", PASSWORD, PASSWORD);
        awaitSnackbar(screen, "Web Service not Responding.");
        assertNull(alert());
        startService();
    }

    private static String error(Registration screen, int id) {
        return ((android.widget.EditText) screen.findViewById(id)).getError().toString();
    }
}
