/*
 * Fetches lookup data for drop-down lists from the web service and keeps it in static lists shared
 * across the app. A caller sets gender and then runs AsyncCallWS. Its doInBackground calls
 * fillCombos with that gender off the main thread, and onPostExecute parses the reply on the main
 * thread. Parsing fills districts, designations with their scoring criteria, and priority schools,
 * each section only when its name appears in the reply. Until the task finishes, and for any
 * section missing from the reply, a list keeps its previous value, which is null before the first
 * load.
 */
package com.zendenor.development.etransferappnew.Classes;

import android.os.AsyncTask;

import com.zendenor.development.etransferappnew.WebService;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DropDowns {

    public static List<District> lstDistricts;
    public static List<Designations> lstDesignations;
    /**
     * Parallel to lstDesignations: both are refilled together from the same rows, so entry i of
     * each comes from the same row and the two lists always have the same length.
     */
    public static List<ScoringCriteria> lstScoringCriteria;
    public static ArrayList<PrioritySchool> aLstPrioritySchools;
    static SoapObject webserviceResponse;
    public static final String PREFS_NAME = "SaveData";
    /**
     * Read when doInBackground starts, so it must be set before execute; the value in place at
     * that moment is the one sent.
     */
    public static String gender;

    public static class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            WebService service = new WebService();
            webserviceResponse = service.fillCombos(DropDowns.gender);
            return webserviceResponse;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);

            parseResult(result);
        }

        private void parseResult(SoapObject result) {
            // A null reply leaves every list as it was.
            if (result != null) {
                // The check runs on the text form of the whole reply. Only when the reply names a
                // Districts row is the old list replaced by a new one.
                if (result.toString().contains("Districts=anyType")) {
                    lstDistricts = new ArrayList<>();
                    // The three casts descend to the first child, then its second child, then that
                    // child's first child, which is the container holding the rows. All three
                    // sections take this same path and pick out their rows by name.
                    SoapObject object = (SoapObject) result.getProperty(0);
                    object = (SoapObject) object.getProperty(1);
                    object = (SoapObject) object.getProperty(0);
                    String DISTRICT = "";
                    for (int i = 0; i < object.getPropertyCount(); i++) {

                        PropertyInfo info = new PropertyInfo();
                        object.getPropertyInfo(i, info);

                        Object property = object.getProperty(i);

                        // Children with any other name are skipped, as are children that are not
                        // SoapObjects.
                        if (info.name.equals("Districts")) {
                            if (property instanceof SoapObject) {
                                SoapObject soapObject = (SoapObject) property;
                                District district = new District();
                                DISTRICT = soapObject.getPropertySafelyAsString("DISTRICT");
                                district.setDistrictName(DISTRICT);
                                lstDistricts.add(district);
                            }
                        }
                    }
                }

                if (result.toString().contains("Designations=anyType")) {
                    lstDesignations = new ArrayList<>();
                    lstScoringCriteria = new ArrayList<>();

                    SoapObject object = (SoapObject) result.getProperty(0);
                    object = (SoapObject) object.getProperty(1);
                    object = (SoapObject) object.getProperty(0);
                    String DESIGNATION = "";
                    for (int i = 0; i < object.getPropertyCount(); i++) {

                        PropertyInfo info = new PropertyInfo();
                        object.getPropertyInfo(i, info);

                        Object property = object.getProperty(i);

                        if (info.name.equals("Designations")) {
                            if (property instanceof SoapObject) {
                                SoapObject soapObject = (SoapObject) property;
                                // Each row yields a Designations entry holding DESG and a
                                // ScoringCriteria entry that pairs SCORINGCRITERIAID with that
                                // same DESG.
                                DESIGNATION = soapObject.getPropertySafelyAsString("DESG");
                                Designations designation = new Designations();
                                designation.setDesg(DESIGNATION);
                                lstDesignations.add(designation);

                                String Scoringcriteria = "";
                                Scoringcriteria = soapObject.getPropertySafelyAsString("SCORINGCRITERIAID");

                                ScoringCriteria criteria = new ScoringCriteria();
                                criteria.setCriteria(Scoringcriteria);
                                criteria.setDesignation(DESIGNATION);

                                lstScoringCriteria.add(criteria);
                            }
                        }
                    }
                }

                if (result.toString().contains("SchoolPriorities=anyType")) {
                    aLstPrioritySchools = new ArrayList<PrioritySchool>();

                    SoapObject object = (SoapObject) result.getProperty(0);
                    object = (SoapObject) object.getProperty(1);
                    object = (SoapObject) object.getProperty(0);
                    for (int i = 0; i < object.getPropertyCount(); i++) {

                        PropertyInfo info = new PropertyInfo();
                        object.getPropertyInfo(i, info);

                        Object property = object.getProperty(i);

                        if (info.name.equals("SchoolPriorities")) {
                            if (property instanceof SoapObject) {
                                SoapObject soapObject = (SoapObject) property;
                                // A row with an empty or non-numeric EMISCODE names no school
                                // that can be applied for, so it is skipped.
                                int EMISCode;
                                try {
                                    EMISCode = Integer.parseInt(soapObject.getPropertySafelyAsString("EMISCODE"));
                                } catch (NumberFormatException ex) {
                                    continue;
                                }
                                String details = soapObject.getPropertySafelyAsString("DETAILS");

                                PrioritySchool prioritySchool = new PrioritySchool();
                                // Only rows whose EMISCODE parsed as an int reach here, so every
                                // entry has a numeric code. For example, " 123" with a leading
                                // space fails parseInt and is skipped.
                                prioritySchool.setEmiscode(EMISCode);
                                prioritySchool.setSchoolDetails(details);
                                aLstPrioritySchools.add(prioritySchool);
                            }
                        }
                    }
                }
            }
        }
    }
}
