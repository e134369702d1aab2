/*
 * Base class for loaders that run as throwing tasks and build the picker service request
 * parameters that subclasses send with their requests. Its collaborators come lazily from the Koin
 * root scope, and only the session state singleton is taken at construction. buildRequest returns
 * city-specific parameters only when the session state reports a purchase and both the session id
 * and the active profile id are non-empty; otherwise it returns default parameters. Both variants
 * carry the recording resolution text and a filter that is "ALL" only when isTrailer() is true.
 */
package app.showdetail;

import app.customer.PersonalizationCustomer;
import app.notifications.support.DownloadSettingsUtils;
import app.picker.request.PickerServiceRequestParams;
import app.profiles2.ProfileManager;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.ThrowingTask;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;
import personalization.PersonalizationCustomerCalls;

/**
 *  Base class for the show detail loaders; builds the picker service request parameters.
 */
public abstract class BaseShowDetailLoader<Model> extends ThrowingTask<Model> implements KoinComponent {

    /**
     * Read once from SessionState.getInstance() in the constructor, so every buildRequest call on
     * this loader reads the same instance.
     */
    public final SessionState settings;

    public final Lazy<ProfileManager> profile;

    public final Lazy<PersonalizationCustomerCalls> recordings;

    public final Lazy<Customer> session;

    public final Lazy<AccountCapabilities> featureFlags;

    public BaseShowDetailLoader() {
        super();

        this.settings = SessionState.getInstance();

        // Each Lazy captures the root scope now but looks up its instance only on first
        // getValue(), so constructing a loader needs getKoin() to return a context but does not
        // resolve any of the four dependencies.
        Scope profileScope = getKoin().getRootScope();
        this.profile = LazyKt.lazy(() ->
            profileScope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null)
        );

        Scope recordingsScope = getKoin().getRootScope();
        this.recordings = LazyKt.lazy(() ->
            recordingsScope.get(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null)
        );

        Scope sessionScope = getKoin().getRootScope();
        this.session = LazyKt.lazy(() ->
            sessionScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null)
        );

        Scope featureFlagsScope = getKoin().getRootScope();
        this.featureFlags = LazyKt.lazy(() ->
            featureFlagsScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null)
        );
    }

    public final PickerServiceRequestParams buildRequest() {
        String sessionId = session.getValue().getSessionId();

        String profileId = profile.getValue().getActiveProfileId();

        // For example, isTrailer() true gives "ALL" and false gives a null filter; both request
        // variants receive this same value.
        String filter = featureFlags.getValue().isTrailer() ? "ALL" : null;

        // Null and empty ids both fail this test, so a logged-in session without an active profile
        // falls through to the default parameters.
        if (settings.isPurchased() && sessionId != null && !sessionId.isEmpty()
                && profileId != null && !profileId.isEmpty()) {
            PersonalizationCustomer customer = recordings.getValue().getCachedCustomer();

            // With no cached customer this passes null opt-ins to the utility rather than skipping
            // the call.
            long lastModified = DownloadSettingsUtils.getReplayOptInLastModified(
                    customer == null ? null : customer.customerOptIns);

            String cityId;
            // A missing customer or a missing city both become an empty city id, so the city
            // variant never receives a null city.
            if (customer == null || (cityId = customer.cityId) == null) {
                cityId = "";
            }

            RecordingResolution recordingResolution = settings.getRecordingResolution();
            String resolution = recordingResolution == null ? null : recordingResolution.toString();

            return new PickerServiceRequestParams.CityPickerServiceRequestParams(sessionId, profileId, cityId,
                    lastModified, resolution, true, filter);
        }

        // Default path: only resolution and filter are sent, without session, profile or city
        // data.
        RecordingResolution recordingResolution = settings.getRecordingResolution();
        String resolution = recordingResolution == null ? null : recordingResolution.toString();

        return new PickerServiceRequestParams.DefaultPickerServiceRequestParams(resolution, true, filter);
    }

    /**
     * The constructor calls this before any lazy field exists, so it must not depend on the fields
     * of this class.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

}
