/*
 * Updates a profile on the server and then in the local TeltaRel table. The caller assigns the
 * public body, which is serialized to JSON and sent as a PUT to the profile's URL. Once the server
 * accepts it, non-empty fields are written to the local row. A present favorites list also goes to
 * FavoriteChannelsUpdater. Observers of TeltaRel.URI are notified once at the end.
 */
package app.profile.vp;

import android.content.ContentValues;

import auth.TokenRefreshDataSource;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;

import app.theme2.CursorUtils;
import app.database.SqlDatabase;
import app.query.TaskLauncher;
import di.inject.DependencyResolver;
import provider2.Provider2;
import app.kotlin.internal.Intrinsics;
import lazy.LazyRef;
import processing.RecommendationResultProcessor;
import request.cache.PutRequest;
import app.session.Customer;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.urls.ServiceUrls;

public class UpdateTeltaRelTask extends ThrowingTask {
    /**
     * Must be assigned before executeChecked runs; the local update step requires it to be
     * non-null.
     */
    public TeltaRelUpdateBody profile;

    public final LazyRef<Provider2> profileSerializer = DependencyResolver.inject(Provider2.class, null, null, 6);
    public final LazyRef<ServiceUrls> profileService = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final LazyRef<Customer> clientIdProvider = DependencyResolver.inject(Customer.class, null, null, 6);

    public final String profileId;

    public UpdateTeltaRelTask(String profileId) {
        this.profileId = profileId;
    }

    /**
     * The server update runs first, and local changes happen only after it succeeds. HTTP status
     * errors are rethrown as TeltaRelException and leave the local row untouched. Observers
     * of TeltaRel.URI are notified after the local update.
     */
    @Override
    public Object executeChecked() throws Exception {
        final String requestModel = profileSerializer.getValue().get().toJson(this.profile);

        try {
            final TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            launcher.serviceClass = TokenRefreshDataSource.class;
            launcher.resultClass = RecommendationResultProcessor.class;
            // The URL is built from the customer segment and this profile id.
            final String url = profileService.getValue().profileUrl(clientIdProvider.getValue().getCustomerSegment(), this.profileId);
            final DataSourceRequest dataSourceRequest = new PutRequest(url, requestModel);
            dataSourceRequest.prepareParam("obo_mqtt_client_id");
            dataSourceRequest.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
            launcher.request = dataSourceRequest;
            launcher.execute();
        } catch (IOStatusException e) {
            throw new TeltaRelException(e);
        }

        final SqlDatabase database = CursorUtils.getDatabase();
        final String table = TeltaRel.TABLE;
        final TeltaRelUpdateBody body = this.profile;
        Intrinsics.checkNotNullParameter(body, "<this>");
        // only the non-empty fields of the body are written to the local profile row
        final ContentValues values = new ContentValues();
        final String name = body.getName();
        // An empty name or colour is skipped just like null, so the row keeps its old value; for
        // example, name "" with colour "blue" writes only colour.
        if (name != null && name.length() != 0) {
            values.put("name", body.getName());
        }
        final String colour = body.getColour();
        if (colour != null && colour.length() != 0) {
            values.put("colour", body.getColour());
        }
        // A non-null favorites list is written even when it is empty; for example, [a, b] is
        // stored as a comma-joined string.
        if (body.getFavoriteChannels() != null) {
            values.put("FAVORITE_CHANNELS", StringUtils.joinIterable(",", body.getFavoriteChannels(), true));
        }
        database.update(table, values, "profile_id = ?", new String[]{profileId});
        if (this.profile.getFavoriteChannels() != null) {
            // Runs after the row update and only when favorites were given.
            new FavoriteChannelsUpdater(profileId, this.profile.getFavoriteChannels()).execute();
        }
        // A single notification covers all local writes.
        CursorUtils.notifyChange(TeltaRel.URI);

        return true;
    }
}
