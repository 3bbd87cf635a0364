/*
 * Holds a plain pair of strings that links a scoring criteria id to the designation it applies to.
 * They are set and read through accessors with no checks.
 */
package com.zendenor.development.etransferappnew.Classes;

/**
 * The scoring criteria id ("1" to "4") that applies to one designation.
 */
public class ScoringCriteria {
    private String criteria;
    private String designation;

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
