/*
 * Holds one proof entry: a description, the time it was added, its picture list, and a remaining
 * proof count kept as a String.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvePicBean implements Serializable {
    /**
     * Fields have package access, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String provedescribe;
    String addtime;
    ArrayList<String> provePics;
    String surplusProveCount;
    public String getSurplusProveCount() {
        return surplusProveCount;
    }

    public void setSurplusProveCount(String surplusProveCount) {
        this.surplusProveCount = surplusProveCount;
    }

    public String getProvedescribe() {
        return provedescribe;
    }

    public void setProvedescribe(String provedescribe) {
        this.provedescribe = provedescribe;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ArrayList<String> getProvePics() {
        return provePics;
    }

    public void setProvePics(ArrayList<String> provePics) {
        this.provePics = provePics;
    }
}
