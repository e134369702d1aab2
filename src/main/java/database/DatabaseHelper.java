/*
 * Builds a content provider over SQLite from a fixed list of entity classes. A static block
 * collects the classes into one shared set when the class loads, and each constructor call copies
 * that set into an array and hands it, with the context and a SqliteSupportHelper made from the
 * given DatabaseSpec, to BaseContentProvider. The entity array is built here on its own, apart
 * from the spec, so the classes listed here and whatever the spec itself names are set in two
 * different places.
 */
package database;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequestEntity;

import com.ralrevex.orionandroid.dbentities.DeviceRegistration;
import com.ralrevex.orionandroid.dbentities.FAQ;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.MediaItemSeries;
import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;
import com.ralrevex.orionandroid.dbentities.PelveZoPpv;
import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.dbentities.Promo;
import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.dbentities.RecentSearch;
import com.ralrevex.orionandroid.dbentities.ShortProvider;
import com.ralrevex.orionandroid.dbentities.StationId;
import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.dbentities.UserEosState;
import com.ralrevex.orionandroid.dbentities.ValsaRex;
import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.dbentities.article.Article;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMarkOv;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.cq.Garlelin;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile;
import com.ralrevex.orionandroid.dbentities.dvr.DvrRecordingShowState;
import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.dvrrecording.NdvrRecordingSeason;
import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledContentIdsDbModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledProviderContentIdsDb;
import com.ralrevex.orionandroid.dbentities.entitlements.Entitlements;
import com.ralrevex.orionandroid.dbentities.entitlements.Offer;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;
import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;
import com.ralrevex.orionandroid.dbentities.goScreenService.TitlePreferredInstance;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;
import com.ralrevex.orionandroid.dbentities.ondemand.Genre;
import com.ralrevex.orionandroid.dbentities.personalization.CustomerOptInsEntity;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;
import com.ralrevex.orionandroid.dbentities.promoitem.PromoItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.dbentities.recommendations.ListingRecommendationsResult;
import com.ralrevex.orionandroid.dbentities.recommendations.OptInRecommendations;
import com.ralrevex.orionandroid.dbentities.recommendations.RelatedRecommendationsResult;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.season.Season;
import com.ralrevex.orionandroid.dbentities.garriNixSearch.GarriNixVoiceSearchResponseCache;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistProfileMap;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRelColor;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRelGenre;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinAssetDbEntity;
import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinGenreDbEntity;
import com.ralrevex.orionandroid.permanentimageloader.data.entity.PermanentImageRequest;
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;
import com.ralrevex.orionandroid.viewmodel.ralritec.recommendations.VPRecommendationDbEntity;

import app.database.DatabaseSpec;

import app.database2.SqliteSupportHelper;

import app.provider.BaseContentProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Extends BaseContentProvider only to supply its helper and its entity list; it overrides no
 * method.
 */
public class DatabaseHelper extends BaseContentProvider {

    /**
     * A HashSet, so a class listed twice is stored once, and the iteration order, and with it the
     * order of the array handed to the provider, follows hashing rather than the order written
     * below. The field is public and the set stays modifiable, so a class added to it before a
     * DatabaseHelper is constructed also ends up in that instance's array, while instances already
     * built keep the array they were given.
     */
    public static final Collection<Class<?>> ENTITY_CLASSES = new HashSet<>();

    static {
        // Runs once, when the class is initialized and before any constructor can read the set.
        // Collections.addAll adds each listed class in turn; its boolean result, true when the set
        // changed, is ignored, so a duplicate entry here is dropped without any report. Deleting a
        // line from this list removes that class from the array every later constructor passes to
        // the provider.
        Collections.addAll(ENTITY_CLASSES,
                AlternativeProviders.class,
                Article.class,
                ActionStatus.class,
                BookMarkOv.class,
                Cast.class,
                Category.class,
                Channel.class,
                DataSourceRequestEntity.class,
                DeviceRegistration.class,
                Directors.class,
                DvrMediaBox.class,
                DvrProfile.class,
                DvrRecordingShowState.class,
                PeldeLor.class,
                Editorial.class,
                EntitledInfoModel.class,
                EntitledContentIdsDbModel.class,
                EntitledProviderContentIdsDb.class,
                Entitlements.class,
                EstDBEntity.class,
                FAQ.class,
                FilteringResult.class,
                Genre.class,
                Garlelin.class,
                BookMark.class,
                Listing.class,
                ListingEpg.class,
                ListingRecommendationsResult.class,
                ListingSessionInfo.class,
                ListingShort.class,
                MediaGroup.class,
                MediaItem.class,
                MediaItemSeries.class,
                MediaItemSessionInfo.class,
                SolroLinAssetDbEntity.class,
                SolroLinGenreDbEntity.class,
                MyDeviceDetails.class,
                MyDevices.class,
                PelveZoPpv.class,
                DvrRecording.class,
                NdvrRecordingState.class,
                NdvrRecordingSeason.class,
                NdvrRecordingSessionInfo.class,
                OptInRecommendations.class,
                Offer.class,
                ParentalRatingGroup.class,
                Product.class,
                ProgramReminders.class,
                PromoItem.class,
                Provider.class,
                Purchase.class,
                PermanentImageRequest.class,
                Promo.class,
                RecentSearch.class,
                RecommendationsResult.class,
                Recording.class,
                RelatedRecommendationsResult.class,
                DrateRenGenreDbEntity.class,
                DrateRenNetworkDbEntity.class,
                DrateRenChannelDbEntity.class,
                DrateRenProgramDbEntity.class,
                DrateRenBookmarkDbEntity.class,
                DrateRenMostRelevantDbEntity.class,
                Search.class,
                SearchCache.class,
                Season.class,
                ShortProvider.class,
                StationId.class,
                Trends.class,
                GarriNixVoiceSearchResponseCache.class,
                UserEosState.class,
                Video.class,
                TeltaRel.class,
                VPFavoriteChannel.class,
                TeltaRelColor.class,
                TeltaRelGenre.class,
                VPViewStateBookmark.class,
                VPContinueWatching.class,
                VPWatchlistEntry.class,
                VPWatchlistProfileMap.class,
                VPRecommendationDbEntity.class,
                WatchListEntry.class,
                ValsaRex.class,
                LdvrSessionInfo.class,
                PersonalizationCustomerEntry.class,
                CustomerOptInsEntity.class,
                PersonalizationBoxDbEntity.class,
                TitlePreferredInstance.class
        );

        // Added on its own after the bulk call; because the set keeps no order, this has the same
        // effect as listing TitleAlsoAvailableOn inside the call above, and it still lands before
        // any constructor copies the set.
        ENTITY_CLASSES.add(TitleAlsoAvailableOn.class);
    }

    /**
     * Each call takes a new snapshot of ENTITY_CLASSES; spec goes only to the helper, and context
     * goes straight to BaseContentProvider with no check here.
     */
    public DatabaseHelper(final Context context, final DatabaseSpec spec) {
        // The empty braces create an anonymous subclass of SqliteSupportHelper that adds nothing,
        // so it acts as a plain SqliteSupportHelper(spec) except that its runtime class is
        // anonymous. toArray with a zero-length argument makes the set allocate a new Class array
        // of its own size, so writes the provider makes to that array never reach ENTITY_CLASSES.
        super(context, new SqliteSupportHelper(spec) {
        }, ENTITY_CLASSES.toArray(new Class[0]));
    }

}
