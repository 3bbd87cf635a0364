package com.zendenor.development.etransferappnew.Classes;

/**
 * One designation row. The spinners show and compare it through toString, e.g. "Select
 * Designation".
 */
public class Designations {
    private String desg;

    public void setDesg(String desg) {
        this.desg = desg;
    }

    @Override
    public String toString() {
        return desg;
    }
}
