/*
 * Builds one module for AppUtils.createKoinModule, whose lambda registers a factory for each of 27
 * URL-related types. The lambda casts its argument to eh0.a. For every type it then repeats the
 * same steps: wrap the type's Kotlin class in a bh0.a, pass the matching factory singleton to Z
 * and the shared lifetime to B, and hand the result with the module to
 * StringHelper.registerConfig. The lambda returns Unit.INSTANCE once all 27 blocks have run.
 */
package app.injection2;

import app.channels.ChannelUrls;
import app.util2.AppUtils;
import app.util.text.StringHelper;
import continuewatching.ContinueWatchingUrlProvider;
import url.recommendation.UrlProvider;
import app.license.LicenseUrlSource;
import app.urls2.UrlBuilder;
import categories.CategoriesUrlSource;
import api.urls.ApiUrlProvider;
import imageurl.ImageUrlBuilder;
import app.listings.url.ListingsUrlApi;
import app.urls3.ServiceUrls;
import app.zendatra.MediaGroupUrls;
import valdevo.ValdeVoUrlProvider;
import app.devices.uri.DeviceUriProvider;
import app.feedapi.FeedApiUrls;
import app.picker3.MessageFormatter;
import app.providers.ProviderUrlBuilder;
import recommendations.RecommendationUrls;
import app.recordings.url.RecordingUrlBuilder;
import recording.RecordingCleanupUrlBuilder;
import playout.PlayoutUrlBuilder;
import app.config.url.BuildConfigUrls;
import app.authorization.AuthorizationUrlProvider;
import app.trends.TrendsUrls;
import search.query.SearchUrlProvider;
import app.account.ApiUrls;
import app.watchlist.url.WatchlistUrls;
import kotlin.Unit;

public final class ApiModule {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, moduleObject -> {
        eh0.a koinModule = (eh0.a) moduleObject;
        // This single value, bh0.b_2.Factory, is passed to B for all 27 definitions below, so
        // changing it here changes every registration at once.
        bh0.b_2 lifetime = bh0.b_2.Factory;

