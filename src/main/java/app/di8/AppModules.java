/*
 * Builds a Koin dependency-injection module with 72 factory definitions, each binding one class to
 * one prebuilt creation object. The static module field passes the ModuleDefinitions lambda to
 * AppUtils.createKoinModule. When that lambda is invoked with its module receiver, it takes the
 * root ScopeDefinition and runs a fixed sequence of blocks. Each block wraps one creation object
 * in a BeanDefinition keyed by one class and saves it into that scope. Every block uses
 * Kind.Factory, no qualifier, no secondary types and the same option flags. The blocks share
 * nothing but the root scope, so each can be edited, moved or removed on its own.
 */
package app.di8;

import app.channels.sync.ChannelSyncHandler;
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
import app.dvr.data.DeviceRegistrationProcessor;
import app.dvr.data.DevicesProcessor;
import app.dvr.data.DvrRecordingShowStateDataSource;
import app.dvr.data.DvrRecordingsProcessor;
import app.dvr.data.EditorialSyncHandler;
import app.dvr.data.ExternalAppsMappingsProcessor;
import app.dvr.data.FaqSyncHandler;
import app.dvr.data.WatchListParser;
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
import app.dvr.data.ReplayTermsProcessor;
import app.dvr.data.ShortProviderProcessor;
import app.dvr.data.SsoSessionProcessor;
import app.dvr.data.SportsPpvProcessor;
import app.dvr.data.StationIdSyncHandler;
import app.dvr.data.ThumbnailsProcessor;
import app.dvr.data.TrendsSyncHandler;
import app.dvr.data.TeltaRelProcessor;
import app.dvr.data.VpWatchlistEntryProcessor;
import app.dvr.data.VpWatchlistGsonProcessor;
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
import app.util2.AppUtils;
import definitions.ShowAlsoAvailableOnProcessorDefinition;
import definitions.NdvrRecordingSessionProcessorDefinition;
import definitions.CategorySyncHandlerDefinition;
import java.util.Collections;
import app.teltarel.TeltaRelGenreProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsSeriesProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RecommendationsProcessor;
import entitlements2.EntitlementsProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import recordings.cleanup.SelroLinProcessor;
import tokens.TokenGsonProcessor;

/**
 * Exposes only the static module field and keeps no instance state; all registration work happens
 * in the nested ModuleDefinitions lambda.
 */
public final class AppModules {

    // Registers every processor and handler of this module as a factory definition.
    public static final class ModuleDefinitions extends Lambda implements Function1 {

        /**
         * One shared instance is passed to AppUtils.createKoinModule below. The lambda declares no
         * fields of its own, so running it more than once starts from the same empty state each
         * time.
         */
        public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

        /**
         * Arity 1 is what the Kotlin Lambda base class reports for this function; it matches
         * Function1 and the single module receiver that invoke accepts.
         */
        public ModuleDefinitions() {
            super(1);
        }

