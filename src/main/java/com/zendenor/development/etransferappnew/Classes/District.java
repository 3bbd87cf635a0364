package com.zendenor.development.etransferappnew.Classes;

/**
 * One district row. The spinners show it through toString, so the "Select District" row reads as
 * the prompt the screens test for.
 */
public class District {
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @Override
    public String toString() {
        return districtName;
    }
}
