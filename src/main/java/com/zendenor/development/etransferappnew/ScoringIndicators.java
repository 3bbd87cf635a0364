/*
 * Screen that reads the designation and school level saved in the "SaveData" preferences and picks
 * a scoring criterion code by matching that designation against DropDowns.lstScoringCriteria. It
 * then shows only the table rows that fit that code. A disability checkbox reveals a browse
 * button, and the chosen PDF is read whole, Base64-encoded and saved under DISABILITYPDFBASE64 as
 * soon as the picker returns. On Next, the code, the checked radio button's text, the disability
 * flag and a fixed chronic-disease flag are written back to the same preferences, and
 * SchoolPriority opens only when a network is available.
 */
package com.zendenor.development.etransferappnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.zendenor.development.etransferappnew.Classes.ScoringCriteria;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScoringIndicators extends AppCompatActivity {
    /**
     * Preferences file name; Settings uses the same name, so both screens read and write one
     * store.
     */
    public static final String PREFS_NAME = "SaveData";
    Button btnBrowseDisablityDoc, btnBack, btnNext;
    CheckBox chboxDisablity;
    TableRow trScoringCriteria3, trScoringCriteria2, trScoringCriteria1, trScoringCriteriaPercentage, trDisablitylbl, trDisabilitybtn;
    RadioGroup rdgScoringCriteria;
    SharedPreferences settings;

    /**
     * Base64 text of the last picked PDF, also saved to preferences under DISABILITYPDFBASE64 in
     * the same step.
     */
    private String EncodedPdf;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the PDF picker's result.
     */
    int SELECT_PDF = 200;
    TextView tvPdfFileSelected;

    /**
     * Criterion code chosen in onCreate; it stays "0" when no designation matches, which falls to
     * the switch default and hides every criterion row.
     */
    String scoringCriteria = "0";

    /**
     * Shows a red, long snackbar about the lost connection; it does nothing when passed true, and
     * the only caller here passes false.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection. Please reconnect and try again.", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with the PDF request code is handled; a cancelled chooser leaves
        // the earlier selection, label and stored value untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PDF) {
                Uri selectPDFUri = data.getData();

                if (selectPDFUri != null) {
                    // try-with-resources closes the stream whether the copy finishes or throws.
                    try (InputStream inputStream = getContentResolver().openInputStream(selectPDFUri)) {
                        ByteArrayOutputStream content = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        // Copies the whole document in 8192-byte chunks until read returns -1; a
                        // 20,000-byte file takes reads of 8192, 8192 and 3616 bytes.
                        for (int n; (n = inputStream.read(chunk)) != -1; ) content.write(chunk, 0, n);
                        byte[] bytes = content.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the output, so the stored string
                        // spans several lines.
                        EncodedPdf = Base64.encodeToString(bytes, Base64.DEFAULT);

                        // Next checks this label text, so setting it here is what lets a checked
                        // disability box pass validation.
                        tvPdfFileSelected.setText("File Selected");

                        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // apply writes to disk asynchronously, but the new value is readable from
                        // the preferences at once.
                        editor.putString("DISABILITYPDFBASE64", EncodedPdf);
                        editor.apply();

                    } catch (IOException e) {
                        // A read failure is only logged; the label and the stored Base64 keep
                        // their previous values.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoring_indicators);

        trScoringCriteria3 = findViewById(R.id.trScoringCriteria3);
        trScoringCriteria2 = findViewById(R.id.trScoringCriteria2);
        trScoringCriteria1 = findViewById(R.id.trScoringCriteria1);
        trScoringCriteriaPercentage = findViewById(R.id.trScoringCriteriaPercentage);
        rdgScoringCriteria = findViewById(R.id.rdgScoringCriteria);
        trDisablitylbl = findViewById(R.id.trDisablitylbl);
        trDisabilitybtn = findViewById(R.id.trDisabilitybtn);
        chboxDisablity = findViewById(R.id.chboxDisablity);
        btnBrowseDisablityDoc = findViewById(R.id.btnBrowseDisablityDoc);
        btnBack = findViewById(R.id.btnBackScoringIndicators);
        btnNext = findViewById(R.id.btnNextScoringIndicators);
        tvPdfFileSelected = findViewById(R.id.tvPdfFileSelected);

        // Both values come from earlier screens and are compared trimmed and upper-cased below.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String presentDesignation = settings.getString("PRESENTDESIGNATION", "");
        String presentSchoolLevel = settings.getString("PRESENTSCHOOLLEVEL", "");

        // The loop does not stop at a match, so when several entries share the designation the
        // last one's criterion wins.
        for (ScoringCriteria eachScoringCriteria : DropDowns.lstScoringCriteria) {
            if (eachScoringCriteria.getDesignation().trim().toUpperCase().equals(presentDesignation.trim().toUpperCase())) {
                scoringCriteria = eachScoringCriteria.getCriteria();
            }
        }

        // Each code shows at most one of the three criterion rows plus the percentage row; code
        // "4" and any unlisted code hide all four.
        try {
            switch (scoringCriteria) {
                case "1":
                    //SSC & HSSC SCORE
                    trScoringCriteria1.setVisibility(View.VISIBLE);
                    trScoringCriteria2.setVisibility(View.GONE);
                    trScoringCriteria3.setVisibility(View.GONE);
                    trScoringCriteriaPercentage.setVisibility(View.VISIBLE);
                    break;
                // Code "2" shows the second criterion row together with the percentage row.
                case "2":
                    trScoringCriteria1.setVisibility(View.GONE);
                    trScoringCriteria2.setVisibility(View.VISIBLE);
                    trScoringCriteria3.setVisibility(View.GONE);
                    trScoringCriteriaPercentage.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    // For SST (GENERAL) at MIDDLE or PRIMARY level, code "3" hides every criterion
                    // row; any other level or designation sees the third row and the percentage
                    // row.
                    if (presentDesignation.trim().toUpperCase().equals("SST (GENERAL)")) {
                        if (presentSchoolLevel.trim().toUpperCase().equals("MIDDLE") || presentSchoolLevel.trim().toUpperCase().equals("PRIMARY")) {
                            trScoringCriteria1.setVisibility(View.GONE);
                            trScoringCriteria2.setVisibility(View.GONE);
                            trScoringCriteria3.setVisibility(View.GONE);
                            trScoringCriteriaPercentage.setVisibility(View.GONE);
                        } else {
                            trScoringCriteria1.setVisibility(View.GONE);
                            trScoringCriteria2.setVisibility(View.GONE);
                            trScoringCriteria3.setVisibility(View.VISIBLE);
                            trScoringCriteriaPercentage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        trScoringCriteria1.setVisibility(View.GONE);
                        trScoringCriteria2.setVisibility(View.GONE);
                        trScoringCriteria3.setVisibility(View.VISIBLE);
                        trScoringCriteriaPercentage.setVisibility(View.VISIBLE);
                    }
                    break;
                case "4":
                    trScoringCriteria1.setVisibility(View.GONE);
                    trScoringCriteria2.setVisibility(View.GONE);
                    trScoringCriteria3.setVisibility(View.GONE);
                    trScoringCriteriaPercentage.setVisibility(View.GONE);
                    break;
                default:
                    trScoringCriteria1.setVisibility(View.GONE);
                    trScoringCriteria2.setVisibility(View.GONE);
                    trScoringCriteria3.setVisibility(View.GONE);
                    trScoringCriteriaPercentage.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
        }

        // Unchecking hides the upload rows, resets the label and blanks the stored PDF, so a
        // previously picked certificate is not kept alongside DISABLITY=false.
        chboxDisablity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trDisablitylbl.setVisibility(View.VISIBLE);
                    trDisabilitybtn.setVisibility(View.VISIBLE);
                } else {
                    trDisablitylbl.setVisibility(View.GONE);
                    trDisabilitybtn.setVisibility(View.GONE);
                    tvPdfFileSelected.setText("File not Selected");
                    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("DISABILITYPDFBASE64", "");
                    editor.apply();
                }
            }
        });

        // Opens a system chooser limited to PDF content; the result arrives in onActivityResult
        // under SELECT_PDF.
        btnBrowseDisablityDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //For PDF
                Intent intent = new Intent();
                intent.setType("application/pdf");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select PDF"), SELECT_PDF);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the previous screen without saving anything from this one.
                ScoringIndicators.this.finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks Next when the box is checked but the label reads "File not Selected" in
                // any letter case or is blank; only a successful pick sets it to "File Selected".
                if (chboxDisablity.isChecked() && (tvPdfFileSelected.getText().toString().trim().toUpperCase().equals("FILE NOT SELECTED") || tvPdfFileSelected.getText().toString().trim().equals(""))) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please select disability certificate in pdf form.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                } else {
                    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // The criterion code is saved even when it is "0" or "4".
                    editor.putString("SCORINGCRITERIA", scoringCriteria);

                    // For codes 1 to 3, the checked button's text goes into the key for that code
                    // and the other two keys are blanked, so at most one result key is ever
                    // non-empty.
                    if (scoringCriteria.trim().equals("1") || scoringCriteria.trim().equals("2") || scoringCriteria.trim().equals("3")) {
                        int selectedId = rdgScoringCriteria.getCheckedRadioButtonId();
                        // find the radiobutton by returned id
                        if (selectedId != View.NO_ID) {
                            // The id returned by the group is looked up on the activity's views to
                            // reach the checked button and its label text.
                            RadioButton radioButton = findViewById(selectedId);
                            if (scoringCriteria.trim().equals("1")) {
                                editor.putString("SSCHSSCSCORE", radioButton.getText().toString());
                                editor.putString("HSSCRESULT", "");
                                editor.putString("SSCRESULT", "");
                            } else if (scoringCriteria.trim().equals("2")) {
                                editor.putString("HSSCRESULT", radioButton.getText().toString());
                                editor.putString("SSCRESULT", "");
                                editor.putString("SSCHSSCSCORE", "");
                            } else if (scoringCriteria.trim().equals("3")) {
                                editor.putString("SSCRESULT", radioButton.getText().toString());
                                editor.putString("SSCHSSCSCORE", "");
                                editor.putString("HSSCRESULT", "");
                            }
                        } else {
                            editor.putString("SSCHSSCSCORE", "");
                            editor.putString("HSSCRESULT", "");
                            editor.putString("SSCRESULT", "");
                        }
                    } else {
                        editor.putString("SSCHSSCSCORE", "");
                        editor.putString("HSSCRESULT", "");
                        editor.putString("SSCRESULT", "");
                    }

                    // This screen stores chronic disease as false on every successful Next.
                    editor.putString("CHRONICDISEASE", "false");

                    if (chboxDisablity.isChecked()) {
                        editor.putString("DISABLITY", "true");
                    } else {
                        editor.putString("DISABLITY", "false");
                    }

                    // One apply commits every key set above together.
                    editor.apply();

                    //=================Check Internet=====================
                    if (InternetConnection.isNetworkAvailable(ScoringIndicators.this)) {
                        Intent intent = new Intent(ScoringIndicators.this, SchoolPriority.class);
                        // If SchoolPriority is already in the task, the activities above it are
                        // closed before it is shown.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        showSnack(false);
                    }
                }
            }
        });
    }
}
