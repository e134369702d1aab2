package com.ralrevex.orionandroid.xcore.impl.http;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Holder;

import com.ralrevex.orionandroid.utils.RequestLoggerUtils;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource.DefaultResponseStatusHandler;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Status handler of CloudRecordingHttpAndroidDataSource. A cloud recording create, cancel or delete
 * answers with its status alone (201, 204), and the schedule record processor reads the body as an
 * int: a successful answer is handed on with its status code as the body. Any other status fails
 * as in the default handler.
 */
class CloudRecordingResponseHandler extends DefaultResponseStatusHandler {

    @Override
    public Response statusHandle(OkHttpAndroidDataSource dataSource, DataSourceRequest request, Request okHttpRequest, Response response, Holder<Boolean> isHandledHolder) throws IOException {
        RequestLoggerUtils.log(okHttpRequest, response);
        if (!response.isSuccessful()) {
            return super.statusHandle(dataSource, request, okHttpRequest, response, isHandledHolder);
        }
        return response.newBuilder().body(ResponseBody.create(OkHttpAndroidDataSource.MEDIA_TYPE_MARKDOWN, String.valueOf(response.code()))).build();
    }
}
