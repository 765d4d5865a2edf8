/*
 * Wraps a package-visible list of ProvePicBean proof entries, null until set.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvePicListBean implements Serializable {
    ArrayList<ProvePicBean> proves;

    public ArrayList<ProvePicBean> getProves() {
        return proves;
    }

    public void setProves(ArrayList<ProvePicBean> proves) {
        this.proves = proves;
    }
}
