/*
 * Plain holder for the installed app's version number and name. Both are filled through the
 * setters and read back unchanged, and unlike the reply beans it is not Serializable.
 */
package com.ralvatro.dudu.bean;

/**
 * 本机应用的版本：packageCode is versionCode and packageName is versionName.
 */
public class PackageBean {

    private int packageCode;
    private String packageName;

    public int getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(int packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
