/*
 * Lists the signed-in user's applications from a SOAP web service and lets the user ask the
 * service to delete them. onCreate checks the network, shows a progress dialog and runs
 * AsyncCallWS, which reads the stored CNIC, calls loadMyApplications off the main thread, then
 * turns the nested SoapObject reply into MyApplicationsClass rows for the list adapter. A click
 * whose view is the delete button asks for confirmation and runs AsyncCallWS1, which sends the
 * same CNIC to deleteMyApplications and, on a SUCCESS status, offers a dialog leading back to
 * Dashboard. Both tasks share the progress dialog and the webserviceResponse field.
 */
package com.zendenor.development.etransferappnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.zendenor.development.etransferappnew.Classes.MyApplicationsClass;
import com.zendenor.development.etransferappnew.Classes.MyApplicationsCustomAdaptor;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MyApplication extends AppCompatActivity {

    /**
     * Preferences file that both tasks read the "CNIC" key from, with an empty string as the
     * default when it is absent.
     */
    public static final String PREFS_NAME = "SaveData" ;
    ViewDialog viewDialog;
    ListView lvMyApplications;
    ImageView imgNoRecord;
    /**
     * Created empty in onCreate; the load task appends rows to it, and only the no-data branch
     * clears it.
     */
    List<MyApplicationsClass> lstApplications;
    /**
     * Written from the background thread by whichever task runs; onPostExecute works on the
     * returned value rather than reading this field.
     */
    SoapObject webserviceResponse;

    /**
     * Delete task: it sends only the stored CNIC, then reports the service's STATUS on the UI
     * thread.
     */
    private class AsyncCallWS1 extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            WebService objWebService = new WebService();
            String CNIC = sp.getString("CNIC","");
            webserviceResponse = objWebService.deleteMyApplications(CNIC);

            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Runs on the UI thread; parseResult comes before hideDialog, so an exception from parsing
         * leaves the progress dialog showing.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        /**
         * Three outcomes: no reply shows a red snackbar, a reply whose text holds STATUS is read
         * for that value, and any other reply shows an error snackbar; a STATUS other than SUCCESS
         * shows nothing.
         */
        private void parseResult(SoapObject Response) {
            try {
                if(Response==null)
                {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();

                }
                else {
                    String fullRespone = Response.toString().trim();
                    if (fullRespone.contains("STATUS"))
                    {
                        // Walks a fixed shape: property 0 of the reply, its property 1, that one's
                        // property 0, then the first row; a reply of any other shape makes a cast
                        // or index throw, which the catch below rethrows.
                        SoapObject dataSet = (SoapObject) Response.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);

                        String statusFromResult = row.getPropertySafelyAsString("STATUS").trim();
                        // Trimmed and upper-cased, so a value such as " success " still matches.
                        String actual =statusFromResult.trim().toUpperCase();
                        if(actual.equals("SUCCESS")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(MyApplication.this).create();

                            alertDialog.setTitle("Transfer Application");
                            alertDialog.setIcon(R.drawable.mainbanner);
                            alertDialog.setMessage("Deleted Successfully.");

                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();

                                    Intent intent = new Intent(MyApplication.this, Dashboard.class);
                                    // If a Dashboard is already on the back stack, the activities
                                    // above it, this one included, are cleared instead of stacking
                                    // a second Dashboard.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            // Not cancelable, so leaving the dialog always goes through OK and the
                            // move to Dashboard.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Error Occured.", Snackbar.LENGTH_LONG);

                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));
                        snackbar.show();
                    }
                }

            } catch (Exception ex) {
                throw ex;
            }
        }
    }


    /**
     * Load task: fetches this CNIC's applications and fills lstApplications and the list view.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            WebService objWebService = new WebService();
            String CNIC = sp.getString("CNIC","");
            webserviceResponse = objWebService.loadMyApplications(CNIC);

            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            parseResult(result);
            viewDialog.hideDialog();
        }

        private void parseResult(SoapObject Response) {
            try {
                if(Response==null)
                {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();

                }
                else {
                    String fullRespone = Response.toString().trim();
                    // The reply's text is checked for a MyApplications element before walking its
                    // nested properties; without one the list is emptied.
                    if (fullRespone.contains("MyApplications=anyType"))
                    {
                        SoapObject dataSet = (SoapObject) Response.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);

                        // Only children named MyApplications that are SoapObjects become rows; any
                        // other child of the data set is skipped.
                        for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                            PropertyInfo propertyInfo1 = new PropertyInfo();
                            newDataSet.getPropertyInfo(i, propertyInfo1);
                            Object value1 = newDataSet.getProperty(i);

                            if (propertyInfo1.name.equals("MyApplications")) {
                                if (value1 instanceof SoapObject) {

                                    SoapObject row = (SoapObject) value1;
                                    String postres = row.getPrimitivePropertyAsString("POST");
                                    String downloadpathres = row.getPrimitivePropertyAsString("DOWNLOADPATH");
                                    String appdateres = row.getPrimitivePropertyAsString("APPLICATIONDATE");
                                    String isOrderIssuedres = row.getPrimitivePropertyAsString("IsOrderIssued");
                                    String isVerifiedres = row.getPrimitivePropertyAsString("isVerified");
                                    String schoolres = row.getPrimitivePropertyAsString("SCHOOL");
                                    String isScoreVerifiedres = row.getPrimitivePropertyAsString("ISSCOREVERIFIED");

                                    MyApplicationsClass myappObj = new MyApplicationsClass();
                                    myappObj.setPost(postres);
                                    myappObj.setDownloadPath(downloadpathres);
                                    myappObj.setApplicationDate(appdateres);
                                    myappObj.setIsOrderissued(isOrderIssuedres);
                                    myappObj.setIsVerified(isVerifiedres);
                                    myappObj.setSchool(schoolres);
                                    myappObj.setScoreIsVerified(isScoreVerifiedres);
                                    // Rows are appended without clearing first, so the list holds
                                    // whatever it held before this reply plus the new rows.
                                    lstApplications.add(myappObj);


                                }
                            }
                        }
                    }
                    else
                    {
                        // Clears the list, removes the adapter and shows the no-record image.
                        lstApplications.clear();
                        lvMyApplications.setAdapter(null);
                        imgNoRecord.setVisibility(View.VISIBLE);

                    }

                    // Also covers a reply that matched the text check but yielded no rows: the
                    // list stays empty and the image and adapter are left as they were.
                    if(lstApplications.size() > 0) {
                        imgNoRecord.setVisibility(View.GONE);
                        // A fresh adapter is built from the current list each time it is filled. It gets
                        // this activity, as a row's Download starts a view from it.
                        MyApplicationsCustomAdaptor myAppsAdaptor = new MyApplicationsCustomAdaptor(MyApplication.this, lstApplications);
                        lvMyApplications.setAdapter(myAppsAdaptor);
                    }

                }

            } catch (Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Acts only when passed false; a true argument shows nothing.
     */
    private void showSnack(boolean isConnected){
        if(!isConnected){
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection. Please reconnect and try again.", Snackbar.LENGTH_LONG);

            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and finish() runs on both paths. Dashboard is
        // started only when isFromDashbard is false.
        super.onBackPressed();
        if(Dashboard.isFromDashbard==true) {

        }else {
            startActivity(new Intent(MyApplication.this,Dashboard.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_application);

        // The list and views are set up before the network check, so they exist even when onCreate
        // returns early.
        lstApplications=new ArrayList<>();
        lvMyApplications  = findViewById(R.id.lvMyApplications);
        viewDialog = new ViewDialog(this);
        imgNoRecord = findViewById(R.id.imgNoRecord);

        // When offline, onCreate shows the snackbar and returns here, before the load starts and
        // before the click listener is attached.
        if (InternetConnection.isNetworkAvailable(MyApplication.this)) {

        }
        else
        {
            showSnack(false);
            return;
        }

        // Shown before the task starts; the task's onPostExecute hides it.
        viewDialog.showDialog();
        MyApplication.AsyncCallWS task = new MyApplication.AsyncCallWS();
        task.execute();

        // Acts only when the clicked view's id is the delete button's; the row position and id are
        // not passed on, so the delete call carries just the CNIC.
        lvMyApplications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(view.getId()==R.id.btnDeleteApplication) {

                    final AlertDialog alertDialog = new AlertDialog.Builder(MyApplication.this).create();

                    alertDialog.setTitle("eTransfer");
                    alertDialog.setIcon(R.drawable.mainbanner);
                    alertDialog.setMessage("Are you sure want to delete?");

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    // Yes sits on the neutral button and No on the negative one; either dismisses
                    // the dialog first.
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The network is checked again at confirm time, as it may have dropped
                            // since the list loaded.
                            if (InternetConnection.isNetworkAvailable(MyApplication.this)) {

                            }
                            else
                            {
                                showSnack(false);
                                return;
                            }

                            viewDialog.showDialog();
                            // A new task object is built on each confirmation, as an AsyncTask
                            // instance can be executed only once.
                            AsyncCallWS1 task1 = new AsyncCallWS1();
                            task1.execute();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            }
        });
    }
}
