/*
 * Runs the login screen: on start it fetches a login configuration from a SOAP web service, and on
 * user action it either logs in with a CNIC and password or asks for a forgotten password. Each
 * network call follows one path: onCreate or a click checks connectivity, shows the progress
 * viewDialog and runs an AsyncTask. That task calls WebService in doInBackground, then parses the
 * reply in onPostExecute and hides the dialog. Replies are walked through fixed property positions
 * to a first row with a STATUS field, and that status picks the dialog, snackbar or screen that
 * follows. SharedPreferences under PREFS_NAME is the shared state: the config task stores a login
 * message for offline launches, and a successful login stores the profile and CNIC that prefill
 * the field next time.
 */
package com.zendenor.development.etransferappnew;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;
import com.telvobex.maskedinput.MaskedEditText;

import org.ksoap2.serialization.SoapObject;

public class Login extends AppCompatActivity {
    EditText eTPassword;
    Button btnLogin;
    ViewDialog viewDialog;
    /**
     * Written by whichever task ran last in its background step; each onPostExecute parses the
     * value handed to it, not this field.
     */
    SoapObject webserviceResponse;
    Intent intent;
    TextView tvForgotPassword;
    /**
     * Digits-only CNIC captured by the forgot-password Send button; AsyncCallWS2 takes no
     * arguments and reads it here, so it must be set before that task starts.
     */
    String cnicForForgotPassword = "";
    TextView btnRegister;
    MaskedEditText mETCnic;
    /**
     * Name of the preferences file that every read and write in this class uses, so profile keys,
     * the saved CNIC and the stored login message all share one store.
     */
    public static final String PREFS_NAME = "SaveData";
    /**
     * Public static copy of the third "%" field of the config STATUS; it stays at "" until a
     * config reply carries that field.
     */
    public static String eTransferAppVersion = "";
    SharedPreferences settings;
    TextView lblversion;

