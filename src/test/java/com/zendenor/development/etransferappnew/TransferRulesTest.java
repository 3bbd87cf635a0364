/*
 * Tests each transfer screen on its own by opening it directly with SaveData preferences prepared
 * for it, instead of walking there from the Dashboard. Each test presses Next or Submit repeatedly
 * and checks the snackbar or field error for each missing or bad input. The last press must start
 * the next screen and store the entered values, with fields that don't apply stored blank.
 * loadCombos fills the shared DropDowns lists first wherever a screen needs districts,
 * designations or schools. The SchoolPriority tests rely on the recorded requests and refusals of
 * the TransferService started for each test.
 */
package com.zendenor.development.etransferappnew;

import static com.zendenor.development.etransferappnew.TransferApplicationTest.choosePriority;
import static com.zendenor.development.etransferappnew.TransferApplicationTest.chooseSchool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.util.List;

/** Each screen's own checks and restored values in the transfer application, a test a screen. */
public class TransferRulesTest extends ScreenTest {

    /**
     * This is the refusal shown when the requested post differs from the present designation.
     */
    private static final String NO_DESIGNATION = "Cannot apply for different designation, please select similar designation.";

    @Test
    public void tenureRefusesTheIneligibleAndCountsYearsToTheDeadline() {
        // Storing the deadline directly gives Tenure its end date of 2027-6-30 without a Dashboard
        // visit.
        prefs().edit().putInt("APPLICATIONDEADLINEYEAR", 2027).putInt("APPLICATIONDEADLINEMONTH", 6)
                .putInt("APPLICATIONDEADLINEDAY", 30).apply();
        Tenure tenure = open(Tenure.class);
        ((RadioButton) tenure.findViewById(R.id.rdbYes)).setChecked(true);
        click(tenure, R.id.btnNext);
        // A teacher on contract is refused before any other answer is checked.
        awaitSnackbar(tenure, "Sorry! Teachers appointed on contract/adhoc basis are not eligible for transfer.");
        ((RadioButton) tenure.findViewById(R.id.rdbNo)).setChecked(true);
        ((RadioButton) tenure.findViewById(R.id.rdbWrongPostedNo)).setChecked(true);
        click(tenure, R.id.btnNext);
        // Only teachers who are wrongly posted may go on in this phase.
        awaitSnackbar(tenure, "Sorry! Only those Teachers are allowed for transfer in this phase who are wrongly posted.");
        ((RadioButton) tenure.findViewById(R.id.rdbWrongPostedYes)).setChecked(true);
        click(tenure, R.id.btnNext);
        awaitSnackbar(tenure, "Please select date of posting in current school.");
        // None of the three refused presses started another screen.
        assertEquals(null, shadowOf(tenure).getNextStartedActivity());

        pickDate(tenure, R.id.llLastPostingDate, 2025, 6, 30);
        // There are 730 days from 2025-6-30 to 2027-6-30, and 730 / 365 is shown as "2.0".
        assertEquals("2.0", text(tenure, R.id.etTenureYears));
        click(tenure, R.id.btnNext);
        assertStarted(tenure, Personal.class);
        assertEquals("2.0", prefs().getString("TENURE", ""));
        // Dates are stored without zero padding, as year-month-day with month 6 rather than 06.
        assertEquals("2025-6-30", prefs().getString("LASTPOSTINGDATE", ""));
    }

