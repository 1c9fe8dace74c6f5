/*
 * Mutable holder for carrier and network values: servceType, apntype and networkType ints, pSubId,
 * the sid and nid strings, operatorName, and homeMcc and homeMnc. The setters store values
 * unchecked, and all fields are also public. String fields start as null and the int fields as 0,
 * except pSubId.
 */
package com.fenmezo.jni;

public class KNPltCarrierInfo {
    public int servceType;
    public int apntype;
    public int networkType;
    /**
     * Starts at -1 rather than 0, so a value that was never set reads as -1 until setpSubId is
     * called.
     */
    public int pSubId = -1;
    public String sid;
    public String nid;
    public String operatorName;
    public String homeMcc;
    public String homeMnc;

    public int getApntype() {
        return apntype;
    }

    public String getHomeMcc() {
        return homeMcc;
    }

    public String getHomeMnc() {
        return homeMnc;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getNid() {
        return nid;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getServceType() {
        return servceType;
    }

    public String getSid() {
        return sid;
    }

    public int getpSubId() {
        return pSubId;
    }

    public void setApntype(int apntype) {
        this.apntype = apntype;
    }

    public void setHomeMcc(String homeMcc) {
        this.homeMcc = homeMcc;
    }

    public void setHomeMnc(String homeMnc) {
        this.homeMnc = homeMnc;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setServceType(int servceType) {
        this.servceType = servceType;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setpSubId(int pSubId) {
        this.pSubId = pSubId;
    }
}
