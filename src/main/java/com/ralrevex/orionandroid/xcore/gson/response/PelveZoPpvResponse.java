package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The pay-per-view purchases list (purchases/ppv), parsed into PelveZoPpv rows by SportsPpvProcessor.
 */
public class PelveZoPpvResponse {

    private ContentValues[] purchases;

    public PelveZoPpvResponse() {
    }
}
