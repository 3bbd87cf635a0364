/*
 * Collects a teacher's two priority schools and the post wanted at each, checks them against the
 * present designation, BPS and district stored in shared preferences, and submits the whole
 * transfer application to a SOAP web service. Picking a school clears that priority's post and
 * distance, then runs AsyncCallWS to fetch the school's vacant posts, which fill the matching post
 * spinner and the distance from the present school. On submit, the click handler validates the
 * choices and writes them to preferences. AsyncCallWS2 then reads the application's fields back
 * from the same preferences and sends them. The fields emisCode and isFromIstSchoolPriority are
 * set by a spinner listener before its lookup task starts, and the task reads them while it runs.
 */
package com.zendenor.development.etransferappnew;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.zendenor.development.etransferappnew.Classes.Post;
import com.zendenor.development.etransferappnew.Classes.PrioritySchool;
import com.google.android.material.snackbar.Snackbar;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Activity for the school-priority step; it holds its views, the shared lookup state and two
 * AsyncTask inner classes that call the web service and update these views on completion.
 */
public class SchoolPriority extends AppCompatActivity {

    /**
     * Name of the shared preferences file that the earlier steps of the application fill and that
     * AsyncCallWS2 reads back when it submits.
     */
    public static final String PREFS_NAME = "SaveData";
    SharedPreferences settings;
    /**
     * Coordinates of the school whose posts were last loaded; parseResult overwrites them with
     * each returned row, so the last row's values are used for the distance.
     */
    public String LAT =  "";
    public String LONG = "";
    /**
     * Coordinates of the present school, read once in onCreate from the "LAT" and "LONG"
     * preference keys; if either is empty, no distance is computed.
     */
    public String PresentLAT =  "";
    public String PresentLong = "";
    /**
     * True while the lookup in flight is for the first priority; parseResult uses it to choose
     * which post spinner and distance field to fill.
     */
    boolean isFromIstSchoolPriority =false;
    List<Post> lstPosts;
    /**
     * Last SOAP response from either task; each task also returns it, and onPostExecute parses
     * that returned value.
     */
    SoapObject webserviceResponse;
    ViewDialog viewDialog;
    /**
     * EMIS code of the school just picked, as text; AsyncCallWS reads this field rather than a
     * parameter, so a listener must set it before calling execute.
     */
    String emisCode;
    SearchableSpinner cmbSchoolPriority1,cmbSchoolPriority2;
    Spinner cmbRequestedPost1,cmbRequestedPost2;
    EditText etDistanceSchool1,etDistanceSchool2;
    Button btnSubmit,btn_back,btn_back2Home;
    TextView tvPriority1,tvPriority2;
    TableLayout tabLPriority1,tabLPriority2;
    Intent intent;

