package cq5;

import android.os.Bundle;

import app.config.url.BuildConfigUrls;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.task.ThrowingTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import kotlin.Lazy;

/**
 * Loads the country settings (CQ5) from the back office's settings file, never cached.
 */
public final class CQ5Task extends ThrowingTask<CQ5> {
    public final Lazy<BuildConfigUrls> urls = lh0.b_2.B(BuildConfigUrls.class, null, null, 6);

    @Override
    public CQ5 executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(urls.getValue().getSettingsUrl());
        request.setCacheEnabled(false);
        return (CQ5) RequestExecutor.execute(CQ5Processor.class, SessionRequestExecutor.class, request, new Bundle());
    }
}
