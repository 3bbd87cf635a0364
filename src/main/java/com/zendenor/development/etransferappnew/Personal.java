/*
 * Collects a user's personal details (gender, date of birth, education level, subjects, father or
 * husband name) and keeps them in the "SaveData" shared preferences file. onCreate binds the
 * views, reads the saved gender into DropDowns.gender, then returns early when offline. Otherwise
 * it starts DropDowns.AsyncCallWS, fills both spinners, wires the buttons and the date picker, and
 * restores saved values into the fields. The Next button validates the form, writes the
 * preferences, checks the network again and opens OtherInfo.
 */
package com.zendenor.development.etransferappnew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;
import com.telvobex.maskedinput.MaskedEditText;

import java.util.ArrayList;
import java.util.Calendar;

public class Personal extends AppCompatActivity {
    EditText etPersonalNo, etMajorSubjects, etFullName, etFatherHusbandName, etDOB;
    TextView tvGender, tvDOB;
    DatePickerDialog datePickerDialog;
    LinearLayout llDOB;
    Button btnBack;
    Button btnNextPersonal;
    Spinner cmbGender, cmEduLevel;
    MaskedEditText mETCnic;

    ViewDialog viewDialog;

    General genObj = new General();
    SpannableStringBuilder spannableStringBuilder;

    public static final String PREFS_NAME = "SaveData";

    Intent intent;

    SharedPreferences settings;

    /**
     * Shows a red long snackbar only when isConnected is false; passing true does nothing.
     */
    private void showSnack(boolean isConnected) {
        String message;
        if (!isConnected) {
            message = "No Internet Connection. Please reconnect and try again.";
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));

            snackbar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        cmbGender = findViewById(R.id.cmbgender);
        cmEduLevel = findViewById(R.id.cmbEducationLevel);
        btnNextPersonal = findViewById(R.id.btnNextPersonal);
        btnBack = findViewById(R.id.btn_back);
        etDOB = findViewById(R.id.etDOB);
        tvGender = findViewById(R.id.tvGender);
        tvDOB = findViewById(R.id.tvDOB);
        llDOB = findViewById(R.id.llDob);
        etFullName = findViewById(R.id.etFullName);
        etFatherHusbandName = findViewById(R.id.etFatherHusbandName);
        etPersonalNo = findViewById(R.id.etPersonalNo);
        etMajorSubjects = findViewById(R.id.etMajorSubjects);
        mETCnic = findViewById(R.id.mETcnic);

        // Each label's text is passed through genObj.getRedStar, and the returned spannable
        // replaces the label's text.
        spannableStringBuilder = genObj.getRedStar(tvGender.getText().toString());
        tvGender.setText(spannableStringBuilder);

        spannableStringBuilder = genObj.getRedStar(tvDOB.getText().toString());
        tvDOB.setText(spannableStringBuilder);

        // The file name must match the one every other screen reads and writes.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Sets the shared static DropDowns.gender before the async call starts; it is an empty
        // string when no gender has been saved yet.
        DropDowns.gender = settings.getString("GENDER", "");

        // When offline, onCreate stops here, so the spinners get no adapters, no click listeners
        // are attached and no saved values are restored.
        if (!InternetConnection.isNetworkAvailable(this)) {
            showSnack(false);
            return;
        }

        // Any exception thrown while starting the task is swallowed, and the screen setup
        // continues.
        try {
            new DropDowns.AsyncCallWS().execute();
        } catch (Exception e) {
        }

