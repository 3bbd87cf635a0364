/*
 * Settings screen with two actions on the shared "SaveData" preferences: logout, which clears
 * every stored value and restarts the task at Login, and a password change. The change dialog
 * checks the old password against the stored PASSWORD through General.checkPassword, then checks
 * the new and repeated entries, and copies the accepted value into the newPassword field.
 * AsyncCallWS then calls WebService.changePassword off the main thread with the stored CNIC and
 * that field. Back on the main thread it reads a STATUS value from the nested SOAP reply, and
 * SUCCESS blanks the stored PASSWORD and leads to Login.
 */
package com.zendenor.development.etransferappnew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import org.ksoap2.serialization.SoapObject;

public class Settings extends AppCompatActivity {
    public static final String PREFS_NAME = "SaveData";
    SharedPreferences settings;
    Button btnChangepassword, btnLogout;

    /**
     * Progress dialog shown just before the web call starts and hidden in onPostExecute once the
     * result is handled.
     */
    ViewDialog viewDialog;
    /**
     * Last reply from changePassword, written on the background thread and also passed to
     * onPostExecute.
     */
    SoapObject webserviceResponse;
    /**
     * Set by the dialog after validation and read in doInBackground, so it must be assigned before
     * the task is executed.
     */
    String newPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        btnChangepassword = findViewById(R.id.btnChangepassword);
        btnLogout = findViewById(R.id.btnLogout);

        viewDialog = new ViewDialog(this);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // clear removes every key in the file, not only login data, and commit writes it
                // synchronously so the cleared state is stored before Login starts.
                editor.clear();
                editor.commit();

                Intent intent = new Intent(Settings.this, Login.class);
                // NEW_TASK with CLEAR_TASK empties the whole task, so Back from Login cannot
                // return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        btnChangepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePasswordDialog();
            }
        });
    }

    public void showChangePasswordDialog() {
        final Dialog dialog = new Dialog(Settings.this);
        dialog.setContentView(R.layout.dialog_change_pass);
        // Back presses and outside touches do not close the dialog; the Cancel label dismisses it.
        dialog.setCancelable(false);

        final EditText etOldPassword = dialog.findViewById(R.id.etOldPass);
        final EditText etNewPassword = dialog.findViewById(R.id.etNewPass);
        final EditText etRNewPassword = dialog.findViewById(R.id.etReNewPass);
        Button buttonChangePass = dialog.findViewById(R.id.btnChange);
        TextView labelCancel = dialog.findViewById(R.id.btnCancel);

        buttonChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                // Checks run in order and stop at the first failure: old password present, old
                // password matches the stored one, both new fields present, the new fields equal,
                // and the new password at least eight characters long.
                if (etOldPassword.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "You must enter old Password", Toast.LENGTH_LONG).show();
                    etOldPassword.setError("You must enter old Password");
                    etOldPassword.setFocusable(true);
                } else if (!new General().checkPassword(etOldPassword.getText().toString().trim(), settings.getString("PASSWORD", ""))) {
                    etOldPassword.setFocusable(true);
                    Toast.makeText(getApplicationContext(), "Invalid old password.", Toast.LENGTH_LONG).show();
                } else if (etNewPassword.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "You must enter new Password", Toast.LENGTH_LONG).show();
                    etNewPassword.setFocusable(true);
                    etNewPassword.setError("You must enter new Password");
                } else if (etRNewPassword.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "You must enter new Password", Toast.LENGTH_LONG).show();
                    etRNewPassword.setFocusable(true);
                    etRNewPassword.setError("You must enter new Password");
                } else if (!etNewPassword.getText().toString().trim().equals(etRNewPassword.getText().toString().trim())) {
                    etNewPassword.setFocusable(true);
                    Toast.makeText(getApplicationContext(), "Password does not match", Toast.LENGTH_LONG).show();
                } else if (etNewPassword.getText().toString().trim().length() < 8) {
                    etNewPassword.setFocusable(true);
                    Toast.makeText(getApplicationContext(), "Password must contains at least eight characters.", Toast.LENGTH_LONG).show();
                } else {
                    // The trimmed value is what gets sent, which matches the trimmed comparisons
                    // above.
                    newPassword = etNewPassword.getText().toString().trim();

                    if (InternetConnection.isNetworkAvailable(Settings.this)) {
                        // The progress dialog opens before the task starts, and onPostExecute
                        // hides it.
                        viewDialog.showDialog();
                        new AsyncCallWS().execute();
                    } else {
                        showSnack(false);
                    }
                }
            }
        });

        labelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection. Please reconnect and try again.", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    /**
     * Its execute parameters are unused; the task takes its inputs from the activity's preferences
     * and the newPassword field.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // Reads the CNIC on the worker thread, then makes the blocking SOAP call there.
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String cnic = settings.getString("CNIC", "").trim();
            webserviceResponse = new WebService().changePassword(cnic, newPassword);
            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            // Runs on the main thread, so the result can update views and open dialogs here.
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        private void parseResult(SoapObject result) {
            // A null result is reported as the service not responding.
            if (result == null) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();

            } else if (result != null) {
                try {
                    // STATUS is read four object levels deep, taking property 0, then 1, then 0,
                    // then 0; a missing level or a non-SoapObject value throws and lands in the
                    // catch below.
                    String status = ((SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) result.getProperty(0)).getProperty(1)).getProperty(0)).getProperty(0)).getPropertySafelyAsString("STATUS").trim();

                    if (status.trim().equalsIgnoreCase("SUCCESS")) {
                        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // On success only the stored PASSWORD is blanked; other keys, such as
                        // CNIC, stay in place.
                        editor.putString("PASSWORD", "");
                        editor.apply();

                        final AlertDialog alertDialog = new AlertDialog.Builder(Settings.this).create();
                        alertDialog.setTitle("Password Changed");
                        alertDialog.setIcon(R.drawable.mainbanner);
                        alertDialog.setMessage("Your password has been changed successfully. Please login to continue.");
                        // OK starts Login without task flags, so this screen stays beneath it in
                        // the back stack.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Settings.this, Login.class));
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "An Error occured while changing the Password.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));
                        snackbar.show();
                    }
                } catch (Exception e) {
                    // A reply that cannot be read takes the null branch and shows the same
                    // not-responding message.
                    parseResult(null);
                }
            }
        }
    }
}
