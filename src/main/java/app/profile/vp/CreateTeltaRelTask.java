/*
 * Creates a profile on the server and makes it the selected one. It runs the options task, packs
 * the name, colour, an empty favorite-channel list and those options into a TeltaRelCreateRequest,
 * serializes it to JSON and POSTs it through TaskLauncher, with ProfileCreateProcessor parsing the
 * reply. A non-empty profile id from the reply is selected in ProfileManager and triggers
 * TeltaRelCacheLoader. The LazyRef fields resolve the serializer, the URL builder, the customer
 * and the profile store through DependencyResolver.
 */
package app.profile.vp;

import auth.TokenRefreshDataSource;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.profiles.TeltaRelCacheLoader;

import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;

import app.theme2.CursorUtils;
import app.query.TaskLauncher;
import di.inject.DependencyResolver;
import provider2.Provider2;
import lazy.LazyRef;
import app.profiles2.ProfileManager;
import request.cache.PostRequest;
import app.session.Customer;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.task.ThrowingTask;
import app.urls.ServiceUrls;

import java.util.Collections;
import java.util.List;

public class CreateTeltaRelTask extends ThrowingTask {
    /**
     * Used only after a successful create, to select the new profile.
     */
    public final LazyRef<ProfileManager> profileStore = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final LazyRef<Provider2> profileSerializer = DependencyResolver.inject(Provider2.class, null, null, 6);
    public final LazyRef<ServiceUrls> profileService = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final LazyRef<Customer> clientIdProvider = DependencyResolver.inject(Customer.class, null, null, 6);

    public final String name;
    public final String colour;
    /**
     * Always the empty list and not a constructor argument, so every create request sends no
     * favorite channels.
     */
    public final List<String> favoriteChannels = Collections.emptyList();
    /**
     * Executed synchronously at the start of executeChecked; its result becomes the options block
     * of the request.
     */
    public final CancellableTask<TeltaRelOptions> options;

    public CreateTeltaRelTask(String name, String colour, CancellableTask<TeltaRelOptions> options) {
        this.name = name;
        this.colour = colour;
        this.options = options;
    }

    /**
     * The options task runs first, so if it fails, no request is sent. HTTP status errors are
     * rethrown as TeltaRelException. Returns the profile id from the response, which may be
     * null or empty.
     */
    @Override
    public Object executeChecked() throws Exception {
        final TeltaRelOptions options = this.options.execute();
        final TeltaRelCreateRequest request = new TeltaRelCreateRequest(name, colour, favoriteChannels, options);

        // Serialization sits outside the try block, so anything it throws propagates unchanged
        // rather than as TeltaRelException.
        final String requestModel = profileSerializer.getValue().get().toJson(request);

        final TeltaRelResponse response;
        try {
            // The endpoint depends on the customer's segment.
            final String url = profileService.getValue().customerProfilesUrl(clientIdProvider.getValue().getCustomerSegment());
            final TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            // TokenRefreshDataSource performs the request, and the result class decides what
            // execute returns.
            launcher.serviceClass = TokenRefreshDataSource.class;
            launcher.resultClass = ProfileCreateProcessor.class;
            final DataSourceRequest dataSourceRequest = new PostRequest(url, requestModel);
            dataSourceRequest.prepareParam("obo_mqtt_client_id");
            dataSourceRequest.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
            launcher.request = dataSourceRequest;
            // This cast relies on ProfileCreateProcessor parsing the body into a
            // TeltaRelResponse.
            response = (TeltaRelResponse) launcher.execute();
        } catch (IOStatusException e) {
            // Only HTTP status failures are wrapped; other exceptions from the launch pass through
            // unchanged.
            throw new TeltaRelException(e);
        }

        // A null or empty id skips selection and cache loading, but it is still returned to the
        // caller.
        if (StringUtils.hasLength(response.getProfileId())) {
            profileStore.getValue().selectProfile(response.getProfileId());
            // Runs only after the new profile has been selected.
            new TeltaRelCacheLoader().runIfEnabled();
        }

        return response.getProfileId();
    }
}
