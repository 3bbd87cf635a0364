/*
 * Feeds a ListView with one row per MyApplicationsClass entry. Each row shows the post, date, path
 * and school text, and the entry's flag strings decide the status label, the icon and whether the
 * delete button is visible. getView inflates each row from the layout and wires two buttons. The
 * download button opens the entry's path through an ACTION_VIEW intent, and the delete button is
 * passed to the list as an item click at that row's position.
 */
package com.zendenor.development.etransferappnew.Classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenor.development.etransferappnew.R;

import java.util.List;

public class MyApplicationsCustomAdaptor extends BaseAdapter {

    LayoutInflater inflater;

    List<MyApplicationsClass> lstMyApplications;
    /**
     * Overwritten by every getView call, so it holds the path of whichever row was drawn last; the
     * click handlers use their own captured value instead.
     */
    String downloadUrl="";
    Context context;

    //Constructor
    public MyApplicationsCustomAdaptor(Context context, List<MyApplicationsClass> lstMyApplications) {
        this.lstMyApplications = lstMyApplications;
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
    }

    @Override
    public int getCount() {
        return lstMyApplications.size();
    }

    @Override
    public Object getItem(int position) {
        return lstMyApplications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an entry's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {

        View v=inflater.inflate(R.layout.mypostsrow,null);

        TextView tvPost=v.findViewById(R.id.tvPost);
        TextView tvDate=v.findViewById(R.id.tvDate);
        TextView tvPath=v.findViewById(R.id.tvPath);
        ImageView imgStatus=v.findViewById(R.id.imgStatus);
        TextView tvStatus=v.findViewById(R.id.tvStatus);
        TextView tvSchool=v.findViewById(R.id.tvSchool);

        Button btndownload=v.findViewById(R.id.btndownload);
        Button btnDeleteApplication=v.findViewById(R.id.btnDeleteApplication);

        // A null flag string makes trim() throw; the empty catch below then returns the row with
        // only the fields set before that point.
        try {

            MyApplicationsClass mac = lstMyApplications.get(position);

            tvPost.setText(mac.getPost());
            tvDate.setText(mac.getApplicationDate());
            tvPath.setText(mac.getDownloadPath());
            tvSchool.setText(mac.getSchool());
            downloadUrl = mac.getDownloadPath();
            // Each row's download button opens the path of its own application
            final String rowDownloadUrl = mac.getDownloadPath();


            // An issued order takes priority over verification. For example, isOrderissued " true"
            // trims and uppercases to TRUE, so the row shows Order Issued even when isVerified is
            // R.
            if (mac.getIsOrderissued().trim().toUpperCase().equals("TRUE"))
            {
                tvStatus.setText("(Order Issued)");
                imgStatus.setImageResource(R.drawable.orderissued);
            }
            else
            {
                if (mac.getIsVerified().trim().toUpperCase().equals("Y"))
                {
                    tvStatus.setText("(Verified)");
                    imgStatus.setImageResource(R.drawable.verified);
                }
                else if (mac.getIsVerified().trim().toUpperCase().equals("R"))
                {
                    tvStatus.setText("(Rejected)");
                    imgStatus.setImageResource(R.drawable.reject);
                }
                else
                {
                    tvStatus.setText("(In Process)");
                    imgStatus.setImageResource(R.drawable.pending);
                }
            }

            // Delete is offered only while nothing has been decided yet: a Y or R verification, a
            // Y score verification or an issued order hides the button. INVISIBLE keeps the
            // button's space in the layout.
            if (mac.getIsVerified().trim().toUpperCase().equals("Y")||
                    mac.getIsVerified().trim().toUpperCase().equals("R")||
                    mac.getScoreIsVerified().trim().toUpperCase().equals("Y")||
                    mac.getIsOrderissued().trim().toUpperCase().equals("TRUE"))
            {
                btnDeleteApplication.setVisibility(Button.INVISIBLE);
            }
            else
            {
                btnDeleteApplication.setVisibility(Button.VISIBLE);
            }


            btndownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no activity can open the URI, startActivity throws and the catch leaves
                    // the click without effect.
                    try
                    {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rowDownloadUrl));
                context.startActivity(browserIntent);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            });

            // The parent must be a ListView. The cast runs at click time, outside the try block,
            // and the list's item-click listener gets the button as the clicked view, with id 0.
            btnDeleteApplication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListView)viewGroup).performItemClick(v,position,0);
                }
            });


        }
        catch (Exception ex)
        {

        }

        return v;

    }
}
