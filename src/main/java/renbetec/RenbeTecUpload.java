/*
 * Serializes a device model and sends it as a PutRequest to the parental recordings URL, the same
 * URL that ParentalCacheVersionFetch reads and that RenbeTecDeleteRequest deletes under. The
 * serializer and the URL source are both resolved lazily from the Koin root scope.
 */
package renbetec;

import app.account.ApiUrls;
import app.dvr.data.ConfigDefinition;
import app.http3.SessionRequestExecutor;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.parentalcontrol2.CreateDeviceWithPinDisabledModel;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import async.ConditionalTask;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;
import provider2.Provider2;
import request.cache.PutRequest;

public final class RenbeTecUpload extends ConditionalTask implements KoinComponent {

    public final Lazy<Provider2> serializerLazy = AppUtils.lazyValue(new SerializerProvider(AppUtils.getKoinContext().rootScope, null, null));

    public final Lazy<ApiUrls> userApiLazy = AppUtils.lazyValue(new UserApiProvider(AppUtils.getKoinContext().rootScope, null, null));

    public final CreateDeviceWithPinDisabledModel requestBody;

    public RenbeTecUpload(@NotNull CreateDeviceWithPinDisabledModel body) {
        super();
        // A null body is rejected before the task can run.
        Intrinsics.checkNotNullParameter(body, "body");
        requestBody = body;
    }

    @Override
    public Object doWork() throws Exception {
        // The serializer comes from the Provider2 instance's get call, and its output becomes the
        // PUT body.
        String jsonBody = serializerLazy.getValue().get().serialize(requestBody);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = new PutRequest(userApiLazy.getValue().getParentalRecordingsUrl(), jsonBody);
        builder.resultClass = ConfigDefinition.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The Void cast passes only for null, so a successful upload returns null.
        return (Void) builder.execute();
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