    @Test
    public void personalNeedsGenderAndBirthDateAndRestoresWhatIsStored() {
        // Personal opens here with nothing stored for it, so every spinner starts on its prompt.
        Personal blank = open(Personal.class);
        click(blank, R.id.btnNextPersonal);
        awaitSnackbar(blank, "Please select gender.");
        choose(blank.findViewById(R.id.cmbgender), "Female");
        click(blank, R.id.btnNextPersonal);
        // A missing birth date is reported as an error on the field rather than in a snackbar.
        assertEquals("Enter your DOB", ((EditText) blank.findViewById(R.id.etDOB)).getError().toString());
        pickDate(blank, R.id.llDob, 1990, 8, 21);
        click(blank, R.id.btnNextPersonal);
        assertStarted(blank, OtherInfo.class);
        assertEquals("Female", prefs().getString("GENDER", ""));
        assertEquals("1990-8-21", prefs().getString("DOB", ""));
        // An untouched education level is stored as an empty string, not left out; the default "x"
        // would show otherwise.
        assertEquals("", prefs().getString("QUALIFICATIONLEVEL", "x"));

        // The stored full name carries an apostrophe so that the restored field's handling of it
        // can be checked.
        prefs().edit().putString("QUALIFICATIONLEVEL", "BA/BSc").putString("FULLNAME", "Sana's Name").apply();
        Personal restored = open(Personal.class);
        assertEquals("Female", ((Spinner) restored.findViewById(R.id.cmbgender)).getSelectedItem().toString());
        assertEquals("BA/BSc", ((Spinner) restored.findViewById(R.id.cmbEducationLevel)).getSelectedItem().toString());
        assertEquals("1990-8-21", text(restored, R.id.etDOB));
        // The restored name shows the apostrophe replaced by a backtick.
        assertEquals("Sana`s Name", text(restored, R.id.etFullName));
        await(() -> service.calls.contains("FillCombos"));
        // The drop-down request Personal sends on open carries the gender picked earlier.
        assertEquals("Female", service.lastRequests.get("FillCombos").get("Gender"));
    }

    @Test
    public void otherInfoChecksMaritalSpouseEmailDistrictAndUcAndLoadsTheDistrictsUcs() throws Exception {
        // Fills the shared district and designation lists that OtherInfo reads, since Personal,
        // which loads them in the app, is skipped here.
        loadCombos("Male");
        OtherInfo other = open(OtherInfo.class);
        Spinner ucs = other.findViewById(R.id.cmbUC);
        // With no domicile district stored, the UC spinner holds a single entry.
        await(() -> ucs.getCount() == 1);
        click(other, R.id.btnNextOther);
        awaitSnackbar(other, "Please select marital status.");
        choose(other.findViewById(R.id.cmbMaritalStatus), "Married");
        // Choosing Married shows the spouse row that the next two checks need.
        assertEquals(View.VISIBLE, other.findViewById(R.id.trIfMarriedEt).getVisibility());
        click(other, R.id.btnNextOther);
        awaitSnackbar(other, "Please select spouse government servant status.");
        choose(other.findViewById(R.id.cmbIsSpouseGovtServent), "Yes");
        click(other, R.id.btnNextOther);
        awaitSnackbar(other, "Please select district where spouse is currently working.");
        choose(other.findViewById(R.id.cmbSpouseDistrict), "PESHAWAR");
        type(other, R.id.etEmail, "ahmad@school");
        click(other, R.id.btnNextOther);
        // An address whose domain part has no dot is refused, while the next one, with dots, a
        // hyphen and capitals, passes.
        assertEquals("Invalid email address.", ((EditText) other.findViewById(R.id.etEmail)).getError().toString());
        type(other, R.id.etEmail, "Ahmad.Khan@mail.school-1.edu.pk");
        click(other, R.id.btnNextOther);
        awaitSnackbar(other, "Please select domicile district.");

        choose(other.findViewById(R.id.cmbDomicileDistrict), "MANSEHRA");
        // Choosing a district requests FillUCCombo for that district, and its union councils
        // replace the single entry.
        await(() -> ucs.getCount() == 3);
        assertEquals("MANSEHRA", service.lastRequests.get("FillUCCombo").get("District"));
        assertEquals("Attar Shisha", ucs.getItemAtPosition(2).toString());
        click(other, R.id.btnNextOther);
        awaitSnackbar(other, "Please select Union Council.");
        choose(ucs, "Shinkiari");
        click(other, R.id.btnNextOther);
        assertStarted(other, PostingHistory.class);
        assertEquals("PESHAWAR", prefs().getString("SPOUSEDISTRICT", ""));
        assertEquals("Y", prefs().getString("ISSPOUSEINGOVT", ""));
        // After the earlier start is consumed by assertStarted, switching to Single and pressing
        // Next again must reset the spouse values.
        choose(other.findViewById(R.id.cmbMaritalStatus), "Single");
        click(other, R.id.btnNextOther);
        assertEquals("N", prefs().getString("ISSPOUSEINGOVT", ""));
        // The spouse district is stored blank, not removed.
        assertEquals("", prefs().getString("SPOUSEDISTRICT", "x"));

        OtherInfo reopened = open(OtherInfo.class);
        Spinner savedUcs = reopened.findViewById(R.id.cmbUC);
        assertEquals("MANSEHRA", ((Spinner) reopened.findViewById(R.id.cmbDomicileDistrict)).getSelectedItem().toString());
        // The reopened screen restores the district at once, but the stored union council only
        // after the UC list for it has loaded.
        await(() -> savedUcs.getSelectedItem() != null && savedUcs.getSelectedItem().toString().equals("Shinkiari"));

        // With the service stopped, changing the district starts a UC load that cannot succeed,
        // and the loading dialog must still close.
        service.stop();
        choose(reopened.findViewById(R.id.cmbDomicileDistrict), "PESHAWAR");
        await(() -> !reopened.viewDialog.dialog.isShowing());
        // A new service is started so that stopService after the test has a running one to stop.
        startService();
    }

