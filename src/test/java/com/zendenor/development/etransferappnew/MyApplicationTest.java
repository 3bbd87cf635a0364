/*
 * Tests the MyApplication screen for SANA. Each row shows the post, school, date, status text and
 * status icon, and only the in-process row offers delete. Download opens the row's own link.
 * Delete asks first, calls the service, reports the result, then returns to the dashboard, and
 * offline it stops before any call.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyApplicationTest extends ScreenTest {

    /**
     * Waits until the list has an adapter; rows are then built straight from it.
     */
    private MyApplication applications() throws Exception {
        register(SANA, PASSWORD);
        logIn(SANA, PASSWORD);
        MyApplication screen = open(MyApplication.class);
        await(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static ListView list(MyApplication screen) {
        return screen.findViewById(R.id.lvMyApplications);
    }

    /**
     * Builds a fresh row view with no recycled view, so each call reflects the adapter's current
     * data.
     */
    private static View row(MyApplication screen, int position) {
        return list(screen).getAdapter().getView(position, null, list(screen));
    }

    @Test
    public void eachRowShowsItsStatusAndOnlyUndecidedOnesCanBeDeleted() throws Exception {
        MyApplication screen = applications();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
            View row = row(screen, i);
            shown.add(text(row, R.id.tvPost) + "|" + text(row, R.id.tvSchool) + "|" + text(row, R.id.tvDate) + "|"
                    + text(row, R.id.tvStatus) + "|" + shadowOf(((ImageView) row.findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId()
                    + "|" + row.findViewById(R.id.btnDeleteApplication).getVisibility());
        }
        // Rows follow the service's order. Only the (In Process) row at position 3 shows its
        // delete button; the decided rows hide it as INVISIBLE.
        assertEquals(List.of(
                "CT|GGMS Nawanshehr|2025-04-02|(Order Issued)|" + R.drawable.orderissued + "|" + View.INVISIBLE,
                "PST|GGHS Kehal|2025-04-02|(Verified)|" + R.drawable.verified + "|" + View.INVISIBLE,
                "SST (GENERAL)|GGHS Attar Shisha|2024-05-10|(Rejected)|" + R.drawable.reject + "|" + View.INVISIBLE,
                "PST|GGHS Kehal|2026-12-01|(In Process)|" + R.drawable.pending + "|" + View.VISIBLE), shown);
    }

    @Test
    public void downloadOpensTheRowsOwnLink() throws Exception {
        MyApplication screen = applications();
        View row = row(screen, 3);
        row.findViewById(R.id.btndownload).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(text(row, R.id.tvPath), view.getData().toString());
        // The opened URL equals the row's tvPath text, and its id query is 4 for this fourth row.
        assertEquals("http://transfers.example:8098/Application.aspx?id=4", view.getData().toString());
    }

    @Test
    public void aConfirmedDeleteRemovesTheApplicationAndReturnsToTheDashboard() throws Exception {
        MyApplication screen = applications();
        row(screen, 3).findViewById(R.id.btnDeleteApplication).performClick();
        AlertDialog ask = awaitAlert("eTransfer");
        assertEquals("Are you sure want to delete?", message(ask));
        // The negative button cancels, so no DeleteMyApplications call is made.
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(false, service.calls.contains("DeleteMyApplications"));

        row(screen, 3).findViewById(R.id.btnDeleteApplication).performClick();
        press(awaitAlert("eTransfer"), AlertDialog.BUTTON_NEUTRAL);
        AlertDialog deleted = awaitAlert("Transfer Application");
        assertEquals("Deleted Successfully.", message(deleted));
        assertEquals(SANA, service.lastRequests.get("DeleteMyApplications").get("CNIC"));
        // A fresh load is checked by splitting its text on "MyApplications=". A split gives one
        // part more than there are matches, so 3 means one of the four applications is gone.
        assertEquals(3, new WebService().loadMyApplications(SANA).toString().split("MyApplications=").length - 1);
        press(deleted, AlertDialog.BUTTON_NEUTRAL);
        assertStarted(screen, Dashboard.class);
    }

    @Test
    public void anOfflineDeleteSaysSoAndLeavesNoLoadingDialog() throws Exception {
        MyApplication screen = applications();
        // Going offline after the list has loaded: the confirmed delete stops before any service
        // call and leaves no loading dialog open.
        offline();
        row(screen, 3).findViewById(R.id.btnDeleteApplication).performClick();
        press(awaitAlert("eTransfer"), AlertDialog.BUTTON_NEUTRAL);
        awaitSnackbar(screen, "No Internet Connection. Please reconnect and try again.");
        assertFalse(service.calls.contains("DeleteMyApplications"));
        assertFalse(loadingShown());

        // Opening the screen again while offline reports the same message and also leaves no
        // loading dialog.
        awaitSnackbar(open(MyApplication.class), "No Internet Connection. Please reconnect and try again.");
        assertFalse(loadingShown());
    }

}
