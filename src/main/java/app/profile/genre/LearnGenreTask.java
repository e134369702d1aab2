package app.profile.genre;

import auth.TokenRefreshDataSource;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;

import app.query.TaskLauncher;
import app.session.Customer;
import app.task.ThrowingTask;
import app.teltarel.TeltaRelGenreModel;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import di.inject.DependencyResolver;
import lazy.LazyRef;
import processing.RecommendationResultProcessor;
import provider2.Provider2;
import request.cache.PutRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends the genres chosen for a profile to the personalisation service, so its recommendations
 * learn them. The term ids of every chosen genre go in one PUT on the profile, like the other
 * profile updates (UpdateTeltaRelTask). HTTP status errors are rethrown as TeltaRelException.
 */
public class LearnGenreTask extends ThrowingTask<Boolean> {
    public final LazyRef<Provider2> profileSerializer = DependencyResolver.inject(Provider2.class, null, null, 6);
    public final LazyRef<ServiceUrls> profileService = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final LazyRef<Customer> clientIdProvider = DependencyResolver.inject(Customer.class, null, null, 6);

    public final String profileId;
    public final List<TeltaRelGenreModel> profileGenres;

    public LearnGenreTask(String profileId, List<TeltaRelGenreModel> profileGenres) {
        this.profileId = profileId;
        this.profileGenres = profileGenres;
    }

    @Override
    public Boolean executeChecked() throws Exception {
        List<String> termIds = new ArrayList<>();
        for (TeltaRelGenreModel genre : profileGenres) {
            termIds.addAll(genre.termIds);
        }
        Map<String, List<String>> body = Collections.singletonMap("genres", termIds);
        String requestModel = profileSerializer.getValue().get().toJson(body);
        try {
            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            launcher.serviceClass = TokenRefreshDataSource.class;
            launcher.resultClass = RecommendationResultProcessor.class;
            String url = profileService.getValue().profileUrl(clientIdProvider.getValue().getCustomerSegment(), profileId);
            DataSourceRequest dataSourceRequest = new PutRequest(url, requestModel);
            dataSourceRequest.prepareParam("obo_mqtt_client_id");
            dataSourceRequest.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
            launcher.request = dataSourceRequest;
            launcher.execute();
        } catch (IOStatusException e) {
            throw new TeltaRelException(e);
        }
        return Boolean.TRUE;
    }
}
