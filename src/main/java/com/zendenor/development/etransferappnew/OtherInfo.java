/*
 * Collects the applicant's marital status, spouse employment, domicile and contact details, saves
 * them to the shared preferences file and then opens PostingHistory. onCreate wires the spinners,
 * restores earlier values from preferences and installs the listeners. Choosing a domicile
 * district shows a progress dialog and runs AsyncCallWS, which fetches that district's union
 * councils off the UI thread; its parseResult then rebuilds the UC spinner and reselects the saved
 * UC. The DomicileDistrict field passes the chosen district from the listener to the background
 * call. The Next button checks its rules in a fixed order, stops at the first failure, saves
 * everything, and only then checks connectivity.
 */
package com.zendenor.development.etransferappnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.District;
import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.zendenor.development.etransferappnew.Classes.UC;
import com.google.android.material.snackbar.Snackbar;
import com.telvobex.maskedinput.MaskedEditText;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OtherInfo extends AppCompatActivity {
    Spinner cmbMaritalStatus, cmbSpouseDistrict, cmbDomicileDistrict,cmbIsSpouseGovtServent;
    TextView tvDDistrict, tvMaritalStatus, tvSpouseGovtServant, tvUC;
    SpannableStringBuilder spannableStringBuilder;
    SoapObject webserviceResponse;
    /**
     * Name of the preferences file that this screen restores from, writes on Next and reads again
     * when UCs arrive.
     */
    public static final String PREFS_NAME = "SaveData";
    SharedPreferences settings;
    Button btnBack,btnNext;
    EditText etSpouseDesignation,etSpouseDepartment,etSpousePlace,etEmail,etTehsil,etPostalAddress;
    Spinner cmbUC;
    /**
     * Rebuilt from scratch on each successful UC response and used as the backing list of the UC
     * spinner's adapter.
     */
    public List<UC> lstUCs;
    Intent intent;
    MaskedEditText mETMobile;
    TableRow trIfMarriedLbl,trIfMarriedEt,trIfSpouseLbl,trDesgDepartLbl,trDesgDepartEt,trPlaceDistLbl,trPlaceDistEt;

    ViewDialog viewDialog;
    General genObj=new General();
    /**
     * District name sent to the UC web call. It starts from the DISTRICTUC key and is overwritten
     * by the domicile listener before each call is started.
     */
    String DomicileDistrict="";

    /**
     * Shows the red snackbar only when isConnected is false; passing true does nothing.
     */
    private void showSnack(boolean isConnected){
        if(!isConnected){
            String message = "No Internet Connection. Please reconnect and try again.";
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info);
        cmbMaritalStatus = findViewById(R.id.cmbMaritalStatus);
        cmbSpouseDistrict = findViewById(R.id.cmbSpouseDistrict);
        cmbDomicileDistrict = findViewById(R.id.cmbDomicileDistrict);
        cmbUC = findViewById(R.id.cmbUC);
        cmbIsSpouseGovtServent = findViewById(R.id.cmbIsSpouseGovtServent);
        viewDialog=new ViewDialog(OtherInfo.this);
        trIfMarriedLbl=findViewById(R.id.trIfMarriedLbl);
        trIfMarriedEt=findViewById(R.id.trIfMarriedEt);
        trIfSpouseLbl=findViewById(R.id.trIfSpouseLbl);
        trDesgDepartLbl=findViewById(R.id.trDesgDepartLbl);
        trDesgDepartEt=findViewById(R.id.trDesgDepartEt);
        trPlaceDistLbl=findViewById(R.id.trPlaceDistLbl);
        trPlaceDistEt=findViewById(R.id.trPlaceDistEt);

        tvDDistrict=findViewById(R.id.tvDDistrict);
        tvMaritalStatus=findViewById(R.id.tvMaritalStatus);
        tvSpouseGovtServant=findViewById(R.id.tvSpouseGovtServant);
        tvUC=findViewById(R.id.tvUC);
        trIfMarriedLbl.setVisibility(View.GONE);
        trIfMarriedEt.setVisibility(View.GONE);
        trIfSpouseLbl.setVisibility(View.GONE);
        trDesgDepartLbl.setVisibility(View.GONE);
        trDesgDepartEt.setVisibility(View.GONE);
        trPlaceDistLbl.setVisibility(View.GONE);
        trPlaceDistEt.setVisibility(View.GONE);
        btnBack=findViewById(R.id.btn_back);
        btnNext=findViewById(R.id.btnNextOther);
        mETMobile=findViewById(R.id.mETMobile);
        etSpouseDepartment=findViewById(R.id.etSpouseDepartment);
        etSpousePlace=findViewById(R.id.etSpousePlace);
        etEmail=findViewById(R.id.etEmail);
        etTehsil=findViewById(R.id.etTehsil);
        etPostalAddress=findViewById(R.id.etPostalAddress);
        etSpouseDesignation=findViewById(R.id.etSpouseDesignation);
        spannableStringBuilder=genObj.getRedStar(tvDDistrict.getText().toString());
        tvDDistrict.setText(spannableStringBuilder);
        spannableStringBuilder=genObj.getRedStar(tvMaritalStatus.getText().toString());
        tvMaritalStatus.setText(spannableStringBuilder);
        spannableStringBuilder=genObj.getRedStar(tvSpouseGovtServant.getText().toString());
        tvSpouseGovtServant.setText(spannableStringBuilder);
        spannableStringBuilder=genObj.getRedStar(tvUC.getText().toString());
        tvUC.setText(spannableStringBuilder);
        // This file is shared with the other screens that read and write the same keys.
        settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Starts from DISTRICTUC, not DOMICILEDISTRICT. This value is replaced as soon as the
        // domicile spinner reports a selection.
        DomicileDistrict=settings.getString("DISTRICTUC", "");
        List<String> categories = new ArrayList<String>();
        // The order of these entries fixes the indexes that the restore step at the end of
        // onCreate uses: Single is 1 and Married is 2.
        categories.add("Select Status");
        categories.add("Single");
        categories.add("Married");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbMaritalStatus.setAdapter(dataAdapter);

        List<String> categoriesIsGovernmentServant = new ArrayList<String>();
        categoriesIsGovernmentServant.add("Select");
        categoriesIsGovernmentServant.add("No");
        categoriesIsGovernmentServant.add("Yes");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterIsSpouseGovt = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, categoriesIsGovernmentServant);
        dataAdapterIsSpouseGovt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbIsSpouseGovtServent.setAdapter(dataAdapterIsSpouseGovt);

        // Both district spinners get separate adapters over the same static DropDowns.lstDistricts
        // list. If building them throws, the spinners are left without adapters and getCount
        // returns 0, which the Next checks catch.
        try {
            ArrayAdapter<District> districtAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_dropdown_item, DropDowns.lstDistricts);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbSpouseDistrict.setAdapter(districtAdapter);

            districtAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_dropdown_item, DropDowns.lstDistricts);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbDomicileDistrict.setAdapter(districtAdapter);
        }catch (Exception exx){}

        // Android also reports the first automatic selection after an adapter is set, so opening
        // the screen already triggers one UC fetch for the district shown at position 0.
        cmbDomicileDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item must be a District, which holds because the adapter is built
                // from lstDistricts. The name is stored in the field before the task starts, so
                // doInBackground reads this value.
                String StrDSName=((District)parent.getSelectedItem()).getDistrictName();
                DomicileDistrict=StrDSName;
                try {
                    // The dialog is shown here and hidden in onPostExecute, after parseResult has
                    // finished.
                    viewDialog.showDialog();
                    new AsyncCallWS().execute();
                } catch (Exception ex){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first failing rule is reported. The order is marital status, spouse
                // servant answer, spouse district, email, domicile district and then UC.
                if(cmbMaritalStatus.getSelectedItem().toString().trim().equals("Select Status"))
                {
                    String message = "Please select marital status.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(cmbMaritalStatus.getSelectedItem().toString().trim().equals("Married") && cmbIsSpouseGovtServent.getSelectedItem().toString().trim().equals("Select"))
                {
                    String message = "Please select spouse government servant status.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(cmbMaritalStatus.getSelectedItem().toString().trim().equals("Married") && cmbIsSpouseGovtServent.getSelectedItem().toString().trim().equals("Yes") && cmbSpouseDistrict.getSelectedItem().toString().trim().equals("Select District"))
                {
                    String message = "Please select district where spouse is currently working.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(!etEmail.getText().toString().trim().equals("")&& !etEmail.getText().toString().trim().matches( "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+" ))
                {
                    etEmail.setError("Invalid email address.");

                    return;

                }
                else if(cmbDomicileDistrict.getCount()<=0)
                {
                    String message = "Please select domicile district.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(cmbDomicileDistrict.getSelectedItem().toString().trim().equals("Select District"))
                {
                    String message = "Please select domicile district.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(cmbUC.getCount()<=0)
                {
                    String message = "Please select Union Council.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else if(cmbUC.getSelectedItem().toString().trim().equals("Select UC"))
                {
                    String message = "Please select Union Council.";
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;

                }
                else
                {
                    settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // Unless Married with a Yes answer, "N" is written and all four spouse keys are
                    // emptied, so details from an earlier save are overwritten.
                    if(cmbMaritalStatus.getSelectedItem().toString().trim().equals("Married") && cmbIsSpouseGovtServent.getSelectedItem().toString().trim().equals("Yes"))
                    {
                        editor.putString("ISSPOUSEINGOVT", "Y");
                        editor.putString("SPOUSEDESIGNATION", etSpouseDesignation.getText().toString());
                        editor.putString("SPOUSEDEPARTMENT", etSpouseDepartment.getText().toString());
                        editor.putString("SPOUSEPLACE", etSpousePlace.getText().toString());
                        // The district is stored as the item's toString text; the placeholder
                        // becomes an empty string.
                        if(cmbSpouseDistrict.getSelectedItem().toString().trim().equals("Select District"))editor.putString("SPOUSEDISTRICT", "");
                        else editor.putString("SPOUSEDISTRICT", cmbSpouseDistrict.getSelectedItem().toString());

                    }
                    else
                    {
                        editor.putString("ISSPOUSEINGOVT", "N");
                        editor.putString("SPOUSEDESIGNATION", "");
                        editor.putString("SPOUSEDEPARTMENT", "");
                        editor.putString("SPOUSEPLACE", "");
                        editor.putString("SPOUSEDISTRICT", "");
                    }


                    // The placeholder text is stored as an empty string so that nothing is
                    // restored from it. Otherwise the trimmed label is saved, and the restore step
                    // reads it back case-insensitively.
                    if(cmbMaritalStatus.getSelectedItem().toString().trim().toUpperCase().equals("SELECT STATUS")) editor.putString("MARITALSTATUS", "" );
                    else editor.putString("MARITALSTATUS", cmbMaritalStatus.getSelectedItem().toString().trim());
                    if(cmbUC.getSelectedItem().toString().trim().toUpperCase().equals("SELECT UC")) editor.putString("UCOFDOMICILE", "" );
                    else editor.putString("UCOFDOMICILE", cmbUC.getSelectedItem().toString().trim());
                    editor.putString("EMAIL", etEmail.getText().toString());
                    // Strips the mask's fill and separator characters. A full entry "0300-1234567"
                    // is stored as "03001234567", and a partly typed "0300-12_____" is stored as
                    // "030012".
                    editor.putString("CONTACTNO", mETMobile.getText().toString().replace("_","").replace("-","").trim());
                    editor.putString("TEHSIL", etTehsil.getText().toString());
                    // Saved as the District's toString text, which is the same text
                    // selectSpinnerValue compares when this screen reloads.
                    editor.putString("DOMICILEDISTRICT", cmbDomicileDistrict.getSelectedItem().toString());
                    editor.putString("POSTALADDRESS", etPostalAddress.getText().toString());
                    // The data is saved before the connectivity check, so values entered offline
                    // are still kept when the user stays on this screen.
                    editor.apply();

                    if (InternetConnection.isNetworkAvailable(OtherInfo.this) == false) {
                        showSnack(false);
                        return;
                    } else {
                        intent = new Intent(OtherInfo.this, PostingHistory.class);
                        // With CLEAR_TOP, if PostingHistory is already in the task's back stack,
                        // the activities above it are removed instead of a new copy being stacked
                        // on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

       cmbMaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem=parent.getItemAtPosition(position).toString();
                // Married shows only the spouse servant question. The detail rows stay under the
                // control of that question's own listener.
                if(selectedItem.trim().toUpperCase().equals("MARRIED"))
                {
                    trIfMarriedLbl.setVisibility(View.VISIBLE);
                    trIfMarriedEt.setVisibility(View.VISIBLE);
                }
               else
               {
                   // Any other status hides all seven spouse rows, including the detail rows the
                   // Yes answer may have opened.
                   trIfMarriedLbl.setVisibility(View.GONE);
                   trIfMarriedEt.setVisibility(View.GONE);
                   trIfSpouseLbl.setVisibility(View.GONE);
                   trDesgDepartLbl.setVisibility(View.GONE);
                   trDesgDepartEt.setVisibility(View.GONE);
                   trPlaceDistLbl.setVisibility(View.GONE);
                   trPlaceDistEt.setVisibility(View.GONE);
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
       });


        cmbIsSpouseGovtServent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem=parent.getItemAtPosition(position).toString();
                try
                {
                    // Yes shows the five spouse detail rows; Select and No hide them.
                    if(selectedItem.trim().toUpperCase().equals("YES"))
                    {

                        trIfSpouseLbl.setVisibility(View.VISIBLE);
                        trDesgDepartLbl.setVisibility(View.VISIBLE);
                        trDesgDepartEt.setVisibility(View.VISIBLE);
                        trPlaceDistLbl.setVisibility(View.VISIBLE);
                        trPlaceDistEt.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        trIfSpouseLbl.setVisibility(View.GONE);
                        trDesgDepartLbl.setVisibility(View.GONE);
                        trDesgDepartEt.setVisibility(View.GONE);
                        trPlaceDistLbl.setVisibility(View.GONE);
                        trPlaceDistEt.setVisibility(View.GONE);
                    }
                }catch (Exception ex){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
       });

        settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Removes the literal "anyType{}" text, which ksoap2 produces when an empty SOAP element
        // is turned into a string, so that no such value is shown.
        etEmail.setText(settings.getString("EMAIL", "").replace("anyType{}",""));
        etTehsil.setText(settings.getString("TEHSIL", "").replace("anyType{}",""));
        mETMobile.setText(settings.getString("CONTACTNO", "").replace("anyType{}",""));
        String MaritalStatus= settings.getString("MARITALSTATUS", "").replace("anyType{}","");
        // This local variable hides the field of the same name. It affects only the selection
        // below; the field keeps the value read from DISTRICTUC until the listener changes it.
        String DomicileDistrict= settings.getString("DOMICILEDISTRICT", "").replace("anyType{}","");
        String DomicileUC= settings.getString("UCOFDOMICILE", "").replace("anyType{}","");
        try
        {
            // Selecting a district here fires the domicile listener, which starts a web call that
            // later replaces the UC adapter. The UC selection made on the next line applies to
            // whatever adapter cmbUC holds right now; parseResult selects the saved UC again once
            // the district's UCs are in.
            selectSpinnerValue(cmbDomicileDistrict, DomicileDistrict);
            selectSpinnerValue(cmbUC, DomicileUC);
        }
        catch(Exception ex){}

        // Maps the saved status back to the adapter indexes: Single is 1 and Married is 2. An
        // empty or unknown value falls back to 0, the placeholder, so Next will ask for a status
        // again.
        if(MaritalStatus.trim().toUpperCase().equals("SINGLE")) cmbMaritalStatus.setSelection(1);
        else if(MaritalStatus.trim().toUpperCase().equals("MARRIED")) cmbMaritalStatus.setSelection(2);
        else cmbMaritalStatus.setSelection(0);
        mETMobile.setMask("####-#######");


    }
    /**
     * Runs one UC lookup per domicile selection. The web call runs on a background thread, and
     * parsing and adapter changes run on the UI thread in onPostExecute.
     */
    public class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {

        @Override
        protected SoapObject doInBackground(String... params) {
            WebService wsObject=new WebService();
            // The response is also stored in the activity field. DomicileDistrict is read when the
            // task runs, so it uses the latest district the listener has set.
            webserviceResponse=wsObject.fillUCCombo(DomicileDistrict);
            return webserviceResponse;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // Parsing comes before hiding the dialog, so the dialog stays up until the UC spinner
            // has been rebuilt, or until parsing has returned early.
            parseResult(result);
            viewDialog.hideDialog();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
        private void parseResult(SoapObject result)
        {
            if(result!=null) {
                // If the response text contains no UCs entry, the method returns and the current
                // UC adapter and its selection are left unchanged.
                if(!result.toString().contains("UCs=anyType"))return;
                lstUCs=new ArrayList<UC>();

                // Walks from the result to its first child, then to that child's second child, and
                // then to that child's first child. The direct children of this last element are
                // the rows read below.
                SoapObject dataSet = (SoapObject) result.getProperty(0);
                SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);

                int count = newDataSet.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    PropertyInfo info = new PropertyInfo();
                    newDataSet.getPropertyInfo(i, info);
                    Object property = newDataSet.getProperty(i);
                    // Only rows named UCs that are complex objects are turned into UC entries;
                    // every other child is skipped.
                    if (info.name.equals("UCs") && property instanceof SoapObject) {
                        String UC_NAME = ((SoapObject) property).getPropertySafelyAsString("UC_NAME");

                        try {
                            UC objUC=new UC();
                            objUC.setUc_name(UC_NAME);
                            lstUCs.add(objUC);

                        }catch(Exception ex){
                            throw ex;
                        }
                    }
                }

                try {
                    // The new adapter fully replaces the previous one, so UCs from an earlier
                    // district disappear even if the user had already picked one.
                    ArrayAdapter<UC> ucAdapter = new ArrayAdapter<UC>(OtherInfo.this, android.R.layout.simple_spinner_dropdown_item, lstUCs);
                    ucAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    cmbUC.setAdapter(ucAdapter);
                    // Reselects the UC saved by an earlier Next press. If the new district's list
                    // does not contain that name, the spinner stays on its first item.
                    selectSpinnerValue(cmbUC, settings.getString("UCOFDOMICILE", "").replace("anyType{}",""));
                }catch (Exception exx){}

                }
        }



    }
    /**
     * Selects the first item whose trimmed, upper-cased text equals the trimmed, upper-cased val;
     * "abc " matches "ABC". If nothing matches, the current selection is kept. val must not be
     * null, because trim is called on it for each item.
     */
    private void selectSpinnerValue(Spinner spnr, String val)
    {
        for (int i = 0; i < spnr.getCount(); i++) {
            if (spnr.getItemAtPosition(i).toString().trim().toUpperCase().equals(val.trim().toUpperCase())) {
                spnr.setSelection(i);
                break;
            }
        }
    }



}
