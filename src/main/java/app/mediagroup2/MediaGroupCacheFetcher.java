/*
 * Fetches the record for one media group over the network and returns it as ContentValues. doWork
 * builds a cacheable request from the group URL and the group id, then launches it through
 * SessionRequestExecutor with MediaGroupNotifyHandler as the result class. The launched task's
 * execute result is the return value.
 */
package app.mediagroup2;

import android.content.ContentValues;

import app.dvr.data.MediaGroupNotifyHandler;
import app.http3.SessionRequestExecutor;
import app.zendatra.MediaGroupUrls;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

import async.ConditionalTask;

import by.eltafen.android.xcore.source.DataSourceRequest;

import di.inject.DependencyResolver;

import kotlin.Lazy;

public class MediaGroupCacheFetcher extends ConditionalTask {
    public final Lazy<MediaGroupUrls> cacheService = DependencyResolver.inject(MediaGroupUrls.class, null, null, 6);
    public final String groupId;

    public MediaGroupCacheFetcher(String str) {
        this.groupId = str;
    }

    @Override // async.ConditionalTask
    public Object doWork() throws Exception {
        // When StringUtils.isEmptyValue reports the id as empty, no URL is built, no request is
        // sent and the task returns null.
        if (StringUtils.isEmptyValue(this.groupId)) {
            return null;
        }
        String buildMediaGroupUrl = this.cacheService.getValue().buildMediaGroupUrl(this.groupId);
        DataSourceRequest request = new DataSourceRequest(buildMediaGroupUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        String str = this.groupId;
        // The id goes into the request params under real_id as well as into the URL. real_id is
        // the same column MediaGroupLoader later selects on.
        request.addParamKey("real_id");
        request.params.putString("real_id", str);
        request.setForceUpdate(forceUpdate);
        // The expiry is 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
        request.setCacheExpiration(86400000L);
        request.setCacheable(true);
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getApplicationContext());
        create.serviceClass = SessionRequestExecutor.class;
        create.resultClass = MediaGroupNotifyHandler.class;
        create.request = request;
        return (ContentValues) create.execute();
    }
}
