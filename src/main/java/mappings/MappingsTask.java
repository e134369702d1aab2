package mappings;

import android.os.Bundle;

import app.config.url.BuildConfigUrls;
import app.dvr.data.ExternalAppsMappingsProcessor;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.task.ThrowingTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import kotlin.Lazy;

/**
 * Loads the external app mappings from the back office's mappings file, never cached.
 */
public final class MappingsTask extends ThrowingTask<Mappings> {
    public final Lazy<BuildConfigUrls> urls = lh0.b_2.B(BuildConfigUrls.class, null, null, 6);

    @Override
    public Mappings executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(urls.getValue().getMappingsUrl());
        request.setCacheEnabled(false);
        return (Mappings) RequestExecutor.execute(ExternalAppsMappingsProcessor.class, SessionRequestExecutor.class, request, new Bundle());
    }
}
