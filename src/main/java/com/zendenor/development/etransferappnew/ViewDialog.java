/*
 * Shows and hides a loading dialog whose image Glide loads from a drawable. showDialog builds a
 * new Dialog on each call and keeps it in a field, and hideDialog dismisses that field. hideDialog
 * therefore needs a prior showDialog, and it closes only the latest dialog.
 */
package com.zendenor.development.etransferappnew;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ViewDialog {


    public ViewDialog(Activity activity){
        this.activity = activity;
    }
    Activity activity;
    Dialog dialog;
    public void showDialog(){
         dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so hideDialog is the only way to
        // remove it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_loading_layout);

        ImageView imageView = dialog.findViewById(R.id.custom_loading_imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);

        Glide.with(activity)
                .load(R.drawable.loadingnew)
                .placeholder(R.drawable.loadingnew)
                .centerCrop()
                .crossFade()
                .into(imageViewTarget);
        dialog.show();
    }

    public void hideDialog(){
        dialog.dismiss();
    }
}
