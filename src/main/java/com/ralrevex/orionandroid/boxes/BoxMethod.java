/*
 * Lists the box request methods, each paired with the method name string returned by getValue.
 */
package com.ralrevex.orionandroid.boxes;

public enum BoxMethod {
    GET_BOX_INFO("MapGetNagraSystemInfomation"),
    GET_STATUS("getStatus"),
    PUSH2TV("push2Tv"),
    PICKUP_FROM_TV("pickupFromTV");

    private String value;

    BoxMethod(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
