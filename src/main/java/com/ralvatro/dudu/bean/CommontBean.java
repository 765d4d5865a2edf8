package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 通用操作结果（投诉、删除），PopupWindowManager用fastjson解析，通过setter赋值。
 */
public class CommontBean implements Serializable {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
