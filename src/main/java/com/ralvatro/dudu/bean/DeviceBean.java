/*
 * Holds device details: an imei String, a build version name, an int build version code and a
 * device model name. Unlike most beans here it does not implement Serializable, and the version
 * code reads 0 when never set.
 */
package com.ralvatro.dudu.bean;

public class DeviceBean {
   private String imei;
   private  String build_version;
   private  int build_version_code;
   private String mobileName;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public int getBuild_version_code() {
        return build_version_code;
    }

    public void setBuild_version_code(int build_version_code) {
        this.build_version_code = build_version_code;
    }

    public String getMobileName() {
        return mobileName;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }
}
