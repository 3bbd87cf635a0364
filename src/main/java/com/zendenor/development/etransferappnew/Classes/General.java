package com.zendenor.development.etransferappnew.Classes;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
     * push the cosine just above 1, so it is held at 1, which gives 0 km.
     */
    public double calcuateDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(Math.min(1.0, dist));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.60934;
        return (dist);
    }

    /**
     * The form in which a password is kept on the device: a random salt and the PBKDF2 hash of
     * the password with it, as "salt:hash" in Base64. checkPassword tells whether a password gives it.
     */
    public String hashPassword(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    public boolean checkPassword(String password, String stored) {
        String[] parts = stored.split(":");
        return parts.length == 2 && hashPassword(password, Base64.decode(parts[0], Base64.NO_WRAP)).equals(stored);
    }

    private String hashPassword(String password, byte[] salt) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
