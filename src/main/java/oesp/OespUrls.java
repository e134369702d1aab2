/*
 * Static helpers that build service URLs, plus one sort picker. Six URL builders start from
 * baseBuilder, which yields {baseUrl}/oesp/v{version}/{language}/{country}/android, and then add
 * resource paths and query parameters. transcoderCloseUrl builds a plain http URL from a host
 * instead. buildEpisodesUrl and searchUrl take a bitmask that nulls selected arguments before
 * delegating to another builder. bindSortPicker fills a popup menu from sort models and preselects
 * the one matching a Sorting. clearExpirationTimes empties stored expiry times, and toSearchQuery
 * turns request params into a hash key.
 */
package oesp;

import android.content.Context;

import android.content.SharedPreferences;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.fragment.ViewFragmentKt;

import app.movies.SolroLinRequestParams;

import app.movies.Sorting;

import app.query.util.HashUtils;

import app.query.util.StringUtils;

import app.settings3.AppSettings2;

import app.sort4.SolroLinSortModel;

import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.model.model.MediaType;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import imageurl.ImageUrlBuilder;

import java.util.ArrayList;

import java.util.Iterator;

import java.util.List;

import popup.ChannelPopupClickListener;

import popup2.AnchoredPopup;

import popup2.KeyedCallback;

import popup4.TypedPopupMenu;

import recording.RecordingCleanupUrlBuilder;
import kotlin.collections.CollectionsKt;

