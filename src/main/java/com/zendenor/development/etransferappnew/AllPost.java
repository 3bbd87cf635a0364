/*
 * Loads school posts from a SOAP web service for one district and a gender group taken from saved
 * preferences, lists them, and filters them locally as the user types. onCreate reads the
 * settings, checks the network and starts AsyncCallWS. The task calls WebService.loadPosts off the
 * main thread, then parses the returned SoapObject on the main thread. The isLoading flag is
 * shared by both steps: the first response may also fill the district spinner, and after that
 * first parse every later load uses the spinner's selection. The full result lives in lstPosts,
 * which the search box reads each time its text changes.
 */
package com.zendenor.development.etransferappnew;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.AllPostCustomAdapter;
import com.zendenor.development.etransferappnew.Classes.AllPostsClass;
import com.zendenor.development.etransferappnew.Classes.District;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AllPost extends AppCompatActivity {

    Spinner cmbDistricts;
    ListView lvPosts;
    EditText etSearchPost;
    ImageView imgNoRecord;

    SoapObject webserviceResponse;
    SharedPreferences settings;
    public static final String PREFS_NAME = "SaveData";

    boolean isLoading = true;
    String gender;

    List<AllPostsClass> lstPosts;
    AllPostCustomAdapter postAdapter, tempAdapter;

    Button btnBack;

    ViewDialog viewDialog;

    /**
     * Does nothing when connected; otherwise shows a long snackbar with a red background.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
        } else {
            Snackbar mySnackbar = Snackbar.make(findViewById(android.R.id.content),
                    "No Internet Connection. Please reconnect and try again.", Snackbar.LENGTH_LONG);
            mySnackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View view = mySnackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.red));
            mySnackbar.show();
        }
    }

    /**
     * The passed list is not read; this only tells postAdapter on the UI thread that its data
     * changed, so postAdapter must already have been created by parseResult.
     */
    private void appendAddItem(final List<AllPostsClass> novaLista) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_post);

        cmbDistricts = findViewById(R.id.cmbDistrict);
        lvPosts = findViewById(R.id.lvPosts);
        etSearchPost = findViewById(R.id.etSearchPost);
        imgNoRecord = findViewById(R.id.imgNoRecord);

        viewDialog = new ViewDialog(this);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing GENDER entry falls back to "All".
        gender = settings.getString("GENDER", "All");

        // The stored value is trimmed and upper-cased before comparing, so " male " becomes
        // "Boys"; any value other than male or female, including the default, becomes "All".
        if (gender.trim().toUpperCase().equals("MALE"))
            gender = "Boys";
        else if (gender.trim().toUpperCase().equals("FEMALE"))
            gender = "Girls";
        else
            gender = "All";

        lstPosts = new ArrayList<AllPostsClass>();

        // Returning here skips attaching the spinner and search listeners, so when the activity
        // starts offline neither control triggers anything until it is created again.
        if (!InternetConnection.isNetworkAvailable(this)) {
            showSnack(false);
            return;
        } else {
            viewDialog.showDialog();
            new AsyncCallWS().execute();
        }

        cmbDistricts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Each selection checks the network again and hides the empty-state image before a
                // new load starts.
                if (!InternetConnection.isNetworkAvailable(AllPost.this)) {
                    showSnack(false);
                } else {
                    imgNoRecord.setVisibility(View.GONE);
                    viewDialog.showDialog();
                    new AllPost.AsyncCallWS().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etSearchPost.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke rebuilds the filtered list from the full lstPosts, not from the
                // previous result, so deleting characters widens the match again.
                List<AllPostsClass> tempPosts = new ArrayList<AllPostsClass>();
                for (AllPostsClass apc : lstPosts) {

                    // The key repeats the BPS in several spellings so that different query forms
                    // match; for BPS "16" it contains "-bs-16-bps-16-bs 16-bps 16-bs16-bps16-", so
                    // "bs 16", "bps-16" and "bs16" all match. Designation, school and UC are
                    // lower-cased, while EMIS and BPS are not. Because the query is lower-cased,
                    // an upper-case letter in either of those two fields cannot be matched.
                    String schoolName = apc.getDesignation().toLowerCase() + "-" + apc.getSchool().toLowerCase() + "-" + apc.getEmis() + "-bs-" + apc.getBps() + "-bps-" + apc.getBps() + "-bs " +
                            apc.getBps() + "-bps " + apc.getBps() + "-bs" + apc.getBps() + "-bps" + apc.getBps() + "-" + apc.getUc().toLowerCase();
                    if (schoolName.contains(s.toString().toLowerCase())) {
                        tempPosts.add(apc);
                    }
                }
                // The filtered adapter replaces the one shown in the list, while postAdapter keeps
                // wrapping the full list.
                tempAdapter = new AllPostCustomAdapter(AllPost.this, tempPosts);
                if (tempAdapter.getCount() > 0)
                    imgNoRecord.setVisibility(View.GONE);
                else
                    imgNoRecord.setVisibility(View.VISIBLE);

                lvPosts.setAdapter(tempAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs one loadPosts call in the background and hands the SoapObject to parseResult on the
     * main thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {

        protected void onPreExecute() {
        }

        @Override
        protected SoapObject doInBackground(String... params) {

            // isLoading decides which district to send; once parseResult clears it, the spinner's
            // current item is read here, on the background thread.
            WebService service = new WebService();
            // The first load uses a default district; later loads use the selected one.
            if (isLoading)
                webserviceResponse = service.loadPosts("ABBOTTABAD", gender);
            else
                webserviceResponse = service.loadPosts(cmbDistricts.getSelectedItem().toString(), gender);

            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // The result is parsed before the progress dialog is hidden, so the dialog stays up
            // until the list or spinner has been updated.
            parseResult(result);
            viewDialog.hideDialog();
            try {
                // When no view has focus, getCurrentFocus returns null and the catch absorbs the
                // resulting exception, so the keyboard is left as it is.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(AllPost.this.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }

        private void parseResult(SoapObject result) {

            // A null response only shows a snackbar; lstPosts, the adapters and isLoading stay as
            // they were, so the next load still counts as the first if this was the first.
            if (result == null) {
                Snackbar mySnackbar = Snackbar.make(findViewById(android.R.id.content),
                        "Web Service not Responding.", Snackbar.LENGTH_LONG);
                mySnackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View view = mySnackbar.getView();
                view.setBackgroundColor(getResources().getColor(R.color.red));
                mySnackbar.show();
            } else {
                // Any cast or lookup failure in the nested properties ends parsing silently; posts
                // added before the failure remain in lstPosts but are not bound to the list.
                try {
                    if (isLoading) {
                        // District data is detected by searching the response's text form. The
                        // rows sit at property 0, then its property 1, then that one's property 0,
                        // and each child named "Districts" yields one District from its "district"
                        // field.
                        if (result.toString().contains("Districts=anyType")) {
                            List<District> lstDistricts = new ArrayList<District>();
                            SoapObject dataSet = (SoapObject) result.getProperty(0);
                            SoapObject diffgram = (SoapObject) dataSet.getProperty(1);

                            SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                            int propertyCountRef = newDataSet.getPropertyCount();

                            for (int indexRef = 0; indexRef < propertyCountRef; indexRef++) {
                                PropertyInfo propertyInfo = new PropertyInfo();
                                newDataSet.getPropertyInfo(indexRef, propertyInfo);
                                Object o = newDataSet.getProperty(indexRef);

                                if (propertyInfo.name.equals("Districts")) {

                                    if (o instanceof SoapObject) {
                                        SoapObject districtsSoap = (SoapObject) o;
                                        String districtName;
                                        districtName = districtsSoap.getPrimitivePropertyAsString("district");
                                        District district = new District();
                                        district.setDistrictName(districtName);
                                        lstDistricts.add(district);
                                    }
                                }
                            }
                            // Setting the adapter replaces any earlier district list; this happens
                            // only on the first successful parse.
                            ArrayAdapter<District> districtList = new ArrayAdapter<District>(AllPost.this, android.R.layout.simple_spinner_dropdown_item, lstDistricts);
                            districtList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            cmbDistricts.setAdapter(districtList);
                        }
                    }
                    // Cleared even when the response had no districts, so every later load uses
                    // the spinner selection rather than the default district.
                    isLoading = false;
                    // Old posts are dropped before refilling, so results from different districts
                    // never mix.
                    lstPosts.clear();
                    // Post rows use the same nesting as district rows; only children named
                    // "LoadPosts" become AllPostsClass entries.
                    if (result.toString().contains("LoadPosts=anyType")) {

                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);

                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        int propertyCountRef = newDataSet.getPropertyCount();


                        for (int indexRef = 0; indexRef < propertyCountRef; indexRef++) {
                            PropertyInfo propertyInfo = new PropertyInfo();
                            newDataSet.getPropertyInfo(indexRef, propertyInfo);
                            Object o = newDataSet.getProperty(indexRef);

                            if (propertyInfo.name.equals("LoadPosts")) {

                                if (o instanceof SoapObject) {
                                    SoapObject postsSoap = (SoapObject) o;
                                    String emis;
                                    String designation;
                                    String postBPS;
                                    String schoolName;
                                    String noofPost;
                                    String uc;

                                    // Each field is read by its service name, and the values are
                                    // stored as strings, as received.
                                    emis = postsSoap.getPrimitivePropertyAsString("EmisCode");
                                    postBPS = postsSoap.getPrimitivePropertyAsString("BPS");
                                    noofPost = postsSoap.getPrimitivePropertyAsString("NoofPosts");
                                    schoolName = postsSoap.getPrimitivePropertyAsString("School_name");
                                    designation = postsSoap.getPrimitivePropertyAsString("Designation");
                                    uc = postsSoap.getPrimitivePropertyAsString("UCName");

                                    AllPostsClass allPosts = new AllPostsClass();
                                    allPosts.setEmis(emis);
                                    allPosts.setBps(postBPS);
                                    allPosts.setDesignation(designation);
                                    allPosts.setNoposts(noofPost);
                                    allPosts.setSchool(schoolName);
                                    allPosts.setUc(uc);


                                    lstPosts.add(allPosts);

                                }
                            }
                        }
                    } else {
                        // Without any post rows, the list view is emptied and the empty-state
                        // image shown.
                        lstPosts.clear();
                        lvPosts.setAdapter(null);
                        imgNoRecord.setVisibility(View.VISIBLE);
                    }
                    // The list is rebound only when at least one post was parsed.
                    if (lstPosts.size() > 0) {
                        imgNoRecord.setVisibility(View.GONE);
                        // The new adapter wraps lstPosts itself, so later clears and refills of
                        // lstPosts change what this adapter holds.
                        postAdapter = new AllPostCustomAdapter(AllPost.this, lstPosts);
                        lvPosts.setAdapter(postAdapter);
                        // A query already in the search box filters the new posts at once.
                        etSearchPost.setText(etSearchPost.getText());
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