    /**
     * Shows a red "no internet" snackbar when isConnected is false; when it is true, nothing is
     * shown.
     */
    private void showSnack(boolean isConnected) {
        String message;
        if (!isConnected) {
            message = "No Internet Connection. Please reconnect and try again.";
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.red));
            snackbar.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_priority);

        // Clears a static flag on Dashboard as this screen opens; the flag's use lies in
        // Dashboard.
        Dashboard.isFromDashbard=false;

        cmbSchoolPriority1 =findViewById(R.id.cmbSchoolPriority1);
        cmbSchoolPriority2 =findViewById(R.id.cmbSchoolPriority2);
        cmbRequestedPost1 =findViewById(R.id.cmbRequestedPost1);
        cmbRequestedPost2 =findViewById(R.id.cmbRequestedPost2);

        etDistanceSchool1 =findViewById(R.id.etDistanceSchool1);
        etDistanceSchool2 =findViewById(R.id.etDistanceSchool2);

        btnSubmit = findViewById(R.id.btnSubmit);
        btn_back = findViewById(R.id.btn_back);
        btn_back2Home = findViewById(R.id.btn_back2Home);

        tvPriority1 =findViewById(R.id.tvPriority1);
        tvPriority2 =findViewById(R.id.tvPriority2);
        tabLPriority1 =findViewById(R.id.tabLPriority1);
        tabLPriority2 =findViewById(R.id.tabLPriority2);

        // The present coordinates are read here once, so a change to these preferences while the
        // screen is open is not used for distances.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        PresentLAT = settings.getString("LAT", "");
        PresentLong = settings.getString("LONG", "");

        viewDialog = new ViewDialog(this);
        // At this point the panels have not been laid out, so getHeight() is 0 and the collapse
        // animates from 0 to 0. Its end listener still runs and sets both panels to GONE, so the
        // screen opens with both priorities folded.
        collapse1();
        collapse2();

        // Only closes this screen and returns to whatever activity started it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SchoolPriority.this.finish();
            }
        });

        // Asks for confirmation before leaving, and the dialog is not cancelable, so the user must
        // choose Yes or No.
        btn_back2Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog.Builder(SchoolPriority.this).create();
                alertDialog.setTitle("Transfer Application");
                alertDialog.setIcon(R.drawable.mainbanner);
                alertDialog.setMessage("Are you sure want to close.");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        intent = new Intent(SchoolPriority.this, Dashboard.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Dashboard to the front and
                        // removes the activities above it, this one included, instead of stacking
                        // a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });


        // Validates in a fixed order and stops at the first failure with a red snackbar: school 1,
        // post 1, the post designations, distinct schools, then district for lower grades. Only
        // when every check passes are the choices saved and sent.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The school spinners' items are PrioritySchool objects; their text form is
                // compared with the placeholder "Select School".
                if (cmbSchoolPriority1.getSelectedItem().toString().trim().equals("Select School")) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please select a desired school.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }
                // The post spinner's adapter is set to null whenever school 1 changes, so
                // getSelectedItem() is null until the vacant posts for that school have loaded.
                if (cmbRequestedPost1.getSelectedItem() == null || cmbRequestedPost1.getSelectedItem().toString().trim().equals("Select Post")) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please select a desired post 1.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }

                // PRESENTDESIGNATION, PRESENTSCHOOLDISTRICT and PRESENTBPS are expected to have
                // been saved by an earlier step; a missing key reads as an empty string.
                settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                String PRESENTDESIGNATION = settings.getString("PRESENTDESIGNATION", "");
                String PRESENTSCHOOLDISTRICT = settings.getString("PRESENTSCHOOLDISTRICT", "");
                String PRESENTSCHOOLBPS = settings.getString("PRESENTBPS", "");
                // A BPS that is empty or not a number leaves Bps at 0. For example, "" stays 0, so
                // the district check below applies, while "17" gives 17, so the check is skipped
                // unless the designation contains "SST".
                int Bps = 0;
                try {
                    Bps = Integer.parseInt(PRESENTSCHOOLBPS);
                } catch (Exception ex) {
                }
                // Designations are compared trimmed and upper-cased, so "sst " matches "SST".
                if(!cmbRequestedPost1.getSelectedItem().toString().trim().toUpperCase().equals(PRESENTDESIGNATION.trim().toUpperCase()))
                {
                    // a principal may apply for any principal post
                    if ((cmbRequestedPost1.getSelectedItem().toString().trim().toUpperCase().contains("PRINCIPAL") && PRESENTDESIGNATION.trim().toUpperCase().contains("PRINCIPAL"))) {
                        //ok

                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Cannot apply for different designation, please select similar designation.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));
                        snackbar.show();
                        return;
                    }
                }
                // With no adapter set, the position is -1 (AdapterView.INVALID_POSITION). In that
                // case the second post is not checked, which covers an unset or not-yet-loaded
                // second priority.
                if (cmbRequestedPost2.getSelectedItemPosition() != -1) {
                    if (!cmbRequestedPost2.getSelectedItem().toString().trim().toUpperCase().equals(PRESENTDESIGNATION.trim().toUpperCase())) {
                        if ((cmbRequestedPost2.getSelectedItem().toString().trim().toUpperCase().contains("PRINCIPAL") && PRESENTDESIGNATION.trim().toUpperCase().contains("PRINCIPAL"))) {
                            //ok

                        } else {

                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Cannot apply for different designation, please select similar designation.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                            return;
                        }
                    }
                }

                String schoolDistrict1 = "", schoolDistrict2 = "";
                String schoolEmisCode1 = "", schoolEmisCode2 = "";
                String schoolTeshil1 = "", schoolTeshil2 = "";


                // A school's text is split on ":" with field 0 as district, field 1 as EMIS code
                // and field 3 as schoolTeshil. Items containing a colon must therefore have at
                // least four fields, or the index 3 lookup throws. Text without a colon, such as
                // the placeholder, leaves all three as empty strings.
                if (cmbSchoolPriority1.getSelectedItem().toString().contains(":")) {
                    schoolDistrict1 = cmbSchoolPriority1.getSelectedItem().toString().split(":")[0];
                    schoolEmisCode1 = cmbSchoolPriority1.getSelectedItem().toString().split(":")[1];
                    schoolTeshil1 = cmbSchoolPriority1.getSelectedItem().toString().split(":")[3];
                }

                if (cmbSchoolPriority2.getSelectedItem().toString().contains(":")) {
                    schoolDistrict2 = cmbSchoolPriority2.getSelectedItem().toString().split(":")[0];
                    schoolEmisCode2 = cmbSchoolPriority2.getSelectedItem().toString().split(":")[1];
                    schoolTeshil2 = cmbSchoolPriority2.getSelectedItem().toString().split(":")[3];
                }

                // Compares the two EMIS codes after splitting. For example, if school 2 is the
                // placeholder, its code is "", which differs from school 1's code, so the check
                // passes. If both texts lacked a colon, "" would equal "" and the check would
                // fail.
                if (schoolEmisCode1.trim().equals(schoolEmisCode2.trim())) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please select different schools.", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(R.color.red));
                    snackbar.show();
                    return;
                }

                // Schools are limited to the present district when BPS is 16 or below, or when the
                // present designation contains "SST"; the contains check here is case-sensitive.
                if(Bps <= 16  || PRESENTDESIGNATION.contains("SST"))
                {
                    if(!PRESENTSCHOOLDISTRICT.toUpperCase().trim().equals(schoolDistrict1.toUpperCase().trim()))
                    {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Inter-District transfer is not allowed through e-Transfer.", Snackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));
                        snackbar.show();
                        return;
                    }

                    // The second school is checked only when one was picked, since its district is
                    // empty otherwise.
                    if(!schoolDistrict2.trim().equals("")) {
                        if (!PRESENTSCHOOLDISTRICT.toUpperCase().trim().equals(schoolDistrict2.toUpperCase().trim())) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Inter-District transfer is not allowed through e-Transfer.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                            return;
                        }
                    }
                }
                // The choices go into the same preferences that AsyncCallWS2 reads. The
                // ArrayAdapter item text is stored, so PRIORITYSCHOOL1 keeps the full
                // colon-separated school string.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("PRIORITYSCHOOL1", cmbSchoolPriority1.getSelectedItem().toString().trim());
                editor.putString("PRIORITYPOST1", cmbRequestedPost1.getSelectedItem().toString().trim());
                // A blank distance is stored as "0" rather than left empty, and DISTANCE2 follows
                // the same rule.
                if (!etDistanceSchool1.getText().toString().trim().equals(""))
                    editor.putString("DISTANCE1", etDistanceSchool1.getText().toString().trim());
                else
                    editor.putString("DISTANCE1", "0");

                // With no second school, all three second-priority keys are reset, so values from
                // an earlier submission are not sent again.
                if (!cmbSchoolPriority2.getSelectedItem().toString().trim().equals("Select School")) {
                    editor.putString("PRIORITYSCHOOL2", cmbSchoolPriority2.getSelectedItem().toString().trim());

                    if (cmbRequestedPost2.getSelectedItem() != null && !cmbRequestedPost2.getSelectedItem().toString().trim().equals("Select Post"))
                        editor.putString("PRIORITYPOST2", cmbRequestedPost2.getSelectedItem().toString().trim());
                    else
                        editor.putString("PRIORITYPOST2", "");

                    if (!etDistanceSchool2.getText().toString().trim().equals(""))
                        editor.putString("DISTANCE2", etDistanceSchool2.getText().toString().trim());
                    else
                        editor.putString("DISTANCE2", "0");
                } else {
                    editor.putString("PRIORITYSCHOOL2", "");
                    editor.putString("PRIORITYPOST2", "");
                    editor.putString("DISTANCE2", "0");
                }

                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the getString calls in AsyncCallWS2 already see these values.
                editor.apply();

                // Choices are saved before the network check, so they persist even when nothing is
                // sent.
                if (!InternetConnection.isNetworkAvailable(SchoolPriority.this)) {
                    showSnack(false);
                } else {
                    viewDialog.showDialog();
                    AsyncCallWS2 task = new AsyncCallWS2();
                    task.execute();
                }
            }
        });

        // Both school spinners share one adapter over DropDowns.aLstPrioritySchools. The list's
        // items must be PrioritySchool objects, because the listeners cast the selected item to
        // that type.
        ArrayAdapter arrayAdapter1 = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item, DropDowns.aLstPrioritySchools);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbSchoolPriority1.setAdapter(arrayAdapter1);
        // Sharing the adapter means both spinners offer the same list, which is why distinct
        // schools are checked at submit.
        cmbSchoolPriority2.setAdapter(arrayAdapter1);

        cmbSchoolPriority1.setTitle(  "Select School");
        cmbSchoolPriority2.setTitle(  "Select School");

        cmbSchoolPriority1.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener()
                {
                    @Override public void onNothingSelected(AdapterView<?> parent)
                    {
                    }

                    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The distance and posts of an earlier school are cleared at once. An EMIS
                        // code of 0 counts as "no school", so no posts are loaded for it.
                        PrioritySchool choice = (PrioritySchool) parent.getSelectedItem();
                        int emiscode = choice.getEmiscode();
                        emisCode = ""+emiscode;

                        // Set before the task starts so that parseResult fills post spinner 1 and
                        // distance field 1 for this lookup.
                        isFromIstSchoolPriority=true;
                        etDistanceSchool1.setText("");
                        // Clearing the adapter makes post 1 read as null, so submit refuses until
                        // the new school's posts have loaded.
                        cmbRequestedPost1.setAdapter(null);
                        if(!emisCode.trim().equals("0")) {
                            if (!InternetConnection.isNetworkAvailable(SchoolPriority.this)) {
                                showSnack(false);
                            } else {
                                viewDialog.showDialog();
                                AsyncCallWS task = new AsyncCallWS();
                                task.execute();
                            }
                        }
                    }
                }
        );

        cmbSchoolPriority2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // False sends this lookup's results to post spinner 2 and distance field
                        // 2.
                        isFromIstSchoolPriority=false;
                        PrioritySchool choice = (PrioritySchool) parent.getSelectedItem();
                        int emiscode = choice.getEmiscode();
                        emisCode = "" + emiscode;
                        cmbRequestedPost2.setAdapter(null);
                        etDistanceSchool2.setText("");

                        if (!emisCode.trim().equals("0")) {
                            if (!InternetConnection.isNetworkAvailable(SchoolPriority.this)) {
                                showSnack(false);
                            } else {
                                viewDialog.showDialog();
                                AsyncCallWS task = new AsyncCallWS();
                                task.execute();
                            }
                        }
                    }
                }
        );

        // Works as an accordion: tapping one heading hides the other panel at once, without
        // animation, then toggles its own panel and swaps the heading icons.
        tvPriority1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other panel is set to GONE directly, so its stored layout height is left as
                // it was; expand2 restarts from 0 anyway.
                tabLPriority2.setVisibility(View.GONE);
                if(tabLPriority1.getVisibility()==View.GONE) {
                    expand1();
                    tvPriority1.setCompoundDrawablesWithIntrinsicBounds( R.drawable.collapse, 0, 0, 0);
                    tvPriority2.setCompoundDrawablesWithIntrinsicBounds( R.drawable.expend, 0, 0, 0);
                }
                else {
                    collapse1();
                    tvPriority1.setCompoundDrawablesWithIntrinsicBounds( R.drawable.expend, 0, 0, 0);
                }
            }
        });

        tvPriority2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabLPriority1.setVisibility(View.GONE);
                // A visible panel is collapsed and a hidden one expanded. Only the tapped
                // heading's icon changes when collapsing, because the other panel is already
                // closed.
                if(tabLPriority2.getVisibility()==View.GONE) {
                    expand2();
                    tvPriority2.setCompoundDrawablesWithIntrinsicBounds( R.drawable.collapse, 0, 0, 0);
                    tvPriority1.setCompoundDrawablesWithIntrinsicBounds( R.drawable.expend, 0, 0, 0);
                }
                else {
                    collapse2();
                    tvPriority2.setCompoundDrawablesWithIntrinsicBounds( R.drawable.expend, 0, 0, 0);
                }

            }
        });
    }

    /**
     * Makes panel 1 visible, measures it with no size limit to get its natural height, then
     * animates its height from 0 up to that height.
     */
    private void expand1() {
        tabLPriority1.setVisibility(View.VISIBLE);
        // UNSPECIFIED specs let the table report its full content height. Measuring while the
        // panel is GONE would not matter, which is why it is made visible first.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLPriority1.measure(widthSpec, heightSpec);
        ValueAnimator mAnimator = slideAnimator1(0, tabLPriority1.getMeasuredHeight());
        mAnimator.start();
    }

    /**
     * Animates panel 1 from its current laid-out height down to 0, and only at the end sets it to
     * GONE, so the shrink is visible before the panel leaves the layout.
     */
    private void collapse1() {
        int finalHeight = tabLPriority1.getHeight();
        ValueAnimator mAnimator = slideAnimator1(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tabLPriority1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }

    /**
     * Builds an integer animator whose values are written into panel 1's layout height on each
     * frame. The caller starts it; after the animation, the height stays fixed at the last value.
     */
    private ValueAnimator slideAnimator1(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tabLPriority1.getLayoutParams();
                // Setting the layout params again asks for a new layout pass at the new height;
                // changing the field alone would not redraw.
                layoutParams.height = value;
                tabLPriority1.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Same as expand1, but for the second priority's panel.
     */
    private void expand2() {
        tabLPriority2.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLPriority2.measure(widthSpec, heightSpec);
        ValueAnimator mAnimator = slideAnimator2(0, tabLPriority2.getMeasuredHeight());
        mAnimator.start();
    }

    /**
     * Same as collapse1, but for panel 2; onCreate relies on its 0-to-0 run to start the panel
     * hidden.
     */
    private void collapse2() {
        int finalHeight = tabLPriority2.getHeight();
        ValueAnimator mAnimator = slideAnimator2(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tabLPriority2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }

    /**
     * Same as slideAnimator1, but writes the animated height into panel 2.
     */
    private ValueAnimator slideAnimator2(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tabLPriority2.getLayoutParams();
                layoutParams.height = value;
                tabLPriority2.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Loads the vacant posts of the school in emisCode off the main thread. onPostExecute then
     * fills the post spinner and distance field picked by isFromIstSchoolPriority and hides the
     * progress dialog.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected SoapObject doInBackground(String... params) {

            WebService webService=new WebService();

            // The web call runs on the background thread; its result is handed to onPostExecute on
            // the main thread, where views may be changed.
            webserviceResponse =   webService.loadAllVaccantPosts(emisCode);
            return webserviceResponse;
        }

        /**
         * The response is parsed before the progress dialog is hidden, so the dialog stays up
         * while the spinner is being filled.
         */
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
         * A null result means no response and shows a red snackbar without touching the spinners.
         * Otherwise, rows are read from a fixed nesting of SOAP objects.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Web Service not Responding.", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.red));
                snackbar.show();
            } else {
                try {
                    String object = result.toString();
                    String hasString = "AllVaccantPosts=anyType";
                    // The response is recognised by its text form. If that text is absent, nothing
                    // changes, and the post spinner stays empty, as the school choice left it.
                    if(object.contains(hasString)) {
                        // A fresh list per response, so posts from a school picked earlier are not
                        // kept.
                        lstPosts = new ArrayList<Post>();
                        // The rows sit three levels down, as property 0, then property 1, then
                        // property 0; a response of another shape throws a ClassCastException
                        // here.
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                            PropertyInfo lPropertyInfo = new PropertyInfo();
                            newDataSet.getPropertyInfo(i, lPropertyInfo);
                            Object property = newDataSet.getProperty(i);

                            // Only properties named "AllVaccantPosts" that are complex objects
                            // count as rows; other properties at this level are skipped.
                            if ((lPropertyInfo.name.equals("AllVaccantPosts")) && (property instanceof SoapObject)) {
                                SoapObject row = (SoapObject) property;
                                // getPropertySafelyAsString is used so a row without LAT, LONG or
                                // POSTS does not throw.
                                LAT = row.getPropertySafelyAsString("LAT");
                                LONG = row.getPropertySafelyAsString("LONG");
                                String POSTS = row.getPropertySafelyAsString("POSTS");
                                Post post = new Post();
                                post.setPost(POSTS);
                                lstPosts.add(post);
                            }
                        }

                        // An empty result leaves the post spinner empty, as the school choice left it.
                        if(lstPosts.size()>0) {
                            ArrayAdapter<Post> aAdapter = new ArrayAdapter(SchoolPriority.this, android.R.layout.simple_spinner_dropdown_item, lstPosts);

                            aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // The same isFromIstSchoolPriority value that the listener set decides
                            // which spinner receives the posts.
                            if(isFromIstSchoolPriority)
                                cmbRequestedPost1.setAdapter(aAdapter);
                            else
                                cmbRequestedPost2.setAdapter(aAdapter);

                            // The distance of the priority being loaded, from the present school.
                            if (!LAT.trim().equals("") && !LONG.trim().equals("") && !PresentLAT.trim().equals("") && !PresentLong.trim().equals("")) {
                                // Uses the present-school coordinates and the loaded school's
                                // coordinates, with the value formatted to two decimals. For
                                // example, 12.3456 shows as "12.35". Locale.US keeps a dot as the
                                // decimal sign whatever the device locale.
                                double distance = new General().calcuateDistance(Double.parseDouble(PresentLAT), Double.parseDouble(PresentLong), Double.parseDouble(LAT), Double.parseDouble(LONG));
                                (isFromIstSchoolPriority ? etDistanceSchool1 : etDistanceSchool2).setText(String.format(Locale.US, "%.2f", distance));
                            }
                        }
                    }
                } catch (Exception ex) {
                    throw ex;
                }
            }
        }
    }

    /**
     * Submits the transfer application: it reads every field from preferences on the background
     * thread, sends them in one web service call, then reports the returned Status to the user.
     */
    private class AsyncCallWS2 extends AsyncTask<String, Void, SoapObject> {
        @Override
        protected void onPreExecute() {

        }


        @Override
        protected SoapObject doInBackground(String... params) {
            // The preferences are fetched again here; the submit handler wrote the priority keys
            // with apply() just before this task started.
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            WebService webService=new WebService();
            // Arguments are positional and must stay in the order that saveTransferApplicationInfo
            // declares. Both "UCOFDOMICILE" and "PRESENTSCHOOLUC" are sent, as separate values.
            webserviceResponse =  webService.saveTransferApplicationInfo(
                    settings.getString("CNIC", ""),
                    settings.getString("FULLNAME", ""),
                    settings.getString("FATHERNAME", ""),
                    settings.getString("PERSONALNO", ""),
                    settings.getString("QUALIFICATIONSUBJECT", ""),
                    settings.getString("QUALIFICATIONLEVEL", ""),
                    settings.getString("MARITALSTATUS", ""),
                    settings.getString("CONTACTNO", ""),
                    settings.getString("DOB", ""),
                    settings.getString("TEHSIL", ""),
                    settings.getString("EMAIL", ""),
                    settings.getString("GENDER", ""),
                    settings.getString("EMISCODE", ""),
                    settings.getString("ISSPOUSEINGOVT", ""),
                    settings.getString("SPOUSEDESIGNATION", ""),
                    settings.getString("SPOUSEDEPARTMENT", ""),
                    settings.getString("SPOUSEPLACE", ""),
                    settings.getString("SPOUSEDISTRICT", ""),
                    settings.getString("DOMICILEDISTRICT", ""),
                    settings.getString("UCOFDOMICILE", ""),
                    settings.getString("POSTALADDRESS", ""),
                    settings.getString("DATEOFFIRSTAPPOINTMENT", ""),
                    settings.getString("FIRSTAPPOINTMENTDESIGNATION", ""),
                    settings.getString("POSTHELD1", ""),
                    settings.getString("SCHOOL1", ""),
                    settings.getString("FROMDATE1", ""),
                    settings.getString("TODATE1", ""),
                    settings.getString("POSTHELD2", ""),
                    settings.getString("SCHOOL2", ""),
                    settings.getString("FROMDATE2", ""),
                    settings.getString("TODATE2", ""),
                    settings.getString("POSTHELD3", ""),
                    settings.getString("SCHOOL3", ""),
                    settings.getString("FROMDATE3", ""),
                    settings.getString("TODATE3", ""),
                    settings.getString("PRESENTSCHOOLNAME", ""),
                    settings.getString("PRESENTSCHOOLLEVEL", ""),
                    settings.getString("PRESENTSCHOOLUC", ""),
                    settings.getString("PRESENTSCHOOLTEHSIL", ""),
                    settings.getString("PRESENTSCHOOLDISTRICT", ""),
                    settings.getString("PRESENTDESIGNATION", ""),
                    settings.getString("PRESENTBPS", ""),
                    settings.getString("DATEOFPRESENTPOSTSINCE", ""),
                    settings.getString("DATEOFPRESENTPOSTTENURE", ""),
                    settings.getString("PRIORITYSCHOOL1", ""),
                    settings.getString("PRIORITYPOST1", ""),
                    settings.getString("DISTANCE1", ""),
                    settings.getString("PRIORITYSCHOOL2", ""),
                    settings.getString("PRIORITYPOST2", ""),
                    settings.getString("DISTANCE2", ""),
                    settings.getString("SSCHSSCSCORE", ""),
                    settings.getString("CHRONICDISEASE", ""),
                    settings.getString("DISABLITY", ""),
                    settings.getString("TENURE", ""),
                    settings.getString("PLAINORHARD", ""),
                    settings.getString("SCORINGCRITERIA", ""),
                    settings.getString("HSSCRESULT", ""),
                    settings.getString("SSCRESULT", ""),
                    settings.getString("DISABILITYPDFBASE64", ""));

            // The same response is also kept in the shared webserviceResponse field.
            return webserviceResponse;
        }

        /**
         * As in AsyncCallWS, the result is handled before the progress dialog is hidden.
         */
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
         * A null result shows a "Server Error" toast. Otherwise, the Status column of the first
         * row decides the message. The status is matched trimmed and upper-cased, so "Success" and
         * "SUCCESS " both count as a success.
         */
        private void parseResult(SoapObject result) {
            if (result == null) {
                Toast.makeText(SchoolPriority.this.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else {
                try {
                    String object = result.toString();
                    String hasString = "InsertResponse=anyType";
                    if(object.contains(hasString)) {
                        String Status = "";
                        SoapObject dataSet = (SoapObject) result.getProperty(0);
                        SoapObject diffgram = (SoapObject) dataSet.getProperty(1);
                        SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                        // Only the first row is read; any further rows in the response are
                        // ignored.
                        SoapObject row = (SoapObject) newDataSet.getProperty(0);

                        // A missing Status column gives a value that matches none of the known
                        // statuses, so it falls to the last branch below.
                        Status = row.getPropertySafelyAsString("Status");

                        // Each status other than SUCCESS only shows a red snackbar and leaves the
                        // user on this screen with the choices still filled in.
                        if(Status.trim().toUpperCase().equals("SINGLESCHOOLTEACHER")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Teachers in Schools having 2-teachers are not allowed in the eTransfer App for transfer.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                        else if(Status.trim().toUpperCase().equals("SUCCESS")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(SchoolPriority.this).create();
                            alertDialog.setTitle("Transfer Application");
                            alertDialog.setIcon(R.drawable.mainbanner);
                            alertDialog.setMessage("Saved Successfully.");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // After a successful save, OK opens MyApplication with
                                    // FLAG_ACTIVITY_CLEAR_TOP, so an existing copy of it is
                                    // brought forward and the screens above it are removed.
                                    intent = new Intent(SchoolPriority.this, MyApplication.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                        else if(Status.trim().toUpperCase().equals("ALREADYAPPLIED")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Already applied.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                        else if(Status.trim().toUpperCase().equals("FAIL")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Error Occured.", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                            View sbView = snackbar.getView();
                            sbView.setBackgroundColor(getResources().getColor(R.color.red));
                            snackbar.show();
                        }
                        else
                        {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Error Occured.", Snackbar.LENGTH_LONG);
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
    }
}