public final class OespUrls {
    public static String transcoderCloseUrl(String host, String sessionId) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(host);
        sb.append("/");
        sb.append("transcoder");
        sb.append("/");
        sb.append(sessionId);
        sb.append("/");
        sb.append("close");
        return sb.toString();
    }
    /**
     * Appends networkdvrrecordings with byMediaGroupIdForShow and cancelBookedRecordings, the flag
     * rendered as true or false. channelId is added only when StringUtils.hasLength accepts it, so
     * a channel id that lacks length is left out of the query.
     */
    public static String networkDvrRecordingsUrl(String mediaGroupId, String channelId, boolean cancelBookedRecordings) {
        Uri.Builder builder = baseBuilder().appendPath("networkdvrrecordings").appendQueryParameter("byMediaGroupIdForShow", mediaGroupId).appendQueryParameter("cancelBookedRecordings", String.valueOf(cancelBookedRecordings));
        if (StringUtils.hasLength(channelId)) {
            builder.appendQueryParameter("channelId", channelId);
        }

        Uri uri = builder.build();
        return uri.toString();
    }

    /**
     * The media item id becomes a path segment only when hasLength accepts it, so an id without
     * length gives .../mediaitems/entitlements. byResolutions is added through
     * ViewFragmentKt.appendNonEmptyQueryParam.
     */
    public static String mediaItemEntitlementsUrl(String mediaItemId, String resolutions) {
        Uri.Builder builder = baseBuilder().appendPath("mediaitems");
        if (StringUtils.hasLength(mediaItemId)) {
            builder.appendPath(mediaItemId);
        }

        builder.appendPath("entitlements");
        ViewFragmentKt.appendNonEmptyQueryParam(builder, "byResolutions", resolutions);
        return builder.build().toString();
    }

    /**
     * Same shape as mediaItemEntitlementsUrl but for listings: a listing id without length is
     * skipped, which yields .../listings/entitlements.
     */
    public static String listingEntitlementsUrl(String listingId) {
        Uri.Builder builder = baseBuilder().appendPath("listings");
        if (StringUtils.hasLength(listingId)) {
            builder.appendPath(listingId);
        }

        return builder.appendPath("entitlements").build().toString();
    }

    /**
     * Removes every entry of the expiration_time preferences file, opened with mode 0. It writes
     * with commit, which is synchronous, so the clear has been persisted by the time this returns.
     */
    public static void clearExpirationTimes() {
        SharedPreferences.Editor editor = CursorUtils.getContext().getSharedPreferences("expiration_time", 0).edit();
        editor.clear();
        editor.commit();
    }
    /**
     * Base URL plus the networkdvrrecordings segment, with no query parameters.
     */
    public static String networkDvrUrl() {
        Uri uri = baseBuilder().appendPath("networkdvrrecordings").build();
        return uri.toString();
    }
    /**
     * Bits 4, 8, 16 and 64 of defaultsMask reset third, firstNumber, secondNumber and thirdNumber
     * to null. Only first, second, third and thirdNumber are then passed to buildUrl, with null in
     * the remaining slots. For example, mask 68 (4 and 64) passes third and thirdNumber as null.
     */
    public static String buildEpisodesUrl(ImageUrlBuilder imageUrlBuilder, String first, String second, String third, String fourth, Integer firstNumber, Integer secondNumber, Integer thirdNumber, String fifth, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            third = null;
        }
        if ((defaultsMask & 8) != 0) {
            firstNumber = null;
        }
        if ((defaultsMask & 16) != 0) {
            secondNumber = null;
        }
        if ((defaultsMask & 64) != 0) {
            thirdNumber = null;
        }
        return imageUrlBuilder.buildUrl(first, second, third, null, null, null, thirdNumber, null);
    }

    /**
     * Produces {baseUrl}/oesp/v{version}/{language}/{country}/android from the config and settings
     * read on each call, so changed settings apply to the next URL built. The language is appended
     * as it is, while a country code that isEmptyValue treats as empty falls back to eng. Example:
     * version 2, language nl and an empty country give .../oesp/v2/nl/eng/android.
     */
    public static Uri.Builder baseBuilder() {
        ConfigProvider configProvider = lh0.b_2.I(ConfigProvider.class, null, null, 6);
        AppSettings2 settings = lh0.b_2.I(AppSettings2.class, null, null, 6);
        String baseUrl = configProvider.getBaseUrl();
        String language = settings.getLanguage2();
        String countryCode = settings.getCountryCode();
        if (StringUtils.isEmptyValue(countryCode)) {
            countryCode = "eng";
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon().appendPath("oesp").appendPath(StringUtils.format("v%d", configProvider.getOespVersionResolved())).appendPath(language).appendPath(countryCode).appendPath("android");
        return builder;
    }

    /**
     * Bits 1, 2 and 4 of defaultsMask null out first, second and third before all five strings go
     * to buildCleanupUrl. For example, mask 3 sends nulls for first and second and keeps the rest.
     */
    public static String searchUrl(RecordingCleanupUrlBuilder cleanupBuilder, String first, String second, String third, String fourth, String fifth, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            first = null;
        }
        if ((defaultsMask & 2) != 0) {
            second = null;
        }
        if ((defaultsMask & 4) != 0) {
            third = null;
        }
        return cleanupBuilder.buildCleanupUrl(first, second, third, fourth, fifth);
    }
    /**
     * Builds a TypedPopupMenu inside an AnchoredPopup with elevation 10, fills it with one entry
     * per sort model labelled by its name, and routes clicks through ChannelPopupClickListener. It
     * first selects selectedIndex, then looks for the first model whose type equals sorting. If
     * one matches, that index replaces the selection and clickListener is called straight away
     * with the model and its name. The popup is returned and is not shown here.
     */
    public static final AnchoredPopup bindSortPicker(PickerButton button, List<SolroLinSortModel> sorts, int selectedIndex, Sorting sorting, KeyedCallback<SolroLinSortModel> clickListener) {
        ff0.e pair;
        rf0.Intrinsics.C(button, "<this>");
        rf0.Intrinsics.C(sorts, "sorts");
        rf0.Intrinsics.C(clickListener, "clickListener");
        Context context = button.getContext();
        TypedPopupMenu typedPopupMenu = new TypedPopupMenu(context);
        Context context2 = button.getContext();
        rf0.Intrinsics.checkNotNullExpressionValue(context2, "context");
        AnchoredPopup anchoredPopup = new AnchoredPopup(context2, typedPopupMenu, -2);
        anchoredPopup.popupWindow.setElevation(10.0f);
        List<SolroLinSortModel> list = sorts;
        // Pre-sizes the list from the sort count; collectionSizeOrDefault falls back to 10 for
        // non-collections. Each model is paired with its name as the label, and the menu is
        // populated starting at 0.
        ArrayList<functional.BroadcastSlot<SolroLinSortModel, String>> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SolroLinSortModel solroLinSortModel : list) {
            arrayList.add(new functional.BroadcastSlot<>(solroLinSortModel, solroLinSortModel.name));
        }
        typedPopupMenu.populate(arrayList, 0);
        typedPopupMenu.setSelected(selectedIndex);
        typedPopupMenu.setOnItemClickListener(new ChannelPopupClickListener(clickListener, anchoredPopup));
        // Linear search for the first model whose type is the requested sorting. The guard throws
        // if the index counter overflows. Example: sorts with types [A, B, C] and sorting B give a
        // pair for index 1 and the B model.
        Iterator<SolroLinSortModel> it = sorts.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                int nextIndex = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                SolroLinSortModel sortModel = (SolroLinSortModel) next;
                if (sortModel.type == sorting) {
                    pair = new ff0.e(Integer.valueOf(i), sortModel);
                    break;
                }
                i = nextIndex;
            } else {
                pair = null;
                break;
            }
        }
        // When nothing matches, the earlier selectedIndex selection stays and no click is fired.
        // Types are compared with ==, so a null sorting matches only a model whose type is null.
        if (pair != null) {
            typedPopupMenu.setSelected(((Number) pair.F).intValue());
            clickListener.accept((SolroLinSortModel) pair.D, ((SolroLinSortModel) pair.D).name);
        }
        return anchoredPopup;
    }

    /**
     * Requests feature films and episodes, joined with |, under the given parent parameter, sorted
     * by seriesEpisodeNumber|ASC, with range 1-{count}. For example, count 20 gives range=1-20,
     * and count 0 gives range=1-0. onlyGoPlayable=true is added only when the flag is set, and
     * byResolutions goes through appendNonEmptyQueryParam.
     */
    public static String mediaItemsUrl(String parentId, int count, String parentParamName, String resolutions, boolean onlyGoPlayable) {
        StringBuilder sb = new StringBuilder();
        sb.append(MediaType.FEATURE_FILM.value());
        sb.append('|');
        sb.append(MediaType.EPISODE.value());
        String mediaTypes = sb.toString();
        Uri.Builder builder = baseBuilder().appendPath("mediaitems").appendQueryParameter(parentParamName, parentId).appendQueryParameter("sort", StringUtils.format("%s|%s", "seriesEpisodeNumber", "ASC")).appendQueryParameter("byMediaType", mediaTypes);
        ViewFragmentKt.appendNonEmptyQueryParam(builder, "byResolutions", resolutions);
        if (onlyGoPlayable) {
            builder.appendQueryParameter("onlyGoPlayable", "true");
        }
        String range = StringUtils.format("%d-%d", 1, Integer.valueOf(count));
        rf0.Intrinsics.checkNotNullExpressionValue(range, "format(RANGE_TEMPLATE, start, end)");
        builder.appendQueryParameter("range", range);
        return builder.build().toString();
    }

    /**
     * When hasLength accepts the id, the URL addresses that entry at
     * .../watchlists/later/entries/{id}. Otherwise it returns the list URL .../watchlists/later
     * with sort=lastUpdated|DESC.
     */
    public static String watchLaterUrl(String entryId) {
        if (StringUtils.hasLength(entryId)) {
            Uri uri = baseBuilder().appendPath("watchlists").appendPath("later").appendPath("entries").appendPath(entryId).build();
            return uri.toString();
        }
        Uri build = baseBuilder().appendPath("watchlists").appendPath("later").appendQueryParameter("sort", "lastUpdated|DESC").build();
        return build.toString();
    }
    /**
     * Hashes eleven fields of the request params with HashUtils.computeHash and returns the
     * String.valueOf form of the result. The fields are feed id, category, provider, genre, chunk,
     * sorting, resolution and four boolean flags, so params with equal values in all eleven fields
     * give the same key.
     */
    public static final String toSearchQuery(SolroLinRequestParams solroLinRequestParams) {
        rf0.Intrinsics.C(solroLinRequestParams, "<this>");
        String valueOf = String.valueOf(HashUtils.computeHash(solroLinRequestParams.feedId, solroLinRequestParams.category, solroLinRequestParams.provider, solroLinRequestParams.genre, Integer.valueOf(solroLinRequestParams.chunk), solroLinRequestParams.sorting, Boolean.valueOf(solroLinRequestParams.downloadableOnly), Boolean.valueOf(solroLinRequestParams.isByParentProviderId), Boolean.valueOf(solroLinRequestParams.isShowProviderTitle), solroLinRequestParams.resolution, Boolean.valueOf(solroLinRequestParams.onlyGoPlayable)));
        return valueOf;
    }
}
