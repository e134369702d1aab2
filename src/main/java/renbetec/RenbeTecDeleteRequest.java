/*
 * Deletes one device entry on the server by sending a DeleteRequest to the parental recordings URL
 * with the entry's uuid appended as a path segment. The uuid is the only part of the body model
 * that is used. The response goes through ConfigDefinition and SessionRequestExecutor, as in the
 * other parental requests.
 */
package renbetec;

import app.account.ApiUrls;
import app.dvr.data.ConfigDefinition;
import app.http3.SessionRequestExecutor;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.parentalcontrol2.DeleteDeviceWithPinDisabledModel;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import async.ConditionalTask;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;
import request.cache.DeleteRequest;

public final class RenbeTecDeleteRequest extends ConditionalTask implements KoinComponent {

    @NotNull
    public final Lazy<ApiUrls> userApiLazy = AppUtils.lazyValue(new UserApiProvider(AppUtils.getKoinContext().rootScope, null, null));

    public final DeleteDeviceWithPinDisabledModel requestBody;

    public RenbeTecDeleteRequest(@NotNull DeleteDeviceWithPinDisabledModel body) {
        super();
        // A null body fails here, before any URL is built.
        Intrinsics.checkNotNullParameter(body, "body");
        requestBody = body;
    }

    @Override
    public Object doWork() throws Exception {
        // For a base URL B and uuid U the result is B/U, built with the URI builder so that the
        // uuid is added as a path part.
        String deleteUrl = CommonExtensionsKt.toUriBuilder(userApiLazy.getValue()
                .getParentalRecordingsUrl())
                .appendPath(requestBody.getUuid())
                .toString();

        Intrinsics.checkNotNullExpressionValue(deleteUrl, "userApi\n                .getParentalRecordingsUrl()\n                .toUriBuilder()\n                .appendPath(body.uuid)\n                .toString()");

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = new DeleteRequest(deleteUrl);
        builder.resultClass = ConfigDefinition.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // A cast to Void passes only for null, so a successful run returns null.
        return (Void) builder.execute();
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
