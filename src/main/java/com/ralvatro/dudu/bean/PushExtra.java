/*
 * Public String fields for data attached to a push: user, message and bet ids, icon, nickname and
 * activity.
 */
package com.ralvatro.dudu.bean;

import java.io.Serializable;

public class PushExtra implements Serializable {
    public String userid;
    public String msgId;
    public String betId;
    public String icon;
    public String nickName;
    public String activity;
}
