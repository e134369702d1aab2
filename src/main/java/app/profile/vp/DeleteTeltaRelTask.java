/*
 * Deletes a profile on the server with a DELETE request, then removes its TeltaRel row locally and
 * notifies observers of TeltaRel.URI with the PROFILE_DELETED path segment. It first clears the
 * active selection if the deleted profile was the active one. An HTTP status error whose
 * TeltaRelException failType is 100211 runs the same local cleanup before the exception is
 * rethrown. There it passes null to selectProfile, where success passes the empty string. Any
 * other status error leaves local state unchanged.
 */
package app.profile.vp;

import android.content.Context;
import android.net.Uri;

import auth.TokenRefreshDataSource;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.personalization.model.vp.TeltaRelException;

import app.theme2.CursorUtils;
import app.query.Query;
import app.query.TaskLauncher;
import di.inject.DependencyResolver;
import lazy.LazyRef;
import processing.RecommendationResultProcessor;
import app.profiles2.ProfileManager;
import request.cache.DeleteRequest;
import app.session.Customer;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.task.ThrowingTask;
import app.urls.ServiceUrls;

public class DeleteTeltaRelTask extends ThrowingTask {
    public final LazyRef<ProfileManager> profileStore = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final LazyRef<ServiceUrls> profileService = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final LazyRef<Customer> clientIdProvider = DependencyResolver.inject(Customer.class, null, null, 6);

    public final String profileId;

    public DeleteTeltaRelTask(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Deletes the profile on the server first. Only on success is the local row removed and
     * observers notified through TeltaRel.URI with PROFILE_DELETED. Returns true.
     */
    @Override
    public Object executeChecked() throws Exception {
        final Context context = CursorUtils.getContext();
        // The URL is built from the customer segment and this profile id.
        final String url = profileService.getValue().profileUrl(clientIdProvider.getValue().getCustomerSegment(), this.profileId);
        final DataSourceRequest dataSourceRequest = new DeleteRequest(url);
        // The request is built outside the try, so only the launch itself is covered by the
        // IOStatusException handler.
        dataSourceRequest.prepareParam("obo_mqtt_client_id");
        dataSourceRequest.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
        try {
            final TaskLauncher.RequestBuilder launcher = TaskLauncher.create(context);
            launcher.serviceClass = TokenRefreshDataSource.class;
            // The processed result is discarded; only whether execute throws matters here.
            launcher.resultClass = RecommendationResultProcessor.class;
            launcher.request = dataSourceRequest;
            launcher.execute();
        } catch (IOStatusException e) {
            TeltaRelException profileException = new TeltaRelException(e);
            // For this one fail type the local profile is still removed and observers are
            // notified; the exception is rethrown in every case.
            if (profileException.failType == 100211) {
                if (profileId.equals(profileStore.getValue().getActiveProfileId())) {
                    profileStore.getValue().selectProfile(null);
                }
                Query query = CursorUtils.newQuery();
                query.table = TeltaRel.TABLE;
                // Matches every local row whose profile_id equals this id.
                query.selection = "profile_id = ?";
                query.selectionArgs(profileId);
                query.execute();

                CursorUtils.notifyChange(Uri.withAppendedPath(TeltaRel.URI, "PROFILE_DELETED"));
            }
            // Rethrown after any cleanup, so callers see the failure even when the local row was
            // removed.
            throw profileException;
        }

        // profileId must be non-null because equals is called on it; the selection is cleared only
        // when the deleted profile is the active one.
        if (profileId.equals(profileStore.getValue().getActiveProfileId())) {
            profileStore.getValue().selectProfile("");
        }

        Query query = CursorUtils.newQuery();
        query.table = TeltaRel.TABLE;
        query.selection = "profile_id = ?";
        query.selectionArgs(profileId);
        query.execute();

        // Observers are notified only after the local row change has run.
        CursorUtils.notifyChange(Uri.withAppendedPath(TeltaRel.URI, "PROFILE_DELETED"));
        return true;
    }
}
