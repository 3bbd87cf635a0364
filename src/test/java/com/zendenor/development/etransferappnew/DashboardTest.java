/*
 * Tests the dashboard reached after registering and logging in. The configuration fetch stores
 * either the application deadline or a closed flag and message in preferences. Each tile starts
 * its screen, and a configuration the dashboard cannot read is reported. Pressing back asks before
 * finishing.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

public class DashboardTest extends ScreenTest {

    /**
     * Waits for the GetConfig call and for the stored DASHBOARDMESSAGEYESNO flag, so tests read
     * preferences only after the configuration reply is handled.
     */
    private Activity dashboard() throws Exception {
        register(AHMAD, PASSWORD);
        Activity dashboard = logIn(AHMAD, PASSWORD);
        await(() -> service.calls.contains("GetConfig") && prefs().contains("DASHBOARDMESSAGEYESNO"));
        return dashboard;
    }

    @Test
    public void theDeadlineIsStoredAndEachTileOpensItsScreen() throws Exception {
        Activity dashboard = dashboard();
        // The default configuration's deadline is stored as three separate ints: year 2027, month
        // 6, day 30.
        assertEquals(2027, prefs().getInt("APPLICATIONDEADLINEYEAR", 0));
        assertEquals(6, prefs().getInt("APPLICATIONDEADLINEMONTH", 0));
        assertEquals(30, prefs().getInt("APPLICATIONDEADLINEDAY", 0));

        click(dashboard, R.id.lvAllposts);
        assertStarted(dashboard, AllPost.class);
        click(dashboard, R.id.llMyApplications);
        assertStarted(dashboard, MyApplication.class);
        click(dashboard, R.id.llTransfer);
        assertStarted(dashboard, Tenure.class);
        click(dashboard, R.id.llSettings);
        assertStarted(dashboard, Settings.class);
        click(dashboard, R.id.lldownloadusermanual);
        Intent manual = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        // The manual tile opens an ACTION_VIEW intent on a web link, not another app screen.
        assertTrue(manual.getData().toString().startsWith("https://drive.google.com/"));
    }

    @Test
    public void onceClosedTheTransferTileShowsTheClosedMessage() throws Exception {
        // A past deadline with a closed message stores NO. It writes a deadline year of 0; the -1
        // default proves that a value was written.
        service.store.config.setProperty("deadline", "2020-01-01");
        service.store.config.setProperty("closedMessage", "Yes, the applications are closed.");
        Activity dashboard = dashboard();
        assertEquals("NO", prefs().getString("DASHBOARDMESSAGEYESNO", ""));
        assertEquals(0, prefs().getInt("APPLICATIONDEADLINEYEAR", -1));
        click(dashboard, R.id.llTransfer);
        assertEquals("Yes, the applications are closed.", message(awaitAlert("Note!")));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void aConfigurationItCannotReadIsReportedAndLeavesNoLoadingDialog() throws Exception {
        // A past deadline with an empty closed message ends in the not-responding snackbar. No
        // loading dialog is left open and no flag is stored.
        service.store.config.setProperty("deadline", "2020-01-01");
        service.store.config.setProperty("closedMessage", "");
        register(AHMAD, PASSWORD);
        awaitSnackbar(logIn(AHMAD, PASSWORD), "Web Service not Responding.");
        assertFalse(loadingShown());
        assertFalse(prefs().contains("DASHBOARDMESSAGEYESNO"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity dashboard = dashboard();
        dashboard.onBackPressed();
        AlertDialog exit = awaitAlert("eTransfer");
        assertEquals("Do you want to exit?", message(exit));
        // The negative button keeps the dashboard open; the neutral one, pressed next, finishes
        // it.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!dashboard.isFinishing());
        dashboard.onBackPressed();
        press(awaitAlert("eTransfer"), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(dashboard.isFinishing());
    }
}
