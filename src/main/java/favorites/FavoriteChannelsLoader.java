/*
 * Builds a FavoriteChannelModel from the local database and pushes it to subscribers whenever the
 * TeltaRel URI changes. executeChecked reads the active profile, counts TeltaRel rows, and queries
 * the channel table ordered by position. It then fetches the favorite station ids for the active
 * profile and maps each row through CursorMapper and ChannelRowReader into shared lists of all
 * channels and of favorites. ProfileManager and ClockService come lazily through TeltaRelProvider
 * and TimeSourceProvider. Failures in onUriChanged go to sendErrorToSubscribers instead of
 * propagating.
 */
package favorites;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.observer.UriObservable;
import app.profiles2.TeltaRel2;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.profile.vp.FetchFavoriteChannelsTask;
import time.ClockService;

public final class FavoriteChannelsLoader extends UriObservable implements zg0.d_2 {
    /**
     * Built from TeltaRelProvider through AppUtils.lazyValue; getValue yields the ProfileManager,
     * which is cast at each use.
     */
    public final Lazy profileRepository$delegate;
    /**
     * Built from TimeSourceProvider; getValue yields the ClockService that supplies nowMillis for
     * the day-pass checks.
     */
    public final Lazy timeSource$delegate;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable is thrown unchanged.
        // The declared RuntimeException return type only serves the throw statement in
        // executeChecked.
        throw (T) th;
    }

    @Override // app.observer.UriObservable
    public List<Uri> getUris() {
        // Only TeltaRel.URI is watched. Channel table changes alone do not trigger a reload.
        Uri[] uris = new Uri[1];
        Uri uri = TeltaRel.URI;
        Intrinsics.checkNotNullExpressionValue(uri, "URI");
        uris[0] = uri;
        return ArraysKt.asList(uris);
    }

    @Override // app.observer.UriObservable
    public void onUriChanged(boolean selfChange, Uri uri) {
        Object result;
        try {
            // The result of execute() goes to subscribers; any throwable instead becomes a failure
            // value through AppUtils.createFailure.
            sendResultToSubscribers(execute());
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        // The result is passed to ff0.f.V, and a non-null return is sent to subscribers as an
        // error.
        Throwable error = ff0.f.V(result);
        if (error != null) {
            sendErrorToSubscribers(error);
        }
    }

    @Override // app.observer.UriObservable
    public Object executeChecked() {
        try {
            // arrayList3 collects every channel item and arrayList2 only the favorites; the row
            // reader fills both through CursorMapper.
            ArrayList<FavoriteChannelItem> arrayList3 = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList();
            TeltaRel2 activeProfile = ((ProfileManager) this.profileRepository$delegate.getValue()).getActiveProfile();
            // Editable only for an active profile that is not shared; with no active profile this
            // is false.
            boolean z2 = activeProfile != null && !activeProfile.isSharedProfile;
            Query query = CursorUtils.query();
            query.table = TeltaRel.TABLE;
            // The create-profile option is offered only while query.size() on the TeltaRel
            // table is below 7.
            boolean z3 = query.size() < 7;
            Query query2 = CursorUtils.query();
            query2.table = Channel.TABLE;
            query2.columns = new String[]{"STATION_ID_FROM_CHANNEL", "station_serviceId", "station_title", "CHANNEL_IMAGE",
                    "station_isOutOfHomeEnabled", "IS_ENTITLED", "IS_DAY_PASS_ENABLED", "DAY_PASS_EXPIRATION_TIME"};
            query2.orderByAsc("position");
            // The query itself excludes rows with a null STATION_ID_FROM_CHANNEL.
            query2.selection = "STATION_ID_FROM_CHANNEL IS NOT NULL";
            CursorWrapper2 queryCursor = query2.first();
            // A null cursor skips mapping, and the method still returns a model whose two lists
            // are empty.
            if (queryCursor != null) {
                Throwable cursorError = null;
                try {
                    // Column indexes are looked up once per cursor and shared by every row read.
                    // Android's getColumnIndex returns -1 for a column the cursor lacks, and the
                    // argument order must match the ChannelIndexHolder constructor.
                    ChannelIndexHolder channelIndexHolder = new ChannelIndexHolder(queryCursor.cursor.getColumnIndex("STATION_ID_FROM_CHANNEL"), queryCursor.cursor.getColumnIndex("station_serviceId"), queryCursor.cursor.getColumnIndex("station_title"), queryCursor.cursor.getColumnIndex("CHANNEL_IMAGE"), queryCursor.cursor.getColumnIndex("station_isOutOfHomeEnabled"), queryCursor.cursor.getColumnIndex("IS_ENTITLED"), queryCursor.cursor.getColumnIndex("IS_DAY_PASS_ENABLED"), queryCursor.cursor.getColumnIndex("DAY_PASS_EXPIRATION_TIME"));
                    Object favoriteIds;
                    try {
                        String activeProfileId = ((ProfileManager) this.profileRepository$delegate.getValue()).getActiveProfileId();
                        favoriteIds = (List) new FetchFavoriteChannelsTask(activeProfileId).execute();
                    } catch (Throwable th) {
                        favoriteIds = AppUtils.createFailure(th);
                    }
                    Throwable fetchError = ff0.f.V(favoriteIds);
                    if (fetchError != null) {
                        fetchError.getMessage();
                        // If fetching the favorite ids fails, the list becomes empty, so no
                        // channel is marked favorite and the load still completes.
                        favoriteIds = EmptyList.INSTANCE;
                    }
                    List favoriteStationIds = (List) favoriteIds;
                    // Read once here so that all rows share the same time for the day-pass check.
                    long nowMillis = ((ClockService) this.timeSource$delegate.getValue()).getCurrentTime();
                    CursorMapper cursorMapper = new CursorMapper(this, channelIndexHolder, favoriteStationIds, nowMillis, arrayList3, arrayList2);
                    Throwable mapError = null;
                    try {
                        // The return value is ignored; the results are in arrayList3 and
                        // arrayList2.
                        cursorMapper.invoke(queryCursor);
                    } catch (Throwable th) {
                        mapError = th;
                        throw th;
                    } finally {
                        AppUtils.closeFinally(queryCursor, mapError);
                    }
                    // Example: favorite ids [B, A] with cursor rows A then B give favorites [A, B]
                    // before the sort and [B, A] after it.
                    if (arrayList2.size() > 1) {
                        AppUtils.sortListWith(arrayList2, new ChannelOrderComparator<>(favoriteStationIds));
                    }
                } catch (Throwable th) {
                    cursorError = th;
                    throw th;
                } finally {
                    AppUtils.closeFinally(queryCursor, cursorError);
                }
            }
            String profileId;
            if (activeProfile == null || (profileId = activeProfile.profileId) == null) {
                profileId = "";
            }
            // The profile id falls back to an empty string; the constructor rejects null.
            return new FavoriteChannelModel(profileId, arrayList3, arrayList2, z2, z3);
        } catch (Throwable undeclared) {
            // Rethrows without wrapping, so callers see the original exception type even though
            // the method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Only the provider lambdas are wrapped here; ProfileManager and ClockService are not resolved
     * until their first getValue.
     */
    public FavoriteChannelsLoader() {
        ih0.a scope = getKoin().I;
        this.profileRepository$delegate = AppUtils.lazyValue(new TeltaRelProvider(scope, null, null));
        ih0.a scope2 = getKoin().I;
        this.timeSource$delegate = AppUtils.lazyValue(new TimeSourceProvider(scope2, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Column positions from the channel query, which ChannelRowReader reads for every row; they
     * must stay aligned with the query's column names.
     */
    public static final class ChannelIndexHolder {
        public final int stationIdIndex;
        public final int stationServiceIdIndex;
        public final int stationTitleIndex;
        public final int channelLogoIndex;
        public final int stationIsOutOfHomeEnabledIndex;
        public final int isEntitledIndex;
        public final int isDayPassEnabled;
        public final int dayPassExpirationTime;

        public ChannelIndexHolder(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
            this.stationIdIndex = i;
            this.stationServiceIdIndex = i2;
            this.stationTitleIndex = i3;
            this.channelLogoIndex = i4;
            this.stationIsOutOfHomeEnabledIndex = i5;
            this.isEntitledIndex = i6;
            this.isDayPassEnabled = i7;
            this.dayPassExpirationTime = i8;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChannelIndexHolder)) {
                return false;
            }
            ChannelIndexHolder channelIndexHolder = (ChannelIndexHolder) obj;
            if (this.stationIdIndex != channelIndexHolder.stationIdIndex) {
                return false;
            }
            if (this.stationServiceIdIndex != channelIndexHolder.stationServiceIdIndex) {
                return false;
            }
            if (this.stationTitleIndex != channelIndexHolder.stationTitleIndex) {
                return false;
            }
            if (this.channelLogoIndex != channelIndexHolder.channelLogoIndex) {
                return false;
            }
            if (this.stationIsOutOfHomeEnabledIndex != channelIndexHolder.stationIsOutOfHomeEnabledIndex) {
                return false;
            }
            if (this.isEntitledIndex != channelIndexHolder.isEntitledIndex) {
                return false;
            }
            if (this.isDayPassEnabled != channelIndexHolder.isDayPassEnabled) {
                return false;
            }
            if (this.dayPassExpirationTime != channelIndexHolder.dayPassExpirationTime) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((((((((((this.stationIdIndex * 31) + this.stationServiceIdIndex) * 31) + this.stationTitleIndex) * 31) + this.channelLogoIndex) * 31) + this.stationIsOutOfHomeEnabledIndex) * 31) + this.isEntitledIndex) * 31) + this.isDayPassEnabled) * 31) + this.dayPassExpirationTime;
        }

        public String toString() {
            StringBuilder newBuilder = StringHelper.newBuilder("ChannelIndexHolder(stationIdIndex=");
            newBuilder.append(this.stationIdIndex);
            newBuilder.append(", stationServiceIdIndex=");
            newBuilder.append(this.stationServiceIdIndex);
            newBuilder.append(", stationTitleIndex=");
            newBuilder.append(this.stationTitleIndex);
            newBuilder.append(", channelLogoIndex=");
            newBuilder.append(this.channelLogoIndex);
            newBuilder.append(", stationIsOutOfHomeEnabledIndex=");
            newBuilder.append(this.stationIsOutOfHomeEnabledIndex);
            newBuilder.append(", isEntitledIndex=");
            newBuilder.append(this.isEntitledIndex);
            newBuilder.append(", isDayPassEnabled=");
            newBuilder.append(this.isDayPassEnabled);
            newBuilder.append(", dayPassExpirationTime=");
            return StringHelper.appendIntChar(newBuilder, this.dayPassExpirationTime, ')');
        }
    }
}
