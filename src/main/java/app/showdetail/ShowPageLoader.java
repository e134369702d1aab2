/*
 * Loads the list of sources a show can be played from. executeChecked sends a request for the
 * summary's show id with the parameters from buildRequest, drops null sources, and maps each
 * remaining source through a ShowItemMapper built from lazily resolved image, count and label
 * services. Mapped items that come back null are dropped, and the rest are wrapped in a
 * SourcesModel. A null response, or any Throwable along the way, yields
 * SourcesModelConstants.EMPTY.
 */
package app.showdetail;

import app.companion.playback.AvailabilityState;
import app.companion.playback.SourcesModel;
import app.companion.playback.SourcesModelConstants;
import app.metrics.CountProvider;
import app.metrics.StringCatalog;
import app.showpage.ShowAlsoAvailableOnRequest;
import app.showpage.ShowAlsoAvailableOnResponse;
import app.showpage.ShowAlsoAvailableOnSource;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;
import imageurl.ImageUrlBuilder;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinComponent;
import org.koin.core.context.KoinContextHandler;
import org.koin.core.scope.Scope;

/**
 *  Retrieves all playable sources of a show.
 */
public final class ShowPageLoader extends BaseShowDetailLoader<SourcesModel> implements KoinComponent {

    /**
     * Supplies the show id for the request and, through its MRE source, the fallback title and
     * provider id for the mapper.
     */
    public final ShowPageSummary summary;

    public final Lazy<ImageUrlBuilder> imageServiceLookup;

    public final Lazy<CountProvider> configuration;

    public final Lazy<StringCatalog> providerService;

    /**
     * All three lookups are deferred, so constructing a loader resolves nothing until
     * executeChecked builds a mapper.
     */
    public ShowPageLoader(ShowPageSummary showPageSummary) {
        super();
        this.summary = showPageSummary;

        Scope imageScope = KoinContextHandler.INSTANCE.get().get_scopeRegistry().getRootScope();
        this.imageServiceLookup = LazyKt.lazy(() ->
            imageScope.get(Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class), null, null)
        );

        Scope configurationScope = KoinContextHandler.INSTANCE.get().get_scopeRegistry().getRootScope();
        this.configuration = LazyKt.lazy(() ->
            configurationScope.get(Reflection.getOrCreateKotlinClass(CountProvider.class), null, null)
        );

        Scope providerScope = KoinContextHandler.INSTANCE.get().get_scopeRegistry().getRootScope();
        this.providerService = LazyKt.lazy(() ->
            providerScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null)
        );
    }

    /**
     * Every call resolves the services and builds a new mapper; the labels come from
     * getRemainingTimeStrings().
     */
    public final ShowItemMapper createItemMapper(String fallbackTitle, String providerId) {
        StringCatalog.CatalogLabels labels = providerService.getValue().getRemainingTimeStrings();

        return new ShowItemMapper(
                imageServiceLookup.getValue(),
                configuration.getValue().getMoonlight(),
                labels.getSeasonTileLabel(),
                labels.getSingleEpisodeLabel(),
                labels.getEpisodeTileLabel(),
                fallbackTitle,
                providerId);
    }

    @Override
    public SourcesModel executeChecked() {
        SourcesModel result;
        try {
            ShowAlsoAvailableOnResponse response = (ShowAlsoAvailableOnResponse) new ShowAlsoAvailableOnRequest(
                    summary.getShowId(), null, null, buildRequest(), 6).runIfEnabled();

            // Starts as null so that a null response ends in the empty model below.
            result = null;
            if (response != null) {
                List<ShowAlsoAvailableOnSource> sources = response.getSources();
                List<ShowAlsoAvailableOnSource> providers = new ArrayList<>();
                // A null source list is treated as empty, which yields a SourcesModel with no
                // items rather than the EMPTY constant.
                if (sources != null) {
                    for (ShowAlsoAvailableOnSource source : sources) {
                        if (source != null) {
                            providers.add(source);
                        }
                    }
                }

                // maps each source into a UI item model
                ShowItemMapper mapper = createItemMapper(summary.getMreSource().getMreProgramId(),
                        summary.getMreSource().getBrandingProviderId());

                List<AvailabilityState.ShowPageState> bundles = new ArrayList<>();
                for (ShowAlsoAvailableOnSource provider : providers) {
                    // The mapper returns null for sources without a content type, and those are
                    // skipped.
                    AvailabilityState.ShowPageState bundle = mapper.invoke(provider);
                    if (bundle != null) {
                        bundles.add(bundle);
                    }
                }

                // The first constructor argument is null, and only the mapped items are filled in.
                result = new SourcesModel(null, bundles);
            }
            if (result == null) {
                result = SourcesModelConstants.EMPTY;
            }
        } catch (Throwable e) {
            result = SourcesModelConstants.EMPTY;
        }
        return result;
    }

}
