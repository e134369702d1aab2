package com.ralrevex.orionandroid.network.http;

import request.cache.PostRequest;

/**
 * A POST with a body, under the name the later callers use (request.cache.PostRequest builds it).
 */
public class PostDataSourceRequest extends PostRequest {

    public PostDataSourceRequest(String url, String body) {
        super(url, body);
    }
}
