/*
 * Builds the ListingModel for the item held in detailsParams. It first resolves the item's listing
 * through ListingResolver, and any error there counts as having no listing. With no listing id, it
 * returns a default model that carries only the item's station id and a replay Actions value.
 * Otherwise it checks that the ContentRepository has a search config and runs ReplayListingLoader
 * for that id through Scheduler.Executors2. The ContentRepository comes lazily from the Koin root
 * scope via ServiceKoinLookup.
 */
package app.listing2;

import app.actions4.Actions;
import app.data.repository.ContentRepository;
import app.quamerio.ListingResolver;
import app.outcome.Outcome;
import app.details.viewmodel.MediaMarker;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import koin.scope.Scope;
import kotlin.Lazy;

import java.util.Objects;

public final class ItemDetailsLoader extends ThrowingTask implements KoinComponent {
    public final DetailsParams detailsParams;
    public final Lazy serviceRepository;

    @Override
    public Object executeChecked() throws Exception {
        Object listingResult;
        try {
            // Any throwable from resolving the listing or reading its id is turned into a failure
            // value by createFailure instead of escaping the task.
            listingResult = ((ListingDescription) new ListingResolver(this.detailsParams.itemDescription, null, true).execute()).getListingId();
        } catch (Throwable th) {
            listingResult = AppUtils.createFailure(th);
        }
        // An Outcome.Failure becomes a null id, so a resolver error takes the same default branch
        // as a missing id.
        String listingId = (String) (listingResult instanceof Outcome.Failure ? null : listingResult);
        ListingModel model;
        // A null id and an empty id both lead to the station-only model; only a non-empty id
        // triggers a replay lookup.
        if (listingId == null || listingId.length() == 0) {
            // Without a listing only the station is known, so a default model without replay is built
            ListingModel.Builder builder = ListingModel.createDefaultNamed();
            // The item may carry no station description; the builder then receives a null station
            // id instead of the call failing.
            StationDescription stationDescription = this.detailsParams.itemDescription.getStationDescription();
            model = builder.setStationId(stationDescription != null ? stationDescription.getStationId() : null)
                    .setReplayAvailability(new Actions(false, false, false, false, false, false, false, false, false, false, false, false,
                    null, false, null, null, null, null, null, null, null, null, null, null, null, 33554431)).buildWithRecording();
        } else {
            // This check sits outside the try above, so a null search config surfaces as a
            // NullPointerException from executeChecked before any replay loading starts.
            Objects.requireNonNull(((ContentRepository) this.serviceRepository.getValue()).getSearchConfig());
            // The task built by computeOn is cast to a Scheduler, turned into an ExecutorTask and
            // executed, and its result is cast to ListingModel.
            model = (ListingModel) ((Scheduler.Executors2.ExecutorTask) ((Scheduler) Scheduler.Executors2.computeOn(new ReplayListingLoader(listingId))).createTask()).execute();
        }
        return model;
    }

    public ItemDetailsLoader(DetailsParams detailsParams) {
        super();
        this.detailsParams = detailsParams;
        Scope scope = getKoin().rootScope;
        this.serviceRepository = AppUtils.lazyValue(new ServiceKoinLookup(scope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
