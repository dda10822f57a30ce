package com.zy.cdx.beans.common;

/**
 * The name and ID number sent for real-name verification.
 */
public class RealNameResult {

    private String idname;
    private String idnumber;

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
}
