package garlelin.message;

import android.os.Bundle;

import app.config.url.BuildConfigUrls;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.task.ThrowingTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel;
import java.util.List;
import kotlin.Lazy;

/**
 * Loads the geosegments (garlelins) of the back office's geosegments file, never cached.
 */
public final class GeosegmentsTask extends ThrowingTask<List<GarlelinModel>> {
    public final Lazy<BuildConfigUrls> urls = lh0.b_2.B(BuildConfigUrls.class, null, null, 6);

    @Override
    @SuppressWarnings("unchecked")
    public List<GarlelinModel> executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(urls.getValue().getGeosegmentsUrl());
        request.setCacheEnabled(false);
        return (List<GarlelinModel>) RequestExecutor.execute(GarleLinProcessor.class, SessionRequestExecutor.class, request, new Bundle());
    }
}
