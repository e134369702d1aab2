package app.di8;

import app.channels.sync.ChannelSyncHandler;
import app.channels.sync.ChannelTableHandler;
import app.content2.EntitledInfoContent;
import app.content2.ListingContent;
import app.content2.ListingEpgContent;
import app.content2.ListingValuesContent;
import app.continuewatching.ContinueWatchingSaver;
import app.continuewatching.NextItemProcessor;
import app.dataaccess.PersonalizationResponseParser;
import app.dvr.data.CategorySyncHandler;
import app.dvr.data.ConfigProcessor;
import app.dvr.data.ContinueWatchingProcessor;
import app.dvr.data.DataSourceLocationProcessor;
import app.dvr.data.DeviceRegistrationProcessor;
import app.dvr.data.DevicesProcessor;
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
import app.dvr.data.DvrRecordingShowStateDataSource;
import app.dvr.data.DvrRecordingsProcessor;
import app.dvr.data.DvrRetentionProcessor;
import app.dvr.data.DvrScheduleProcessor;
import app.dvr.data.DvrSeasonProcessor;
import app.dvr.data.DvrSeriesProcessor;
import app.dvr.data.DvrSeriesSyncHandler;
import app.dvr.data.DvrSettingsProcessor;
import app.dvr.data.DvrStateHandler;
import app.dvr.data.EditorialSyncHandler;
import app.dvr.data.ExternalAppsMappingsProcessor;
import app.dvr.data.FaqSyncHandler;
import app.dvr.data.MediaGroupNotifyHandler;
import app.dvr.data.JalneRoSyncHandler;
import app.dvr.data.MediaItemEntityHandler;
import app.dvr.data.MediaItemsSyncHandler;
import app.dvr.data.MyDevicesProcessor;
import app.dvr.data.NdvrOptionsProcessor;
import app.dvr.data.NdvrRecordingSessionProcessor;
import app.dvr.data.ParentalRatingGroupProcessor;
import app.dvr.data.QuotaProcessor;
import app.dvr.data.RecordingsSyncHandler;
import app.dvr.data.RentalsProcessor;
import app.dvr.data.ReplayTermsProcessor;
import app.dvr.data.ShortProviderProcessor;
import app.dvr.data.SportsPpvProcessor;
import app.dvr.data.SsoSessionProcessor;
import app.dvr.data.StationIdSyncHandler;
import app.dvr.data.ThumbnailsProcessor;
import app.dvr.data.TrendsSyncHandler;
import app.dvr.data.TeltaRelProcessor;
import app.dvr.data.VpWatchlistEntryProcessor;
import app.dvr.data.VpWatchlistGsonProcessor;
import app.dvr.data.VpWatchlistProcessor;
import app.dvr.data.WatchListParser;
import app.dvr.delete2.ManifestUrlProcessor;
import app.epg.DvrSyncProcessor;
import app.epg.ListingEpgProcessor;
import app.epg.TimeResponseProcessor;
import app.cytadex.CytaDexProcessor;
import app.mostrelevant.MostRelevantEpisodeProcessor;
import app.mostrelevant.MostRelevantSourceProcessor;
import app.parse.gson.EmptyResultCallback;
import app.personalization.boxes.BoxDeleteAllSource;
import app.personalization.boxes.BoxDeleteByDeviceSource;
import app.profile.vp.ProfileCreateProcessor;
import app.profile.vp.TeltaRelResetPinProcessor;
import app.recommendation.data.RecommendationTableHandler;
import app.drateren.db.DrateRenChannelDbWriter;
import app.drateren.db.DrateRenGenreDbWriter;
import app.drateren.db.DrateRenMostRelevantDbWriter;
import app.drateren.db.DrateRenNetworkDbWriter;
import app.drateren.db.DrateRenProgramDbWriter;
import app.search.sync.ChannelSearchLoader;
import app.search.sync.EpgSearchLoader;
import app.search.sync.SearchCacheLoader;
import app.showpage.ShowAlsoAvailableOnProcessor;
import app.showpage.ShowPageAvailableProcessor;
import app.showpage.ShowPageProcessor;
import app.title.processor.TitleAlsoAvailableOnProcessor;
import app.title.processor.TitlePreferredInstanceProcessor;
import app.title.processor.TitleResponseProcessor;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.teltarel.TeltaRelGenreProcessor;
import bookmarks.PlaybackBookmarkProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsSeriesProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RecommendationsProcessor;
import entitlements2.EntitlementsProcessor;
import episodes.EpisodeAvailabilityProcessor;
import episodes.EpisodeAvailabilitySaver;
import garlelin.message.GarleLinProcessor;
import guide.GuideSourceProcessor;
import guide.GuideSyncHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import metadata.MetadataLoader;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import di.Module;
import recordings.cleanup.SelroLinProcessor;
import by.eltafen.android.xcore.source.IDataSource;
import searchplayback.SearchPlaybackProcessor;
import titlelookup.TitleLookupProcessor;
import tokens.TokenGsonProcessor;

