/*
 * Fans a combined watch-TV request out into separate listing requests. prepareUrl joins URLs into
 * one string with the =!= divider. execute splits the request URI on that divider and starts one
 * cacheable request per URL through the executor service, routed to ListingProcessor with the HTTP
 * data source and carrying the original request_sender_type. execute returns null and cache does
 * nothing here; each dispatched request is stored and notified by ListingProcessor.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.service.AbstractExecutorService;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.StringUtil;

public class WatchTvProcessor implements IProcessor<Object, Object> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:watchtv:array:processor";
    public static final String DIVIDER = "=!=";

    private Context mContext;

    public WatchTvProcessor(Context context) {
        mContext = context;
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    public Object execute(DataSourceRequest dataSourceRequest, IDataSource<Object> iDataSource, Object o) throws Exception {
        String uri = dataSourceRequest.getUri();

        String requestSenderType = dataSourceRequest.getParam("request_sender_type");

        // A null or empty URI dispatches nothing.
        if (!StringUtil.isEmpty(uri)) {
            String[] split = uri.split(DIVIDER);
            for (String url : split) {
                DataSourceRequest request = new DataSourceRequest(url);
                request.setCacheable(true);
                // Passing the sender type along lets ListingProcessor notify the watch-TV grid URI
                // instead of a per-station URI.
                request.putParam("request_sender_type", requestSenderType);
                AbstractExecutorService.execute(
                        mContext,
                        ListingProcessor.SYSTEM_SERVICE_KEY,
                        "xcore:httpdatasource",
                        request,
                        null
                );
            }
        }
        return null;
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, Object o) {

    }

    /**
     * For example, appending "a" and then "b" produces "a=!=b". No divider is added before the
     * first URL.
     */
    public static void prepareUrl(StringBuilder sb, String formattedUrl) {
        if (sb.length() > 0) {
            sb.append(DIVIDER);
        }
        sb.append(formattedUrl);
    }

}
