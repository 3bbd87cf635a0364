/*
 * Walks one teacher through every transfer screen in order, from the Dashboard tile through
 * Tenure, Personal, OtherInfo, PostingHistory, PresentPosting, ScoringIndicators and
 * SchoolPriority to My applications. Each screen is reached with follow on the intent its Next
 * button started. Values stored by earlier steps, such as login data, the posting date and the
 * school looked up by EMIS code, are checked as they reappear on later screens. The single
 * SubmitTransferInfo request the service recorded is then checked field by field. The static
 * helpers for picking priority schools and posts are also used by TransferRulesTest.
 */
package com.zendenor.development.etransferappnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The whole transfer application, from the Dashboard's Transfer tile to My applications. */
public class TransferApplicationTest extends ScreenTest {

    @Test
    public void anApplicationFiledFromTenureToSubmitShowsInMyApplications() throws Exception {
        register(AHMAD, PASSWORD);
        Activity dashboard = logIn(AHMAD, PASSWORD);
        // Tenure counts years up to the stored deadline, so the test waits until the Dashboard has
        // stored the deadline year before opening the Transfer tile.
        await(() -> prefs().getInt("APPLICATIONDEADLINEYEAR", 0) == 2027);
        click(dashboard, R.id.llTransfer);

        Activity tenure = follow(dashboard);
        ((RadioButton) tenure.findViewById(R.id.rdbNo)).setChecked(true);
        ((RadioButton) tenure.findViewById(R.id.rdbWrongPostedYes)).setChecked(true);
        // Months are given 1 to 12 here; pickDate passes month - 1 to the picker.
        pickDate(tenure, R.id.llLastPostingDate, 2020, 6, 30);
        click(tenure, R.id.btnNext);

        Activity personal = follow(tenure);
        // This is the same DropDowns list that loadCombos waits on, so once it is filled the lists
        // that Personal loads on open have arrived.
        await(() -> DropDowns.aLstPrioritySchools != null);
        assertEquals("Male", ((Spinner) personal.findViewById(R.id.cmbgender)).getSelectedItem().toString());
        assertEquals("1985-3-7", text(personal, R.id.etDOB));
        // The CNIC is shown as AHMAD's thirteen digits split 5-7-1 with dashes.
        assertEquals("17301-1234567-1", text(personal, R.id.mETcnic));
        choose(personal.findViewById(R.id.cmbEducationLevel), "MS/MPhil");
        type(personal, R.id.etMajorSubjects, "Physics");
        click(personal, R.id.btnNextPersonal);

        Activity other = follow(personal);
        Spinner ucs = other.findViewById(R.id.cmbUC);
        // OtherInfo loads the union councils of the stored domicile district after it opens;
        // waiting for all five entries keeps the later choices from racing that load.
        await(() -> ucs.getCount() == 5);
        assertEquals("ABBOTTABAD", ((Spinner) other.findViewById(R.id.cmbDomicileDistrict)).getSelectedItem().toString());
        // The mobile number is shown with a dash but is sent without it as CONTACTNO below.
        assertEquals("0300-1234567", text(other, R.id.mETMobile));
        choose(other.findViewById(R.id.cmbIsSpouseGovtServent), "Yes");
        type(other, R.id.etSpouseDesignation, "Nurse");
        type(other, R.id.etSpouseDepartment, "Health");
        type(other, R.id.etSpousePlace, "DHQ Abbottabad");
        choose(other.findViewById(R.id.cmbSpouseDistrict), "ABBOTTABAD");
        // The test waits until the UC spinner again shows Nawanshehr, the value the request later
        // carries as UC.
        await(() -> ucs.getSelectedItem().toString().equals("Nawanshehr"));
        type(other, R.id.etEmail, "ahmad@school.pk");
        type(other, R.id.etPostalAddress, "House 1, Nawanshehr");
        click(other, R.id.btnNextOther);

        Activity history = follow(other);
        pickDate(history, R.id.llFirstAppointment, 2010, 1, 5);
        choose(history.findViewById(R.id.cmbIstAppointmentDesignation), "PST");
        click(history, R.id.tvPost1);
        choose(history.findViewById(R.id.cmbPostHeld1), "PST");
        type(history, R.id.etSchool1, "GPS Dhamtour");
        pickDate(history, R.id.llMostRecentFrom, 2010, 1, 5);
        // The most recent posting ends the day before 2020-6-30, the posting date entered on
        // Tenure.
        pickDate(history, R.id.llMostRecentEnd, 2020, 6, 29);
        click(history, R.id.btnNextPostingHx);

        Activity present = follow(history);
        // PresentPosting fills the school from a lookup after it opens, and shows the Tenure
        // posting date as its total tenure date.
        await(() -> text(present, R.id.etPresentSchool).equals("GHSS No.1 Abbottabad"));
        assertEquals("2020-6-30", text(present, R.id.etDateofTotalTenure));
        choose(present.findViewById(R.id.cmbPresentSchoolDesignation), "PST");
        choose(present.findViewById(R.id.cmbPresentSchoolBPS), "12");
        pickDate(present, R.id.llPresentPostSince, 2020, 6, 30);
        click(present, R.id.btnNextPresentPosting);

        Activity scoring = follow(present);
        // The first scoring row is visible for a PST at this school, as shownRows in
        // TransferRulesTest finds for a PST at a HIGH school.
        assertEquals(View.VISIBLE, scoring.findViewById(R.id.trScoringCriteria1).getVisibility());
        RadioGroup scores = scoring.findViewById(R.id.rdgScoringCriteria);
        ((RadioButton) scores.getChildAt(0)).setChecked(true);
        click(scoring, R.id.btnNextScoringIndicators);

        Activity priority = follow(scoring);
        click(priority, R.id.tvPriority1);
        // Priority schools are picked by EMIS code, and the requested post is picked once that
        // school's posts have loaded.
        choosePriority(priority, R.id.cmbSchoolPriority1, "10002", R.id.cmbRequestedPost1, "PST");
        assertShowsWhole(priority.findViewById(R.id.etDistanceSchool1));
        click(priority, R.id.tvPriority2);
        choosePriority(priority, R.id.cmbSchoolPriority2, "10004", R.id.cmbRequestedPost2, "PST");
        assertShowsWhole(priority.findViewById(R.id.etDistanceSchool2));
        // The first pair is the present school's position and the second the chosen school's; the
        // expected text goes through the same calcuateDistance and two-decimal formatting, so only
        // the shown text and the sent value are under test.
        String distance1 = km(34.1688, 73.2215, 34.0536, 73.1578);
        assertEquals(distance1, text(priority, R.id.etDistanceSchool1));
        assertEquals(km(34.1688, 73.2215, 34.1400, 73.2600), text(priority, R.id.etDistanceSchool2));
        click(priority, R.id.btnSubmit);
        AlertDialog saved = awaitAlert("Transfer Application");
        assertEquals("Saved Successfully.", message(saved));

        Map<String, String> sent = service.lastRequests.get("SubmitTransferInfo");
        // The request must carry exactly 59 fields, so adding or dropping one fails the test.
        assertEquals(59, sent.size());
        assertEquals(AHMAD, sent.get("CNIC"));
        // There are 2556 days from 2020-6-30 to 2027-6-30, and tenure is sent as the full quotient
        // 2556.0 / 365 in Java's double-to-text form, not rounded to years.
        assertEquals(String.valueOf(2556.0 / 365), sent.get("TENURE"));
        assertEquals("MS/MPhil", sent.get("QUALIFICATIONLEVEL"));
        assertEquals("Physics", sent.get("QUALIFICATIONSUBJECT"));
        // Married is sent as the marital status, and the spouse's government service as Y.
        assertEquals("Married", sent.get("MARITALSTATUS"));
        assertEquals("Y", sent.get("ISSPOUSEINGOVT"));
        assertEquals("Health", sent.get("SPOUSEDEPARTMENT"));
        assertEquals("ABBOTTABAD", sent.get("DOMICILEISTRICT"));
        assertEquals("Nawanshehr", sent.get("UC"));
        assertEquals("03001234567", sent.get("CONTACTNO"));
        assertEquals("2010-1-5", sent.get("DATEOFFIRSTAPPOINTMENT"));
        assertEquals("GPS Dhamtour", sent.get("SCHOOL1"));
        assertEquals("2020-6-29", sent.get("TODATE1"));
        assertEquals("GHSS No.1 Abbottabad", sent.get("PRESENTSCHOOLNAME"));
        assertEquals("HIGHER SECONDARY", sent.get("PRESENTSCHOOLLEVEL"));
        assertEquals("12", sent.get("PRESENTBPS"));
        // A priority school is sent as the joined text its spinner item shows: district, EMIS
        // code, name and a fourth field separated by colons.
        assertEquals("ABBOTTABAD:10002:GHS Havelian:Havelian", sent.get("PRIORITYSCHOOL1"));
        assertEquals("PST", sent.get("PRIORITYPOST2"));
        assertEquals(distance1, sent.get("DISTANCE1"));
        // Checking the first radio button sends scoring criterion "1" together with its label as
        // the SSC/HSSC score.
        assertEquals("1", sent.get("SCORINGCRITERIA"));
        assertEquals("80% and above", sent.get("SSCHSSCSCORE"));
        // The disability flag is sent as the text "false", not as a number.
        assertEquals("false", sent.get("DISABLITY"));

        // Closing the saved notice starts My applications from the priority screen.
        press(saved, AlertDialog.BUTTON_NEUTRAL);
        Activity mine = follow(priority);
        ListView rows = mine.findViewById(R.id.lvMyApplications);
        await(() -> rows.getAdapter() != null);
        // The list holds two applications, and its first row is the school just applied for, still
        // in process.
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("GHS Havelian", ((TextView) first.findViewById(R.id.tvSchool)).getText().toString());
        assertEquals("(In Process)", ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
    }

    /**
     * The posts spinner is filled only after a school is chosen, so the helper waits until it
     * holds more than one entry before choosing the post.
     */
    static void choosePriority(Activity screen, int school, String emis, int post, String designation) {
        chooseSchool(screen, school, emis);
        Spinner posts = screen.findViewById(post);
        await(() -> posts.getAdapter() != null && posts.getCount() > 1);
        choose(posts, designation);
    }

    static void chooseSchool(Activity screen, int school, String emis) {
        Spinner schools = screen.findViewById(school);
        for (int i = 0; i < schools.getCount(); i++) {
            // Matching the code with its colons on both sides stops a code such as 1000 from
            // matching inside 10002.
            if (schools.getItemAtPosition(i).toString().contains(":" + emis + ":")) {
                choose(schools, schools.getItemAtPosition(i).toString());
                return;
            }
        }
        // Unlike choose, a missing school fails with the EMIS code in the message.
        throw new AssertionError("no school " + emis);
    }

    /** The field's laid-out height, once its table has opened and its posts are in, holds all it measures. */
    static void assertShowsWhole(View field) {
        // One second of main-looper time lets the priority table open, the posts arrive and layout
        // run before the height is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int height = field.getHeight();
        // Measuring at the laid-out width with an unspecified height gives the height the field's
        // content asks for; a smaller laid-out height would clip its text.
        field.measure(View.MeasureSpec.makeMeasureSpec(field.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(height + " < " + field.getMeasuredHeight(), height >= field.getMeasuredHeight());
    }

    static String km(double lat1, double lon1, double lat2, double lon2) {
        // Locale.US keeps the decimal point a dot, so the expected text matches whatever the
        // default locale is.
        return String.format(Locale.US, "%.2f", new General().calcuateDistance(lat1, lon1, lat2, lon2));
    }
}
