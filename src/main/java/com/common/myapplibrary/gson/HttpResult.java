/*
 * A response envelope that Gson fills by field name. state stays a String, and the type of data
 * comes from the generic type of the call.
 */
package com.common.myapplibrary.gson;

/**
 * 接口返回的统一结构 {"state":"200","msg":"...","data":...}
 */
public class HttpResult<T> {

    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
