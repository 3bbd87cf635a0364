/*
 * Collects a teacher's eligibility answers and their tenure at the current school before applying.
 * showCalender, given the view whose id is llLastPostingDate, opens a date picker. The chosen date
 * fills the date field and, measured against the application deadline stored in the "SaveData"
 * preferences, fills the tenure in years. Next checks the answers in a fixed order: it refuses
 * contract or ad hoc teachers, then those not wrongly posted, then a missing date, then a missing
 * connection. When all checks pass, it opens Personal and saves TENURE, PLAINORHARD and
 * LASTPOSTINGDATE to the same preferences file that the post list reads.
 */
package com.zendenor.development.etransferappnew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Tenure extends AppCompatActivity {

    RadioGroup rdgSchoolbasedRecruitmentCheck;
    EditText etYears, etDateofLastPosting;
    SpannableStringBuilder spannableStringBuilder;
    public static final String PREFS_NAME = "SaveData";
    SharedPreferences settings;
    TextView tvTenure;
    String plainOrHard = "";
    RadioButton rdbYes, rdbNo, rdbWrongPostedYes, rdbWrongPostedNo;
    Button btnBack, btnNext;
    General genObj = new General();
    TableRow trowtenure, trowtenurelbl;
    DatePickerDialog datePickerDialog;
    Intent intent;

    /**
     * Shows the warning only when isConnected is false; passing true does nothing.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection. " +
                    "Please reconnect and try again.", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    /**
     * Worked through with examples. From the 15th of January to the 20th of March in one year, the
     * day difference is 5, so the result is 0*12 + 2 - 0 + 1 = 3. From the 20th of January to the
     * 15th of March, the day difference is -5, and the 31-day March gives 31 - 5 = 26 > 0, so the
     * result is 2.
     */
    public int monthsBetweenDates(Date startDate, Date endDate) {

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);

        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        int diffMonth = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12;

        int diffDay = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);

        if (diffDay < 0) {
            // tempDays is 0 or less only when the day gap exceeds the end month's length. For
            // example, from the 31st of January to the 1st of a 28-day February gives 28 - 30 =
            // -2, which takes one more month off, for a result of 0.
            int tempDays = end.getActualMaximum(Calendar.DAY_OF_MONTH) + diffDay;
            diffMonth = diffMonth  + end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + (tempDays > 0 ? 0 : -1);
        } else {
            diffMonth = diffMonth + end.get(Calendar.MONTH) - start.get(Calendar.MONTH) + 1;
        }
        return diffMonth;
    }

    public void showCalender(final View btnView) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Read once when the picker is created and captured by the listener; missing keys give 0.
        // The month is passed to Joda unchanged, so it must be stored 1-based (1 to 12).
        final int applicationdeadlineyear = settings.getInt("APPLICATIONDEADLINEYEAR", 0);
        final int applicationdeadlinemonth = settings.getInt("APPLICATIONDEADLINEMONTH", 0);
        final int applicationdeadlineday = settings.getInt("APPLICATIONDEADLINEDAY", 0);

        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Only a call made with the llLastPostingDate view fills the fields; a
                        // date picked for any other view is dropped.
                        switch (btnView.getId()) {
                            case R.id.llLastPostingDate:

                                // DatePicker months run 0 to 11, while Joda's run 1 to 12, hence
                                // the +1 both in the text and in withDate; month index 2 is
                                // written as 3.
                                etDateofLastPosting.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                DateTime applicationdate;
                                DateTime dt = new DateTime();
                                applicationdate = dt.withDate(year, (monthOfYear + 1), dayOfMonth);
                                DateTime deadlineDate = new DateTime().withDate(applicationdeadlineyear, applicationdeadlinemonth, applicationdeadlineday);
                                int totdays = Days.daysBetween(applicationdate, deadlineDate).getDays();
                                // Tenure is days divided by a flat 365, so 730 days gives 2.0 and
                                // 1461 days gives about 4.0027. A posting date after the deadline
                                // gives a negative value.
                                etYears.setText(String.valueOf((double) totdays / 365));
                                break;
                        }
                    }
                }, year, month, day);

        datePickerDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenure);
        btnBack = findViewById(R.id.btnBack);
        btnNext = findViewById(R.id.btnNext);
        etYears = findViewById(R.id.etTenureYears);
        etDateofLastPosting = findViewById(R.id.etDateofLastPosting);
        rdgSchoolbasedRecruitmentCheck = findViewById(R.id.rdgSchoolbasedRecruitmentCheck);
        rdbYes = findViewById(R.id.rdbYes);
        rdbNo = findViewById(R.id.rdbNo);
        rdbWrongPostedYes = findViewById(R.id.rdbWrongPostedYes);
        rdbWrongPostedNo = findViewById(R.id.rdbWrongPostedNo);

        trowtenurelbl = findViewById(R.id.trowtenurelbl);
        trowtenure = findViewById(R.id.trowtenure);

        // Both tenure rows start hidden, and nothing in this class shows them again.
        trowtenurelbl.setVisibility(View.GONE);
        trowtenure.setVisibility(View.GONE);
        tvTenure = findViewById(R.id.tvTenure);
        spannableStringBuilder = genObj.getRedStar(tvTenure.getText().toString());
        tvTenure.setText(spannableStringBuilder);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as if Done were pressed on the years field, so anything tied to that
                // action, such as closing the keyboard, happens before the checks.
                etYears.onEditorAction(EditorInfo.IME_ACTION_DONE);

                // The checks run in this order and each stops at its first failure, so a contract
                // teacher sees only this message even if other answers are missing.
                if (rdbYes.isChecked()) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Sorry! Teachers appointed on contract/adhoc basis are not eligible for transfer.",
                            Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }


                if (rdbWrongPostedNo.isChecked()) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Sorry! Only those Teachers are allowed for transfer in this phase who are wrongly posted.",
                            Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }

                if (etYears.getText().toString().trim().equals("")) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please select date of posting in current school.",
                            Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }

                // the tenure text must be a number
                Double.parseDouble(etYears.getText().toString());

                // Checked after the answers, so a user who is offline still sees any errors in the
                // answers first.
                if (!InternetConnection.isNetworkAvailable(Tenure.this)) {
                    showSnack(false);
                    return;
                }

                // The new activity starts only after this handler returns, so the values saved
                // just below are already in the in-memory preferences when Personal is created.
                intent = new Intent(Tenure.this, Personal.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("TENURE", etYears.getText().toString());
                editor.putString("PLAINORHARD", plainOrHard);
                editor.putString("LASTPOSTINGDATE", etDateofLastPosting.getText().toString());
                editor.apply();


            }
        });
    }
}
