package com.ralrevex.orionandroid.viewmodel;

import android.content.Context;

import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;
import com.ralrevex.orionandroid.viewmodel.menu.IOfflineModeStatusProvider;
import com.ralrevex.orionandroid.viewmodel.rent.IRentProduct;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingModel;
import com.ralrevex.orionandroid.viewmodel.player.ILinearExternalPlayerModel;
import com.ralrevex.orionandroid.viewmodel.player.IVodExternalPlayerModel;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingSeasons;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;

import java.util.List;
import java.util.Map;

import app.devicesupport.FaqItem;
import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.viewmodel.mymostwatched.model.Location;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel;
import com.ralrevex.orionandroid.viewmodel.recording.INdvrRecordingViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.search.ISearchModel;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

/**
 * The older screens' factory of model calls, registered as an app service under APP_SERVICE_KEY,
 * with the device registration, virtual profile and search factories registered beside it.
 */
public interface IViewModelFactory extends IAppServiceKey {
    String APP_SERVICE_KEY = "core:modelview:factory";

    /**
     * The channel list in the given order ("Default" for the guide).
     */
    ICall<IChannelsModel> getChannelsModel(String order);

    /**
     * The providers of a provider group, by the group's id.
     */
    ICall<IProviderModel> getProvidersByParentIdModel(String parentId);

    /**
     * The top-level providers of the given types.
     */
    ICall<IProviderModel> getProvidersByTypeModel(ProviderType... types);

    /**
     * The box recordings of a listing.
     */
    ICall<List<IRecordingModel>> getRecordingModelListByListingId(String listingId);

    /**
     * The box recordings of a show's listings.
     */
    ICall<List<IRecordingModel>> getRecordingModelListByMediaGroupId(String mediaGroupId);

    /**
     * A page of the network (cloud) recordings, from the given offset.
     */
    ICall<ICloudRecordingModel> getCloudRecordingsModel(int offset);

    /**
     * The network recording of a listing.
     */
    ICall<ICloudRecordingModel> getCloudRecordingSingleModel(String listingId);

    /**
     * The recorded episodes of the given seasons.
     */
    ICall<List<ICloudRecordingItem>> getCloudSeasonsRecordingModel(List<ICloudRecordingSeasons> seasons);

    /**
     * The navigation menu (MenuExecutable): the icon of each page id, and the host telling offline mode.
     */
    ICall<IMenuModel> getMenuModel(Map<String, Integer> iconResources, IOfflineModeStatusProvider offlineModeStatusProvider);

    /**
     * Books a network recording of a listing; answers the request's status.
     */
    ICall<Integer> createCloudRecording(String stationId, String listingId, String mediaGroupId);

    /**
     * Sets a network recording's state; answers the request's status.
     */
    ICall<Integer> editCloudRecording(String recordingId, int recordingState);

    /**
     * The network recordings, rows from first to last (1-based); callers pass 0 as the first
     * argument, whose meaning they don't show.
     */
    ICall<INetworkRecordingModel> getNetworkRecordingModel(int type, int first, int last);

    /**
     * Drops the models made so far, so the next calls load afresh (after a channel list change or
     * a sign-out).
     */
    void resetCache();

    ITitleCardViewModelFactory getTitleCardViewModelFactory();

    /** What the cast receiver plays for the channel: its playback item and the zapping list around it. */
    ICall<ILinearExternalPlayerModel> getLinearExternalPlayerModel(String channelId);

    /** The episodes the cast receiver plays before and after the given one of the series. */
    ICall<IVodExternalPlayerModel> getVodExternalPlayerModel(int type, Long seriesEpisodeNumber, String episodeId, String parentId, String mediaGroupId);

    INdvrRecordingViewModelFactory getNdvrRecordingViewModelFactory();

    /** The id of the listing on air on the station, null or empty when there is none. */
    ICall<String> getListingIdByStationId(String stationId);

    /** The providers of the given types. */
    ICall<IProviderModel> getProvidersModel(ProviderType[] types);

    /** Whether the item is on the watchlist. */
    ICall<Boolean> getWatchlistState(String id);

    /** Adds the item to the watchlist or takes it off; true when it is on it afterwards. */
    ICall<Boolean> getAddRemoveWatchlistItem(String contentId, MediaType mediaType);

    /** The channels with what is on air now, in the guide's order. */
    ICall<IWatchTvModel> getWatchTvModels();

    ICall<CQ> getCQ(String countryCode, String language);

    ICall<CQ> getCQForceUpdate(String countryCode, String language);

    ICall<PelveZoPpvModel> getPelveZoPpvModel();

    /** The FAQ: its body text first, then each stored question with its answer. */
    ICall<List<FaqItem>> getFaqCall();

    /**
     * The search results with their best match (SearchWithBestMatchExecutable).
     */
    ICall<ISearchModel> getSearchModelWithBestMatch(SearchParams searchParams);

    /**
     * The recent and popular searches the search screen shows before a query is typed.
     */
    ICall<ISearchModel> getRecentSearchModel();

    /** The profile's most-watched channels for the given place (the home page's "my_most_watched" lane). */
    ICall<ISelsaLiaChannelsModel> getMySelsaLiaChannelsModel(String profileId, Location location);

    /** The rental products with the given ids. */
    ICall<List<IRentProduct>> getProductList(List<String> productIds);

    /**
     * The title of a provider, by its id.
     */
    ICall<String> getProviderTitleById(String providerId);

    /**
     * The stored episodes of a season in the given filter and sort.
     */
    ICall<List<IEpisode>> getEpisodesListCached(int type, String seasonId, String filter, String sort);

    final class Impl {
        private Impl() {
        }

        public static IViewModelFactory get() {
            return get(ContextHolder.get());
        }

        public static IViewModelFactory get(Context context) {
            return (IViewModelFactory) AppUtils.get(context, APP_SERVICE_KEY);
        }
    }

    interface IDeviceRegistrationOVFactory extends IAppServiceKey {
        String APP_SERVICE_KEY = "core:device_registration_ov:factory";

        ICall<Integer> getDeviceRegistrationStateCall();

        ICall<Boolean> getDeviceRegistrationApplyNewStateCall(int state, boolean isRequired);

        ICall<Boolean> getDeviceRegistrationResetCacheTimeCall();

        final class Impl {
            private Impl() {
            }

            public static IDeviceRegistrationOVFactory get() {
                return (IDeviceRegistrationOVFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
            }
        }
    }

    interface IRalriTecModelFactory extends IAppServiceKey {
        String APP_SERVICE_KEY = "core:virtual_profiles_model:factory";

        ICall<List<IRalriTecModel>> getTeltaRelModel();

        ICall<Boolean> deleteTeltaRel(String profileId);

        ICall<Boolean> updateFavoriteChannels(String profileId, List<String> favoriteChannelIds);

        ICall<List<String>> getFavoriteChannels(String profileId);

        ICall<IFavoriteChannelModel> getFavoriteChannelModel();

        final class Impl {
            private Impl() {
            }

            public static IRalriTecModelFactory get() {
                return (IRalriTecModelFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
            }
        }
    }

    interface IGarriNixSearchModelFactory extends IAppServiceKey {
        // Guess: named like the other factories' keys.
        String APP_SERVICE_KEY = "core:garrinix_search_model:factory";

        /** The results of a voice query (source 1). */
        ICall<List<IGarriNixSearchResultModel>> getGarriNixVoiceSearchResult(GarriNixSearchParams searchParams);

        final class Impl {
            private Impl() {
            }

            public static IGarriNixSearchModelFactory get() {
                return (IGarriNixSearchModelFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
            }
        }
    }
}
