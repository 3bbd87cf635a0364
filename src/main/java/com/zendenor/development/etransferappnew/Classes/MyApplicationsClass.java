/*
 * Holds one application as plain data: post, school, application date, a download path and three
 * status values, each with a getter and setter and no checks or conversion.
 */
package com.zendenor.development.etransferappnew.Classes;

public class MyApplicationsClass {
    private String post;
    /**
     * Kept as text and never parsed here, so no date format is enforced.
     */
    private String applicationDate;
    private String downloadPath;
    /**
     * The three status fields are Strings, not booleans, and nothing here parses them, so any
     * reader has to compare their exact text.
     */
    private String isOrderissued;
    private String isVerified;
    private String school;
    private String scoreIsVerified;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getIsOrderissued() {
        return isOrderissued;
    }

    public void setIsOrderissued(String isOrderissued) {
        this.isOrderissued = isOrderissued;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getScoreIsVerified() {
        return scoreIsVerified;
    }

    public void setScoreIsVerified(String scoreIsVerified) {
        this.scoreIsVerified = scoreIsVerified;
    }
}
