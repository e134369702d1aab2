/*
 * Helpers for the filter pickers and filter state of a replay listing. Three builders fill a popup
 * menu anchored to a picker button with date, channel or genre entries, mark the current entry as
 * selected and may report it to a callback at once, while later picks go to a click listener that
 * wraps the popup. The filter helpers return a new state copy with the chosen date or genre
 * written in, and resolveDayRange and resolveDaysSince map a timestamp's day distance from the
 * server's last sync time to a day range. The rest turns catalog parameters into a cache key, a
 * bookmark into database column values and a network into a logo model.
 */
package drateren.ui;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import kotlin.jvm.internal.Intrinsics;
import app.query.util.HashUtils;
import app.format.IsoDateFormatter;
import app.popupmenu.ChannelPopupClickListener;
import app.popupmenu.NetworkLogoPopupClickListener;
import app.popupmenu.RecordingPopupClickListener;
import app.drateren.bookmark.DrateRenBookmarkNetworkEntity;
import app.drateren.state.DrateRenState;
import app.evvovo.DrateRenCatalogParams;
import app.util2.AppUtils;
import functional.BroadcastSlot;
import app.collections.SetFactory;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;
import replay.networks.DrateRenNetworkModel;
import replay2.DrateRenGenreModel;
import telvolia.ReplayDayRange;
import telvolia.DrateRenDate;
import time.ClockService;
import util2.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class DrateRenUiHelpers {

    public static final AnchoredPopup createDatePopup(PickerButton button, List<DrateRenDate> dates, int i, KeyedCallback<DrateRenDate> clickListener) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        Intrinsics.checkNotNullParameter(dates, "dates");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        TypedPopupMenu typedPopupMenu = new TypedPopupMenu(button.getContext());
        Context context = button.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        AnchoredPopup anchoredPopup = new AnchoredPopup(context, typedPopupMenu, -2);
        anchoredPopup.popupWindow.setElevation(10.0f);
        Intrinsics.checkNotNullParameter(dates, "dates");
        // Each menu item pairs the date with its label
        ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(dates, 10));
        for (DrateRenDate date : dates) {
            arrayList.add(new BroadcastSlot(date, date.name));
        }
        typedPopupMenu.populate(arrayList, 0);
        // The first selection is applied for any i, even out of range; only an in-range i also
        // gets the re-selection and the immediate callback below.
        typedPopupMenu.setSelected(i);
        typedPopupMenu.setOnItemClickListener(new RecordingPopupClickListener(clickListener, anchoredPopup));
        BroadcastSlot<Integer, DrateRenDate> broadcastSlot = null;
        // Bounds check of i against dates: with three dates, i = 3 or i = -1 leaves broadcastSlot
        // null, so clickListener is not called on creation.
        if (i >= 0 && i <= dates.size() - 1) {
            broadcastSlot = new BroadcastSlot<>(Integer.valueOf(i), dates.get(i));
        }
        if (broadcastSlot != null) {
            typedPopupMenu.setSelected(broadcastSlot.component1.intValue());
            // The listener hears the preselected date as soon as the popup is built, before any
            // user click.
            clickListener.accept(broadcastSlot.component2, broadcastSlot.component2.name);
        }
        return anchoredPopup;
    }

    /**
     * The channel picker's popup, rebuilt on every render: an "all channels" entry with id "-1"
     * (the id updateBackground and the network filter treat as "no channel"), then the networks,
     * only the go-playable ones while onlyGoPlayable is set. The entry whose id is channelId, or
     * else the first one, is selected, shown on the button and passed to clickListener; the entries
     * the user picks go to pickListener.
     */
    public static final AnchoredPopup updateLocalizedButtonState(PickerButton button, String channelId, boolean onlyGoPlayable, List<DrateRenNetworkModel> networks, KeyedCallback<DrateRenNetworkModel> pickListener, KeyedCallback<DrateRenNetworkModel> clickListener) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        Intrinsics.checkNotNullParameter(networks, "networks");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        String allChannels = button.getContext().getString(R.string.REPLAY_TV_FILTER_ALL_CHANNELS);
        // Synthetic entry with id "-1"; it is also the fallback selection when no shown network
        // has channelId.
        DrateRenNetworkModel selected = new DrateRenNetworkModel("-1", allChannels, null, null, null, null, false);
        // Kept apart from selected, which the loop may overwrite, so the click listener still
        // receives the all-channels entry.
        DrateRenNetworkModel all = selected;
        List mutableListOf = SetFactory.mutableListOf(new BroadcastSlot[]{new BroadcastSlot(toLogoModel(selected), selected.name)});
        int selectedIndex = 0;
        for (DrateRenNetworkModel network : networks) {
            // A network skipped here is neither listed nor selectable, so a channelId naming it
            // falls back to the all-channels entry.
            if (onlyGoPlayable && !network.isOnlyGoPlayable) {
                continue;
            }
            mutableListOf.add(new BroadcastSlot(toLogoModel(network), network.name));
            // No break, so if several shown networks share channelId the last one wins.
            // selectedIndex counts the all-channels entry: with networks A, B, C, A skipped and
            // channelId matching C, the list is [all, B, C] and selectedIndex is 2.
            if (Intrinsics.areEqual(network.id, channelId)) {
                selected = network;
                selectedIndex = mutableListOf.size() - 1;
            }
        }
        TypedPopupMenu typedPopupMenu = new TypedPopupMenu(button.getContext());
        Context context = button.getContext();
        AnchoredPopup anchoredPopup = new AnchoredPopup(context, typedPopupMenu, -2);
        anchoredPopup.popupWindow.setElevation(10.0f);
        typedPopupMenu.populate(mutableListOf, 0);
        typedPopupMenu.setSelected(selectedIndex);
        // The listener gets the full unfiltered networks list, not just the shown subset.
        typedPopupMenu.setOnItemClickListener(new NetworkLogoPopupClickListener(all, networks, anchoredPopup, pickListener));
        button.setText(selected.name);
        clickListener.accept(selected, selected.name);
        return anchoredPopup;
    }

    public static final AnchoredPopup createGenrePopup(PickerButton button, String genreId, List<DrateRenGenreModel> genres, int i, KeyedCallback<DrateRenGenreModel> clickListener) {
        Intrinsics.checkNotNullParameter(button, "<this>");
        Intrinsics.checkNotNullParameter(genres, "genres");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        String string = button.getContext().getString(R.string.REPLAY_TV_FILTER_ALL_GENRES);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.REPLAY_TV_FILTER_ALL_GENRES)");
        // The same "-1" id that applyGenreFilter treats as clearing the genre filter.
        DrateRenGenreModel drateRenGenreModel = new DrateRenGenreModel("-1", string);
        List mutableListOf = SetFactory.mutableListOf(new BroadcastSlot[]{new BroadcastSlot(drateRenGenreModel, drateRenGenreModel.name)});
        // An empty genres list leaves a menu with only the all-genres entry.
        if (!genres.isEmpty()) {
            Intrinsics.checkNotNullParameter(genres, "genres");
            ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(genres, 10));
            for (DrateRenGenreModel genre : genres) {
                arrayList.add(new BroadcastSlot(genre, genre.name));
            }
            mutableListOf.addAll(arrayList);
        }
        TypedPopupMenu typedPopupMenu = new TypedPopupMenu(button.getContext());
        Context context = button.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        AnchoredPopup anchoredPopup = new AnchoredPopup(context, typedPopupMenu, -2);
        anchoredPopup.popupWindow.setElevation(10.0f);
        typedPopupMenu.populate(mutableListOf, 0);
        // Initial selection from the caller's index; it stays unless genreId matches a genre
        // below.
        typedPopupMenu.setSelected(i);
        typedPopupMenu.setOnItemClickListener(new ChannelPopupClickListener(clickListener, anchoredPopup));
        BroadcastSlot<Integer, DrateRenGenreModel> broadcastSlot = null;
        int index = 0;
        // Searches the genres for genreId and stops at the first match; index counts genres only.
        // With genres [Drama, News] and genreId equal to News's id, index is 1 and the menu
        // selects 2. No match, for example genreId "-1" or null, leaves the selection at i and
        // skips the callback.
        for (DrateRenGenreModel drateRenGenreModel2 : genres) {
            // index can only turn negative by wrapping past Integer.MAX_VALUE, and then the helper
            // throws instead of using a wrong position.
            if (index < 0) {
                SetFactory.throwIndexOverflow();
                throw null;
            }
            if (Intrinsics.areEqual(drateRenGenreModel2.id, genreId)) {
                broadcastSlot = new BroadcastSlot<>(Integer.valueOf(index), drateRenGenreModel2);
                break;
            }
            index++;
        }
        if (broadcastSlot != null) {
            // The "all genres" entry occupies the first position
            typedPopupMenu.setSelected(broadcastSlot.component1.intValue() + 1);
            clickListener.accept(broadcastSlot.component2, broadcastSlot.component2.name);
        }
        return anchoredPopup;
    }

    public static final DrateRenState applyDateFilter(DrateRenState drateRenState, DrateRenDate dateModel, IsoDateFormatter dateTimeFormatter) {
        DrateRenState copy;
        Intrinsics.checkNotNullParameter(drateRenState, "<this>");
        Intrinsics.checkNotNullParameter(dateModel, "dateModel");
        Intrinsics.checkNotNullParameter(dateTimeFormatter, "dateTimeFormatter");
        // Every branch passes mask 103, so they differ only in the fourth and fifth value slots:
        // ordinal 0 leaves both null, ordinals 1 to 8 put the formatted timestamp in the fourth, 9
        // and 10 put it in the fifth. Any other ordinal throws NoWhenBranchMatchedException.
        switch (dateModel.days.ordinal()) {
            case 0:
                // Returns without reading dateModel.time, which matters because the provider's
                // "all" entry carries -1 there.
                return DrateRenState.copy(drateRenState, null, null, null, null, null, null, false, 103);
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                copy = DrateRenState.copy(drateRenState, null, null, null, dateTimeFormatter.formatIsoTimestamp(dateModel.time), null, null, false, 103);
                drateRenState = copy;
                break;
            case 9:
            case 10:
                copy = DrateRenState.copy(drateRenState, null, null, null, null, dateTimeFormatter.formatIsoTimestamp(dateModel.time), null, false, 103);
                drateRenState = copy;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return drateRenState;
    }

    public static final String toKeyString(DrateRenCatalogParams drateRenCatalogParams) {
        Intrinsics.checkNotNullParameter(drateRenCatalogParams, "<this>");
        // The key is the decimal string of a hash over exactly these nine values, so sets that
        // differ in any of them, page and the go-playable flag included, get different keys unless
        // the hash collides; no other field of the params affects it.
        return String.valueOf(HashUtils.computeHash(drateRenCatalogParams.channelId, drateRenCatalogParams.providerId, drateRenCatalogParams.genreId, drateRenCatalogParams.dayStart, drateRenCatalogParams.start, drateRenCatalogParams.sort, drateRenCatalogParams.maxRes, Boolean.valueOf(drateRenCatalogParams.isOnlyGoPlayable), Integer.valueOf(drateRenCatalogParams.page)));
    }

    public static final ReplayDayRange resolveDayRange(ClockService serverTime, Long l) {
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        long lastSyncTime = serverTime.getLastSyncTime();
        // A null timestamp means the sync time itself, so the distance is zero and the result is
        // TODAY.
        long lastSyncTime2 = l == null ? serverTime.getLastSyncTime() : l.longValue();
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Calendar serverCalendar = DateUtils.getServerCalendar(serverTime);
        serverCalendar.setTimeInMillis(lastSyncTime);
        Calendar serverCalendar2 = DateUtils.getServerCalendar(serverTime);
        serverCalendar2.setTimeInMillis(lastSyncTime2);
        // Only distances 1 to 7 map to a single past day; 0 and every other value, larger or
        // negative, fall back to TODAY, so a timestamp ten days away yields TODAY.
        switch (DateUtils.daysBetween(serverCalendar, serverCalendar2)) {
            case 1:
                return ReplayDayRange.YESTERDAY;
            case 2:
                return ReplayDayRange.ONE_DAY_BEFORE_YESTERDAY;
            case 3:
                return ReplayDayRange.TWO_DAYS_BEFORE_YESTERDAY;
            case 4:
                return ReplayDayRange.THREE_DAYS_BEFORE_YESTERDAY;
            case 5:
                return ReplayDayRange.FOUR_DAYS_BEFORE_YESTERDAY;
            case 6:
                return ReplayDayRange.FIVE_DAYS_BEFORE_YESTERDAY;
            case 7:
                return ReplayDayRange.SIX_DAYS_BEFORE_YESTERDAY;
            default:
                return ReplayDayRange.TODAY;
        }
    }

    public static final DrateRenState applyGenreFilter(DrateRenState drateRenState, DrateRenGenreModel genreModel) {
        Intrinsics.checkNotNullParameter(drateRenState, "<this>");
        Intrinsics.checkNotNullParameter(genreModel, "genreModel");
        // The "-1" all-genres id leaves the third value slot null, clearing the genre; any other
        // id is written there. Both branches pass mask 123.
        return Intrinsics.areEqual(genreModel.id, "-1") ? DrateRenState.copy(drateRenState, null, null, null, null, null, null, false, 123) : DrateRenState.copy(drateRenState, null, null, genreModel.id, null, null, null, false, 123);
    }

    public static final ContentValues toBookmarkValues(DrateRenBookmarkNetworkEntity drateRenBookmarkNetworkEntity, String programId) {
        Intrinsics.checkNotNullParameter(drateRenBookmarkNetworkEntity, "<this>");
        Intrinsics.checkNotNullParameter(programId, "programId");
        // One row's values: programId fills the parent id column, and the network entity supplies
        // position, duration and event id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(DrateRenBookmarkDbEntity.PARENT_ID, programId);
        contentValues.put(DrateRenBookmarkDbEntity.POSITION, Integer.valueOf(drateRenBookmarkNetworkEntity.getPosition()));
        contentValues.put(DrateRenBookmarkDbEntity.DURATION, Integer.valueOf(drateRenBookmarkNetworkEntity.getDuration()));
        contentValues.put(DrateRenBookmarkDbEntity.EVENT_ID, drateRenBookmarkNetworkEntity.getEventId());
        return contentValues;
    }

    public static final ProviderLogoModel toLogoModel(DrateRenNetworkModel drateRenNetworkModel) {
        Intrinsics.checkNotNullParameter(drateRenNetworkModel, "<this>");
        return new ProviderLogoModel(drateRenNetworkModel.logo, drateRenNetworkModel.name);
    }

    public static final ReplayDayRange resolveDaysSince(ClockService serverTime, long j) {
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        long lastSyncTime = serverTime.getLastSyncTime();
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Calendar serverCalendar = DateUtils.getServerCalendar(serverTime);
        serverCalendar.setTimeInMillis(lastSyncTime);
        Calendar serverCalendar2 = DateUtils.getServerCalendar(serverTime);
        serverCalendar2.setTimeInMillis(j);
        int daysBetween = DateUtils.daysBetween(serverCalendar, serverCalendar2);
        // Only exact distances of 7 and 14 days map to the range values, the same -7 and -14
        // offsets DateGroupProvider uses for those entries; any other distance, 10 for example,
        // yields TODAY.
        return daysBetween != 7 ? daysBetween != 14 ? ReplayDayRange.TODAY : ReplayDayRange.LAST_FOURTEEN_DAYS : ReplayDayRange.LAST_SEVEN_DAYS;
    }
}