        /**
         * Each call performs 72 save calls in source order. Every block builds its own
         * BeanDefinition, Options, Properties and Callbacks, and the blocks share only the root
         * scope. If one save throws, the blocks after it never run, and the definitions saved
         * before it stay in the scope.
         */
        @Override
        public final Object invoke(Object $this$module) {
            // Function1 is used raw, so the receiver arrives as Object and has to be cast. Passing
            // any other type raises ClassCastException before the first definition is saved.
            eh0.a $receiver = (eh0.a) $this$module;
            rf0.Intrinsics.C($receiver, "$this$module");
            // The definitions are koin-core's: they go straight into the root scope of the koin-core
            // Module that eh0.a wraps.
            ScopeDefinition root = $receiver.module.getRootScope();

            {
                // With Factory kind, Koin calls the creation object on every lookup and caches
                // nothing. Consumers asking for ChannelSyncHandler therefore each get whatever
                // ChannelListDefinition returns on that call, not a Koin-held instance. Setting
                // Kind.Single here would make Koin keep the first result and hand the same object
                // to everyone.
                Kind lt = Kind.Factory;

                // ChannelListDefinition.INSTANCE is the creation function Koin invokes. What this
                // entry serves is fixed only by the KClass passed below, not by this object's
                // name.
                ChannelListDefinition factory = ChannelListDefinition.INSTANCE;

                // Arguments follow koin-core's order: owning scope, primary type, qualifier,
                // creation function, kind, secondary types, options, properties, callbacks. The
                // null qualifier makes the key just ChannelSyncHandler in the root scope, so a
                // lookup with a named qualifier will not match. The empty list means a request for
                // a supertype or interface of ChannelSyncHandler finds nothing here.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ChannelSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                // forceOverride false, together with override false in Options, makes a second
                // definition for the same class in this scope fail with an exception instead of
                // replacing this one. Keep each class to a single block.
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // Lookups for DevicesProcessor go to AdvertDefinition. Koin links the two only
                // through this block, so when either side changes, edit the KClass argument and
                // the factory together.
                AdvertDefinition factory = AdvertDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DevicesProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DeviceRegistrationDefinition factory = DeviceRegistrationDefinition.INSTANCE;

                // Options(false, false) means not created at start and not allowed to override. A
                // failure inside DeviceRegistrationDefinition therefore appears at the first
                // lookup of DeviceRegistrationProcessor, not while Koin starts.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DeviceRegistrationProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrSyncDefinition factory = DvrSyncDefinition.INSTANCE;

                // Reflection.getOrCreateKotlinClass turns the Java Class into the KClass that Koin
                // uses as the key. Requests made with DvrSyncProcessor's KClass match this entry,
                // while a subclass or superclass of it does not.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrSyncProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                EditorialSyncDefinition factory = EditorialSyncDefinition.INSTANCE;

                // Properties and Callbacks are fresh, empty objects for each definition. No close
                // callback is attached to EditorialSyncHandler and no definition-level properties
                // are set for it.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EditorialSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // EmptyResultCallback is keyed by its own class alone. Code that wants it must
                // request exactly that type with no qualifier.
                EmptyResultDefinition factory = EmptyResultDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EmptyResultCallback.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                EntitledInfoDefinition factory = EntitledInfoDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EntitledInfoContent.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                // Saving order matters only for duplicate detection. Lookups go by key, so
                // EntitledInfoContent resolves the same way whether this block runs first or last.
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                EntitlementsDefinition factory = EntitlementsDefinition.INSTANCE;

                // EntitlementsProcessor comes from the entitlements2 package, outside app. Koin
                // keys on KClass identity, so a class with the same simple name in another package
                // would be a separate, unrelated key.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EntitlementsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                CytaDexDefinition factory = CytaDexDefinition.INSTANCE;

                // Adding a qualifier to this block would change its key, and every unqualified
                // lookup of CytaDexProcessor would then stop matching.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(CytaDexProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                FaqSyncDefinition factory = FaqSyncDefinition.INSTANCE;

                // Within this module no other block names FaqSyncHandler or lists it as a
                // secondary type. Deleting this block therefore leaves nothing here that can
                // resolve it.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(FaqSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // CategorySyncHandlerDefinition, like NdvrRecordingSessionProcessorDefinition and
                // ShowAlsoAvailableOnProcessorDefinition further down, is imported from the
                // definitions package. The other creation objects are referenced without imports.
                CategorySyncHandlerDefinition factory = CategorySyncHandlerDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(CategorySyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TokenDefinition factory = TokenDefinition.INSTANCE;

                // Example: get for TokenGsonProcessor builds the key from its KClass and a null
                // qualifier, finds this entry in the root scope and calls
                // TokenDefinition.INSTANCE. A second get calls it again, because Factory kind
                // keeps no result.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TokenGsonProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // ListingEpgProcessor here and ListingEpgContent further down are different keys
                // with different creation objects. Asking for one never returns the other.
                ListingEpgDefinition factory = ListingEpgDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ListingEpgProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // SelroLinProcessor and the DvrCleanupHandler bound earlier are separate types
                // with separate definitions. Requesting one never yields the other.
                SelroLinDefinition factory = SelroLinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(SelroLinProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                SportsPpvDefinition factory = SportsPpvDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(SportsPpvProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                // Counting saves from the top, this is the fifteenth; the root scope now holds
                // fifteen of this module's definitions.
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                MediaGroupNotifyDefinition factory = MediaGroupNotifyDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MediaGroupNotifyHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ManifestUrlDefinition factory = ManifestUrlDefinition.INSTANCE;

                // ManifestUrlProcessor is imported from app.dvr.delete2 rather than app.dvr.data
                // like the neighbouring processors. Its key is still its class alone.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ManifestUrlProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                MediaItemEntityDefinition factory = MediaItemEntityDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MediaItemEntityHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // MediaItemsSeriesProcessor and RecommendationsProcessor come from the xcore
                // processor package outside app. They are registered exactly like the app classes,
                // and Koin treats them no differently.
                MediaItemsSeriesProcessorDefinition factory = MediaItemsSeriesProcessorDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MediaItemsSeriesProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // MediaItemsSyncHandler is served by ResumePointDefinition. The KClass argument,
                // not the factory's name, fixes what this entry provides.
                ResumePointDefinition factory = ResumePointDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MediaItemsSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // Requests for JalneRoSyncHandler resolve to this factory.
                // MediaGroupNotifyHandler, bound earlier, is a different key.
                CatalogDefinition factory = CatalogDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(JalneRoSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ListingContentDefinition factory = ListingContentDefinition.INSTANCE;

                // ListingContent, ListingEpgContent and ListingValuesContent from app.content2
                // take three consecutive blocks. Each has its own creation object and its own key.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ListingContent.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ListingEpgContentDefinition factory = ListingEpgContentDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ListingEpgContent.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ListingValuesDefinition factory = ListingValuesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ListingValuesContent.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ExternalAppsDefinition factory = ExternalAppsDefinition.INSTANCE;

                // Koin holds no ExternalAppsMappingsProcessor between lookups. A caller that needs
                // to reuse one must keep the object itself, or this block's kind must become
                // Single.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ExternalAppsMappingsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // MyDevicesProcessor here and DevicesProcessor near the top are distinct keys. A
                // lookup matches only its own class.
                MyDevicesDefinition factory = MyDevicesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MyDevicesProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrRecordingsDefinition factory = DvrRecordingsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrRecordingsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                NdvrOptionsDefinition factory = NdvrOptionsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(NdvrOptionsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                QuotaDefinition factory = QuotaDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(QuotaProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                NdvrRecordingSessionProcessorDefinition factory = NdvrRecordingSessionProcessorDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(NdvrRecordingSessionProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                EpgSearchDefinition factory = EpgSearchDefinition.INSTANCE;

                // EpgSearchLoader, ChannelSearchLoader and SearchCacheLoader sit in separate
                // blocks. None is bound to a shared supertype here, so a request for such a
                // supertype finds none of them.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(EpgSearchLoader.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // ParentalRatingGroupProcessor is built by FavoritesDefinition, and resolution
                // follows this pairing exactly as written.
                FavoritesDefinition factory = FavoritesDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ParentalRatingGroupProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // SubtitleDefinition is the creation function for ChannelSearchLoader. Nothing
                // else connects the two, so renaming or moving either one means editing this
                // block.
                SubtitleDefinition factory = SubtitleDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ChannelSearchLoader.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                RecommendationsProcessorDefinition factory = RecommendationsProcessorDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(RecommendationsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                RecordingsSyncDefinition factory = RecordingsSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(RecordingsSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DvrShowStateDefinition factory = DvrShowStateDefinition.INSTANCE;

                // DvrRecordingShowStateDataSource is registered with Factory kind like the
                // processors. Koin runs DvrShowStateDefinition again for every consumer that
                // resolves it.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DvrRecordingShowStateDataSource.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ReplayTermsDefinition factory = ReplayTermsDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ReplayTermsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // The five DrateRen database writers from here on are separate factory entries.
                // Koin reruns the matching creation function on each lookup, and registration
                // order does not change which writer a caller receives.
                DrateRenGenreDefinition factory = DrateRenGenreDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DrateRenGenreDbWriter.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenNetworkDefinition factory = DrateRenNetworkDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DrateRenNetworkDbWriter.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenChannelDefinition factory = DrateRenChannelDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DrateRenChannelDbWriter.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenProgramDefinition factory = DrateRenProgramDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DrateRenProgramDbWriter.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                DrateRenMostRelevantDefinition factory = DrateRenMostRelevantDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(DrateRenMostRelevantDbWriter.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ShortProviderDefinition factory = ShortProviderDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ShortProviderProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ShowAlsoAvailableOnProcessorDefinition factory = ShowAlsoAvailableOnProcessorDefinition.INSTANCE;

                // ShowAlsoAvailableOnProcessor and TitleAlsoAvailableOnProcessor further down are
                // different classes from different packages, so they get different keys.
                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ShowAlsoAvailableOnProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ShowPageAvailableDefinition factory = ShowPageAvailableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ShowPageAvailableProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ShowPageDefinition factory = ShowPageDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ShowPageProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                SearchCacheDefinition factory = SearchCacheDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(SearchCacheLoader.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                SsoSessionDefinition factory = SsoSessionDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(SsoSessionProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                StationIdDefinition factory = StationIdDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(StationIdSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TimeResponseDefinition factory = TimeResponseDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TimeResponseProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TitleAlsoAvailableOnDefinition factory = TitleAlsoAvailableOnDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TitleAlsoAvailableOnProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TitleResponseDefinition factory = TitleResponseDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TitleResponseProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TitlePreferredInstanceDefinition factory = TitlePreferredInstanceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TitlePreferredInstanceProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // ThumbnailsProcessor is served by RecommendationDefinition.
                // RecommendationsProcessor and RecommendationTableHandler are separate keys with
                // their own creation objects.
                RecommendationDefinition factory = RecommendationDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ThumbnailsProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // EpgDefinition creates ConfigProcessor. The match is made only by the KClass
                // passed to the BeanDefinition below.
                EpgDefinition factory = EpgDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ConfigProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TrendsSyncDefinition factory = TrendsSyncDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TrendsSyncHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }
            {
                Kind lt = Kind.Factory;

                // TeltaRelProcessor, TeltaRelGenreProcessor and TeltaRelResetPinProcessor are
                // three unrelated keys. None of them is reachable through a request for another.
                TeltaRelDefinition factory = TeltaRelDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TeltaRelProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // BoxDeleteAllSource here and BoxDeleteByDeviceSource next are distinct keys. A
                // request for one runs only its own creation object.
                BoxDeleteAllDefinition factory = BoxDeleteAllDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(BoxDeleteAllSource.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                BoxDeleteByDeviceDefinition factory = BoxDeleteByDeviceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(BoxDeleteByDeviceSource.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // VpWatchlistEntryProcessor, VpWatchlistGsonProcessor and WatchListParser further
                // down are three separate entries with no secondary types linking them.
                VpWatchlistEntryDefinition factory = VpWatchlistEntryDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(VpWatchlistEntryProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                VpWatchlistGsonDefinition factory = VpWatchlistGsonDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(VpWatchlistGsonProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // ContinueWatchingProcessor here and ContinueWatchingSaver below come from
                // different packages and are separate keys, even though their names overlap.
                ContinueWatchingDefinition factory = ContinueWatchingDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ContinueWatchingProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                RecommendationTableDefinition factory = RecommendationTableDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(RecommendationTableHandler.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                TeltaRelGenreDefinition factory = TeltaRelGenreDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TeltaRelGenreProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                ProfileCreateDefinition factory = ProfileCreateDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ProfileCreateProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                // A duplicate key in this or any later block would throw at its save, leaving
                // ProfileCreateProcessor and every definition above it registered but nothing
                // after it.
                root.save(beanDefinition, false);

            }

            {
                Kind lt = Kind.Factory;

                TeltaRelResetPinDefinition factory = TeltaRelResetPinDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(TeltaRelResetPinProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);


            }

            {
                Kind lt = Kind.Factory;

                ContinueWatchingSaverDefinition factory = ContinueWatchingSaverDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(ContinueWatchingSaver.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                WatchListDefinition factory = WatchListDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(WatchListParser.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // MostRelevantEpisodeProcessor and MostRelevantSourceProcessor come from the same
                // package but have separate creation objects and keys.
                MostRelevantEpisodeDefinition factory = MostRelevantEpisodeDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MostRelevantEpisodeProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                MostRelevantSourceDefinition factory = MostRelevantSourceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(MostRelevantSourceProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                NextItemDefinition factory = NextItemDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(NextItemProcessor.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            {
                Kind lt = Kind.Factory;

                // ReminderServiceDefinition builds PersonalizationResponseParser. This is the last
                // of the 72 blocks, and the lambda returns right after its save.
                ReminderServiceDefinition factory = ReminderServiceDefinition.INSTANCE;

                BeanDefinition beanDefinition = new BeanDefinition(
                        root,
                        Reflection.getOrCreateKotlinClass(PersonalizationResponseParser.class),
                        null, factory, lt, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()
                );
                root.save(beanDefinition, false);
            }

            // A Kotlin lambda with a Unit result returns from a Java invoke by handing back the
            // Unit singleton. Callers get it only after all 72 saves have succeeded.
            return Unit.INSTANCE;
        }
    }

    /**
     * The field is static final, so it is assigned once when AppModules is initialized, and every
     * reader gets the same module object.
     */
    public static final eh0.a module = AppUtils.createKoinModule(
            false, false, AppModules.ModuleDefinitions.INSTANCE, 3
    );

}
