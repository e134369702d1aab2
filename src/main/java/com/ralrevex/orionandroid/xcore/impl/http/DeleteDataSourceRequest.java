package com.ralrevex.orionandroid.xcore.impl.http;

import request.cache.DeleteRequest;

/**
 * A DELETE, under the name the xcore callers use (request.cache.DeleteRequest builds it).
 */
public class DeleteDataSourceRequest extends DeleteRequest {

    public DeleteDataSourceRequest(String url) {
        super(url);
    }
}