    @Test
    public void postingHistoryNeedsTheFirstAppointmentAndBlanksAPostingWithoutDesignation() {
        // Only the first appointment date is required on this screen.
        loadCombos("Male");
        PostingHistory history = open(PostingHistory.class);
        click(history, R.id.btnNextPostingHx);
        awaitSnackbar(history, "Please select Date of first Appointment.");
        pickDate(history, R.id.llFirstAppointment, 2012, 3, 1);
        type(history, R.id.etSchool1, "GPS Dhamtour");
        pickDate(history, R.id.llMostRecentFrom, 2012, 3, 1);
        click(history, R.id.btnNextPostingHx);
        assertStarted(history, PresentPosting.class);
        assertEquals("2012-3-1", prefs().getString("DATEOFFIRSTAPPOINTMENT", ""));
        // The first posting was given a school and a start date but no designation, so the whole
        // posting is stored blank, as are the designation fields.
        assertEquals("", prefs().getString("FIRSTAPPOINTMENTDESIGNATION", "x"));
        assertEquals("", prefs().getString("SCHOOL1", "x"));
        assertEquals("", prefs().getString("FROMDATE1", "x"));
    }

    @Test
    public void presentPostingFindsTheSchoolByEmisCodeAndNeedsDesignationAndBps() {
        loadCombos("Male");
        // PresentPosting looks up the school by the EMIS code stored in preferences as soon as it
        // opens.
        prefs().edit().putString("EMISCODE", "10002").apply();
        PresentPosting present = open(PresentPosting.class);
        await(() -> text(present, R.id.etPresentSchool).equals("GHS Havelian"));
        assertEquals("HIGH", text(present, R.id.etPresentSchoolLevel));
        // The lookup stores the school's latitude as text, which SchoolPriority later reads as
        // LAT.
        assertEquals("34.0536", prefs().getString("LAT", ""));
        type(present, R.id.etCurrentSchoolEMISCode, "20001");
        click(present, R.id.btnSearchSchool);
        // Searching by a typed code replaces the school and its district.
        await(() -> text(present, R.id.etPresentSchool).equals("GHS Shinkiari"));
        assertEquals("MANSEHRA", text(present, R.id.etPresentSchoolDistrict));
        type(present, R.id.etCurrentSchoolEMISCode, "99999");
        click(present, R.id.btnSearchSchool);
        // An unknown code empties the school field rather than keeping the previous school.
        await(() -> text(present, R.id.etPresentSchool).isEmpty());

        click(present, R.id.btnNextPresentPosting);
        // Designation is checked before BPS.
        awaitSnackbar(present, "Please select Designation");
        choose(present.findViewById(R.id.cmbPresentSchoolDesignation), "CT");
        click(present, R.id.btnNextPresentPosting);
        awaitSnackbar(present, "Please select BPS.");
        choose(present.findViewById(R.id.cmbPresentSchoolBPS), "15");
        click(present, R.id.btnNextPresentPosting);
        assertStarted(present, ScoringIndicators.class);
        assertEquals("CT", prefs().getString("PRESENTDESIGNATION", ""));
        assertEquals("15", prefs().getString("PRESENTBPS", ""));
    }

