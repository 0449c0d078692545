/*
 * Serializable value holder for a result code and message, settings such as orientation,
 * firstShow, showTeyp and two show-time counts, two parallel groups of app identity and id strings
 * (one prefixed gdt, one prefixed byte), and two update fields. Every field has a plain getter and
 * setter with no checks, so any value, including null, is stored as given. Most fields start with
 * placeholder defaults, so an unfilled instance still returns non-null strings for those, while a
 * few start null.
 */
package com.solritix.sdk.been;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes previously serialized instances unreadable.
 */
public class Data implements Serializable {

    /**
     * A fresh instance reports -1 from getCode until setCode writes a value.
     */
    private int code = -1;

    private String msg = "";

    /**
     * Orientation defaults to 2, firstShow to "TT" and showTeyp to 0 on a fresh instance.
     */
    private int orientation = 2;

    private String firstShow = "TT";

    private int showTeyp = 0;

    /**
     * Both show-time counts start at 1, not 0, so a fresh instance reports one rather than none.
     */
    private int showFVTime = 1;

    private int showSVTime = 1;

    /**
     * The gdt group starts with placeholder package, name, version and id strings; versionName
     * "8.1.7" and versionCode "817" are separate strings, so changing one does not update the
     * other.
     */
    private String gdtPackageName = "com.example.market";

    private String gdtAppName = "示例应用";

    private String gdtAppVersionName = "8.1.7";

    private String gdtAppVersionCode = "817";

    private String gdtAppSigner = "";

    private String gdtAPPID = "GDT_APP_ID";

    /**
     * Unlike gdtSVID1 and byteFVID1, this id has no initializer, so getGdtFVID1 returns null on a
     * fresh instance and callers must handle null here.
     */
    private String gdtFVID1;

    private String gdtSVID1 = "GDT_SV_ID";

    /**
     * Mirrors the gdt group field for field; byteAppName differs from gdtAppName by its suffix,
     * and byteAppSigner holds a placeholder value.
     */
    private String bytePackageName = "com.example.market";

    private String byteAppName = "示例应用_android";

    private String byteAppVersionName = "8.1.7";

    private String byteAppVersionCode = "817";

    private String byteAppSigner = "APP_SIGNER";

    private String byteAPPID = "BYTE_APP_ID";

    private String byteFVID1 = "BYTE_FV_ID";

    private String byteSVID1 = "BYTE_SV_ID";

    /**
     * apkUpdatePath and coerceUpdata have no defaults and stay null until set.
     */
    private String apkUpdatePath;

    /**
     * Boxed Boolean with three states, null, true and false; unboxing the getter result into a
     * boolean throws NullPointerException while it is still null.
     */
    private Boolean coerceUpdata;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getFirstShow() {
        return firstShow;
    }

    public void setFirstShow(String firstShow) {
        this.firstShow = firstShow;
    }

    public int getShowTeyp() {
        return showTeyp;
    }

    public void setShowTeyp(int showTeyp) {
        this.showTeyp = showTeyp;
    }

    public int getShowFVTime() {
        return showFVTime;
    }

    public void setShowFVTime(int showFVTime) {
        this.showFVTime = showFVTime;
    }

    public int getShowSVTime() {
        return showSVTime;
    }

    public void setShowSVTime(int showSVTime) {
        this.showSVTime = showSVTime;
    }

    public String getGdtPackageName() {
        return gdtPackageName;
    }

    public void setGdtPackageName(String gdtPackageName) {
        this.gdtPackageName = gdtPackageName;
    }

    public String getGdtAppName() {
        return gdtAppName;
    }

    public void setGdtAppName(String gdtAppName) {
        this.gdtAppName = gdtAppName;
    }

    public String getGdtAppVersionName() {
        return gdtAppVersionName;
    }

    public void setGdtAppVersionName(String gdtAppVersionName) {
        this.gdtAppVersionName = gdtAppVersionName;
    }

    public String getGdtAppVersionCode() {
        return gdtAppVersionCode;
    }

    public void setGdtAppVersionCode(String gdtAppVersionCode) {
        this.gdtAppVersionCode = gdtAppVersionCode;
    }

    public String getGdtAppSigner() {
        return gdtAppSigner;
    }

    public void setGdtAppSigner(String gdtAppSigner) {
        this.gdtAppSigner = gdtAppSigner;
    }

    public String getGdtAPPID() {
        return gdtAPPID;
    }

    public void setGdtAPPID(String gdtAPPID) {
        this.gdtAPPID = gdtAPPID;
    }

    public String getGdtFVID1() {
        return gdtFVID1;
    }

    public void setGdtFVID1(String gdtFVID1) {
        this.gdtFVID1 = gdtFVID1;
    }

    public String getGdtSVID1() {
        return gdtSVID1;
    }

    public void setGdtSVID1(String gdtSVID1) {
        this.gdtSVID1 = gdtSVID1;
    }

    public String getBytePackageName() {
        return bytePackageName;
    }

    public void setBytePackageName(String bytePackageName) {
        this.bytePackageName = bytePackageName;
    }

    public String getByteAppName() {
        return byteAppName;
    }

    public void setByteAppName(String byteAppName) {
        this.byteAppName = byteAppName;
    }

    public String getByteAppVersionName() {
        return byteAppVersionName;
    }

    public void setByteAppVersionName(String byteAppVersionName) {
        this.byteAppVersionName = byteAppVersionName;
    }

    public String getByteAppVersionCode() {
        return byteAppVersionCode;
    }

    public void setByteAppVersionCode(String byteAppVersionCode) {
        this.byteAppVersionCode = byteAppVersionCode;
    }

    public String getByteAppSigner() {
        return byteAppSigner;
    }

    public void setByteAppSigner(String byteAppSigner) {
        this.byteAppSigner = byteAppSigner;
    }

    public String getByteAPPID() {
        return byteAPPID;
    }

    public void setByteAPPID(String byteAPPID) {
        this.byteAPPID = byteAPPID;
    }

    public String getByteFVID1() {
        return byteFVID1;
    }

    public void setByteFVID1(String byteFVID1) {
        this.byteFVID1 = byteFVID1;
    }

    public String getByteSVID1() {
        return byteSVID1;
    }

    public void setByteSVID1(String byteSVID1) {
        this.byteSVID1 = byteSVID1;
    }

    public String getApkUpdatePath() {
        return apkUpdatePath;
    }

    public void setApkUpdatePath(String apkUpdatePath) {
        this.apkUpdatePath = apkUpdatePath;
    }

    public Boolean getCoerceUpdata() {
        return coerceUpdata;
    }

    public void setCoerceUpdata(Boolean coerceUpdata) {
        this.coerceUpdata = coerceUpdata;
    }
}