        // List order fixes the spinner positions: 0 is the placeholder, 1 is Male and 2 is Female,
        // which the restore code further down relies on.
        ArrayList<String> gender = new ArrayList<>();
        gender.add("Select Gender");
        gender.add("Male");
        gender.add("Female");

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gender);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbGender.setAdapter(genderAdapter);


        // Positions 0 to 6 must match the switch further down. That switch compares upper-cased
        // text, so "BA/BSc" is matched as "BA/BSC".
        ArrayList<String> education = new ArrayList<>();
        education.add("Select Level");
        education.add("SSC");
        education.add("HSSC");
        education.add("BA/BSc");
        education.add("MA/MSc");
        education.add("MS/MPhil");
        education.add("PHD");

        ArrayAdapter<String> educationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, education);
        educationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmEduLevel.setAdapter(educationAdapter);

        btnNextPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0, the placeholder, blocks moving on; the snackbar explains why and
                // nothing is saved.
                if (cmbGender.getSelectedItem().toString().equals("Select Gender")) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Please select gender.", Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();

                    return;
                }

                // Rejects an empty date and the literal "01/01/1900". Dates picked here use the
                // "yyyy-M-d" form, so that literal can only arrive through restored text.
                if (etDOB.getText().toString().trim().equals("") || etDOB.getText().toString().trim().equals("01/01/1900")) {
                    etDOB.setError("Enter your DOB");
                    return;
                }

                // Only DOB, GENDER, QUALIFICATIONLEVEL, QUALIFICATIONSUBJECT and FATHERNAME are
                // written. FULLNAME, PERSONALNO and CNIC are shown on this screen but not saved
                // from it.
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                editor.putString("DOB", etDOB.getText().toString());
                editor.putString("GENDER", cmbGender.getSelectedItem().toString());

                // The placeholder is stored as an empty string, which the restore switch maps back
                // to position 0.
                if (cmEduLevel.getSelectedItem().toString().trim().toUpperCase().equals("SELECT LEVEL")) {
                    editor.putString("QUALIFICATIONLEVEL", "");
                } else {
                    editor.putString("QUALIFICATIONLEVEL", cmEduLevel.getSelectedItem().toString());
                }

                editor.putString("QUALIFICATIONSUBJECT", etMajorSubjects.getText().toString());
                editor.putString("FATHERNAME", etFatherHusbandName.getText().toString());
                // apply() commits to memory at once and writes to disk in the background, so the
                // next screen reading the same file sees the new values.
                editor.apply();

                // The preferences are already saved at this point; being offline only stops
                // navigation.
                if (!InternetConnection.isNetworkAvailable(Personal.this)) {
                    showSnack(false);
                    return;
                }

                intent = new Intent(Personal.this, OtherInfo.class);
                // If OtherInfo is already in the task, the activities above it are cleared and
                // that existing instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on today's date, not on the DOB already entered.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(Personal.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so the month needs +1, and nothing is
                                // zero-padded. For example, March 7, 1990 arrives as (1990, 2, 7)
                                // and becomes "1990-3-7".
                                etDOB.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Stored values may hold the "anyType{}" placeholder for empty fields
        etDOB.setText(settings.getString("DOB", "").replace("anyType{}", ""));
        // Besides removing the "anyType{}" placeholder, apostrophes in names and subjects are
        // shown as backticks.
        etFullName.setText(settings.getString("FULLNAME", "").replace("anyType{}", "").replace("'", "`"));
        etFatherHusbandName.setText(settings.getString("FATHERNAME", "").replace("anyType{}", "").replace("'", "`"));
        etPersonalNo.setText(settings.getString("PERSONALNO", "").replace("anyType{}", ""));
        etMajorSubjects.setText(settings.getString("QUALIFICATIONSUBJECT", "").replace("anyType{}", "").replace("'", "`"));
        mETCnic.setText(settings.getString("CNIC", "").replace("anyType{}", ""));


        String savedGender = settings.getString("GENDER", "").replace("anyType{}", "");

        // The match ignores case and surrounding spaces; any other value, including an empty one,
        // selects the placeholder.
        if(savedGender.trim().toUpperCase().equals("MALE")) {
            cmbGender.setSelection(1);
        }
        else if(savedGender.trim().toUpperCase().equals("FEMALE")) {
            cmbGender.setSelection(2);
        }
        else {
            cmbGender.setSelection(0);
        }

        String eduLevel = settings.getString("QUALIFICATIONLEVEL", "").replace("anyType{}", "").trim().toUpperCase();

        // The switch works on the upper-cased, trimmed string; an empty or unknown level falls to
        // the default case, which selects the placeholder.
        switch(eduLevel) {
            case "SSC":
                cmEduLevel.setSelection(1);
                break;
            case "HSSC":
                cmEduLevel.setSelection(2);
                break;
            case "BA/BSC":
                cmEduLevel.setSelection(3);
                break;
            case "MA/MSC":
                cmEduLevel.setSelection(4);
                break;
            case "MS/MPHIL":
                cmEduLevel.setSelection(5);
                break;
            case "PHD":
                cmEduLevel.setSelection(6);
                break;
            default:
                cmEduLevel.setSelection(0);
                break;
        }

        // The mask "#####-#######-#" groups the text 5, 7 and 1 characters apart. It is set only
        // after the saved CNIC text has been put into the field.
        mETCnic.setMask("#####-#######-#");

    }
}
