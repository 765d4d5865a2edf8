/*
 * The server's latest-version record: version number and name, download address, and the lowest
 * number still allowed. All four are read-only strings.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 服务器上的最新版本。versionCode and lowestVersionCode are numbers sent as text.
 */
public class VersionVO implements Serializable {

    /**
     * Kept as text, so it must be parsed before any numeric comparison with the installed
     * PackageBean code.
     */
    private String versionCode;         // 最新版本号
    private String versionName;         // 最新版本名
    private String downUrl;             // 下载地址
    private String lowestVersionCode;   // 最低可用版本号，低于它必须更新

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getLowestVersionCode() {
        return lowestVersionCode;
    }
}
