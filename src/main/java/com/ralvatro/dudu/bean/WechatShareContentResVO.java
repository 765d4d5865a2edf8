/*
 * Holds what a shared bet shows: a thumbnail address and a description, both read-only after
 * parsing.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 分享赌局时的内容：缩略图地址和描述。
 */
public class WechatShareContentResVO implements Serializable {

    private String imgUrl;  // 缩略图地址
    private String desc;    // 描述

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDesc() {
        return desc;
    }
}
