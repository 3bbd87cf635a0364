/*
 * Shows a list of posts, one row per AllPostsClass entry, and handles the Apply button of each
 * row. getView inflates a row, copies the entry's six text fields into it and attaches a click
 * handler. On click, the handler reads two values from the "SaveData" preferences. When
 * DASHBOARDMESSAGEYESNO is "NO", it shows DASHBOARDMESSAGE in a dialog and goes no further;
 * otherwise it opens the Tenure screen. The list is held by reference, so getCount follows its
 * current size.
 */
package com.zendenor.development.etransferappnew.Classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendenor.development.etransferappnew.R;
import com.zendenor.development.etransferappnew.Tenure;

import java.util.List;

public class AllPostCustomAdapter extends BaseAdapter {

    /**
     * Indexed directly by the position getView receives, so positions 0 to size()-1 map to the
     * entries in list order.
     */
    List<AllPostsClass> lstAllPosts;
    LayoutInflater inflater;
    Context context;
    public static final String PREFS_NAME = "SaveData";

    public AllPostCustomAdapter(Context context, List<AllPostsClass> lstAllPosts) {

        this.lstAllPosts = lstAllPosts;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return lstAllPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "ResourceAsColor"})
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View list_items_view = inflater.inflate(R.layout.postrownew, null);

        TextView tvEmisCode = list_items_view.findViewById(R.id.tvEMISCode);
        TextView tvBps = list_items_view.findViewById(R.id.tvBPS);
        TextView tvSchoolName = list_items_view.findViewById(R.id.tvSchoolName);
        TextView tvNoOfPosts = list_items_view.findViewById(R.id.tvNoOfPosts);
        TextView tvDesignation = list_items_view.findViewById(R.id.tvDesignation);
        Button btnApply = list_items_view.findViewById(R.id.btnApply);
        TextView tvUc = list_items_view.findViewById(R.id.tvUC);

        try {

            AllPostsClass aclass = lstAllPosts.get(position);
            tvEmisCode.setText(aclass.getEmis());
            tvBps.setText(aclass.getBps());
            tvDesignation.setText(aclass.getDesignation());
            tvSchoolName.setText(aclass.getSchool());
            tvNoOfPosts.setText(aclass.getNoposts());
            tvUc.setText(aclass.getUc());

            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences settings;
                    settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    String dashboardmessageyesno = settings.getString("DASHBOARDMESSAGEYESNO", "");
                    // The text "anyType{}" is removed from both stored values, so it does not
                    // appear in the dialog and does not stop a stored "NO" from matching.
                    dashboardmessageyesno = dashboardmessageyesno.replace("anyType{}", "");

                    String dashboardmessage;
                    dashboardmessage = settings.getString("DASHBOARDMESSAGE", "");
                    dashboardmessage = dashboardmessage.replace("anyType{}", "");

                    // Case and surrounding spaces are ignored, so " no " becomes "NO" and blocks
                    // applying. An absent key reads as "", which is not "NO", so the click opens
                    // Tenure.
                    if (dashboardmessageyesno.trim().toUpperCase().equals("NO")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Note!");
                        alertDialog.setIcon(R.drawable.mainbanner);
                        alertDialog.setMessage(dashboardmessage);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        // Back presses and outside taps do not close the dialog; only its OK
                        // button does, and that leaves the user on this list.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        Intent intent = new Intent(context, Tenure.class);
                        // Needed because the Context passed to the constructor need not be an
                        // Activity, and starting an activity from any other context requires a new
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }


                }
            });
        }catch (Exception ex){}

        return list_items_view;
    }
}
