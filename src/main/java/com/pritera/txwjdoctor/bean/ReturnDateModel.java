package com.pritera.txwjdoctor.bean;

/**
 * Every server answer: {status, msg, data}; status 200 is success.
 */
public class ReturnDateModel {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
