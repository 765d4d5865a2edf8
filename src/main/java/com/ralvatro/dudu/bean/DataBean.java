package com.ralvatro.dudu.bean;

import java.io.Serializable;

/**
 * 接口返回的数据 {"status","message","result"}，即回复中"response"的内容。
 * status "000000" means success and "800000" carries a message to show.
 */
public class DataBean<T> implements Serializable {

    private String status;
    private String message;
    private T result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
