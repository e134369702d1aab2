package cq;

import android.content.Context;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import app.config.url.BuildConfigUrls;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;

/**
 * Loads the CQ layout of the stored country and language from the back office, the way the app's
 * CQ loader does (the "xcore:cq:processor" over the OkHttp data source, never cached), and hands
 * it to the repository before returning it.
 */
public final class CqLoadTask extends ThrowingTask<CQ> {
    public final CqStore repository;

    public CqLoadTask(CqStore repository) {
        this.repository = repository;
    }

    @Override
    public CQ executeChecked() throws Exception {
        Context context = repository.context;
        AppSettings2 localeConfig = repository.localeConfig;
        // The same country and language pair as the other back office config files
        // (BuildConfigUrlBuilder.getFullBuildConfigUriBuilder).
        String url = repository.buildConfigUrls.getLayoutJsonUrl(localeConfig.getLanguage2(), localeConfig.getCountryCode());
        CQ cq = (CQ) Core.with(context)
                .setDataSourceRequest(new DataSourceRequest(url).setCacheable(false).setCacheExpiration(0L))
                .setProcessorKey("xcore:cq:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
        CqStore.cq = cq;
        return cq;
    }
}
