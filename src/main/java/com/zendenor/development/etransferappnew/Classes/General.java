package com.zendenor.development.etransferappnew.Classes;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class General {

    /**
     * Appends " *" and colours only the star red. For "Tenure" the text becomes "Tenure *", and
     * the span covers index 7 to 8.
     */
    public SpannableStringBuilder getRedStar(String smple) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(smple + " ");
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append("*");
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;


    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. The angle in degrees
     * times 60 gives nautical miles, times 1.1515 statute miles, times 1.60934 km. One degree
     * apart gives 60*1.1515*1.60934 ≈ 111.19 km. For identical or very close points, rounding can
     * push the cosine just above 1, where Math.acos returns NaN.
     */
    public double calcuateDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.60934;
        return (dist);
    }

    /*::	This function converts decimal degrees to radians						:*/
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						:*/
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
