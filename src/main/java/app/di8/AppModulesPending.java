package app.di8;

import app.channels.sync.ChannelTableHandler;
import app.dvr.data.DataSourceLocationProcessor;
import app.dvr.data.DvrAvailabilityProcessor;
import app.dvr.data.DvrConflictProcessor;
import app.dvr.data.DvrCleanupHandler;
import app.dvr.data.DvrBookingProcessor;
import app.dvr.data.DvrEntryProcessor;
import app.dvr.data.DvrEpisodeProcessor;
import app.dvr.data.DvrEventHandler;
import app.dvr.data.DvrExpiryProcessor;
import app.dvr.data.DvrMetadataHandler;
import app.dvr.data.DvrPlaybackProcessor;
import app.dvr.data.DvrQueueHandler;
import app.dvr.data.DvrQuotaProcessor;
import app.dvr.data.DvrRetentionProcessor;
import app.dvr.data.DvrScheduleProcessor;
import app.dvr.data.DvrSeasonProcessor;
import app.dvr.data.DvrSeriesProcessor;
import app.dvr.data.DvrSeriesSyncHandler;
import app.dvr.data.DvrSettingsProcessor;
import app.dvr.data.DvrStateHandler;
import app.dvr.data.RentalsProcessor;
import app.dvr.data.VpWatchlistProcessor;
import bookmarks.PlaybackBookmarkProcessor;
import episodes.EpisodeAvailabilityProcessor;
import episodes.EpisodeAvailabilitySaver;
import garlelin.message.GarleLinProcessor;
import guide.GuideSourceProcessor;
import guide.GuideSyncHandler;
import metadata.MetadataLoader;
import by.eltafen.android.xcore.source.IDataSource;
import searchplayback.SearchPlaybackProcessor;
import titlelookup.TitleLookupProcessor;
import java.util.Collections;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;

/**
 * The bindings of AppModules whose processor classes no file holds yet (or that do not compile yet), kept
 * out of the build as written there; AppModules.ModuleDefinitions.invoke takes each back once its class builds.
 */
final class AppModulesPending {

    static void declare(ScopeDefinition root) {
            {
                // Factory kind means the container runs the factory on every request and caches
                // nothing. Every consumer of DvrEntryProcessor, and of every other type bound
                // below, gets a fresh instance. Changing a block to a single-instance kind would
                // make that instance shared across callers.
                Kind lt = Kind.Factory;

                // The factory is a shared, stateless object. The definition only keeps a reference
                // to it, so the same instance may back every request for the type.
                DvrEntryDefinition factory = DvrEntryDefinition.INSTANCE;

                // The first two arguments are null, so the definition has no qualifier. The class
                // given last is the only key consumers resolve by. A second unqualified definition
                // for the same class would compete for that same key, so each class should be
                // bound once in this module.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrEntryProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                // The factory and the kind must both be set before the definition is handed to
                // registerConfig below. A block that registers first and configures afterwards
                // would pass on an incomplete definition.
                // Each block creates its own lt, so the kind can differ per block without
                // affecting its neighbours.
                // This call is the only place the definition leaves the block, together with the
                // module receiver and the same fixed flags as every other block. A block without
                // it builds a definition that nothing else ever sees.
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrBookingDefinition factory = DvrBookingDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrBookingProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeriesSyncDefinition factory = DvrSeriesSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrSeriesSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ChannelTableDefinition factory = ChannelTableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ChannelTableHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrStateDefinition factory = DvrStateDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrStateHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrEventDefinition factory = DvrEventDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrEventHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrQueueDefinition factory = DvrQueueDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrQueueHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrCleanupDefinition factory = DvrCleanupDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrCleanupHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // Bindings are keyed only by the class below. Requests for DvrMetadataHandler are
                // served by this factory whatever the factory object is called.
                ProgressTrackerDefinition factory = ProgressTrackerDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrMetadataHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // The binding key is DvrSettingsProcessor, the class passed below, not the factory
                // object's name. Lookups by that class land here.
                ParentalControlDefinition factory = ParentalControlDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrSettingsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // RequestFetcher is bound as a factory like the processors, so each request builds
                // a separate fetcher rather than sharing one.
                RequestFetcherDefinition factory = RequestFetcherDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(IDataSource.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                GarleLinDefinition factory = GarleLinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(GarleLinProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TitleLookupDefinition factory = TitleLookupDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TitleLookupProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                SearchPlaybackDefinition factory = SearchPlaybackDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(SearchPlaybackProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // The key here is GuideSyncHandler, the class passed to the definition below.
                // GuideSourceProcessor has its own block further down.
                NotificationDefinition factory = NotificationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(GuideSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                GuideSourceDefinition factory = GuideSourceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(GuideSourceProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrAvailabilityDefinition factory = DvrAvailabilityDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrAvailabilityProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeriesDefinition factory = DvrSeriesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrSeriesProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeasonDefinition factory = DvrSeasonDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrSeasonProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrScheduleDefinition factory = DvrScheduleDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrScheduleProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                MetadataLoaderDefinition factory = MetadataLoaderDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MetadataLoader.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrQuotaDefinition factory = DvrQuotaDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrQuotaProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrRetentionDefinition factory = DvrRetentionDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrRetentionProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrPlaybackDefinition factory = DvrPlaybackDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrPlaybackProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrExpiryDefinition factory = DvrExpiryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrExpiryProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // This binding serves RentalsProcessor. The factory object's name plays no part in
                // which requests reach it.
                WatchHistoryDefinition factory = WatchHistoryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(RentalsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // This factory serves EpisodeAvailabilityProcessor. EpisodeAvailabilitySaver is
                // bound separately a few blocks below.
                DownloadQueueDefinition factory = DownloadQueueDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EpisodeAvailabilityProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // This factory is bound to EpisodeAvailabilitySaver, so requests for that class
                // resolve here and not to the processor above.
                DownloadManagerDefinition factory = DownloadManagerDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EpisodeAvailabilitySaver.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                // The three watchlist types bound here and in the next two blocks are separate
                // classes, so each resolves to its own factory and none stands in for another.
                Kind lt = Kind.Factory;

                VpWatchlistDefinition factory = VpWatchlistDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(VpWatchlistProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DataSourceLocationDefinition factory = DataSourceLocationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DataSourceLocationProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                PlaybackBookmarkDefinition factory = PlaybackBookmarkDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(PlaybackBookmarkProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrEpisodeDefinition factory = DvrEpisodeDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrEpisodeProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrConflictDefinition factory = DvrConflictDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrConflictProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }
    }
}
