/*
 * Checks that the manifest's launcher activity is FirstScreen and that its two panel buttons start
 * Registration and Login.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @Test
    public void launcherRoutesToRegistrationAndLogin() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is resolved from the package manager's launch intent rather than
        // named, so the test follows the manifest's launcher entry.
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(FirstScreen.class, first.getClass());

        first.findViewById(R.id.btn_register_panel).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // login button's intent.
        assertEquals(Registration.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.findViewById(R.id.btn_login_panel).performClick();
        assertEquals(Login.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
