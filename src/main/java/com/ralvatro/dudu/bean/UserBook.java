/*
 * One contact with a name and a phone number; it is write-only, with setters and no getters.
 */
package com.ralvatro.dudu.bean;

/**
 * 通讯录中的一个联系人：名字和电话。
 */
public class UserBook {

    private String first;   // 名字
    private String phone;   // 电话

    public void setFirst(String first) {
        this.first = first;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
