/*
 * Builds an application/x-www-form-urlencoded body: add URL-encodes a name and value in the chosen
 * charset and joins pairs with '&', and build converts the text to bytes in that same charset.
 * Pairs keep insertion order and duplicates are kept.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExFormEncodingBuilder {
    private static final MediaType CONTENT_TYPE
            = MediaType.parse("application/x-www-form-urlencoded");

    private final StringBuilder content = new StringBuilder();
    private String charset = "UTF-8";

    public ExFormEncodingBuilder() {

    }

    /**
     * A null or empty charset keeps the UTF-8 default.
     */
    public ExFormEncodingBuilder(String pCharset) {
        if (!TextUtils.isEmpty(pCharset)) {
            charset = pCharset;
        }
    }

    public ExFormEncodingBuilder add(String name, String value) {
        if (content.length() > 0) {
            content.append('&');
        }
        try {
            // Example: add("a b", "x&y") appends a+b=x%26y. An unsupported charset name fails here
            // as AssertionError.
            content.append(URLEncoder.encode(name, charset)).append('=').append(URLEncoder.encode(value, charset));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    public RequestBody build() {
        byte[] contentBytes = content.toString().getBytes(Charset.forName(charset));
        return RequestBody.create(CONTENT_TYPE, contentBytes);
    }
}
