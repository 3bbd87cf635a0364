/*
 * Main menu activity that, each time it is created, shows a loading dialog and fetches
 * configuration from a SOAP web service on a background task. The reply's STATUS value is stored
 * in the "SaveData" preferences as a yes/no flag, a message and an application deadline. Four menu
 * tiles open other screens, and three of them first check the network. The transfer tile also
 * reads the stored flag and shows the stored message instead of navigating when the flag is "NO".
 * A fifth tile opens a user manual in an external viewer, and the back button asks for
 * confirmation before closing the task.
 */
package com.zendenor.development.etransferappnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import org.ksoap2.serialization.SoapObject;

public class Dashboard extends AppCompatActivity {

    /**
     * The five menu tiles, bound in onCreate; each gets its own click listener there.
     */
    LinearLayout llAllPosts,llMyApplications,llTransfer,llSettings,lldownloadusermanual;
    /**
     * Shared by the tile listeners; every click overwrites it with a fresh intent before starting
     * the activity.
     */
    Intent intent;
    /**
     * Shared preference file for the dashboard status and deadline.
     */
    public static final String PREFS_NAME = "SaveData";
    /**
     * Reassigned from getSharedPreferences in parseResult and in the transfer listener on each
     * use, so it carries nothing between calls.
     */
    SharedPreferences settings;
    /**
     * Only a false argument shows anything: a long red snackbar asking to reconnect. Passing true
     * does nothing.
     */
    private void showSnack(boolean isConnected) {

        String message;
        if (isConnected == false) {
            message = "No Internet Connection. Please reconnect and try again.";

            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must press OK. When yesno trims to exactly "YES"
     * (case-sensitive), OK only dismisses; any other value also finishes this activity. yesno must
     * be non-null, or trim throws.
     */
    private void showDialog(String message,String yesno) {

        AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
        alertDialog.setTitle("Note!");
        alertDialog.setIcon(R.drawable.mainbanner);
        alertDialog.setMessage(message);
        if(yesno.trim().equals("YES")){
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }else{
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Dashboard.this.finish();
                        }
                    });
        }

        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Runs the configuration fetch off the UI thread; onPostExecute then runs on the UI thread, so
     * parsing and the preference writes happen there.
     */
    private class AsyncCallWS3 extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected SoapObject doInBackground(String... params) {
            WebService w = new WebService();
            // The reply is kept in the activity field webserviceResponse as well as being
            // returned.
            webserviceResponse = w.loadConfiguration();
            return webserviceResponse;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);

