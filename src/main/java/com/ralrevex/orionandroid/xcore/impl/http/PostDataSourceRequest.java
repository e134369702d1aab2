/*
 * Builds a POST request that is never cached and is always force-updated. The URL is tagged with
 * the HTTP method, and the body and untagged URL are kept as request params.
 */
package com.ralrevex.orionandroid.xcore.impl.http;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.http4.HttpTypeRequestFactory;
import app.session.request.HttpMethod;

public class PostDataSourceRequest extends DataSourceRequest {

    public static final String BODY = "___body";
    public static final String REAL_REQUEST_URL = "REAL_REQUEST_URL";

    public PostDataSourceRequest(String pUrl, String pBody) {
        // The tagged URL identifies the request, and REAL_REQUEST_URL keeps the plain address.
        super(HttpTypeRequestFactory.appendHttpType(pUrl, HttpMethod.POST));
        putParam(BODY, pBody);
        putParam(REAL_REQUEST_URL, pUrl);
        setCacheable(false);
        setForceUpdateData(true);
    }
}
