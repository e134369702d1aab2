package cq;

import android.os.Bundle;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.impl.processor.CQProcessor;

import app.config.url.BuildConfigUrls;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;

/**
 * Loads the CQ layout of the stored country and language from the back office, the way the app's
 * CQ loader does (its "xcore:cq:processor", here over the session request executor as CQ5Task, never cached), and hands
 * it to the repository before returning it.
 */
public final class CqLoadTask extends ThrowingTask<CQ> {
    public final CqStore repository;

    public CqLoadTask(CqStore repository) {
        this.repository = repository;
    }

    @Override
    public CQ executeChecked() throws Exception {
        AppSettings2 localeConfig = repository.localeConfig;
        // The same country and language pair as the other back office config files
        // (BuildConfigUrlBuilder.getFullBuildConfigUriBuilder).
        String url = repository.buildConfigUrls.getLayoutJsonUrl(localeConfig.getLanguage2(), localeConfig.getCountryCode());
        DataSourceRequest request = new DataSourceRequest(url);
        request.setCacheEnabled(false);
        CQ cq = (CQ) RequestExecutor.execute(CQProcessor.class, SessionRequestExecutor.class, request, new Bundle());
        CqStore.cq = cq;
        return cq;
    }
}