            parseResult(result);
            // Hides the loading dialog shown in onCreate whether parsing succeeded, failed or
            // returned early.
            viewDialog.hideDialog();

        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Turns the service reply into the dashboard preferences that the transfer tile reads. A null
     * reply, or any exception during parsing, shows a red "Web Service not Responding." snackbar
     * and leaves the stored values as they were.
     */
    private void parseResult(SoapObject result)
    {
        if (result == null) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);

            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));

            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
            return;
        }
        else {
            try {
                // A reply with no "STATUS" text anywhere returns silently, keeping the earlier
                // preferences and showing nothing.
                if(!result.toString().contains("STATUS"))
                {
                    return;
                }
                // The reply must nest SoapObjects along the path 0, 1, 0, 0. Any other shape
                // throws a cast or index exception, and the catch shows "Web Service not
                // Responding." instead.
                SoapObject sdata = (SoapObject) result.getProperty(0);
                sdata=(SoapObject)sdata.getProperty(1);
                sdata=(SoapObject)sdata.getProperty(0);
                sdata=(SoapObject)sdata.getProperty(0);
                // STATUS is "YES%year%month%day" or "<flag>%message"
                String status= sdata.getPropertySafelyAsString("STATUS");
                // A status whose first "%" field is "YES", in any case, takes this branch. It
                // needs at least four numeric "%" fields, or split or parseInt throws.
                if(status.split("%")[0].trim().equalsIgnoreCase("YES")){

                    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                    // Example: "YES%2030%6%15" stores year 2030, month 6 and day 15. The numbers
                    // are stored as sent, with no range check.
                    int year=Integer.parseInt(status.split("%")[1]);
                    int month=Integer.parseInt(status.split("%")[2]);
                    int day=Integer.parseInt(status.split("%")[3]);
                    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // A "YES" flag with an empty message lets the transfer tile proceed to its
                    // network check.
                    editor.putString("DASHBOARDMESSAGEYESNO", "YES");
                    editor.putString("DASHBOARDMESSAGE", "");
                    editor.putInt("APPLICATIONDEADLINEYEAR", year);
                    editor.putInt("APPLICATIONDEADLINEMONTH", month);
                    editor.putInt("APPLICATIONDEADLINEDAY", day);
                    editor.apply();

                }else{
                    // Any other first field, e.g. "NO%Transfers are closed", stores "NO" and the
                    // text between the first and second "%". A status with no "%" throws here and
                    // falls to the catch. The deadline fields are reset to 0.
                    String message=status.split("%")[1];
                    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("DASHBOARDMESSAGEYESNO", "NO");
                    editor.putString("DASHBOARDMESSAGE", message);
                    editor.putInt("APPLICATIONDEADLINEYEAR", 0);
                    editor.putInt("APPLICATIONDEADLINEMONTH", 0);
                    editor.putInt("APPLICATIONDEADLINEDAY", 0);
                    editor.apply();
                }
            } catch (Exception e) {
                // Reuses the null branch to show the same failure snackbar.
                parseResult(null);
            }
        }

    }

    @Override
    public void onBackPressed() {
        {
            // Tapping outside cannot dismiss this confirmation dialog; "No" just closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
            alertDialog.setTitle("eTransfer");
            alertDialog.setIcon(R.drawable.mainbanner);
            alertDialog.setMessage("Do you want to exit?");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Runs the default back handling, then finishAffinity finishes this
                            // activity and those below it in the task that share its affinity.
                            Dashboard.super.onBackPressed();
                            finishAffinity();

                        }
                    });
            alertDialog.setCancelable(false);
            alertDialog.show();


        }
    }

    /**
     * Public static flag initialised to true; nothing in this class changes it.
     */
    public static boolean isFromDashbard =true;

    SoapObject webserviceResponse;
    ViewDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        llAllPosts=findViewById(R.id.lvAllposts);
        llMyApplications=findViewById(R.id.llMyApplications);
        llTransfer=findViewById(R.id.llTransfer);
        llSettings=findViewById(R.id.llSettings);
        lldownloadusermanual=findViewById(R.id.lldownloadusermanual);
        // The dialog must exist before the task starts, because onPostExecute hides it. Every
        // creation of the activity repeats the fetch.
        viewDialog =new ViewDialog(this);
        viewDialog.showDialog();
        new AsyncCallWS3().execute();

        lldownloadusermanual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any failure to start a viewer, such as no installed app handling the address, is
                // caught and ignored, so the click then does nothing.
                try{
                    Intent intent2 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://drive.google.com/file/d/USER_MANUAL_FILE_ID/view?usp=sharing"));
                    startActivity(intent2);

                }catch(Exception e)
                {

                }

            }
        });

        llAllPosts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no network, only the red snackbar appears and no screen opens.
                if(!InternetConnection.isNetworkAvailable(Dashboard.this)){
                    showSnack(false);
                }
                else {
                    intent = new Intent(Dashboard.this, AllPost.class);
                    // CLEAR_TOP: if the target activity is already in the task, the activities
                    // above it are removed and that instance is brought to the front instead of a
                    // new copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });


        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Settings opens without a network check, unlike the other tiles.
                    intent = new Intent(Dashboard.this, Settings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

            }
        });

        llMyApplications.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if(!InternetConnection.isNetworkAvailable(Dashboard.this)){
                    showSnack(false);
                }
                else {
                    intent = new Intent(Dashboard.this, MyApplication.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });

        llTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                // These values are the ones last written by parseResult; before any successful
                // fetch both default to "".
                String message = settings.getString("DASHBOARDMESSAGEYESNO", "");
                // Removes the text ksoap2 produces for an empty SOAP element, so an empty service
                // field becomes "".
                message=message.replace("anyType{}","");
                String message2 = settings.getString("DASHBOARDMESSAGE", "");
                message2=message2.replace("anyType{}","");
                // Only a stored "NO" (trimmed, any case) blocks the transfer screen and shows the
                // stored message. "YES" or an empty value falls through to the network check.
                if(message.trim().toUpperCase().equals("NO")){
                    AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
                    alertDialog.setTitle("Note!");
                    alertDialog.setIcon(R.drawable.mainbanner);
                    alertDialog.setMessage(message2);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    return;
                }

                else{
                    if(!InternetConnection.isNetworkAvailable(Dashboard.this)){
                        showSnack(false);
                    }
                    else {
                        intent = new Intent(Dashboard.this, Tenure.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }


            }
        });
    }
}
