/*
 * Drives the AllPost screen against the transfer service held by ScreenTest. A registered and
 * logged-in teacher opens the post list. The tests read each row's texts, switch the district
 * spinner, filter through the search box and press a row's apply button.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AllPostTest extends ScreenTest {

    /**
     * Registers and logs in AHMAD first. It then waits until LoadPosts has been called twice and
     * the list shows rows, so every test starts from a loaded list.
     */
    private AllPost posts() throws Exception {
        register(AHMAD, PASSWORD);
        logIn(AHMAD, PASSWORD);
        AllPost screen = open(AllPost.class);
        await(() -> count(service.calls, "LoadPosts") == 2 && rows(screen).size() > 0);
        return screen;
    }

    /**
     * Counts exact matches of name among the recorded calls; an empty list gives 0.
     */
    private static int count(List<String> calls, String name) {
        int n = 0;
        for (String c : calls) if (c.equals(name)) n++;
        return n;
    }

    /** Each shown row as "EMIS|BPS|school|posts|designation|UC". */
    private static List<String> rows(AllPost screen) {
        // A null adapter yields an empty list instead of a failure, so await conditions can poll
        // this before the list is filled.
        List<String> rows = new ArrayList<>();
        ListView list = screen.findViewById(R.id.lvPosts);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.tvEMISCode) + "|" + text(row, R.id.tvBPS) + "|" + text(row, R.id.tvSchoolName) + "|"
                    + text(row, R.id.tvNoOfPosts) + "|" + text(row, R.id.tvDesignation) + "|" + text(row, R.id.tvUC));
        }
        return rows;
    }


    /**
     * Types the query into the search box and returns the rows shown after the filter applies.
     */
    private static List<String> search(AllPost screen, String query) {
        type(screen, R.id.etSearchPost, query);
        return rows(screen);
    }

    @Test
    public void postsOfTheDistrictAndTheTeachersGenderAreListedAndReloadedOnADistrictChange() throws Exception {
        AllPost screen = posts();
        Spinner districts = screen.findViewById(R.id.cmbDistrict);
        // The district spinner holds three entries. The first load asks for ABBOTTABAD and Boys,
        // matching the Male gender that logging in stores for AHMAD.
        assertEquals(3, districts.getCount());
        assertEquals("ABBOTTABAD", service.lastRequests.get("LoadPosts").get("District"));
        assertEquals("Boys", service.lastRequests.get("LoadPosts").get("Gender"));
        assertEquals(List.of("10001|16|GHSS No.1 Abbottabad|2|SST (GENERAL)|Nawanshehr",
                "10001|18|GHSS No.1 Abbottabad|1|VICE PRINCIPAL|Nawanshehr",
                "10002|12|GHS Havelian|3|PST|Havelian", "10002|15|GHS Havelian|1|CT|Havelian",
                "10004|12|GPS Dhamtour|1|PST|Dhamtour"), rows(screen));

        // Choosing the second district reloads the posts. The wait checks the rows rather than a
        // call count, because the rows change only once the new reply is shown.
        districts.setSelection(1);
        List<String> mansehra = List.of("20001|12|GHS Shinkiari|1|PST|Shinkiari", "20001|18|GHS Shinkiari|1|PRINCIPAL|Shinkiari");
        await(() -> rows(screen).equals(mansehra));
        assertEquals("MANSEHRA", service.lastRequests.get("LoadPosts").get("District"));
    }

    @Test
    public void theSearchBoxFiltersAndShowsTheNoRecordImage() throws Exception {
        AllPost screen = posts();
        View noRecord = screen.findViewById(R.id.imgNoRecord);
        // Matching ignores case: "pst" hits the two PST rows, and "havelian" hits both GHS
        // Havelian rows. "bs-16" and "bps 16" give the same rows, and "bps16" finds the single BPS
        // 16 row.
        assertEquals(2, search(screen, "pst").size());
        assertEquals(2, search(screen, "havelian").size());
        assertEquals(1, search(screen, "10004").size());
        assertEquals(search(screen, "bs-16"), search(screen, "bps 16"));
        assertEquals(1, search(screen, "bps16").size());
        assertEquals(2, search(screen, "nawanshehr").size());
        // The no-record image stays hidden while a search has hits, and turns visible once the
        // filtered list is empty.
        assertEquals(View.GONE, noRecord.getVisibility());
        assertTrue(search(screen, "no such post").isEmpty());
        assertEquals(View.VISIBLE, noRecord.getVisibility());
    }

    @Test
    public void applyOpensTenureOrShowsTheClosedMessage() throws Exception {
        AllPost screen = posts();
        ListView list = screen.findViewById(R.id.lvPosts);
        // Before a closed flag is stored, a row's apply button starts Tenure.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnApply).performClick();
        assertStarted(screen, Tenure.class);

        // Storing NO together with a message makes the same button show that message in a "Note!"
        // alert and start nothing.
        prefs().edit().putString("DASHBOARDMESSAGEYESNO", "NO").putString("DASHBOARDMESSAGE", "Closed for now").apply();
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnApply).performClick();
        assertEquals("Closed for now", message(awaitAlert("Note!")));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
