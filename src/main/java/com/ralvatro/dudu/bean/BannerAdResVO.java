/*
 * Holds a banner ad response: a count kept as a String and a list of BannerAdVO; nothing here
 * keeps the count equal to the list size.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerAdResVO implements Serializable {

    private String adCount;        //	广告数量
    private ArrayList<BannerAdVO> bannerAd;

    public String getAdCount() {
        return adCount;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }

    public ArrayList<BannerAdVO> getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(ArrayList<BannerAdVO> bannerAd) {
        this.bannerAd = bannerAd;
    }
}