    /**
     * Does nothing when isConnected is true; every call in this class passes false, so each call
     * shows the long red no-connection snackbar.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            String message = "No Internet Connection. Please reconnect and try again.";
            final int length = Snackbar.LENGTH_LONG;
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    /**
     * Non-cancelable notice whose single OK button depends on yesno: "YES" (after trimming) only
     * closes the dialog, while any other value also finishes the activity, so a "NO" message
     * leaves the login screen unusable until it is opened again.
     */
    private void showDialog(String message, String yesno) {
        AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
        alertDialog.setTitle("Note!");
        alertDialog.setIcon(R.drawable.mainbanner);
        alertDialog.setMessage(message);
        if (yesno.trim().equals("YES")) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Same yesno split as showDialog, but the non-"YES" button opens the store listing and
     * finishes the activity; the only caller passes "NO", so dismissing the version prompt always
     * leaves the login screen.
     */
    private void showDialogAppVersion(String message, String yesno) {
        AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
        alertDialog.setTitle("New Version!");
        alertDialog.setIcon(R.drawable.mainbanner);
        alertDialog.setMessage(message);
        if (yesno.trim().equals("YES")) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Tries the market: scheme first; if no installed app handles it,
                    // ActivityNotFoundException is caught and the same listing opens as an https
                    // URL instead.
                    try {
                        Intent updateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.zendenor.development.etransferappnew"));
                        startActivity(updateIntent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent updateIntent2 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.zendenor.development.etransferappnew"));
                        startActivity(updateIntent2);
                    }
                    dialog.dismiss();
                    finish();
                }
            });
        }
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Returns the installed versionName with a "Version: " prefix, e.g. "Version: 2.1" for
     * versionName 2.1, or "" if the package lookup fails; the config task compares this exact
     * prefixed form with the server version.
     */
    private String getAppVersion() {
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            return "Version: "+version;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        eTPassword = findViewById(R.id.txt_password_login);
        btnLogin = findViewById(R.id.btn_login);
        lblversion=findViewById(R.id.lblversion);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        btnRegister = findViewById(R.id.btnRegister);
        viewDialog = new ViewDialog(this);

        mETCnic = findViewById(R.id.txt_cnic);
        // Thirteen digit slots in a 5-7-1 grouping; the dashes and unfilled underscores are
        // stripped wherever the CNIC is read.
        mETCnic.setMask("#####-#######-#");

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Prefills the field with the CNIC saved by the last successful login, or leaves it empty
        // when none is stored.
        mETCnic.setTextInMask(settings.getString("CNIC",""));

        // Both values were saved from the previous config reply; reading them here lets an offline
        // launch still show that message.
        String loginMessageYesNo = settings.getString("LOGINMESSAGEYESNO","");
        String loginMessage = settings.getString("LOGINMESSAGE","");

        // Any exception in the startup checks is swallowed, leaving the screen usable without the
        // config call.
        try {
            if (!InternetConnection.isNetworkAvailable(Login.this)) {
                // Offline: show the last stored login message, if any
                if (!(loginMessageYesNo.trim().equals("") || loginMessage.trim().equals(""))) {
                    // A stored flag of "NO" makes this dialog close the activity on OK, so the
                    // last blocking message from the server still applies offline.
                    showDialog(loginMessage,loginMessageYesNo);
                }
            }
            // Connectivity is checked a second time, so an offline launch gets both the
            // stored-message dialog and the snackbar, while an online launch goes to the config
            // call.
            if (!InternetConnection.isNetworkAvailable(Login.this)) {
                showSnack(false);
            } else {
                // The progress dialog opened here is closed by AsyncCallWS3.onPostExecute once its
                // reply has been parsed.
                viewDialog.showDialog();
                new AsyncCallWS3().execute();
            }
        }catch (Exception ex){

        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Login.this, Registration.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a Registration instance already in the back stack
                // and drops the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: CNIC, then password, then
                // connectivity; only when all three pass is the login task started.
                if (isEmpty(mETCnic)) {
                    mETCnic.setError("You must enter CNIC!");
                    return;
                }
                if (eTPassword.getText().toString().trim().equals("")) {
                    eTPassword.setError("Please enter your password.");
                    return;
                }
                if (!InternetConnection.isNetworkAvailable(Login.this)) {
                    showSnack(false);
                    return;
                }
                viewDialog.showDialog();
                new AsyncCallWS().execute();
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
    }

    /**
     * Removes underscores and dashes, so a field holding only mask placeholders counts as empty;
     * it does not check that all thirteen digits were entered, so a partial CNIC such as "12345"
     * passes.
     */
    boolean isEmpty(MaskedEditText etText) {
        return TextUtils.isEmpty(etText.getText().toString().replace("_", "").replace("-", ""));
    }

    /**
     * Builds a non-cancelable dialog that only Cancel closes; Send starts the request but leaves
     * the dialog open, so the result dialogs and snackbars appear over it.
     */
    public void showForgotPasswordDialog() {
        final Dialog dialogForgotPas = new Dialog(Login.this);
        dialogForgotPas.setContentView(R.layout.dialog_forgot_pass);
        dialogForgotPas.setCancelable(false);

        final MaskedEditText metFP = dialogForgotPas.findViewById(R.id.mEFP);
        Button btnSend = dialogForgotPas.findViewById(R.id.btnFPDialogSend);
        TextView btnCancel = dialogForgotPas.findViewById(R.id.btnCancel);
        metFP.setMask("#####-#######-#");

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same placeholder stripping as isEmpty, plus a trim.
                if (metFP.getText().toString().replace("_", "").replace("-", "").trim().equals("")) {
                    metFP.setError("Please enter your CNIC.");
                } else {
                    // Saved to the field before the task starts, because AsyncCallWS2 reads this
                    // value in the background.
                    cnicForForgotPassword = metFP.getText().toString().replace("_", "").replace("-", "").trim();
                    if (!InternetConnection.isNetworkAvailable(Login.this)) {
                        showSnack(false);
                        return;
                    }
                    viewDialog.showDialog();
                    new AsyncCallWS2().execute();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForgotPas.dismiss();
            }
        });
        dialogForgotPas.show();
    }

    /**
     * Forgot-password request: sends cnicForForgotPassword to the service and maps the reply
     * status to a dialog.
     */
    private class AsyncCallWS2 extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            WebService ws = new WebService();
            webserviceResponse = ws.forgotPassword(cnicForForgotPassword);
            return webserviceResponse;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            parseResult(result);
            // Hidden only after parsing, so the progress dialog stays up until the result dialog
            // or snackbar has been created.
            viewDialog.hideDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * A null reply shows a not-responding snackbar. Otherwise the reply must contain STATUS:
         * SUCCESS and NOTEXIST each get their own dialog, any other status shows nothing, and a
         * reply without STATUS shows a generic error dialog.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                String message = "Web Service not Responding.";
                final int length = Snackbar.LENGTH_LONG;
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else {
                try {
                    if (result.toString().contains("STATUS")) {
                        // Walks fixed positions: property 0 of the reply, property 1 of that, then
                        // property 0 twice more to reach the first row; a reply of another shape
                        // throws a cast or index exception, which the catch below handles.
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);
                        String status = row.getPropertySafelyAsString("STATUS");
                        // Compared after trimming and ignoring case, so "success " also matches.
                        if (status.trim().equalsIgnoreCase("SUCCESS")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                            alertDialog.setTitle("Forgot Password");
                            alertDialog.setIcon(R.drawable.mainbanner);
                            alertDialog.setMessage("Your password has been sent to your provided email address.");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else if (status.trim().equalsIgnoreCase("NOTEXIST")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                            alertDialog.setTitle("Forgot Password");
                            alertDialog.setIcon(R.drawable.mainbanner);
                            alertDialog.setMessage("Account does not exist. Please register your account.");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    } else {
                        // Reached when the reply text has no STATUS anywhere in it.
                        AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                        alertDialog.setTitle("Forgot Password");
                        alertDialog.setIcon(R.drawable.mainbanner);
                        alertDialog.setMessage("An error occured while recovering your password.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                } catch (Exception ex) {
                    // Any parsing failure is reported exactly like a null reply, with the
                    // not-responding snackbar.
                    parseResult(null);
                }
            }
        }
    }

    /**
     * Startup configuration request; its reply sets the stored login message and the version label
     * and, when the versions differ, shows the update prompt.
     */
    private class AsyncCallWS3 extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            WebService ws = new WebService();
            webserviceResponse = ws.loadConfigurationLogin();
            return webserviceResponse;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Unlike the other tasks, a reply without STATUS or a parsing failure is ignored here
         * without any message; only a null reply shows the snackbar.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                String message = "Web Service not Responding.";
                final int length = Snackbar.LENGTH_LONG;
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else {
                try {
                    if (result.toString().contains("STATUS")) {
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);
                        // STATUS is "%"-separated: flag, message, latest app version
                        String status = row.getPropertySafelyAsString("STATUS");

                        // Example: "YES%Welcome%2.1" gives flag YES, message "Welcome" and version
                        // "2.1". With no "%" the split returns the whole string, so a bare "YES"
                        // also takes this branch, with an empty message and version.
                        if (status.split("%")[0].trim().equalsIgnoreCase("YES")) {
                            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            String message = "";
                            String APPVersion = "";
                            // Each field is read in its own try, so a short status such as
                            // "YES%Hi" keeps message "Hi", while the missing third field raises an
                            // index error that only leaves the version empty.
                            try {
                                if(status.trim().toUpperCase().contains("%")) {
                                    message = status.split("%")[1];
                                }
                            }
                            catch (Exception ex)
                            {
                                message = "";
                            }
                            try {
                                if(status.trim().toUpperCase().contains("%")) {
                                    APPVersion = status.split("%")[2];
                                    eTransferAppVersion = APPVersion;
                                }
                            }
                            catch (Exception ex)
                            {
                                APPVersion = "";
                            }

                            // The flag is always stored as "YES" in this branch, so a later
                            // offline launch shows this message with a plain OK, and only if the
                            // message is not blank.
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("LOGINMESSAGEYESNO", "YES");
                            editor.putString("LOGINMESSAGE", message);
                            editor.putString("APPVERSION", APPVersion);
                            editor.apply();

                            if (!message.trim().equals("")) showDialog(message,"YES");

                            // The version label is set only in this branch, and only when the
                            // package lookup succeeded.
                            String versionActive=getAppVersion();
                            if(!versionActive.trim().equals("")) {
                                lblversion.setText(versionActive);
                                if(!APPVersion.trim().equals(""))
                                {
                                    // Any mismatch triggers the prompt, not only an older install:
                                    // an installed "Version: 2.1" against server "2.0" also asks
                                    // to update. The message dialog and the update dialog can both
                                    // appear together.
                                    if(!versionActive.equals("Version: " + APPVersion.trim()))
                                    {
                                        showDialogAppVersion("New version of eTransfer is available. Please update to continue","NO");
                                    }
                                }
                            }

                        }
                        else
                        {
                            // For any flag other than YES, field 1 is stored with flag "NO" and
                            // shown in a dialog that finishes the activity on OK. If the status
                            // has no "%", the index error is swallowed, nothing is stored and no
                            // dialog appears, so the message stored earlier remains.
                            try {
                                String message = status.split("%")[1];
                                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("LOGINMESSAGEYESNO","NO");
                                editor.putString("LOGINMESSAGE",message);
                                editor.apply();
                                 showDialog(message , "NO");
                            }
                            catch (Exception ex)
                            {
                            }

                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Login request: reads the CNIC and password from the fields, and on an EXIST reply saves the
     * profile and opens the dashboard.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {

            // The mask's dashes and placeholders are removed so the service receives digits only,
            // e.g. "12345-1234567-1" becomes "1234512345671".
            String cnic = mETCnic.getText().toString().replace("_", "").replace("-", "").trim();
            String password = eTPassword.getText().toString().trim();

            WebService ws = new WebService();
            webserviceResponse = ws.loginUser(cnic, password);
            return webserviceResponse;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Status EXIST logs in, INVALIDCNICORPASSWORD and INACTIVE each show a red snackbar, and
         * any other status shows nothing. A reply without STATUS is reported as invalid
         * credentials, and parsing failures fall back to the not-responding snackbar.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                String message = "Web Service not Responding.";
                final int length = Snackbar.LENGTH_LONG;
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else {
                try {
                    if (result.toString().contains("STATUS")) {
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);
                        String status = row.getPropertySafelyAsString("STATUS");

                        if (status.trim().equalsIgnoreCase("EXIST")) {

                            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // CNIC is written twice in this edit; the later put from the row's
                            // CNIC field replaces this UserName value before apply, and that saved
                            // value prefills the field on the next launch.
                            editor.putString("CNIC",row.getPropertySafelyAsString("UserName"));
                            editor.putString("PASSWORD",new General().hashPassword(eTPassword.getText().toString().trim()));

                            editor.putString("FULLNAME",row.getPropertySafelyAsString("FULLNAME"));
                            editor.putString("FATHERNAME",row.getPropertySafelyAsString("FatherName"));
                            editor.putString("CNIC",row.getPropertySafelyAsString("CNIC"));
                            editor.putString("PERSONALNO",row.getPropertySafelyAsString("PersonalNo"));
                            editor.putString("QUALIFICATIONSUBJECT",row.getPropertySafelyAsString("QualificationSubject"));
                            editor.putString("QUALIFICATIONLEVEL",row.getPropertySafelyAsString("QUALIFICATIONLEVEL"));
                            editor.putString("MARITALSTATUS",row.getPropertySafelyAsString("MaritalStatus"));
                            editor.putString("CONTACTNO",row.getPropertySafelyAsString("ContactNo"));
                            editor.putString("DOB",row.getPropertySafelyAsString("DOB"));
                            editor.putString("TEHSIL",row.getPropertySafelyAsString("Tehsil"));
                            editor.putString("EMAIL",row.getPropertySafelyAsString("EMAIL"));
                            editor.putString("GENDER",row.getPropertySafelyAsString("GENDER"));
                            editor.putString("UCOFDOMICILE",row.getPropertySafelyAsString("UC_Of_Domicile"));
                            editor.putString("EMISCODE",row.getPropertySafelyAsString("EmisCode"));
                            editor.putString("DOMICILEDISTRICT",row.getPropertySafelyAsString("DomicileDistrict"));
                            editor.apply();

                            // The dashboard is started while this activity stays in the back
                            // stack; Login is not finished here.
                            intent = new Intent(Login.this, Dashboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else if (status.trim().equalsIgnoreCase("INVALIDCNICORPASSWORD")) {

                            String message = "Invalid User Name or Password";
                            final int length = Snackbar.LENGTH_LONG;
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();

                        } else if (status.trim().equalsIgnoreCase("INACTIVE")) {
                            String message = "Please activate your Account.";
                            final int length = Snackbar.LENGTH_LONG;
                            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View snackbarView = snackbar.getView();
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                    } else {
                        // Reached when the reply has no STATUS at all, which gives the same
                        // message as a rejected password.
                        String message = "Invalid User Name or Password";
                        final int length = Snackbar.LENGTH_LONG;
                        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, length);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
                        snackbar.show();

                    }
                } catch (Exception ex) {
                    parseResult(null);
                }
            }
        }
    }
}
