/*
 * Adds nine definitions to the scope DSL handed to invoke. Each is keyed by a class and backed by
 * one Scoped*Factory singleton, which builds the instance later, not here. Every entry follows the
 * same steps: create it with scopeDsl.I and its class key, attach the factory, set the Scoped
 * lifetime, pass it to scopeDsl.V with a fresh c_2(false, false), then test the collection
 * scopeDsl.V for an equal entry before appending. Several factories look up other entries of this
 * same list; for example, SortPositionFinder reads SortOptionsProvider.
 */
package app.module;

import app.assets.AssetsViewModel;
import app.assets3.AssetsDataSource;
import app.content3.ContentRepository;
import app.recordings.service.RecordingListService;
import app.sorting.SortOptionsProvider;
import app.util.text.StringHelper;

import org.koin.core.error.DefinitionOverrideException;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import search.storage.SolroLinAssetDataSource;
import search.storage.SolroLinGenreDataSource;
import sorting.SortPositionFinder;
import tracking.discovery.DiscoveryEvents;
import kotlin.Unit;

/**
 * Fills the SolroLinFragment scope with nine Scoped definitions. Several of them are built
 * from others in the same scope, and ViewModelFactory takes four of them.
 */
public final class RegisterScopedDefinitions extends k implements l {
    /**
     * Stateless shared instance; ViewModelModuleInit hands it over when attaching the
     * SolroLinFragment scope.
     */
    public static final RegisterScopedDefinitions INSTANCE = new RegisterScopedDefinitions();

    public RegisterScopedDefinitions() {
        super(1);
    }