/**
 * Holds the one module that binds every listed processor, handler, loader and parser type to a
 * factory object. The bindings live in the nested lambda, and the static field at the bottom
 * builds the module from it.
 */
public final class AppModules {

    // Registers every processor and handler of this module as a factory definition.
    public static final class ModuleDefinitions extends Lambda implements Function1 {

        /**
         * The lambda keeps no state, so one shared instance is enough, and the module field below
         * passes this instance in.
         */
        public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

        public ModuleDefinitions() {
            // The 1 is the lambda's arity and has to match Function1: invoke takes exactly one
            // argument, the module receiver.
            super(1);
        }

        /**
         * Fills the given module with one factory definition per type, always in the same fixed
         * block pattern. Each block uses only its own locals and reads nothing written by another
         * block, so blocks can be reordered, added or removed on their own. Nothing here runs a
         * factory; it only stores it. Any failure inside a factory, such as a dependency it cannot
         * get, shows up when that type is first requested, not while this method runs.
         */
        @Override
        public final Object invoke(Object $this$module) {
            // The argument must be a Module. Anything else fails this cast with a
            // ClassCastException before any definition is built.
            Module $receiver = (Module) $this$module;
            rf0.j.C($receiver, "$this$module");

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
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrEntryProcessor.class)
                );
                // The factory and the kind must both be set before the definition is handed to
                // registerConfig below. A block that registers first and configures afterwards
                // would pass on an incomplete definition.
                beanDefinition.setDefinition(factory);
                // Each block creates its own lt, so the kind can differ per block without
                // affecting its neighbours.
                beanDefinition.setKind(lt);
                // This call is the only place the definition leaves the block, together with the
                // module receiver and the same fixed flags as every other block. A block without
                // it builds a definition that nothing else ever sees.
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrBookingDefinition factory = DvrBookingDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrBookingProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeriesSyncDefinition factory = DvrSeriesSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrSeriesSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ChannelTableDefinition factory = ChannelTableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ChannelTableHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ChannelListDefinition factory = ChannelListDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ChannelSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrStateDefinition factory = DvrStateDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrStateHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrEventDefinition factory = DvrEventDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrEventHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrQueueDefinition factory = DvrQueueDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrQueueHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrCleanupDefinition factory = DvrCleanupDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrCleanupHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // Bindings are keyed only by the class below. Requests for DvrMetadataHandler are
                // served by this factory whatever the factory object is called.
                ProgressTrackerDefinition factory = ProgressTrackerDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrMetadataHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // The binding key is DvrSettingsProcessor, the class passed below, not the factory
                // object's name. Lookups by that class land here.
                ParentalControlDefinition factory = ParentalControlDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrSettingsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This factory serves requests for DevicesProcessor. Only the class given to the
                // definition decides which requests reach it.
                AdvertDefinition factory = AdvertDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DevicesProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DeviceRegistrationDefinition factory = DeviceRegistrationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DeviceRegistrationProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrSyncDefinition factory = DvrSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrSyncProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                EditorialSyncDefinition factory = EditorialSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EditorialSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                EmptyResultDefinition factory = EmptyResultDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EmptyResultCallback.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // RequestFetcher is bound as a factory like the processors, so each request builds
                // a separate fetcher rather than sharing one.
                RequestFetcherDefinition factory = RequestFetcherDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(IDataSource.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                EntitledInfoDefinition factory = EntitledInfoDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EntitledInfoContent.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                EntitlementsDefinition factory = EntitlementsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EntitlementsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                CytaDexDefinition factory = CytaDexDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(CytaDexProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                FaqSyncDefinition factory = FaqSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(FaqSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                CategorySyncDefinition factory = CategorySyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(CategorySyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                GarleLinDefinition factory = GarleLinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(GarleLinProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TitleLookupDefinition factory = TitleLookupDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TitleLookupProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TokenDefinition factory = TokenDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TokenGsonProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ListingEpgDefinition factory = ListingEpgDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ListingEpgProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                SearchPlaybackDefinition factory = SearchPlaybackDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(SearchPlaybackProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // SelroLinProcessor and the DvrCleanupHandler bound earlier are separate types
                // with separate definitions. Requesting one never yields the other.
                SelroLinDefinition factory = SelroLinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(SelroLinProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                SportsPpvDefinition factory = SportsPpvDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(SportsPpvProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MediaGroupNotifyDefinition factory = MediaGroupNotifyDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MediaGroupNotifyHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ManifestUrlDefinition factory = ManifestUrlDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ManifestUrlProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MediaItemEntityDefinition factory = MediaItemEntityDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MediaItemEntityHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // MediaItemsSeriesProcessor and RecommendationsProcessor come from a package
                // outside app, but they are bound in exactly the same way as the local types.
                MediaItemsSeriesProcessorDefinition factory = MediaItemsSeriesProcessorDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MediaItemsSeriesProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This factory is bound to MediaItemsSyncHandler. Any code requesting that class
                // gets whatever this factory builds.
                ResumePointDefinition factory = ResumePointDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MediaItemsSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // The key here is GuideSyncHandler, the class passed to the definition below.
                // GuideSourceProcessor has its own block further down.
                NotificationDefinition factory = NotificationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(GuideSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // Requests for JalneRoSyncHandler resolve to this factory.
                // MediaGroupNotifyHandler, bound earlier, is a different key.
                CatalogDefinition factory = CatalogDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(JalneRoSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ListingContentDefinition factory = ListingContentDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ListingContent.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ListingEpgContentDefinition factory = ListingEpgContentDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ListingEpgContent.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ListingValuesDefinition factory = ListingValuesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ListingValuesContent.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                GuideSourceDefinition factory = GuideSourceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(GuideSourceProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ExternalAppsDefinition factory = ExternalAppsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ExternalAppsMappingsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MyDevicesDefinition factory = MyDevicesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MyDevicesProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrRecordingsDefinition factory = DvrRecordingsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrRecordingsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                NdvrOptionsDefinition factory = NdvrOptionsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(NdvrOptionsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                // QuotaProcessor and DvrQuotaProcessor, bound further down, are distinct classes
                // with distinct definitions, so one factory can change without touching the other.
                Kind lt = Kind.Factory;

                QuotaDefinition factory = QuotaDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(QuotaProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrAvailabilityDefinition factory = DvrAvailabilityDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrAvailabilityProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                NdvrRecordingSessionDefinition factory = NdvrRecordingSessionDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(NdvrRecordingSessionProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeriesDefinition factory = DvrSeriesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrSeriesProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrSeasonDefinition factory = DvrSeasonDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrSeasonProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                EpgSearchDefinition factory = EpgSearchDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EpgSearchLoader.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrScheduleDefinition factory = DvrScheduleDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrScheduleProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MetadataLoaderDefinition factory = MetadataLoaderDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MetadataLoader.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrQuotaDefinition factory = DvrQuotaDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrQuotaProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrRetentionDefinition factory = DvrRetentionDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrRetentionProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrPlaybackDefinition factory = DvrPlaybackDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrPlaybackProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrExpiryDefinition factory = DvrExpiryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrExpiryProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This binding serves RentalsProcessor. The factory object's name plays no part in
                // which requests reach it.
                WatchHistoryDefinition factory = WatchHistoryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(RentalsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This factory is bound to ParentalRatingGroupProcessor. Only that class, passed
                // below, is the lookup key.
                FavoritesDefinition factory = FavoritesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ParentalRatingGroupProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // Requests for ChannelSearchLoader come here. EpgSearchLoader and
                // SearchCacheLoader have their own blocks.
                SubtitleDefinition factory = SubtitleDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ChannelSearchLoader.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                RecommendationsProcessorDefinition factory = RecommendationsProcessorDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(RecommendationsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                RecordingsSyncDefinition factory = RecordingsSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(RecordingsSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // The bound type is a data source, not a processor. Because it is a factory, every
                // consumer gets its own DvrRecordingShowStateDataSource and none is shared.
                DvrShowStateDefinition factory = DvrShowStateDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrRecordingShowStateDataSource.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ReplayTermsDefinition factory = ReplayTermsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ReplayTermsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenGenreDefinition factory = DrateRenGenreDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DrateRenGenreDbWriter.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenNetworkDefinition factory = DrateRenNetworkDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DrateRenNetworkDbWriter.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenChannelDefinition factory = DrateRenChannelDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DrateRenChannelDbWriter.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenProgramDefinition factory = DrateRenProgramDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DrateRenProgramDbWriter.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenMostRelevantDefinition factory = DrateRenMostRelevantDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DrateRenMostRelevantDbWriter.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ShortProviderDefinition factory = ShortProviderDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ShortProviderProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ShowAlsoAvailableOnDefinition factory = ShowAlsoAvailableOnDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ShowAlsoAvailableOnProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ShowPageAvailableDefinition factory = ShowPageAvailableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ShowPageAvailableProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ShowPageDefinition factory = ShowPageDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ShowPageProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                SearchCacheDefinition factory = SearchCacheDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(SearchCacheLoader.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                SsoSessionDefinition factory = SsoSessionDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(SsoSessionProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                StationIdDefinition factory = StationIdDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(StationIdSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TimeResponseDefinition factory = TimeResponseDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TimeResponseProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TitleAlsoAvailableOnDefinition factory = TitleAlsoAvailableOnDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TitleAlsoAvailableOnProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TitleResponseDefinition factory = TitleResponseDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TitleResponseProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TitlePreferredInstanceDefinition factory = TitlePreferredInstanceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TitlePreferredInstanceProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This factory serves EpisodeAvailabilityProcessor. EpisodeAvailabilitySaver is
                // bound separately a few blocks below.
                DownloadQueueDefinition factory = DownloadQueueDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EpisodeAvailabilityProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // The key is ThumbnailsProcessor. RecommendationsProcessor and
                // RecommendationTableHandler each have their own block.
                RecommendationDefinition factory = RecommendationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ThumbnailsProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // This factory is bound to EpisodeAvailabilitySaver, so requests for that class
                // resolve here and not to the processor above.
                DownloadManagerDefinition factory = DownloadManagerDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(EpisodeAvailabilitySaver.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // ConfigProcessor is the class that callers resolve through this block. The
                // factory object's name does not affect the binding.
                EpgDefinition factory = EpgDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ConfigProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TrendsSyncDefinition factory = TrendsSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TrendsSyncHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }
            {
                Kind lt = Kind.Factory;

                TeltaRelDefinition factory = TeltaRelDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TeltaRelProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                // The two box sources bound here and in the next block are separate classes, each
                // with its own unqualified key.
                Kind lt = Kind.Factory;

                BoxDeleteAllDefinition factory = BoxDeleteAllDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(BoxDeleteAllSource.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                BoxDeleteByDeviceDefinition factory = BoxDeleteByDeviceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(BoxDeleteByDeviceSource.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                // The three watchlist types bound here and in the next two blocks are separate
                // classes, so each resolves to its own factory and none stands in for another.
                Kind lt = Kind.Factory;

                VpWatchlistDefinition factory = VpWatchlistDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(VpWatchlistProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                VpWatchlistEntryDefinition factory = VpWatchlistEntryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(VpWatchlistEntryProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                VpWatchlistGsonDefinition factory = VpWatchlistGsonDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(VpWatchlistGsonProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DataSourceLocationDefinition factory = DataSourceLocationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DataSourceLocationProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                // ContinueWatchingProcessor and the ContinueWatchingSaver bound later are
                // different keys. A request for one never returns the other.
                ContinueWatchingDefinition factory = ContinueWatchingDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ContinueWatchingProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                RecommendationTableDefinition factory = RecommendationTableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(RecommendationTableHandler.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                PlaybackBookmarkDefinition factory = PlaybackBookmarkDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(PlaybackBookmarkProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                TeltaRelGenreDefinition factory = TeltaRelGenreDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TeltaRelGenreProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                ProfileCreateDefinition factory = ProfileCreateDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ProfileCreateProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);

            }

            {
                Kind lt = Kind.Factory;

                TeltaRelResetPinDefinition factory = TeltaRelResetPinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(TeltaRelResetPinProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);


            }

            {
                Kind lt = Kind.Factory;

                ContinueWatchingSaverDefinition factory = ContinueWatchingSaverDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(ContinueWatchingSaver.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                WatchListDefinition factory = WatchListDefinition.INSTANCE;

                // WatchListParser is bound as a factory, so each caller gets its own parser
                // instance.
                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(WatchListParser.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MostRelevantEpisodeDefinition factory = MostRelevantEpisodeDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MostRelevantEpisodeProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                MostRelevantSourceDefinition factory = MostRelevantSourceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(MostRelevantSourceProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                NextItemDefinition factory = NextItemDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(NextItemProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrEpisodeDefinition factory = DvrEpisodeDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrEpisodeProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            {
                Kind lt = Kind.Factory;

                DvrConflictDefinition factory = DvrConflictDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(DvrConflictProcessor.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }
            {
                Kind lt = Kind.Factory;

                // This binding serves PersonalizationResponseParser. Only the class given below
                // decides which requests reach this factory.
                ReminderServiceDefinition factory = ReminderServiceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        null,
                        null,
                        Reflection.getOrCreateKotlinClass(PersonalizationResponseParser.class)
                );
                beanDefinition.setDefinition(factory);
                beanDefinition.setKind(lt);
                StringHelper.registerConfig(false, false, 1, $receiver, beanDefinition);
            }

            // Returning Unit completes the Function1 contract. The result carries nothing; the
            // effect is the definitions added to the receiver.
            return Unit.INSTANCE;
        }
    }

    /**
     * Built once, when AppModules is loaded, from the shared lambda instance. Under Kotlin's
     * $default convention the trailing 3 (binary 11) marks the first two parameters as taking
     * their declared defaults, so the two false values written here are not the ones used.
     */
    public static final Module module = AppUtils.createKoinModule$default(
            false, false, AppModules.ModuleDefinitions.INSTANCE, 3
    );

}
