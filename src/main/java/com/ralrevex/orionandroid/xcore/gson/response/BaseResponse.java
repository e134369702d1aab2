package com.ralrevex.orionandroid.xcore.gson.response;

/**
 * The parsed body of a request whose rows the data source writes to the database itself (the
 * LDVR show recording states); callers only check whether a response came back.
 */
public class BaseResponse {

    public BaseResponse() {
    }
}
