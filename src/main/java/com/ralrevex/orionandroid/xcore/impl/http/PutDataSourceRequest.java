package com.ralrevex.orionandroid.xcore.impl.http;

import request.cache.PutRequest;

/**
 * A PUT with a body, under the name the xcore callers use (request.cache.PutRequest builds it).
 */
public class PutDataSourceRequest extends PutRequest {

    public PutDataSourceRequest(String url, String body) {
        super(url, body);
    }
}
