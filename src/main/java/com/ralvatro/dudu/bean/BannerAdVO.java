/*
 * Serializable banner ad data with a title, picture URL and link URL; it has getters only, and
 * getUrl returns the link.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 广告横幅。
 */
public class BannerAdVO implements Serializable {

    private String title;       // 标题
    private String picUrl;      // 图片地址
    private String linkUrl;     // 点击打开的链接

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return linkUrl;
    }
}