        // Every block below keeps this order: create the definition object for the type's Kotlin
        // class, attach the factory with Z, attach the lifetime with B, then call registerConfig.
        // Blocks differ only in the factory and the class.
        ChannelUrlBuilderDefinition channelUrlsFactory = ChannelUrlBuilderDefinition.INSTANCE;
        bh0.a channelUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ChannelUrls.class));
        channelUrlsDefinition.Z(channelUrlsFactory);
        channelUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, channelUrlsDefinition);

        ContinueWatchingUrlBuilderDefinition continueWatchingUrlProviderFactory = ContinueWatchingUrlBuilderDefinition.INSTANCE;
        bh0.a continueWatchingUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ContinueWatchingUrlProvider.class));
        continueWatchingUrlProviderDefinition.Z(continueWatchingUrlProviderFactory);
        continueWatchingUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, continueWatchingUrlProviderDefinition);

        // This UrlProvider is the imported url.recommendation.UrlProvider, a separate type from
        // the playback5.UrlProvider registered further down.
        UrlProviderDefinition recommendationUrlProviderFactory = UrlProviderDefinition.INSTANCE;
        bh0.a recommendationUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(UrlProvider.class));
        recommendationUrlProviderDefinition.Z(recommendationUrlProviderFactory);
        recommendationUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, recommendationUrlProviderDefinition);

        LicenseUrlBuilderDefinition licenseUrlSourceFactory = LicenseUrlBuilderDefinition.INSTANCE;
        bh0.a licenseUrlSourceDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(LicenseUrlSource.class));
        licenseUrlSourceDefinition.Z(licenseUrlSourceFactory);
        licenseUrlSourceDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, licenseUrlSourceDefinition);

        // UrlBuilder here is app.urls2.UrlBuilder, which is paired with FeedUrlBuilderDefinition.
        FeedUrlBuilderDefinition urlBuilderFactory = FeedUrlBuilderDefinition.INSTANCE;
        bh0.a urlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(UrlBuilder.class));
        urlBuilderDefinition.Z(urlBuilderFactory);
        urlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, urlBuilderDefinition);

        // CategoriesUrlSource is paired with a factory whose name begins with Feed, not
        // Categories.
        FeedCategoriesUrlBuilderDefinition categoriesUrlSourceFactory = FeedCategoriesUrlBuilderDefinition.INSTANCE;
        bh0.a categoriesUrlSourceDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(CategoriesUrlSource.class));
        categoriesUrlSourceDefinition.Z(categoriesUrlSourceFactory);
        categoriesUrlSourceDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, categoriesUrlSourceDefinition);

        // ApiUrlProvider is the interface that ApiUrlBuilder implements. It is registered with
        // ApiEndpointUrlBuilderDefinition, separately from app.account.ApiUrls near the end.
        ApiEndpointUrlBuilderDefinition apiUrlProviderFactory = ApiEndpointUrlBuilderDefinition.INSTANCE;
        bh0.a apiUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ApiUrlProvider.class));
        apiUrlProviderDefinition.Z(apiUrlProviderFactory);
        apiUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, apiUrlProviderDefinition);

        ImageUrlBuilderDefinition imageUrlBuilderFactory = ImageUrlBuilderDefinition.INSTANCE;
        bh0.a imageUrlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class));
        imageUrlBuilderDefinition.Z(imageUrlBuilderFactory);
        imageUrlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, imageUrlBuilderDefinition);

        // ListingsUrlApiFactory.invoke returns a new ListingsUrlBuilder built from the
        // ConfigProvider and AppSettings2 objects that koinScope.Z returns.
        ListingsUrlApiFactory listingsUrlApiFactory = ListingsUrlApiFactory.INSTANCE;
        bh0.a listingsUrlApiDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ListingsUrlApi.class));
        listingsUrlApiDefinition.Z(listingsUrlApiFactory);
        listingsUrlApiDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, listingsUrlApiDefinition);

        // ServiceUrls is paired with ServiceUrlsFactory, whose invoke returns a SettopBoxUrls
        // built from ConfigProvider and AppSettings2.
        ServiceUrlsFactory serviceUrlsFactory = ServiceUrlsFactory.INSTANCE;
        bh0.a serviceUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ServiceUrls.class));
        serviceUrlsDefinition.Z(serviceUrlsFactory);
        serviceUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, serviceUrlsDefinition);

        // MediaGroupUrlsFactory takes the most inputs of the factories here: ConfigProvider,
        // AppSettings2, Customer, AccountCapabilities and Playable, each taken from koinScope.Z.
        MediaGroupUrlsFactory mediaGroupUrlsFactory = MediaGroupUrlsFactory.INSTANCE;
        bh0.a mediaGroupUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(MediaGroupUrls.class));
        mediaGroupUrlsDefinition.Z(mediaGroupUrlsFactory);
        mediaGroupUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, mediaGroupUrlsDefinition);

        // ValdeVoUrlProviderFactory depends only on DeviceFeatures, not on ConfigProvider or
        // AppSettings2 like most URL factories here.
        ValdeVoUrlProviderFactory valdeVoUrlProviderFactory = ValdeVoUrlProviderFactory.INSTANCE;
        bh0.a valdeVoUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ValdeVoUrlProvider.class));
        valdeVoUrlProviderDefinition.Z(valdeVoUrlProviderFactory);
        valdeVoUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, valdeVoUrlProviderDefinition);

        // DeviceUriProviderFactory returns a DeviceUriBuilder built from ConfigProvider and
        // AppSettings2.
        DeviceUriProviderFactory deviceUriProviderFactory = DeviceUriProviderFactory.INSTANCE;
        bh0.a deviceUriProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(DeviceUriProvider.class));
        deviceUriProviderDefinition.Z(deviceUriProviderFactory);
        deviceUriProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, deviceUriProviderDefinition);

        // FeedApiUrlsFactory returns a FeedApiUrlBuilder built from ConfigProvider and
        // AppSettings2.
        FeedApiUrlsFactory feedApiUrlsFactory = FeedApiUrlsFactory.INSTANCE;
        bh0.a feedApiUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(FeedApiUrls.class));
        feedApiUrlsDefinition.Z(feedApiUrlsFactory);
        feedApiUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, feedApiUrlsDefinition);

        // MessageFormatter is paired with PickerUrlBuilderDefinition, so the factory name does not
        // follow the type name here.
        PickerUrlBuilderDefinition messageFormatterFactory = PickerUrlBuilderDefinition.INSTANCE;
        bh0.a messageFormatterDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(MessageFormatter.class));
        messageFormatterDefinition.Z(messageFormatterFactory);
        messageFormatterDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, messageFormatterDefinition);

        // The fully qualified playback5.UrlProvider is required because the simple name
        // UrlProvider already refers to the imported url.recommendation.UrlProvider.
        ClearStreamsUrlBuilderDefinition playbackUrlProviderFactory = ClearStreamsUrlBuilderDefinition.INSTANCE;
        bh0.a playbackUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(playback5.UrlProvider.class));
        playbackUrlProviderDefinition.Z(playbackUrlProviderFactory);
        playbackUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, playbackUrlProviderDefinition);

        ProviderUrlBuilderDefinition providerUrlBuilderFactory = ProviderUrlBuilderDefinition.INSTANCE;
        bh0.a providerUrlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ProviderUrlBuilder.class));
        providerUrlBuilderDefinition.Z(providerUrlBuilderFactory);
        providerUrlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, providerUrlBuilderDefinition);

        // RecommendationUrls comes from the recommendations package and is a separate registration
        // from url.recommendation.UrlProvider.
        RecommendationUrlBuilderDefinition recommendationUrlsFactory = RecommendationUrlBuilderDefinition.INSTANCE;
        bh0.a recommendationUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(RecommendationUrls.class));
        recommendationUrlsDefinition.Z(recommendationUrlsFactory);
        recommendationUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, recommendationUrlsDefinition);

        RecordingUrlBuilderDefinition recordingUrlBuilderFactory = RecordingUrlBuilderDefinition.INSTANCE;
        bh0.a recordingUrlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(RecordingUrlBuilder.class));
        recordingUrlBuilderDefinition.Z(recordingUrlBuilderFactory);
        recordingUrlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, recordingUrlBuilderDefinition);

        // RecordingCleanupUrlBuilder comes from the recording package, not app.recordings.url, and
        // has its own factory apart from RecordingUrlBuilder.
        RecordingCleanupUrlBuilderDefinition recordingCleanupUrlBuilderFactory = RecordingCleanupUrlBuilderDefinition.INSTANCE;
        bh0.a recordingCleanupUrlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(RecordingCleanupUrlBuilder.class));
        recordingCleanupUrlBuilderDefinition.Z(recordingCleanupUrlBuilderFactory);
        recordingCleanupUrlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, recordingCleanupUrlBuilderDefinition);

        // PlayoutUrlBuilder is paired with ReplayVodUrlBuilderDefinition, another case where the
        // factory name differs from the type.
        ReplayVodUrlBuilderDefinition playoutUrlBuilderFactory = ReplayVodUrlBuilderDefinition.INSTANCE;
        bh0.a playoutUrlBuilderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(PlayoutUrlBuilder.class));
        playoutUrlBuilderDefinition.Z(playoutUrlBuilderFactory);
        playoutUrlBuilderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, playoutUrlBuilderDefinition);

        BuildConfigUrlBuilderDefinition buildConfigUrlsFactory = BuildConfigUrlBuilderDefinition.INSTANCE;
        bh0.a buildConfigUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(BuildConfigUrls.class));
        buildConfigUrlsDefinition.Z(buildConfigUrlsFactory);
        buildConfigUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, buildConfigUrlsDefinition);

        AuthorizationUrlBuilderDefinition authorizationUrlProviderFactory = AuthorizationUrlBuilderDefinition.INSTANCE;
        bh0.a authorizationUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(AuthorizationUrlProvider.class));
        authorizationUrlProviderDefinition.Z(authorizationUrlProviderFactory);
        authorizationUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, authorizationUrlProviderDefinition);

        TrendsUrlBuilderDefinition trendsUrlsFactory = TrendsUrlBuilderDefinition.INSTANCE;
        bh0.a trendsUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(TrendsUrls.class));
        trendsUrlsDefinition.Z(trendsUrlsFactory);
        trendsUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, trendsUrlsDefinition);

        SearchUrlBuilderDefinition searchUrlProviderFactory = SearchUrlBuilderDefinition.INSTANCE;
        bh0.a searchUrlProviderDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(SearchUrlProvider.class));
        searchUrlProviderDefinition.Z(searchUrlProviderFactory);
        searchUrlProviderDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, searchUrlProviderDefinition);

        // app.account.ApiUrls uses ApiUrlBuilderDefinition, a different factory from the
        // ApiEndpointUrlBuilderDefinition paired with ApiUrlProvider.
        ApiUrlBuilderDefinition apiUrlsFactory = ApiUrlBuilderDefinition.INSTANCE;
        bh0.a apiUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(ApiUrls.class));
        apiUrlsDefinition.Z(apiUrlsFactory);
        apiUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, apiUrlsDefinition);

        WatchlistUrlBuilderDefinition watchlistUrlsFactory = WatchlistUrlBuilderDefinition.INSTANCE;
        bh0.a watchlistUrlsDefinition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(WatchlistUrls.class));
        watchlistUrlsDefinition.Z(watchlistUrlsFactory);
        watchlistUrlsDefinition.B(lifetime);
        StringHelper.registerConfig(false, false, 1, koinModule, watchlistUrlsDefinition);

        // All of the lambda's work is done by the registrations above; Unit.INSTANCE is its only
        // result.
        return Unit.INSTANCE;
    }, 3);
}
