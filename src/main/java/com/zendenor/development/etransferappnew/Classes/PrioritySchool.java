/*
 * School choice that holds an emiscode and a details string; it displays as its details text and
 * compares equal on both fields.
 */
package com.zendenor.development.etransferappnew.Classes;

public class PrioritySchool {

    private int emiscode;
    private String schoolDetails;

    public int getEmiscode() {
        return emiscode;
    }

    public void setEmiscode(int emiscode) {
        this.emiscode = emiscode;
    }

    public String getSchoolDetails() {
        return schoolDetails;
    }

    public void setSchoolDetails(String schoolDetails) {
        this.schoolDetails = schoolDetails;
    }

    @Override
    public String toString() {
        return schoolDetails;
    }
    @Override
    public boolean equals(Object object)
    {
        boolean isSame = false;

        if (object != null && object instanceof PrioritySchool)
        {
            // The other object's details call equals, so a null schoolDetails on that side throws
            // NullPointerException instead of returning false.
            if (((PrioritySchool) object).getSchoolDetails().equals(this.schoolDetails) &&
                    ((PrioritySchool) object).getEmiscode()==this.emiscode) {
                isSame = true;
            }
        }

        return isSame;
    }

}
