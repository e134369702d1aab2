package com.ralrevex.orionandroid.xcore.gson.common;

/**
 * The customer's gender as OESP sends it. No value is read anywhere in the app, so none is named;
 * Gson reads any value as null.
 */
public enum Gender {
}
