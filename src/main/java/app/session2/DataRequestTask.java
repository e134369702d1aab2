/*
 * Runs one SSO session request through TaskLauncher on the calling thread and places the outcome
 * in two shared holders. The caller reads resultHolder or errorHolder after run returns. A thrown
 * Exception fills only errorHolder, and success fills only resultHolder.
 */
package app.session2;

import app.dvr.data.SsoSessionProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.query.TaskLauncher.RequestBuilder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import database2.Holder;
import java.util.Objects;

public final class DataRequestTask implements Runnable {
    /**
     * Receives the return value of builder.execute when the request succeeds.
     */
    public final Holder resultHolder;
    public final RequestContext requestContext;
    public final DataSourceRequest dataSourceRequest;
    /**
     * Receives the Exception when the request fails. Errors that are not Exceptions are not caught
     * and escape run.
     */
    public final Holder errorHolder;

    public DataRequestTask(RequestContext requestContext, Holder holder, DataSourceRequest dataSourceRequest, Holder holder2) {
        this.requestContext = requestContext;
        this.resultHolder = holder;
        this.dataSourceRequest = dataSourceRequest;
        this.errorHolder = holder2;
    }

    @Override
    public final void run() {
        RequestContext requestContext = this.requestContext;
        Holder holder = this.resultHolder;
        DataSourceRequest dataSourceRequest = this.dataSourceRequest;
        Holder holder2 = this.errorHolder;
        Objects.requireNonNull(requestContext);
        try {
            // The request uses the SSO session processor and the session executor, and runs with
            // the context taken from requestContext.
            RequestBuilder builder = TaskLauncher.create(requestContext.context);
            builder.resultClass = SsoSessionProcessor.class;
            builder.serviceClass = SessionRequestExecutor.class;
            builder.request = dataSourceRequest;
            holder.value = builder.execute();
        } catch (Exception e) {
            holder2.value = e;
        }
    }
}