    /**
     * Returns Unit.INSTANCE after all nine entries are appended. If one step throws, entries
     * appended before it stay in scopeDsl.V and the rest are not added.
     */
    @Override
    public Object invoke(Object obj) {
        // The try covers every registration, so any throwable, DefinitionOverrideException
        // included, reaches the catch and leaves unwrapped.
        try {
            jh0.a scopeDsl = (jh0.a) obj;
            j.C(scopeDsl, "$this$scope");
            // Entry one: DiscoveryEvents, which ScopedPlaybackFactory serves as a
            // DiscoveryEventTracker over TrackingReporter.
            ScopedPlaybackFactory scopedPlaybackFactory = ScopedPlaybackFactory.INSTANCE;
            // This single Scoped value is reused for all nine definitions below.
            bh0.b_2 lifetime = bh0.b_2.Scoped;
            bh0.a eventsDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(DiscoveryEvents.class));
            eventsDefinition.Z(scopedPlaybackFactory);
            eventsDefinition.B(lifetime);
            // Handed over before the duplicate test, so this call sees the definition even when
            // the test below then throws.
            scopeDsl.V(eventsDefinition, new bh0.c_2(false, false));
            // An equal definition already in scopeDsl.V means this key was registered earlier for
            // the scope; registration stops and nothing further is appended.
            if (scopeDsl.V.contains(eventsDefinition)) {
                // The message places the definition and scopeDsl.I between the three literals.
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", eventsDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            // Appended only once the duplicate test passes.
            scopeDsl.V.add(eventsDefinition);
            ScopedStatsFactory scopedStatsFactory = ScopedStatsFactory.INSTANCE;
            // SolroLinAssetDataSource, keyed by its own class, is built by ScopedStatsFactory over
            // ContentProviderApi.
            bh0.a assetSourceDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(SolroLinAssetDataSource.class));
            assetSourceDefinition.Z(scopedStatsFactory);
            assetSourceDefinition.B(lifetime);
            scopeDsl.V(assetSourceDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(assetSourceDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", assetSourceDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(assetSourceDefinition);
            ScopedHistoryFactory scopedHistoryFactory = ScopedHistoryFactory.INSTANCE;
            // SolroLinGenreDataSource, also keyed by its own class, comes from
            // ScopedHistoryFactory over ContentProviderApi.
            bh0.a genreSourceDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(SolroLinGenreDataSource.class));
            genreSourceDefinition.Z(scopedHistoryFactory);
            genreSourceDefinition.B(lifetime);
            scopeDsl.V(genreSourceDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(genreSourceDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", genreSourceDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(genreSourceDefinition);
            ScopedPlayerFactory scopedPlayerFactory = ScopedPlayerFactory.INSTANCE;
            // AssetsDataSource comes from ScopedPlayerFactory, which reads AccountCapabilities to
            // choose a watchlist or a bookmarked repository over ItemListLoader.
            bh0.a assetsDataDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(AssetsDataSource.class));
            assetsDataDefinition.Z(scopedPlayerFactory);
            assetsDataDefinition.B(lifetime);
            scopeDsl.V(assetsDataDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(assetsDataDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", assetsDataDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(assetsDataDefinition);
            ScopedSessionFactory scopedSessionFactory = ScopedSessionFactory.INSTANCE;
            // Bound as ContentRepository although the factory builds SolroLinGenresRepository.
            // RecordingListService below is built on it.
            bh0.a contentDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(ContentRepository.class));
            contentDefinition.Z(scopedSessionFactory);
            contentDefinition.B(lifetime);
            scopeDsl.V(contentDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(contentDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", contentDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(contentDefinition);
            ScopedTrackerFactory scopedTrackerFactory = ScopedTrackerFactory.INSTANCE;
            // DefaultSortOptionsProvider needs nothing from the scope; the SortPositionFinder
            // entry at the end is built on it.
            bh0.a sortOptionsDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(SortOptionsProvider.class));
            sortOptionsDefinition.Z(scopedTrackerFactory);
            sortOptionsDefinition.B(lifetime);
            scopeDsl.V(sortOptionsDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(sortOptionsDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", sortOptionsDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(sortOptionsDefinition);
            ScopedRepositoryFactory scopedRepositoryFactory = ScopedRepositoryFactory.INSTANCE;
            // AssetsViewModel is built from the AssetsDataSource entry above plus a StringCatalog
            // looked up in the scope.
            bh0.a assetsViewModelDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(AssetsViewModel.class));
            assetsViewModelDefinition.Z(scopedRepositoryFactory);
            assetsViewModelDefinition.B(lifetime);
            scopeDsl.V(assetsViewModelDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(assetsViewModelDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", assetsViewModelDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(assetsViewModelDefinition);
            ScopedDownloadFactory scopedDownloadFactory = ScopedDownloadFactory.INSTANCE;
            // ScopedDownloadFactory builds this as a RecordingListServiceImpl.
            bh0.a recordingsDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(RecordingListService.class));
            recordingsDefinition.Z(scopedDownloadFactory);
            recordingsDefinition.B(lifetime);
            scopeDsl.V(recordingsDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(recordingsDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", recordingsDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(recordingsDefinition);
            ScopedCacheFactory scopedCacheFactory = ScopedCacheFactory.INSTANCE;
            // Last entry: a DefaultSortPositionFinder over the SortOptionsProvider entry
            // registered above.
            bh0.a sortFinderDefinition = new bh0.a<>(null, scopeDsl.I, x_2.V(SortPositionFinder.class));
            sortFinderDefinition.Z(scopedCacheFactory);
            sortFinderDefinition.B(lifetime);
            scopeDsl.V(sortFinderDefinition, new bh0.c_2(false, false));
            if (scopeDsl.V.contains(sortFinderDefinition)) {
                throw new DefinitionOverrideException(StringHelper.appendKeyAndString(StringHelper.newBuilderWithObject("Can't add definition ", sortFinderDefinition, " for scope "), scopeDsl.I, " as it already exists"));
            }
            scopeDsl.V.add(sortFinderDefinition);
            // Unit.INSTANCE stands for no result, as a Kotlin Unit-returning function expects.
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; writing throw only tells the compiler this path ends.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked DefinitionOverrideException without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it cannot fail and the original
        // throwable is what propagates.
        throw (T) thrown;
    }
}