    /**
     * Stores a designation and school level, opens the screen and lists the visible rows by their
     * 1-based place in rows; for example, rows one and four visible gives "14".
     */
    private static String shownRows(String designation, String level) {
        prefs().edit().putString("PRESENTDESIGNATION", designation).putString("PRESENTSCHOOLLEVEL", level).apply();
        ScoringIndicators scoring = open(ScoringIndicators.class);
        String shown = "";
        int[] rows = {R.id.trScoringCriteria1, R.id.trScoringCriteria2, R.id.trScoringCriteria3, R.id.trScoringCriteriaPercentage};
        for (int i = 0; i < rows.length; i++) {
            if (scoring.findViewById(rows[i]).getVisibility() == View.VISIBLE) shown += i + 1;
        }
        return shown;
    }

    @Test
    public void scoringIndicatorsShowRowsByCriteriaAndStoreThePickedPdf() throws Exception {
        loadCombos("Male");
        // A PST, CT and SST (GENERAL) at a HIGH school each see their own row plus the percentage
        // row, while SST at MIDDLE and a PRINCIPAL see none.
        assertEquals(List.of("14", "24", "34", "", ""), List.of(shownRows("PST", "HIGH"), shownRows("CT", "HIGH"),
                shownRows("SST (GENERAL)", "HIGH"), shownRows("SST (GENERAL)", "MIDDLE"), shownRows("PRINCIPAL", "HIGH")));

        ScoringIndicators scoring = open(ScoringIndicators.class);
        ((CheckBox) scoring.findViewById(R.id.chboxDisablity)).setChecked(true);
        // Checking disability shows the browse row, and Next is then refused until a PDF has been
        // picked.
        assertEquals(View.VISIBLE, scoring.findViewById(R.id.trDisabilitybtn).getVisibility());
        click(scoring, R.id.btnNextScoringIndicators);
        awaitSnackbar(scoring, "Please select disability certificate in pdf form.");

        click(scoring, R.id.btnBrowseDisablityDoc);
        // The browse button starts a chooser whose wrapped intent asks for content of type
        // application/pdf.
        Intent chooser = shadowOf(scoring).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        File pdf = File.createTempFile("certificate", ".pdf");
        byte[] bytes = "%PDF-1.4 disability certificate".getBytes("US-ASCII");
        Files.write(pdf.toPath(), bytes);
        // Returning a file Uri stores the whole file as Base64 in its DEFAULT form and marks the
        // file as selected.
        shadowOf(scoring).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("File Selected", text(scoring, R.id.tvPdfFileSelected));
        assertEquals(Base64.encodeToString(bytes, Base64.DEFAULT), prefs().getString("DISABILITYPDFBASE64", ""));

        // a provider's stream that reports nothing available before it is read
        Uri provided = Uri.parse("content://documents/certificate.pdf");
        // Matching Base64 here shows the screen reads the whole stream rather than sizing its
        // buffer by what the stream reports as available.
        shadowOf(scoring.getContentResolver()).registerInputStream(provided,
                Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(bytes))));
        shadowOf(scoring).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(provided));
        assertEquals(Base64.encodeToString(bytes, Base64.DEFAULT), prefs().getString("DISABILITYPDFBASE64", ""));
        click(scoring, R.id.btnNextScoringIndicators);
        assertStarted(scoring, SchoolPriority.class);
        // Disability is stored as the text "true".
        assertEquals("true", prefs().getString("DISABLITY", ""));
    }

    /**
     * Fills the drop-down lists, stores the teacher's CNIC, present school, designation, BPS,
     * district and coordinates, then opens SchoolPriority with them.
     */
    private SchoolPriority priorities(String cnic, String emis, String designation, String bps) {
        loadCombos("Male");
        prefs().edit().putString("CNIC", cnic).putString("EMISCODE", emis).putString("PRESENTDESIGNATION", designation)
                .putString("PRESENTBPS", bps).putString("PRESENTSCHOOLDISTRICT", "ABBOTTABAD")
                .putString("LAT", "34.1688").putString("LONG", "73.2215").apply();
        return open(SchoolPriority.class);
    }

    /**
     * Presses Submit and waits for the given refusal to show.
     */
    private static void submit(SchoolPriority screen, String snackbar) {
        click(screen, R.id.btnSubmit);
        awaitSnackbar(screen, snackbar);
    }

    @Test
    public void schoolPriorityChecksSchoolsPostsDesignationsAndDistricts() {
        SchoolPriority screen = priorities(AHMAD, "10001", "PST", "12");
        // "Select School" and the five boys' schools; the school without a numeric EMIS code is left out
        assertEquals(6, ((Spinner) screen.findViewById(R.id.cmbSchoolPriority1)).getCount());
        submit(screen, "Please select a desired school.");
        // A school is chosen but its post is left on the "Select Post" prompt.
        choosePriority(screen, R.id.cmbSchoolPriority1, "10002", R.id.cmbRequestedPost1, "Select Post");
        submit(screen, "Please select a desired post 1.");
        choose(screen.findViewById(R.id.cmbRequestedPost1), "CT");
        submit(screen, NO_DESIGNATION);
        choose(screen.findViewById(R.id.cmbRequestedPost1), "PST");
        choosePriority(screen, R.id.cmbSchoolPriority2, "10002", R.id.cmbRequestedPost2, "PST");
        // The same school as both first and second priority is refused.
        submit(screen, "Please select different schools.");
        choose(screen.findViewById(R.id.cmbSchoolPriority2), "Select School");
        choosePriority(screen, R.id.cmbSchoolPriority1, "20001", R.id.cmbRequestedPost1, "PST");
        // School 20001 lies in MANSEHRA, as the PresentPosting test shows, while the present
        // district is ABBOTTABAD.
        submit(screen, "Inter-District transfer is not allowed through e-Transfer.");
        // None of the refusals above sent the application.
        assertTrue(!service.calls.contains("SubmitTransferInfo"));

        click(screen, R.id.btn_back2Home);
        AlertDialog close = awaitAlert("Transfer Application");
        assertEquals("Are you sure want to close.", message(close));
        // The close prompt's neutral button returns to the Dashboard.
        press(close, AlertDialog.BUTTON_NEUTRAL);
        assertStarted(screen, Dashboard.class);
    }

    @Test
    public void aSchoolWhosePostsDidNotLoadHasNoPost() {
        SchoolPriority screen = priorities(AHMAD, "10001", "PST", "12");
        choosePriority(screen, R.id.cmbSchoolPriority1, "10002", R.id.cmbRequestedPost1, "PST");
        // With the network gone, the second school's posts cannot load after it is chosen.
        offline();
        chooseSchool(screen, R.id.cmbSchoolPriority2, "10004");
        click(screen, R.id.btnSubmit);
        assertEquals("ABBOTTABAD:10004:GPS Dhamtour:Abbottabad", prefs().getString("PRIORITYSCHOOL2", ""));
        // The second priority is stored with its school but a blank post, and the default "x"
        // would show if the key were missing.
        assertEquals("", prefs().getString("PRIORITYPOST2", "x"));

        SchoolPriority offlineFromTheStart = priorities(AHMAD, "10001", "PST", "12");
        chooseSchool(offlineFromTheStart, R.id.cmbSchoolPriority1, "10002");
        // With no network from the start, the first school has no posts to choose, so submitting
        // is refused for post 1.
        submit(offlineFromTheStart, "Please select a desired post 1.");
    }

    @Test
    public void aPrincipalMayApplyForAnyPrincipalPostOnceAndTwoTeacherSchoolsAreRefused() {
        // A vice principal may request a PRINCIPAL post, even at a school in another district.
        SchoolPriority principal = priorities(AHMAD, "10001", "VICE PRINCIPAL", "18");
        choosePriority(principal, R.id.cmbSchoolPriority1, "20001", R.id.cmbRequestedPost1, "PRINCIPAL");
        click(principal, R.id.btnSubmit);
        assertEquals("Saved Successfully.", message(awaitAlert("Transfer Application")));
        press(alert(), AlertDialog.BUTTON_NEUTRAL);
        // Submitting the same application a second time is refused by the service.
        submit(principal, "Already applied.");

        SchoolPriority single = priorities(TWO_TEACHER_SCHOOL, "10004", "PST", "12");
        choosePriority(single, R.id.cmbSchoolPriority1, "10002", R.id.cmbRequestedPost1, "PST");
        // A teacher whose CNIC is TWO_TEACHER_SCHOOL is refused with the two-teacher message.
        submit(single, "Teachers in Schools having 2-teachers are not allowed in the eTransfer App for transfer.");

        SchoolPriority nobody = priorities("", "10001", "PST", "12");
        choosePriority(nobody, R.id.cmbSchoolPriority1, "10002", R.id.cmbRequestedPost1, "PST");
        // An empty CNIC gets only the general error.
        submit(nobody, "Error Occured.");
    }
}
