package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The FAQ file (the "faq" list), whose rows FaqSyncHandler's adapter writes to the FAQ table.
 */
public class FAQResponse {

    private ContentValues[] faq;

    public FAQResponse() {
    }
}
