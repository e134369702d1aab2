/*
 * Sends a profile's options to the server as a PUT and then writes the same options locally. The
 * options come from the subclass's buildOptions and are serialized inside a request wrapper. The
 * URL is built from the customer and profile ids, and the request is handed to the task launcher
 * with the token-refresh service and result processor. The local upsert runs after the hand-off.
 */
package app.profiles;

import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelRequest;

import app.query.TaskLauncher;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import auth.TokenRefreshDataSource;
import kotlin.Lazy;
import kotlin.Unit;
import provider2.Provider2;
import request.cache.PutRequest;
import processing.RecommendationResultProcessor;

public abstract class ProfileUpdateTask extends ThrowingTask<Object> implements zg0.d_2 {

    public final String customerId;
    public final String profileId;
    /**
     * Both dependencies are resolved through Koin on the first getValue call.
     */
    public final Lazy profileService = nc0.a.k1(new ProfileServiceLookup(nc0.a.E0().I, null, null));
    public final Lazy profileApi = nc0.a.k1(new ProfileApiLookup(nc0.a.E0().I, null, null));

    public ProfileUpdateTask(String customerId, String profileId) {
        this.customerId = customerId;
        this.profileId = profileId;
    }

    /**
     * Called once per execution; the same options object is used for both the request and the
     * local upsert.
     */
    public abstract TeltaRelOptions buildOptions();

    @Override
    public Object executeChecked() throws Exception {
        TeltaRelOptions options = buildOptions();
        String json = ((Provider2) profileService.getValue()).get().serialize(new TeltaRelRequest(options));
        String updateUrl = ((ServiceUrls) profileApi.getValue()).profileUrl(customerId, profileId);
        PutRequest putRequest = new PutRequest(updateUrl, json);
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getAppContext());
        requestBuilder.serviceClass = TokenRefreshDataSource.class;
        requestBuilder.resultClass = RecommendationResultProcessor.class;
        requestBuilder.request = putRequest;
        requestBuilder.execute();

        // Runs after the request has been handed to the launcher; an exception here propagates out
        // of executeChecked.
        new TeltaRelUpsertTask(customerId, profileId, options).execute();

        return Unit.INSTANCE;

    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
