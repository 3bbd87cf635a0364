/*
 * Collects the applicant's present posting (school found by EMIS code, designation, BPS and two
 * dates), saves it to the "SaveData" preferences and opens ScoringIndicators. On creation it
 * restores EMISCODE and LASTPOSTINGDATE from that store. If an EMIS code is present and the
 * network is up, it runs the same school lookup that the search button triggers. The lookup runs
 * in AsyncCallWS: doInBackground calls WebService.searchSchool, and onPostExecute fills the school
 * fields and hides the progress dialog shown before execute. showCalender fills one of the two
 * date fields, chosen by the id of the view that was tapped.
 */
package com.zendenor.development.etransferappnew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.Designations;
import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class PresentPosting extends AppCompatActivity {
    Button btnNext, btnSearchSchool,btnBack;
    Spinner cmbPresentSchoolDesignation, cmbPresentSchoolBPS;
    ViewDialog viewDialog;
    EditText etEMISCode, etPresentSchool, etPresentSchoolUC, etPresentSchoolTehsil, etPresentSchoolDistrict, etDateofPresentPostSince, etDateofTotalTenure, etPresentSchoolLevel;
    /**
     * Assigned by AsyncCallWS on its background thread and also returned from doInBackground;
     * onPostExecute works from the returned value, not from this field.
     */
    SoapObject webserviceResponse;
    Intent intent;
    General genObj = new General();
    SpannableStringBuilder spannableStringBuilder;
    TextView tvPresentDesg,tvPresentBPS,tvPEMIS;
    SharedPreferences settings;
    /**
     * Same file name that Registration declares, so both screens read and write one preferences
     * store.
     */
    public static final String PREFS_NAME = "SaveData";

    //Datepicker
    DatePickerDialog datePickerDialog;

    /**
     * Shows a red long-duration snackbar only when isNetwork is false; passing true does nothing,
     * so callers pass false after their own InternetConnection check.
     */
    private void showSnack(boolean isNetwork) {
        if (!isNetwork) {
            Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), "No Internet Connection. Please reconnect and try again.", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_posting);
        cmbPresentSchoolDesignation = findViewById(R.id.cmbPresentSchoolDesignation);
        cmbPresentSchoolBPS = findViewById(R.id.cmbPresentSchoolBPS);
        btnSearchSchool = findViewById(R.id.btnSearchSchool);
        btnNext = findViewById(R.id.btnNextPresentPosting);
        btnBack=findViewById(R.id.btnBackPresentPosting);
        etEMISCode=findViewById(R.id.etCurrentSchoolEMISCode);
        tvPresentDesg=findViewById(R.id.tvPresentDesg);
        tvPEMIS=findViewById(R.id.tvPresentEMIS);
        tvPresentBPS=findViewById(R.id.tvPresentBPS);
        etPresentSchool=findViewById(R.id.etPresentSchool);
        etPresentSchoolLevel=findViewById(R.id.etPresentSchoolLevel);
        etPresentSchoolUC=findViewById(R.id.etPresentSchoolUC);
        etPresentSchoolTehsil=findViewById(R.id.etPresentSchoolTehsil);
        etPresentSchoolDistrict=findViewById(R.id.etPresentSchoolDistrict);

        etDateofTotalTenure=findViewById(R.id.etDateofTotalTenure);
        etDateofPresentPostSince =findViewById(R.id.etDateofPresentPostSince);
        viewDialog = new ViewDialog(this);
        //Set Mandatory to Labels
        spannableStringBuilder= genObj.getRedStar(tvPresentBPS.getText().toString());
        tvPresentBPS.setText(spannableStringBuilder);

        spannableStringBuilder= genObj.getRedStar(tvPresentDesg.getText().toString());
        tvPresentDesg.setText(spannableStringBuilder);

        spannableStringBuilder= genObj.getRedStar(tvPEMIS.getText().toString());
        tvPEMIS.setText(spannableStringBuilder);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key yields an empty string, which leaves the field blank and skips the
        // automatic lookup below.
        etEMISCode.setText(settings.getString("EMISCODE", ""));
        // The tenure field is seeded from LASTPOSTINGDATE, but btnNext saves it under
        // DATEOFPRESENTPOSTTENURE, so the read and write keys differ.
        etDateofTotalTenure.setText(settings.getString("LASTPOSTINGDATE", ""));
        //Get School Info using EMIS CODE
        if(etEMISCode.getText().toString().trim().equals("")==false) {
            // The lookup on open runs only for a non-blank stored EMIS code. The dialog is shown
            // before execute and hidden in onPostExecute, so each execute is paired with
            // showDialog.
            if (!InternetConnection.isNetworkAvailable(this)) {
                showSnack(false);
            } else {
                viewDialog.showDialog();
                new AsyncCallWS().execute();
            }
        }
        // The spinner shows whatever the static DropDowns.lstDesignations holds at this moment;
        // btnNext compares the selected item's toString against "Select Designation" to detect no
        // choice.
        ArrayAdapter<Designations> spinnerArrayAdapter = new ArrayAdapter<Designations>(this, android.R.layout.simple_spinner_dropdown_item, DropDowns.lstDesignations);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPresentSchoolDesignation.setAdapter(spinnerArrayAdapter);
        // Index 0 is the placeholder "Select BPS" that btnNext rejects; the grades offered run
        // from 12 through 18.
        String[] arraySpinner = new String[]{
              "Select BPS","12","13","14","15","16","17","18"
        };

        ArrayAdapter<String> s = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        s.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbPresentSchoolBPS.setAdapter(s);

        // A manual search uses whatever EMIS code is currently typed, since doInBackground reads
        // the field when it runs.
        btnSearchSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Get School detail by API call
                if (!InternetConnection.isNetworkAvailable(PresentPosting.this)) {
                    showSnack(false);
                } else {
                    viewDialog.showDialog();
                    new AsyncCallWS().execute();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: designation, then BPS, then grade. The first failure shows
                // a red snackbar and returns without saving anything.
                if (cmbPresentSchoolDesignation.getSelectedItem().toString().trim().equals("Select Designation")) {
                    Snackbar snackbar = Snackbar.make(PresentPosting.this.findViewById(android.R.id.content), "Please select Designation", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();
                    return;
                }

                else if (cmbPresentSchoolBPS.getSelectedItem().toString().trim().equals("Select BPS")) {
                    Snackbar snackbar = Snackbar.make(PresentPosting.this.findViewById(android.R.id.content), "Please select BPS.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();
                    return;
                }
                else if(cmbPresentSchoolBPS.getSelectedItem().toString().trim().equals("19")==true||
                        cmbPresentSchoolBPS.getSelectedItem().toString().trim().equals("20")==true||
                        cmbPresentSchoolBPS.getSelectedItem().toString().trim().equals("21")==true||
                        cmbPresentSchoolBPS.getSelectedItem().toString().trim().equals("22")==true
                ) {
                    Snackbar snackbar = Snackbar.make(PresentPosting.this.findViewById(android.R.id.content), "BPS-19 and above are not allowed to apply through eTransfer.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();
                    return;
                }
                else {
                    // Every field is saved as displayed, including blank school fields when no
                    // lookup succeeded. apply updates the in-memory preferences at once and writes
                    // to disk later, so the next screen sees the values immediately.
                    settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("EMISCODE", etEMISCode.getText().toString());
                    editor.putString("PRESENTSCHOOLNAME", etPresentSchool.getText().toString());
                    editor.putString("PRESENTSCHOOLLEVEL", etPresentSchoolLevel.getText().toString());
                    editor.putString("PRESENTSCHOOLUC", etPresentSchoolUC.getText().toString());
                    editor.putString("PRESENTSCHOOLTEHSIL", etPresentSchoolTehsil.getText().toString());
                    editor.putString("PRESENTSCHOOLDISTRICT", etPresentSchoolDistrict.getText().toString());
                    editor.putString("PRESENTDESIGNATION", cmbPresentSchoolDesignation.getSelectedItem().toString());
                    editor.putString("PRESENTBPS",cmbPresentSchoolBPS.getSelectedItem().toString());
                    editor.putString("DATEOFPRESENTPOSTSINCE", etDateofPresentPostSince.getText().toString());
                    editor.putString("DATEOFPRESENTPOSTTENURE", etDateofTotalTenure.getText().toString());
                    editor.apply();
                    // Preferences are saved even when the network is down; only the move to
                    // ScoringIndicators is blocked.
                    if (!InternetConnection.isNetworkAvailable(PresentPosting.this)) {
                        showSnack(false);
                    } else {
                        intent = new Intent(PresentPosting.this, ScoringIndicators.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // ScoringIndicators instance in the task instead of stacking a second
                        // copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the screen without writing preferences, so edits made since the last Next
                // are not kept.
                finish();
            }
        });

    }


    //For date picker
    public void showCalender(View view) {
        // The tapped view is kept in a final local so the date listener can later pick the target
        // field by its id.
        final View btnView=view;
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year =calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        //Date selected
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only the two listed ids fill a field; a date chosen from any other view is
                // discarded.
                switch(btnView.getId()) {
                    // DatePicker months are zero-based, hence month + 1. No zero padding is added,
                    // so month index 0 with day 5 becomes text ending in -1-5.
                    case R.id.llPresentPostSince:
                        //For present Posting since date
                        etDateofPresentPostSince.setText(year + "-" + (month + 1) + "-" + day);
                        break;
                    case R.id.llTotalTenure:
                        etDateofTotalTenure.setText(year + "-" + (month + 1) + "-" + day);
                        break;
            }
            }
        }, year, month, day);
        datePickerDialog.show();
    }
    //Get School Detail using EMIS CODE
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // The EMIS code is read from the field here rather than passed through execute, so it
            // reflects the text when the background work starts; the trimmed code goes to
            // searchSchool.
            WebService objWebServices = new WebService();
            webserviceResponse = objWebServices.searchSchool(etEMISCode.getText().toString().trim());
            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            // parseResult runs before hideDialog, so the progress dialog stays up while the fields
            // are filled.
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        /**
         * A null result shows "Web Service not Responding."; otherwise the response's string form
         * decides between filling and clearing the school fields.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                Snackbar snackbar = Snackbar.make(PresentPosting.this.findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else {
                try {
                    // The test is on the text of the whole response: the nested path is walked
                    // only when it contains "SearchedSchool=anyType".
                    if (result.toString().contains("SearchedSchool=anyType")) {
                        // Walks property 0, then 1, then 0, then 0 to reach the first row, and
                        // only that row is used. A missing level or a non-SoapObject at any step
                        // throws and lands in the catch.
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);
                        // ksoap2's getPropertySafelyAsString returns an empty string for an absent
                        // column, so a missing column leaves its field blank instead of throwing.
                        etPresentSchool.setText(row.getPropertySafelyAsString("SCHOOLNAME"));
                        etPresentSchoolDistrict.setText(row.getPropertySafelyAsString("DISTRICT"));
                        etPresentSchoolLevel.setText(row.getPropertySafelyAsString("LEVEL"));
                        etPresentSchoolUC.setText(row.getPropertySafelyAsString("UC"));
                        etPresentSchoolTehsil.setText(row.getPropertySafelyAsString("TEHSIL"));
                        // LAT and LONG are saved as soon as the lookup succeeds, not on Next, so
                        // they persist even if the user leaves with Back.
                        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("LAT", row.getPropertySafelyAsString("LAT"));
                        editor.putString("LONG", row.getPropertySafelyAsString("LONG"));
                        editor.apply();
                    } else {
                        // Any other response clears the five school fields so data from an earlier
                        // search is not kept; LAT and LONG saved earlier stay as they were.
                        etPresentSchool.setText("");
                        etPresentSchoolDistrict.setText("");
                        etPresentSchoolLevel.setText("");
                        etPresentSchoolUC.setText("");
                        etPresentSchoolTehsil.setText("");
                    }

                } catch (Exception ex) {
                    // Any parse exception is routed through the null branch, showing the same
                    // not-responding snackbar.
                    parseResult(null);
                }
            }
        }
    }

}
