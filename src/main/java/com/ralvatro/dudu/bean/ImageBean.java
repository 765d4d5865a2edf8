/*
 * Describes one image for the full-size viewer: its address, and whether it belongs to a bet
 * rather than to a proof. Both values are filled through the setters.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 查看大图的一张图片：赌局图片(isBet true)或证明图片。
 */
public class ImageBean implements Serializable {

    private String path;        // 图片地址
    private boolean isBet;      // 是否赌局图片

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isBet() {
        return isBet;
    }

    public void setIsBet(boolean isBet) {
        this.isBet = isBet;
    }
}
