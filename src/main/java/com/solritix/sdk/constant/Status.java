/*
 * Process-wide static store for the ad config: every field starts as 0 or null and keeps the last
 * value written through its setter. Fields come in two parallel groups, gdt and byte, each with a
 * package name, app name, version name and code, signer, app id and the two id slots FVID1 and
 * SVID1. Several fields have setters only and cannot be read back through this class.
 */
package com.solritix.sdk.constant;

/**
 * The ad config from the server, written by AdSdkController.statusSet.
 */
public class Status {

    /**
     * orientation, showTeyp, showFVTime and showSVTime are ints and read 0 before they are set;
     * the String fields read null.
     */
    private static int orientation;
    private static String firstShow;
    private static int showTeyp;
    private static int showFVTime;
    private static int showSVTime;
    private static String gdtPackageName;
    private static String gdtAppName;
    private static String gdtAppVersionName;
    private static String gdtAppVersionCode;
    private static String gdtAppSigner;
    private static String gdtAPPID;
    private static String gdtFVID1;
    private static String gdtSVID1;
    /**
     * The byte group feeds the Toutiao SDK: TTAdManagerHolder.init reads byteAPPID and
     * byteAppName, so both must be set before the first init, and changing them afterwards has no
     * effect on the SDK.
     */
    private static String bytePackageName;
    private static String byteAppName;
    private static String byteAppVersionName;
    private static String byteAppVersionCode;
    private static String byteAppSigner;
    private static String byteAPPID;
    private static String byteFVID1;
    private static String byteSVID1;

    public static int getOrientation() {
        return orientation;
    }

    public static void setOrientation(int orientation) {
        Status.orientation = orientation;
    }

    public static String getFirstShow() {
        return firstShow;
    }

    public static void setFirstShow(String firstShow) {
        Status.firstShow = firstShow;
    }

    /**
     * The getter and setter keep the spelling showTeyp, so a search for another spelling will not
     * find them.
     */
    public static int getShowTeyp() {
        return showTeyp;
    }

    public static void setShowTeyp(int showTeyp) {
        Status.showTeyp = showTeyp;
    }

    public static void setShowFVTime(int showFVTime) {
        Status.showFVTime = showFVTime;
    }

    public static int getShowSVTime() {
        return showSVTime;
    }

    public static void setShowSVTime(int showSVTime) {
        Status.showSVTime = showSVTime;
    }

    public static void setGdtPackageName(String gdtPackageName) {
        Status.gdtPackageName = gdtPackageName;
    }

    public static void setGdtAppName(String gdtAppName) {
        Status.gdtAppName = gdtAppName;
    }

    public static void setGdtAppVersionName(String gdtAppVersionName) {
        Status.gdtAppVersionName = gdtAppVersionName;
    }

    public static void setGdtAppVersionCode(String gdtAppVersionCode) {
        Status.gdtAppVersionCode = gdtAppVersionCode;
    }

    public static void setGdtAppSigner(String gdtAppSigner) {
        Status.gdtAppSigner = gdtAppSigner;
    }

    /**
     * Of the gdt group, only gdtAPPID and gdtSVID1 have getters.
     */
    public static String getGdtAPPID() {
        return gdtAPPID;
    }

    public static void setGdtAPPID(String gdtAPPID) {
        Status.gdtAPPID = gdtAPPID;
    }

    public static void setGdtFVID1(String gdtFVID1) {
        Status.gdtFVID1 = gdtFVID1;
    }

    public static String getGdtSVID1() {
        return gdtSVID1;
    }

    public static void setGdtSVID1(String gdtSVID1) {
        Status.gdtSVID1 = gdtSVID1;
    }

    public static void setBytePackageName(String bytePackageName) {
        Status.bytePackageName = bytePackageName;
    }

    public static String getByteAppName() {
        return byteAppName;
    }

    public static void setByteAppName(String byteAppName) {
        Status.byteAppName = byteAppName;
    }

    public static void setByteAppVersionName(String byteAppVersionName) {
        Status.byteAppVersionName = byteAppVersionName;
    }

    public static void setByteAppVersionCode(String byteAppVersionCode) {
        Status.byteAppVersionCode = byteAppVersionCode;
    }

    public static void setByteAppSigner(String byteAppSigner) {
        Status.byteAppSigner = byteAppSigner;
    }

    public static String getByteAPPID() {
        return byteAPPID;
    }

    public static void setByteAPPID(String byteAPPID) {
        Status.byteAPPID = byteAPPID;
    }

    public static String getByteFVID1() {
        return byteFVID1;
    }

    public static void setByteFVID1(String byteFVID1) {
        Status.byteFVID1 = byteFVID1;
    }

    public static String getByteSVID1() {
        return byteSVID1;
    }

    public static void setByteSVID1(String byteSVID1) {
        Status.byteSVID1 = byteSVID1;
    }
}
