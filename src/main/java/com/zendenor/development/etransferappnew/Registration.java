/*
 * Registers a user account from a CNIC, email and password, checking each field on the device
 * before calling the registration web service. btnRegister runs the checks in a fixed order. When
 * all pass and the network is up, it shows the progress dialog and starts AsyncCallWS, whose
 * background step reads the fields again and calls WebService.registerUser. onPostExecute reads
 * the STATUS of the returned row. On SUCCESS it stores the CNIC and the result of
 * General.hashPassword in the "SaveData" preferences, then shows a dialog that opens Login.
 */
package com.zendenor.development.etransferappnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;
import com.telvobex.maskedinput.MaskedEditText;

import org.ksoap2.serialization.SoapObject;

public class Registration extends AppCompatActivity {
    /**
     * Same preferences file name as PresentPosting, so CNIC and PASSWORD written here land in the
     * store that screen also uses.
     */
    public static final String PREFS_NAME = "SaveData";
    Button btnRegister, btnBack;
    EditText eTPassword, eTConfirmPassword;
    MaskedEditText mEtMobileNumber, mETCnic;
    EditText eTEmail;
    /**
     * Assigned on the background thread and returned from doInBackground; onPostExecute uses the
     * returned value.
     */
    SoapObject webserviceResponse;
    ViewDialog viewDialog;
    private SmsManager sms;
    final int SMS_PERMISSION_CODE = 1;

    //check internet connection
    private void showSnack(boolean isConnected) {
        // Acts only when isConnected is false; callers check InternetConnection themselves and
        // pass false.
        if (!isConnected) {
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
        setContentView(R.layout.activity_registration);
        btnBack = findViewById(R.id.btn_back);
        btnRegister = findViewById(R.id.btn_register_user);
        viewDialog = new ViewDialog(this);
        eTPassword = findViewById(R.id.txt_password_registration);
        eTConfirmPassword = findViewById((R.id.txt_confirmpassword_registration));
        eTEmail = findViewById(R.id.txt_email_registration);

        mETCnic = findViewById(R.id.txt_cnic_one_registration);
        // Each '#' is one digit position, giving a 5-7-1 grouping of 13 digits; the click handler
        // strips underscores and dashes from the text before use.
        mETCnic.setMask("#####-#######-#");

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stripping '_' and '-' leaves only the typed digits, so an untouched mask becomes
                // empty and fails here. Only emptiness is tested, so a CNIC with five digits typed
                // also passes this step.
                String strLoginCnic = mETCnic.getText().toString().replace("_", "").replace("-", "").trim();
                if (strLoginCnic.equals("")) {
                    mETCnic.requestFocus();
                    mETCnic.setError("Please enter your CNIC number.");
                    return;
                } else if (eTEmail.getText().toString().trim().equals("")) {
                    eTEmail.requestFocus();
                    eTEmail.setError("Please enter your email address.");
                    return;

                } else if (!eTEmail.getText().toString().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
                    eTEmail.requestFocus();
                    eTEmail.setError("Invalid Email Address");
                    return;
                } else if (eTPassword.getText().toString().trim().equals("")) {
                    eTPassword.requestFocus();
                    eTPassword.setError("Please enter your password.");
                    return;
                } else if (eTPassword.getText().toString().trim().length() < 8) {
                    // Length is measured after trim, so surrounding spaces do not count toward the
                    // eight-character minimum.
                    Snackbar snackbar = Snackbar.make(Registration.this.findViewById(android.R.id.content), "Password must contains at least eight characters.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();
                    return;
                } else if (eTPassword.getText().toString().trim().equals(eTConfirmPassword.getText().toString().trim()) == false) {
                    Snackbar snackbar = Snackbar.make(Registration.this.findViewById(android.R.id.content), "Password does not match", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));

                    snackbar.show();
                    return;
                }
                   else {
                    // A failed network check returns before the dialog is shown, so no progress
                    // dialog is left open.
                    if (!InternetConnection.isNetworkAvailable(Registration.this)) {
                        showSnack(false);
                        return;
                    } else {
                        //Call to Web-Service
                        viewDialog.showDialog();
                        // The dialog shown here is hidden in onPostExecute after the result is
                        // parsed.
                        new AsyncCallWS().execute();
                    }

                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // The fields are read again with the same stripping and trimming the validation used,
            // so what is sent matches what was checked unless the user edits in between.
            String cnic = mETCnic.getText().toString().replace("_", "").replace("-", "").trim();
            String password = eTPassword.getText().toString().trim();
            String strEmail = eTEmail.getText().toString().trim();
            WebService objWebServices = new WebService();
            // registerUser receives CNIC, password and email in that order; its return value goes
            // to onPostExecute, where null is treated as no response.
            webserviceResponse = objWebServices.registerUser(cnic, password,strEmail);
            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // parseResult runs before hideDialog, so the dialog stays up while the result is
            // handled, including while the success dialog is built.
            parseResult(result);
            viewDialog.hideDialog();

        }

        /**
         * A null result shows "Web Service not Responding."; otherwise the first row's STATUS
         * decides between the already-exists message, the success path and the not-registered
         * message.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                Snackbar snackbar = Snackbar.make(Registration.this.findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else if (result != null) {
                try {
                    // Walks property 0, 1, 0, 0 to the first row; any missing level or wrong type
                    // throws and is reported through the catch as no response.
                    SoapObject dataSet = (SoapObject) result.getProperty(0);
                    SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                    SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                    SoapObject row = (SoapObject) newDataSet.getProperty(0);
                    // Trimmed and compared ignoring case, so "success" and " SUCCESS " both count;
                    // an empty or missing STATUS falls through to the final else.
                    String status = row.getPropertySafelyAsString("STATUS");
                    if (status.trim().equalsIgnoreCase("ALREADYEXIST")) {
                        Snackbar snackbar = Snackbar.make(Registration.this.findViewById(android.R.id.content), "This user account already exists", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));

                        snackbar.show();
                        return;
                    } else if (status.trim().equalsIgnoreCase("SUCCESS")) {
                        //Add CNIC and the password's hash into shared preference
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        // The stored CNIC has underscores and dashes removed but is not trimmed.
                        // The password is trimmed before being passed to hashPassword, the same
                        // form that registerUser received.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("CNIC", mETCnic.getText().toString().replace("_", "").replace("-", ""));
                        editor.putString("PASSWORD", new General().hashPassword(eTPassword.getText().toString().trim()));
                        editor.apply();

                        final AlertDialog dialog;
                        // Not cancelable, so only OK closes it. OK opens Login without finishing
                        // this screen, which leaves Registration beneath it in the back stack.
                        dialog = new AlertDialog.Builder(Registration.this).create();
                        dialog.setTitle("Account Created");
                        dialog.setIcon(R.drawable.mainbanner);
                        dialog.setMessage("Your account has been successfully created.");
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Registration.this.startActivity(new Intent(Registration.this, Login.class));
                                    }
                                });
                        dialog.setCancelable(false);
                        dialog.show();

                    } else {
                        // Any STATUS other than ALREADYEXIST or SUCCESS is reported as an
                        // unregistered CNIC.
                        Snackbar snackbar = Snackbar.make(Registration.this.findViewById(android.R.id.content), "Your CNIC is not registered", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));


                        snackbar.show();
                    }

                } catch (Exception ex) {
                    // Parse errors reuse the null branch, so a malformed response shows the same
                    // not-responding snackbar as a missing one.
                    parseResult(null);
                }
            }

        }
    }
}
