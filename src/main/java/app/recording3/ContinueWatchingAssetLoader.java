/*
 * Turns one continue-watching row into playback parameters. It reads the row whose ID matches the
 * given item, picks a description by its CONTENT_TYPE, and pairs that description with the
 * playback asset type from a lazily resolved AccountCapabilities. Network recordings, replays,
 * local recordings and VOD items are handled; any other type, or a missing one, throws, and a
 * missing row gives null.
 */
package app.recording3;

import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import playback.PlayerParams;
import app.query.Query;
import app.di.scope.KoinScope;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public final class ContinueWatchingAssetLoader extends ThrowingTask implements KoinComponent {
    /**
     * getRepository reads this through Lazy.getValue, which runs the AccountCapabilities lookup
     * built in the constructor.
     */
    public final Lazy repositoryLazy;
    /**
     * Bound as the only selection argument, and combined with limit(1) so that at most one row is
     * read.
     */
    public final String itemId;

    public ContinueWatchingAssetLoader(String itemId) {
        this.itemId = itemId;
        // The root scope is captured here, and the lookup closes over it rather than fetching the
        // context again.
        final KoinScope rootScope = AppUtils.getKoinContext().rootScope;
        this.repositoryLazy = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public final Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(
                        AccountCapabilities.class),
                        null,
                        null);
            }
        });
    }

    public final AccountCapabilities getRepository() {
        return (AccountCapabilities) repositoryLazy.getValue();
    }

    @Override
    public Object executeChecked() {
        PlayerParams playerParams = null;
        Query query = CursorUtils.createQuery();
        query.table = VPContinueWatching.TABLE;
        // Only these five columns are read, and each branch uses a different subset of them.
        query.columns = new String[]{"CONTENT_TYPE", "LISTING_ID", "ID", "CPE_ID", "BRANDING_PROVIDER_ID"};
        query.selection = "ID = ?";
        query.limit(1);
        query.selectionArgs(itemId);
        // When query.first returns null, the method returns null without looking at any content
        // type.
        CursorWrapper2 firstCursor = query.first();
        if (firstCursor != null) {
            try {
                // Leaving this block without a match means the content type is not supported.
                resolved:
                {
                    String nullableStringByName = CommonExtensionsKt.getNullableStringByName(firstCursor, "CONTENT_TYPE");
                    if (nullableStringByName != null) {
                        // Shared empty fallback for absent columns, so no description receives a
                        // null ID.
                        String str = "";
                        // Each case label is compared with the string's hashCode, and equals then
                        // confirms the literal; an equal hash with other text breaks out of the
                        // switch to the throw.
                        switch (nullableStringByName.hashCode()) {
                            case -1666033390:
                                if (nullableStringByName.equals("network-recording")) {
                                    // The asset type is read from AccountCapabilities in each
                                    // branch, and only after the type literal has matched.
                                    VideoAssetType videoAssetType = getRepository().getPlaybackAssetType();
                                    String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(firstCursor, "ID");
                                    if (nullableStringByName2 == null) {
                                        nullableStringByName2 = str;
                                    }
                                    // Network recordings use the row ID as the recording. The
                                    // fourth argument is 5 here and 1, 6 and 4 in the other
                                    // branches.
                                    playerParams = new PlayerParams(videoAssetType, false, new ItemDescription(null, null, null, null, new RecordingDescription(nullableStringByName2)), 5, 1, 0, 0L, null, 226);
                                    break resolved;
                                }
                                break;
                            case -934524953:
                                if (nullableStringByName.equals("replay")) {
                                    VideoAssetType videoAssetType2 = getRepository().getPlaybackAssetType();
                                    // Replays are keyed by LISTING_ID rather than ID and are
                                    // wrapped in a ListingDescription.
                                    String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(firstCursor, "LISTING_ID");
                                    if (nullableStringByName3 == null) {
                                        nullableStringByName3 = str;
                                    }
                                    playerParams = new PlayerParams(videoAssetType2, false, new ItemDescription(null, new ListingDescription(nullableStringByName3)), 1, 1, 0, 0L, null, 226);
                                    break resolved;
                                }
                                break;
                            case -78432753:
                                if (nullableStringByName.equals("local-recording")) {
                                    VideoAssetType videoAssetType3 = getRepository().getPlaybackAssetType();
                                    String nullableStringByName4 = CommonExtensionsKt.getNullableStringByName(firstCursor, "ID");
                                    if (nullableStringByName4 == null) {
                                        nullableStringByName4 = str;
                                    }
                                    // Local recordings also need CPE_ID, which goes into the
                                    // three-argument RecordingDescription with an empty middle
                                    // value.
                                    String nullableStringByName5 = CommonExtensionsKt.getNullableStringByName(firstCursor, "CPE_ID");
                                    if (nullableStringByName5 == null) {
                                        nullableStringByName5 = str;
                                    }
                                    playerParams = new PlayerParams(videoAssetType3, false, new ItemDescription(null, null, null, null, new RecordingDescription(nullableStringByName4, "", nullableStringByName5)), 6, 1, 0, 0L, null, 226);
                                    break resolved;
                                }
                                break;
                            case 116939:
                                if (nullableStringByName.equals("vod")) {
                                    VideoAssetType videoAssetType4 = getRepository().getPlaybackAssetType();
                                    String nullableStringByName6 = CommonExtensionsKt.getNullableStringByName(firstCursor, "ID");
                                    if (nullableStringByName6 == null) {
                                        nullableStringByName6 = str;
                                    }
                                    MediaItemDescription mediaItemDescription = new MediaItemDescription(nullableStringByName6);
                                    // A present BRANDING_PROVIDER_ID overwrites str; otherwise the
                                    // provider ID stays empty.
                                    String nullableStringByName7 = CommonExtensionsKt.getNullableStringByName(firstCursor, "BRANDING_PROVIDER_ID");
                                    if (nullableStringByName7 != null) {
                                        str = nullableStringByName7;
                                    }
                                    playerParams = new PlayerParams(videoAssetType4, false, new ItemDescription(null, null, mediaItemDescription, null, null, null, new ProviderDescription("", str)), 4, 1, 0, 0L, null, 226);
                                    break resolved;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Example: a type of "live" throws with the message "Unsupported CONTENT_TYPE
                    // live", and a null type gives "Unsupported CONTENT_TYPE null".
                    throw new IllegalArgumentException("Unsupported CONTENT_TYPE ".concat(String.valueOf(nullableStringByName)));
                }
            } catch (Throwable e) {
                // The failure and the cursor go to closeWithSuppressed before the rethrow, so the
                // caller still receives the original exception.
                AppUtils.closeWithSuppressed(firstCursor, e);
                throw e;
            }
            // The success path makes the same call with null, so the cursor passes through
            // closeWithSuppressed once on each path.
            AppUtils.closeWithSuppressed(firstCursor, null);
        }
        return playerParams;
    }

    /**
     * Returns the same context that the constructor took its root scope from.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
