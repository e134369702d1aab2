/*
 * Sets up a database content provider from a fixed registry of model classes. A static initializer
 * fills one shared set with every model class before any instance exists. Each constructor passes
 * an array copy of that set and an HGODBContentProviderSupport$1 built from the provider key to
 * DBContentProviderSupport. The same key is kept so that getAppServiceKey can turn it into the
 * service key through XCoreHelper. Because the registry is static, every instance of this class is
 * given the same model classes.
 */
package com.ralrevex.orionandroid.db;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.provider.impl.DBContentProviderSupport;

import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.dbentities.article.Article;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.dvrrecording.NdvrRecordingSeason;
import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.dbentities.entitlements.Entitlements;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.promoitem.PromoItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.dbentities.season.Season;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.permanentimageloader.data.entity.PermanentImageRequest;
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import com.ralrevex.orionandroid.dbentities.garriNixSearch.GarriNixVoiceSearchResponseCache;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRelColor;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRelGenre;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.xcore.impl.model.Cache;
import com.ralrevex.orionandroid.dbentities.DeviceRegistration;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.FAQ;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.MediaItemSeries;
import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;
import com.ralrevex.orionandroid.dbentities.PelveZoPpv;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.dbentities.entitlements.Offer;
import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import com.ralrevex.orionandroid.dbentities.Promo;
import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.dbentities.RecentSearch;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;
import com.ralrevex.orionandroid.dbentities.ShortProvider;
import com.ralrevex.orionandroid.dbentities.StationId;
import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.dbentities.UserEosState;
import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistProfileMap;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRel;
import com.ralrevex.orionandroid.dbentities.ValsaRex;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMarkOv;
import com.ralrevex.orionandroid.dbentities.cq.Garlelin;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile;
import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;
import com.ralrevex.orionandroid.dbentities.ondemand.Genre;
import com.ralrevex.orionandroid.xcore.impl.model.recommendations.ListingRecommendationsResult;
import com.ralrevex.orionandroid.dbentities.recommendations.RelatedRecommendationsResult;

import java.util.Collection;
import java.util.HashSet;

/**
 * Subclasses must supply a provider key; every instance shares the static registry below.
 */
public class HGODBContentProviderSupport extends DBContentProviderSupport {

	/**
	 * A HashSet, so a class added twice counts once. The order of the classes in getModels() is
	 * not the order in which they are added here.
	 */
	private static final Collection<Class<?>> models = new HashSet<Class<?>>();

	static {
        // Runs once, when the class is initialized. That is before any constructor, so getModels()
        // already sees the full set during the super(...) call. A new model must be added here to
        // appear in getModels().
        models.add(AlternativeProviders.class);
        models.add(Article.class);
		models.add(ActionStatus.class);
		models.add(BookMarkOv.class);
		models.add(Cache.class);
		models.add(Cast.class);
		models.add(Category.class);
		models.add(Channel.class);
		models.add(DeviceRegistration.class);
		models.add(Directors.class);
		models.add(DvrMediaBox.class);
		models.add(DvrProfile.class);
        models.add(PeldeLor.class);
        models.add(EntitledInfoModel.class);
		models.add(Entitlements.class);
		models.add(Editorial.class);
		models.add(FAQ.class);
		models.add(FilteringResult.class);
		models.add(Genre.class);
		models.add(Garlelin.class);
        models.add(BookMark.class);
		models.add(Listing.class);
		models.add(ListingRecommendationsResult.class);
		models.add(ListingSessionInfo.class);
		models.add(ListingShort.class);
		models.add(MediaGroup.class);
		models.add(MediaItem.class);
		models.add(MediaItemSeries.class);
		models.add(MediaItemSessionInfo.class);
		models.add(MyDeviceDetails.class);
		models.add(MyDevices.class);
		models.add(PelveZoPpv.class);
		models.add(DvrRecording.class);
		models.add(NdvrRecordingState.class);
		models.add(NdvrRecordingSeason.class);
		models.add(NdvrRecordingSessionInfo.class);
		models.add(Offer.class);
		models.add(ParentalRatingGroup.class);
		models.add(Product.class);
		models.add(ProgramReminders.class);
		models.add(PromoItem.class);
		models.add(Provider.class);
		models.add(Purchase.class);
		models.add(PermanentImageRequest.class);
		models.add(Promo.class);
		models.add(RecentSearch.class);
		models.add(RecommendationsResult.class);
		models.add(Recording.class);
		models.add(RelatedRecommendationsResult.class);
        models.add(DrateRenGenreDbEntity.class);
        models.add(DrateRenNetworkDbEntity.class);
        models.add(DrateRenChannelDbEntity.class);
        models.add(DrateRenProgramDbEntity.class);
        models.add(DrateRenBookmarkDbEntity.class);
        models.add(DrateRenMostRelevantDbEntity.class);
		models.add(Search.class);
		models.add(SearchCache.class);
		models.add(Season.class);
		models.add(ShortProvider.class);
		models.add(StationId.class);
		models.add(Trends.class);
        models.add(GarriNixVoiceSearchResponseCache.class);
		models.add(UserEosState.class);
		models.add(Video.class);
		models.add(TeltaRel.class);
		models.add(VPFavoriteChannel.class);
		models.add(TeltaRelColor.class);
		models.add(TeltaRelGenre.class);
		models.add(VPViewStateBookmark.class);
		models.add(VPContinueWatching.class);
        models.add(VPWatchlistEntry.class);
        models.add(VPWatchlistProfileMap.class);
		models.add(WatchListEntry.class);
		models.add(ValsaRex.class);
		models.add(LdvrSessionInfo.class);
		models.add(PersonalizationCustomerEntry.class);

	}
	
	/**
	 * Kept separately from what the superclass receives, so getAppServiceKey can derive its result
	 * from the raw key.
	 */
	private final String providerKey;
	
	public HGODBContentProviderSupport(Context context, String providerKey) {
		// Only static members can be used here, since no instance fields exist before super
		// returns. That is why both the connector and the model list come from the parameter and
		// the static set, not from providerKey.
		super(context, new HGODBContentProviderSupport$1(providerKey), getModels());
		this.providerKey = providerKey;
	}
	
	/**
	 * The result depends only on the key given to the constructor. Two instances with equal keys
	 * therefore report the same service key.
	 */
	@Override
	public String getAppServiceKey() {
		return XCoreHelper.getContentProviderKey(providerKey);
	}

	/**
	 * Copies the shared set into a new Class array on each call. A caller that changes the
	 * returned array leaves the registry and other callers unchanged.
	 */
	public static Class<?>[] getModels() {
		return models.toArray(new Class<?>[]{});
	}
}
