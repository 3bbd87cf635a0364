/*
 * Holds one post row as shown by AllPostCustomAdapter: EMIS code, BPS, school, number of posts,
 * designation and UC, each with a plain getter and setter.
 */
package com.zendenor.development.etransferappnew.Classes;

public class AllPostsClass {
    private  String emis;
    private String  bps ;
    private String  school ;
    /**
     * Kept as a String like the other fields, so the adapter can pass it straight to
     * TextView.setText, which would read an int as a resource id.
     */
    private String  noposts ;
    private String designation;
    private String uc;

    public String getEmis() {
        return  emis;
    }

    public void setEmis(String emis) {
        this.emis = emis;
    }

    public String getBps() {
        return bps;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getNoposts() {
        return noposts;
    }

    public void setNoposts(String noposts) {
        this.noposts = noposts;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUc() {
        return uc;
    }

    public void setUc(String uc) {
        this.uc = uc;
    }
}
