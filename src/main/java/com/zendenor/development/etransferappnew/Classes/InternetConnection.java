/*
 * True only when there is an active network and it is connected; with no active network, the
 * result is false.
 */
package com.zendenor.development.etransferappnew.Classes;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
