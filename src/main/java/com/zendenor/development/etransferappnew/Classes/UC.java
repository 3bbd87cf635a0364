package com.zendenor.development.etransferappnew.Classes;

/**
 * One Union Council row. The spinner shows and compares it through toString, e.g. "Select UC".
 */
public class UC {
    private String uc_name;

    public void setUc_name(String uc_name) {
        this.uc_name = uc_name;
    }

    @Override
    public String toString() {
        return uc_name;
    }
}
