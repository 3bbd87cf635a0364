package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendenor.development.etransferappnew.Classes.DropDowns;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import transferservice.TransferService;

/**
 * Runs the real screens under Robolectric against the transfer service stand-in, started afresh
 * on 127.0.0.1 for each test at the port that the http.proxyPort setting sends the app to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final String AHMAD = "1730112345671";
    static final String SANA = "1730198765432";
    static final String INACTIVE = "1730155555553";
    static final String TWO_TEACHER_SCHOOL = "1730122222224";
    static final String PASSWORD = "secret123";

    protected TransferService service;

    @Before
    public void startService() throws Exception {
        service = TransferService.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @After
    public void stopService() {
        service.stop();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Lets the web service tasks finish and their results, and the frames after them, reach the screen. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String snackbar(Activity screen) {
        String[] text = {""};
        collect(screen.getWindow().getDecorView(), text);
        return text[0];
    }

    private static void collect(View view, String[] text) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            text[0] = ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Whether a ViewDialog loading dialog is still showing. */
    static boolean loadingShown() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.custom_loading_imageView) != null) return true;
        }
        return false;
    }

    static void awaitSnackbar(Activity screen, String text) {
        await(() -> snackbar(screen).equals(text));
    }

    /** The newest alert dialog once it shows. */
    static AlertDialog awaitAlert(String title) {
        await(() -> alert() != null && alert().isShowing() && title.equals(titleOf(alert())));
        return alert();
    }

    static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }

    private static String titleOf(AlertDialog d) {
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t == null ? null : t.getText().toString();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SaveData", 0);
    }

    /** The stored password is kept, but not as itself. */
    static void assertKeptHashed(String password) {
        String stored = prefs().getString("PASSWORD", "");
        assertTrue(stored, !stored.isEmpty() && !stored.contains(password));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Registers the teacher through the app's own WebService, as the Registration screen does. */
    static void register(String cnic, String password) {
        new WebService().registerUser(cnic, password, "teacher@school.pk");
    }

    /** Opens Login, closes its notice, and submits the CNIC and password. */
    static Login submitLogin(String cnic, String password) {
        Login login = open(Login.class);
        press(awaitAlert("Note!"), AlertDialog.BUTTON_NEUTRAL);
        ((com.telvobex.maskedinput.MaskedEditText) login.findViewById(R.id.txt_cnic)).setTextInMask(cnic);
        type(login, R.id.txt_password_login, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in through the Login screen and returns the Dashboard it opens. */
    static Activity logIn(String cnic, String password) throws Exception {
        Login login = submitLogin(cnic, password);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the date field of the row, which opens the picker, and sets the date (month 1 to 12). */
    static void pickDate(Activity screen, int row, int year, int month, int day) {
        ViewGroup dateRow = screen.findViewById(row);
        View field = null;
        for (int i = 0; i < dateRow.getChildCount(); i++) {
            if (dateRow.getChildAt(i) instanceof EditText) field = dateRow.getChildAt(i);
        }
        float x = field.getLeft() + field.getWidth() / 2f;
        float y = field.getTop() + field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dateRow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dateRow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Selects the item that reads text and lets the spinner tell its listener once, as on a device;
     * Robolectric's setSelection(int) tells it at once and again at the next layout.
     */
    static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i, false);
                await(() -> spinner.getSelectedItem().toString().equals(text));
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        fail("no " + text);
    }

    /** Loads the districts, designations and priority schools, as Personal does on open. */
    static void loadCombos(String gender) {
        DropDowns.lstDistricts = null;
        DropDowns.aLstPrioritySchools = null;
        DropDowns.gender = gender;
        new DropDowns.AsyncCallWS().execute();
        await(() -> DropDowns.aLstPrioritySchools != null);
    }
}
