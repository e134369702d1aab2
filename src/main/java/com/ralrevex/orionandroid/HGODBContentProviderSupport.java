/*
 * Supplies a database-backed content provider support for one named database, built from a fixed
 * list of entity classes. The constructor gives the parent class a new HGODBConnector for the
 * database name and a copy of the entity list from getModels. The same database name is kept and
 * later turned into the app service key, so the name chosen at construction also decides which key
 * the provider reports.
 */
package com.ralrevex.orionandroid;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.provider.impl.DBContentProviderSupport;

import com.ralrevex.orionandroid.dbentities.alternativeproviders.AlternativeProviders;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.xcore.impl.model.Article;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkInSection;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkOv;
import com.ralrevex.orionandroid.xcore.impl.model.Cache;
import com.ralrevex.orionandroid.xcore.impl.model.Cast;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.CloudRecording;
import com.ralrevex.orionandroid.xcore.impl.model.Directors;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfoModel;
import com.ralrevex.orionandroid.xcore.impl.model.Entitlements;
import com.ralrevex.orionandroid.dbentities.FAQ;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.dbentities.MediaItemSeries;
import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;
import com.ralrevex.orionandroid.dbentities.PelveZoPpv;
import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;
import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.xcore.impl.model.ProductId;
import com.ralrevex.orionandroid.xcore.impl.model.PromoItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.Purchase;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.xcore.impl.model.Season;
import com.ralrevex.orionandroid.dbentities.StationId;
import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.xcore.impl.model.Video;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;
import com.ralrevex.orionandroid.xcore.impl.model.dvr.CloudRecordingSeason;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;
import com.ralrevex.orionandroid.xcore.impl.model.ondemand.Genre;
import com.ralrevex.orionandroid.xcore.impl.model.recommendations.ListingRecommendationsResult;
import com.ralrevex.orionandroid.dbentities.recommendations.RelatedRecommendationsResult;
import com.ralrevex.orionandroid.xcore.impl.offline.OfflineLicenseState;

public class HGODBContentProviderSupport extends DBContentProviderSupport {

    /**
     * Entity classes handed to the parent class; a new persisted model type must be appended here
     * to be part of the database. The trailing comma before the closing brace is legal in a Java
     * array initializer and adds no element.
     */
    public static final Class<?>[] DB_ENTITIES = {Channel.class, Video.class,
            ListingShort.class, Listing.class, Cast.class, Category.class,
            Directors.class, Entitlements.class, Cache.class,
            DvrProfile.class, DvrMediaBox.class, Recording.class,
            Genre.class, ListingRecommendationsResult.class,
            RelatedRecommendationsResult.class, MediaGroup.class,
            MediaItem.class, ParentalRatingGroup.class, Provider.class,
            FilteringResult.class, Purchase.class, ProductId.class,
            BookMark.class, BookMarkInSection.class, BookMarkOv.class,
            MyDeviceDetails.class, MyDevices.class,
            NetworkRecordingEntry.class, WatchListEntry.class, FAQ.class,
            EntitledInfoModel.class, Season.class,
            RecommendationsResult.class, MediaItemSeries.class,
            ProgramReminders.class, Trends.class, Search.class,
            StationId.class, PelveZoPpv.class, PromoItem.class,
            AlternativeProviders.class, Article.class, CloudRecording.class,
            CloudRecordingSeason.class, OfflineLicenseState.class,

    };

    /**
     * Holds the database name exactly as passed to the constructor; it is only read by
     * getAppServiceKey.
     */
    private final String providerKey;

    /**
     * Each instance gets its own connector for dbName, and dbName is also remembered as the
     * provider key.
     */
    public HGODBContentProviderSupport(final Context context, final String dbName) {
        // getModels is static, so it can be evaluated inside the super call, before any instance
        // field exists.
        super(context, new HGODBConnector(dbName), getModels());
        this.providerKey = dbName;
    }

    @Override
    public String getAppServiceKey() {
        // The key is derived from the database name through XCoreHelper, not fixed, so it follows
        // whatever dbName the constructor received.
        return XCoreHelper.getContentProviderKey(providerKey);
    }

    public static Class<?>[] getModels() {
        // clone returns a new array holding the same Class references, so a caller that reorders
        // or overwrites entries in the result leaves DB_ENTITIES unchanged.
        return DB_ENTITIES.clone();
    }
}
