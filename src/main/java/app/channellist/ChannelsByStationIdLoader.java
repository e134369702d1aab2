/*
 * Fetches the channels of one station from a URL built by ChannelUrls and returns the result as a
 * ChannelsResponse. The request goes through TaskLauncher with SessionRequestExecutor as the
 * service class and ChannelTableHandler as the result class, and doWork returns the value of
 * execute directly.
 */
package app.channellist;

import async.ConditionalTask;

import app.channels.ChannelUrls;
import app.channels.sync.ChannelTableHandler;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;
import kotlin.jvm.functions.Function0;

public final class ChannelsByStationIdLoader extends ConditionalTask implements zg0.d_2 {
    public final ff0.c_2 channelUrls;
    public final String stationId;

    public ChannelsByStationIdLoader(String str) {
        rf0.Intrinsics.C(str, "stationId");
        this.stationId = str;
        final ih0.a rootScope = getKoin().I;
        // The Function0 looks up ChannelUrls in the root scope from getKoin(); doWork reads it
        // through getValue().
        this.channelUrls = nc0.a.k1(new Function0() {
            public final Object invoke() {
                return rootScope.Z(rf0.Reflection.getOrCreateKotlinClass(ChannelUrls.class), null, null);
            }
        });
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(((ChannelUrls) this.channelUrls.getValue()).getChannelsByStationUrl(this.stationId), "OKHTTP_CACHE_CONTROL_VERSION");
        dataSourceRequest.putParam("IS_LOADED_BY_STATION_ID", "true");
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
        create.serviceClass = SessionRequestExecutor.class;
        create.resultClass = ChannelTableHandler.class;
        create.request = dataSourceRequest;
        Object execute = create.execute();
        // A non-null result of another type fails at the cast with ClassCastException.
        rf0.Intrinsics.checkNotNullExpressionValue(execute, "with<ChannelsResponse>(ContextHolder.get())\n                .setDataSourceClass(OkHttpAndroidDataSource::class.java)\n                .setProcessorClass(ChannelsByStationIdProcessor::class.java)\n                .setDataSourceRequest(dataSourceRequest)\n                .executeSync()");
        return (ChannelsResponse) execute;
    }
}
