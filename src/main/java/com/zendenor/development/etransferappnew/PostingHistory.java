/*
 * Collects a date of first appointment, its designation and up to three earlier postings
 * (designation, school, start and end date). It stores them in the "SaveData" shared preferences,
 * then opens PresentPosting. onCreate binds the views, fills all four spinners from
 * DropDowns.lstDesignations and starts every posting table hidden. The three posting headers work
 * as an accordion: opening one hides the other two. showCalender fills the date fields, using the
 * id of the view it is given to choose which field gets the picked date. Next requires only the
 * first-appointment date, saves every key, and moves on only when InternetConnection reports a
 * network.
 */
package com.zendenor.development.etransferappnew;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendenor.development.etransferappnew.Classes.Designations;
import com.zendenor.development.etransferappnew.Classes.DropDowns;
import com.zendenor.development.etransferappnew.Classes.General;
import com.zendenor.development.etransferappnew.Classes.InternetConnection;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PostingHistory extends AppCompatActivity {
    EditText etDateofFirstAppointment, etDateofMostRecentFromDate, etDateofMostRecentEndDate, etDateof2ndMostRecentstartDate, etDateof2ndMostRecentEndDate, etDateof3rdMostRecentstartDate, etDateof3rdMostRecentEndDate, etSchool1, etSchool2, etSchool3;
    Button btnNext, btnBack;
    DatePickerDialog datePickerDialog;
    TextView tvDateofFirstAppointment, tvPost1, tvPost2, tvPost3;
    Spinner cmb1stAppointmentDesignation, cmbPostHeld1, cmbPostHeld2, cmbPostHeld3;
    TableLayout tabLPost1, tabLPost2, tabLPost3;
    /**
     * Used only once, in onCreate, to turn the first-appointment label into a
     * SpannableStringBuilder through getRedStar.
     */
    General genObj= new General();
    SpannableStringBuilder spannableStringBuilder;


    /**
     * Assigned only inside the Next handler, and always to the PREFS_NAME file in private mode.
     */
    SharedPreferences settings;
    /**
     * Name of the preferences file every key below is written to. It is public, so other classes
     * can open the same file to read the saved postings.
     */
    public static final String PREFS_NAME = "SaveData";
    Intent intent;

    /**
     * Does nothing when isConnected is true. Otherwise it shows a long red snackbar over the
     * activity's content view. The Next handler calls it with false when no network is found. The
     * preferences have already been saved by then, so only the navigation is skipped.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            String message = "No Internet Connection. Please reconnect and try again.";
            int color = R.color.red;

            Snackbar snackbar = Snackbar
                    .make(
                            findViewById(android.R.id.content),
                            message, Snackbar.LENGTH_LONG);

            snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(color));
            snackbar.show();
        }
    }

    /**
     * Returns true only when d1 is strictly earlier than d2, both read as dd/MM/yyyy. For example,
     * "01/02/2020" and "03/02/2020" give true. Equal dates give false. If either string fails to
     * parse, the ParseException is swallowed and the method returns false.
     */
    public boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        boolean b = false;
        // Starts as false, so a parse failure in either argument reaches the return as "not
        // before".
        try {
            // If start date is before end date
            b = dateFormat.parse(d1).before(dateFormat.parse(d2));
        } catch (ParseException ex) {
        }
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posting_history);

        etDateofFirstAppointment = findViewById(R.id.etDateofFirstAppointment);

        //data on 1st posting
        etDateofMostRecentFromDate = findViewById(R.id.etDateofMostRecentFromDate);
        etDateofMostRecentEndDate = findViewById(R.id.etDateofMostRecentEndDate);

        //data on 2nd posting
        etDateof2ndMostRecentstartDate = findViewById(R.id.etDateof2ndMostRecentstartDate);
        etDateof2ndMostRecentEndDate = findViewById(R.id.etDateof2ndMostRecentEndDate);

        //data on 3rd posting
        etDateof3rdMostRecentstartDate = findViewById(R.id.etDateof3rdMostRecentstartDate);
        etDateof3rdMostRecentEndDate = findViewById(R.id.etDateof3rdMostRecentEndDate);

        //Schools on posting
        etSchool1 = findViewById(R.id.etSchool1);
        etSchool2 = findViewById(R.id.etSchool2);
        etSchool3 = findViewById(R.id.etSchool3);

        tvDateofFirstAppointment = findViewById(R.id.tvDateofFirstAppointment);
        // The label's existing text is read, passed through General.getRedStar, and the returned
        // spannable replaces it. This must run after findViewById so the label text comes from the
        // layout.
        spannableStringBuilder = genObj.getRedStar(tvDateofFirstAppointment.getText().toString());
        tvDateofFirstAppointment.setText(spannableStringBuilder);

        cmb1stAppointmentDesignation = findViewById(R.id.cmbIstAppointmentDesignation);
        cmbPostHeld1 = findViewById(R.id.cmbPostHeld1);
        cmbPostHeld2 = findViewById(R.id.cmbPostHeld2);
        cmbPostHeld3 = findViewById(R.id.cmbPostHeld3);
        btnNext = findViewById(R.id.btnNextPostingHx);
        btnBack = findViewById(R.id.btn_back);

        tvPost1 = findViewById(R.id.tvPost1);
        tvPost2 = findViewById(R.id.tvPost2);
        tvPost3 = findViewById(R.id.tvPost3);

        tabLPost1 = findViewById(R.id.tabLPost1);
        tabLPost2 = findViewById(R.id.tabLPost2);
        tabLPost3 = findViewById(R.id.tabLPost3);


        // Tables 2 and 3 are hidden at once. Each collapse call then reads getHeight() before any
        // layout pass, which gives 0. Each animator therefore runs 0 to 0, and its end listener
        // sets the table GONE. After this line all three tables end up hidden, including table 1,
        // which is never hidden directly here.
        tabLPost2.setVisibility(View.GONE);
        tabLPost3.setVisibility(View.GONE);
        collapse1(); collapse2(); collapse3();

        // One adapter backs all four spinners, so they show the same list in the same order. Any
        // exception while building or attaching it is swallowed, leaving the spinners without that
        // list.
        try {
            ArrayAdapter<Designations> adapter;
            adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, DropDowns.lstDesignations);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            cmb1stAppointmentDesignation.setAdapter(adapter);
            cmbPostHeld1.setAdapter(adapter);
            cmbPostHeld2.setAdapter(adapter);
            cmbPostHeld3.setAdapter(adapter);
        } catch (Exception e) {
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first-appointment date is the only required field. Trimming means a value of
                // only spaces also counts as empty. No other field is checked before saving.
                if (etDateofFirstAppointment.getText().toString().trim().equals("")) {

                    String message = "Please select Date of first Appointment.";
                    int color = R.color.red;
                    Snackbar snackbar = Snackbar
                            .make(
                                    findViewById(android.R.id.content),
                                    message, Snackbar.LENGTH_LONG);

                    snackbar.setActionTextColor(getResources().getColor(R.color.md_divider_white));
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(getResources().getColor(color));
                    snackbar.show();

                }else {

                    // The file is opened on every Next tap. Keys not written here keep whatever
                    // value they already had in the file.
                    settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    // Writing data to SharedPreferences
                    SharedPreferences.Editor editor = settings.edit();

                    /// blank values if no designation is selected

                    editor.putString("DATEOFFIRSTAPPOINTMENT",                              etDateofFirstAppointment.getText().toString());
                    // The placeholder entry is matched by its text, "Select Designation". When it
                    // is selected the key is saved as an empty string instead of the placeholder
                    // text.
                    if (cmb1stAppointmentDesignation.getSelectedItem().toString().trim().equals("Select Designation"))
                    editor.putString("FIRSTAPPOINTMENTDESIGNATION",""); else
                        editor.putString("FIRSTAPPOINTMENTDESIGNATION",                          cmb1stAppointmentDesignation.getSelectedItem().toString());

                    // If posting 1 has no designation, all four of its keys are blanked, even if a
                    // school or dates were typed in. Otherwise the designation, school and both
                    // dates are saved as they appear in the fields. Postings 2 and 3 below follow
                    // the same rule with their own fields.
                    if (cmbPostHeld1.getSelectedItem().toString().trim().equals("Select Designation")) {
                        editor.putString("POSTHELD1", "");
                        editor.putString("SCHOOL1","");
                        editor.putString("FROMDATE1","");
                        editor.putString("TODATE1","");
                    }
                    else {
                        editor.putString("POSTHELD1", cmbPostHeld1.getSelectedItem().toString());
                        editor.putString("SCHOOL1", etSchool1.getText().toString());
                        editor.putString("FROMDATE1", etDateofMostRecentFromDate.getText().toString());
                        editor.putString("TODATE1", etDateofMostRecentEndDate.getText().toString());
                    }

                    if (cmbPostHeld2.getSelectedItem().toString().trim().equals("Select Designation")) {
                        editor.putString("POSTHELD2", "");
                        editor.putString("SCHOOL2","");
                        editor.putString("FROMDATE2","");
                        editor.putString("TODATE2","");
                    }
                    else {
                        editor.putString("POSTHELD2", cmbPostHeld2.getSelectedItem().toString());
                        editor.putString("SCHOOL2", etSchool2.getText().toString());
                        editor.putString("FROMDATE2", etDateof2ndMostRecentstartDate.getText().toString());
                        editor.putString("TODATE2", etDateof2ndMostRecentEndDate.getText().toString());
                    }

                    if (cmbPostHeld3.getSelectedItem().toString().trim().equals("Select Designation")) {
                        editor.putString("POSTHELD3", "");
                        editor.putString("SCHOOL3","");
                        editor.putString("FROMDATE3","");
                        editor.putString("TODATE3","");
                    }
                    else {
                        editor.putString("POSTHELD3", cmbPostHeld3.getSelectedItem().toString());
                        editor.putString("SCHOOL3", etSchool3.getText().toString());
                        editor.putString("FROMDATE3", etDateof3rdMostRecentstartDate.getText().toString());
                        editor.putString("TODATE3", etDateof3rdMostRecentEndDate.getText().toString());
                    }

                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. The values are kept even when the network check below stops
                    // navigation.
                    editor.apply();

                    // Navigation depends on the network check alone. With no network the user
                    // stays here and sees the red snackbar. A later tap saves again and retries.
                    if (!InternetConnection.isNetworkAvailable(PostingHistory.this)) {
                        showSnack(false);
                    } else {

                        intent = new Intent(PostingHistory.this, PresentPosting.class);
                        // With CLEAR_TOP, if PresentPosting is already in the task, the activities
                        // above it are removed rather than a second copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }//else
            }//onclick
        });//listener

        // finish() leaves this screen without saving anything from it.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvPost1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other two tables are hidden instantly, with no animation. So the visibility
                // check below decides only whether table 1 opens or closes. Opening it also resets
                // the other two header icons to the expend drawable.
                tabLPost2.setVisibility(View.GONE); tabLPost3.setVisibility(View.GONE);

                if (tabLPost1.getVisibility() == View.GONE) {
                    expand1();
                    tvPost1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collapse, 0, 0, 0);
                    tvPost2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                    tvPost3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);

                } else {
                    collapse1();
                    tvPost1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                }//else
            }//onclick
        });//listener


        tvPost2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same accordion step as header 1, here for table 2. The other tables are forced
                // GONE first, then table 2 toggles and the header icons are updated.
                tabLPost1.setVisibility(View.GONE);
                tabLPost3.setVisibility(View.GONE);

                if (tabLPost2.getVisibility() == View.GONE) {
                    expand2();
                    tvPost2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collapse, 0, 0, 0);
                    tvPost1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                    tvPost3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                } else {
                    collapse2();
                    tvPost2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                }//else
            }//onclick
        });//listener

        tvPost3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same accordion step for table 3. Tables 1 and 2 are forced GONE before table 3
                // toggles.
                tabLPost1.setVisibility(View.GONE);
                tabLPost2.setVisibility(View.GONE);

                if (tabLPost3.getVisibility() == View.GONE) {
                    expand3();
                    tvPost3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collapse, 0, 0, 0);
                    tvPost1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                    tvPost2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);

                } else {
                    collapse3();
                    tvPost3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.expend, 0, 0, 0);
                }//else
            }//onclick
        });//listener
    }//oncreate


   /**
    * The table must be VISIBLE before it is measured and animated, or the height changes would not
    * show. When the animation ends, the table's layout height stays fixed at the measured pixel
    * value rather than returning to wrap content.
    */
   private void expand1() {
        tabLPost1.setVisibility(View.VISIBLE);
        // An UNSPECIFIED spec lets the table report its full natural size without a parent limit.
        // The measured height becomes the animation's target.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLPost1.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = slideAnimator1(0, tabLPost1.getMeasuredHeight());
        mAnimator.start();
    }//expand1

    /**
     * Animates from the current laid-out height down to 0, then sets GONE in the end listener.
     * While this animation runs, the table is still VISIBLE. A header tap during that time
     * therefore takes the collapse branch again instead of expanding.
     */
    private void collapse1() {
        int finalHeight = tabLPost1.getHeight();
        ValueAnimator mAnimator = slideAnimator1(finalHeight, 0);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Height alone reaching 0 would still leave the table VISIBLE. Setting GONE here is
            // what the header click handlers test to decide whether to expand next time.
            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                tabLPost1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }//collapse1

    /**
     * Each animation frame writes the current value into the table's layout height and reapplies
     * the params, which triggers a new layout. For example, 0 to 300 sets heights of 0, then
     * values in between, then 300 over the default duration.
     */
    private ValueAnimator slideAnimator1(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tabLPost1.getLayoutParams();
                layoutParams.height = value;
                tabLPost1.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }//slideAnimator1

    //**************************************************************************************************************

    private void expand2() {
        // Same as expand1, but for table 2, using slideAnimator2.
        tabLPost2.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLPost2.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = slideAnimator2(0, tabLPost2.getMeasuredHeight());
        mAnimator.start();
    }//expand2

    /**
     * Same as collapse1, but for table 2. Its end listener sets table 2 GONE.
     */
    private void collapse2() {
        int finalHeight = tabLPost2.getHeight();
        ValueAnimator mAnimator = slideAnimator2(finalHeight, 0);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                tabLPost2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }//collapse2

    /**
     * Same frame-by-frame height update as slideAnimator1, applied to table 2.
     */
    private ValueAnimator slideAnimator2(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tabLPost2.getLayoutParams();
                layoutParams.height = value;
                tabLPost2.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }//slideAnimator2

    //**************************************************************************************************************

    private void expand3() {
        // Same as expand1, but for table 3, using slideAnimator3.
        tabLPost3.setVisibility(View.VISIBLE);
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLPost3.measure(widthSpec, heightSpec);

        ValueAnimator mAnimator = slideAnimator3(0, tabLPost3.getMeasuredHeight());
        mAnimator.start();
    }//expand3

    /**
     * Same as collapse1, but for table 3. Its end listener sets table 3 GONE.
     */
    private void collapse3() {
        int finalHeight = tabLPost3.getHeight();
        ValueAnimator mAnimator = slideAnimator3(finalHeight, 0);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //Height=0, but it set visibility to GONE
                tabLPost3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator.start();
    }//collapse3

    /**
     * Same frame-by-frame height update as slideAnimator1, applied to table 3.
     */
    private ValueAnimator slideAnimator3(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = tabLPost3.getLayoutParams();
                layoutParams.height = value;
                tabLPost3.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }//slideAnimator3
//**************************************************************************************************************

    //DATE PICKER
    public void showCalender(final View v) {
        // The dialog opens on today's date each time, not on the date already in the field.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The dialog is kept in a field, so each call replaces the reference to the previous
        // dialog.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The id of the view passed in decides which field gets the date. An id not listed
                // here sets nothing.
                switch (v.getId()) {

                    case R.id.llFirstAppointment:
                        // DatePicker months start at 0, so 1 is added. Parts are joined with "-"
                        // and not zero-padded. For example, 5 March 2021 arrives as 2021, 2, 5 and
                        // is written as "2021-3-5".
                        etDateofFirstAppointment.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.llMostRecentFrom:
                        etDateofMostRecentFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.llMostRecentEnd:
                        etDateofMostRecentEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.ll2ndMostRecentStart:
                        etDateof2ndMostRecentstartDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.ll2ndMostRecentEnd:
                        etDateof2ndMostRecentEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.ll3rdMostRecentStart:
                        etDateof3rdMostRecentstartDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;

                    case R.id.ll3rdMostRecentEnd:
                        etDateof3rdMostRecentEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        break;
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }//show calender

}//class
