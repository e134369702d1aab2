/*
 * Static helpers for recordings and title cards: copy-style setters on TitleCardArguments,
 * builders that turn program, recording and player data into tracking bundles, and a lookup that
 * picks an entity type and id. Other helpers save credentials, open DialogActivity flows with
 * fixed request codes, send local broadcasts, and show error or feedback notifications.
 * startDownloadFlowWithCallback loads CQ content and hands off to subscribeUntilReady, which
 * refreshes the screen and reports to a listener. buildRecordingMessage turns a status code plus
 * title, season and episode into localized text, and several counters query download items by
 * state and creation time.
 */
package app.recording2;

import app.account.ApiUrls;
import app.actions4.ActionType;
import app.base.ui.RefreshableScreen;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cq.remote.CqDataSource;
import cq.CqRepository;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq5.callbacks.Cq5Callback;
import app.cq5.callbacks.Cq5Listener;
import app.dvr.box.ShowErrorNotificationTask;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.NotificationDetails;
import app.dvr.delete2.RecordingTitleInfo;
import app.dvr.delete2.ShowInfoBase;
import app.dvr.ndvr.RecordingButtonDetails;
import dvr.recording.DvrRecordingItem;
import app.dvr.recording.RecordingStatusDetails;
import app.errors.text.AppUtils;
import app.fragment.ops.HostActivity;
import app.kotlin.collections.SetFactory;
import app.kotlin.sequences.SequenceUtils;
import app.kotlin.sequences.SortedSequence;
import app.kotlin.text.Strings;
import app.login.CredentialSaveRunnable;
import app.media.model.TitleCardMessageArguments;
import app.media.model.ProgramItem;
import app.media.model.RecordingItem;
import app.media.model.TitleCardArguments;
import app.notification.NotificationModel;
import app.notifications.overlay.NotificationController;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.query.util.LongRanges;
import app.query.util.StringUtils;
import recording.input.PlaybackRequest;
import recording.input.RecordingPlaybackInput;
import app.session.Customer;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;
import app.tracking4.LinearTrackingBundle;
import app.tracking4.PlayerTrackingBundle;
import app.tracking4.VodTrackingBundle;
import app.urls.ServiceUrls;
import app.util.CommonExtensionsKt;
import auth.credentials.CredentialsStorage;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import callbacks2.ResultListener;
import di.inject.DependencyResolver;
import entitlements.EntitlementsModel;
import entitlements.EntitlementsApi;
import loading.ErrorReporter;
import provider2.Provider2;
import android.content.Context;
import android.content.Intent;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import com.ralrevex.orionandroid.model.websession.CustomerOptIns;
import com.ralrevex.orionandroid.model.websession.OptInStatusEndpointModel;
import com.ralrevex.orionandroid.model.websession.OptInStatusServiceModel;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.titlecardapi.model.exception.UnknownTitleCardTypeException;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingUtils {
    /**
     * Returns TitleCardArguments.copy of the given arguments with z in the fourteenth slot after
     * the source, null or false in every other slot, and a fixed int as copy's last argument. The
     * other with* methods below follow the same pattern, each placing its single value in a
     * different slot with its own int.
     */
    public static final TitleCardArguments withBooleanFlag(TitleCardArguments titleCardArguments, boolean z) {
        int i = 253951;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, null, false, z, null, null, null, null, i);
    }

    /**
     * The cast session goes in the tenth slot.
     */
    public static final TitleCardArguments withCastSession(TitleCardArguments titleCardArguments, TitleCardMessageArguments castSession2) {
        int i = 261631;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, castSession2, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The duration goes in the ninth slot; a null Long is handed to copy as it is.
     */
    public static final TitleCardArguments withDuration(TitleCardArguments titleCardArguments, Long l) {
        int i = 261887;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, l, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The identifier goes in the first slot.
     */
    public static final TitleCardArguments withIdentifier(TitleCardArguments titleCardArguments, String str) {
        int i = 262142;
        return TitleCardArguments.copy(titleCardArguments, str, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The media group type goes in the fifteenth slot.
     */
    public static final TitleCardArguments withMediaGroupType(TitleCardArguments titleCardArguments, String mediaGroupType) {
        int i = 245759;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, null, false, false, mediaGroupType, null, null, null, i);
    }

    /**
     * The most-relevant params go in the twelfth slot.
     */
    public static final TitleCardArguments withMostRelevantParams(TitleCardArguments titleCardArguments, MostRelevantParams mostRelevantParams) {
        int i = 260095;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, mostRelevantParams, false, false, null, null, null, null, i);
    }

    /**
     * The program title goes in the fourth slot.
     */
    public static final TitleCardArguments withProgramTitle(TitleCardArguments titleCardArguments, String str) {
        int i = 262135;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, str, null, null, null, null, null, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The value goes in the second slot.
     */
    public static final TitleCardArguments withSecondaryField(TitleCardArguments titleCardArguments, String str) {
        int i = 262141;
        return TitleCardArguments.copy(titleCardArguments, null, str, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The secondary text goes in the fifth slot.
     */
    public static final TitleCardArguments withSecondaryText(TitleCardArguments titleCardArguments, String str) {
        int i = 262127;
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, str, null, null, null, null, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * The show page params go in the eighteenth and last value slot, with the int passed inline
     * instead of through a local.
     */
    public static final TitleCardArguments withShowPageParams(TitleCardArguments titleCardArguments, ShowPageParams params) {
        return TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, params, 131071);
    }

    /**
     * The title goes in the third slot.
     */
    public static final TitleCardArguments withTitleField(TitleCardArguments titleCardArguments, String str) {
        int i = 262139;
        return TitleCardArguments.copy(titleCardArguments, null, null, str, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, i);
    }

    /**
     * Builds a LinearTrackingBundle from the player bundle. When the entity bundle and its asset
     * name are both non-null, that name replaces programTitle. cpeId and powerStatus are forwarded
     * only when playbackState equals "Recording", so a state of "Live" or null yields null for
     * both.
     */
    public static final PlaybackRequest createPlaybackEvent(PlayerTrackingBundle playerTrackingBundle, EntityTrackingBundle entityTrackingBundle) {
        String assetName = entityTrackingBundle == null ? null : entityTrackingBundle.getAssetName();
        String playbackState = playerTrackingBundle.playbackState;
        return new LinearTrackingBundle(playerTrackingBundle.stationId, playerTrackingBundle.stationTitle, playerTrackingBundle.programId, assetName == null ? playerTrackingBundle.programTitle : assetName, playbackState, playerTrackingBundle.providerId, playerTrackingBundle.studioName, Intrinsics.areEqual(playbackState, "Recording") ? playerTrackingBundle.cpeId : null, Intrinsics.areEqual(playerTrackingBundle.playbackState, "Recording") ? playerTrackingBundle.powerStatus : null);
    }

    /**
     * Flattens a ProgramItem into a PlayerTrackingBundle. The first three flags record whether the
     * listing id is non-empty, whether the item is a recording, and whether the asset id is
     * non-empty; a null duration becomes 0. j and str pass through unchanged, the title is sent
     * twice, and z picks "download" over "online".
     */
    public static final PlayerTrackingBundle createPlayerTrackingBundle(ProgramItem programItem, boolean z, long j, String str) {
        CharSequence listingIdAsString = programItem.getListingIdAsString();
        CharSequence mediaItemId = programItem.getAssetId();
        Integer duration = programItem.getDuration();
        return new PlayerTrackingBundle(!(listingIdAsString == null || listingIdAsString.length() == 0), programItem.isRecording(), !(mediaItemId == null || mediaItemId.length() == 0), duration == null ? 0L : duration.intValue(), j, "internal", programItem.getTitle(), programItem.getAssetId(), programItem.getSecondaryTitle(), programItem.getProviderId(), programItem.getMediaGroupTitle(), programItem.getTitle(), programItem.getStationId(), programItem.getStationTitle(), programItem.getStudioName(), programItem.getListingIdAsString(), programItem.getShortDescription(), programItem.getMediaGroupId(), programItem.getProgramId(), programItem.getParentId(), null, z ? "download" : "online", programItem.getCpeId(), str, 1048576);
    }

    /**
     * Resolves the entity type from the program's times, promotion text, listing id and recording
     * id at time j, then chooses which program field becomes the bundle id.
     */
    public static final EntityTrackingBundle createTrackingBundle(ProgramItem programItem, long j) {
        EntityType resolveEntityType = resolveEntityType(new RecordingPlaybackInput(programItem.getStartTime(), programItem.getEndTime(), programItem.getPromotionText(), programItem.getListingIdAsString(), programItem.getRecordingId()), j);
        String entityId;
        // cases follow the declaration order of EntityType
        switch (resolveEntityType.ordinal()) {
            // Ordinals 0 to 2 use the listing id, 3 the recording id and 5 the promotion text.
            // Ordinals 4 and 6 return an empty EntityTrackingBundle with no type, id or title. Any
            // other ordinal throws, so a new EntityType constant needs a matching case here.
            case 0:
            case 1:
            case 2:
                entityId = programItem.getListingIdAsString();
                break;
            case 3:
                entityId = programItem.getRecordingId();
                break;
            case 4:
            case 6:
                return new EntityTrackingBundle();
            case 5:
                entityId = programItem.getPromotionText();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A chosen field that is null becomes "", so a typed bundle always carries a non-null id;
        // its last field is always empty.
        String id = entityId == null ? "" : entityId;
        String title = programItem.getTitle();
        return new EntityTrackingBundle(resolveEntityType, id, title, "");
    }

    /**
     * Saves the credentials, then reads them back from storage. Only for a non-anonymous account
     * does it switch secure mode on and night mode off; anonymous credentials leave both settings
     * as they were.
     */
    public static final void saveCredentialsAndSettings(Credentials credentials, CredentialsStorage credentialManager, SettingsStore settingsPreferences) {
        credentialManager.saveCredentials(credentials);
        if (!credentialManager.loadCredentials().isAnon()) {
            settingsPreferences.setSecureMode(true);
            settingsPreferences.setNightMode(false);
        }
    }

    /**
     * Hands the credentials, storage and settings to a CredentialSaveRunnable on the shared cached
     * pool and returns at once, so the save may not have finished when this method returns.
     */
    public static final void saveCredentialsAsync(Credentials credentials, CredentialsStorage credentialManager, SettingsStore settingsPreferences) {
        Scheduler.Executors2.cachedPool.execute(new CredentialSaveRunnable(credentialManager, credentials, settingsPreferences));
    }

    /**
     * Mask 1 in i replaces str with null, mask 2 replaces bool and mask 4 replaces bool2 before
     * reportFlags. For example, i = 5 sends (null, bool, null), and i = 0 sends all three as
     * given.
     */
    public static void updateWithDefaults(TrackingReporter trackingReporter, String str, Boolean bool, Boolean bool2, int i, Object obj) {
        trackingReporter.reportFlags((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : bool, (i & 4) != 0 ? null : bool2);
    }

    /**
     * Catch-up counts as available when the item is either playable or offers replay.
     */
    public static final boolean isCatchupAvailable(RecordingItem recordingItem) {
        return recordingItem.isPlayable() || recordingItem.isReplayAvailable();
    }

    /**
     * A single recording is valid with just a non-empty recording id. Any other status also needs
     * showStateData to be non-null, so a series with id "R1" but no show state is rejected.
     */
    public static final boolean isValidRecordingStatus(RecordingStatusDetails ldvrRecordingStatusDetails) {
        if (ldvrRecordingStatusDetails.isSingle) {
            String recordingId = ldvrRecordingStatusDetails.recordingId;
            return recordingId != null && recordingId.length() > 0;
        }
        String recordingId2 = ldvrRecordingStatusDetails.recordingId;
        return recordingId2 != null && recordingId2.length() > 0 && ldvrRecordingStatusDetails.showStateData != null;
    }

    /**
     * Copies the three flow extras onto intent. A missing FLOW_TYPE is written as null and missing
     * toast ids as 0, so the target always finds all three keys.
     */
    public static final void copyFlowExtras(Intent intent, Intent from) {
        intent.putExtra("FLOW_TYPE", from.getStringExtra("FLOW_TYPE"));
        intent.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", from.getIntExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0));
        intent.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", from.getIntExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0));
    }

    /**
     * Ordinals 0 and 1 map to 0, ordinals 2 and 4 map to 1, ordinal 3 maps to 5, and any other
     * ordinal throws NoWhenBranchMatchedException.
     */
    public static final int mapStatusToCode(ActionType actionType) {
        // branches follow the declaration order of ActionType
        int ordinal = actionType.ordinal();
        int i = 0;
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return 5;
                }
                if (ordinal != 4) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // Reached by ordinal 2 directly, and by ordinal 4 after it passes the inner checks.
            // For example, ordinal 4 skips the early return of 5 and ends up here with 1.
            i = 1;
        }
        return i;
    }

    /**
     * Checks ids in a fixed order of precedence: a non-empty recording id wins outright, then a
     * non-empty linear id, then a non-empty VOD id, and otherwise UNKNOWN. So an input with both
     * recording id "R" and linear id "L" is NDVR whatever its times.
     */
    public static final EntityType resolveEntityType(RecordingPlaybackInput recordingPlaybackInput, long j) {
        String recordingId = recordingPlaybackInput.recordingId;
        if (!(recordingId == null || recordingId.length() == 0)) {
            return EntityType.NDVR;
        }
        String linearId = recordingPlaybackInput.linearId;
        if (!(linearId == null || linearId.length() == 0)) {
            Long l = recordingPlaybackInput.startTime;
            // With a linear id, a missing start or end time gives LINEAR. Otherwise j within the
            // start–end range gives LIVE, j passing LongRanges.isLessThan against the end gives
            // REPLAY, and anything else gives LINEAR.
            return (l == null || recordingPlaybackInput.endTime == null) ? EntityType.LINEAR : LongRanges.isWithinRange(j, l, recordingPlaybackInput.endTime) ? EntityType.LIVE : LongRanges.isLessThan(j, recordingPlaybackInput.endTime) ? EntityType.REPLAY : EntityType.LINEAR;
        }
        String vodId = recordingPlaybackInput.vodId;
        if (!(vodId == null || vodId.length() == 0)) {
            return EntityType.VOD;
        }
        return EntityType.UNKNOWN;
    }

    public static final RecordingTrackingInfo toListingTrackingInfo(ShowInfoBase showInfoBase) {
        // Passes station service id, channel name and title in that order.
        return new RecordingTrackingInfo(showInfoBase.getStationServiceId(), showInfoBase.getChannelName(), showInfoBase.getTitle());
    }

    /**
     * Builds a VodTrackingBundle from only the media group, media item, provider and studio
     * fields; playback state and station data are left out.
     */
    public static final PlaybackRequest toPlaybackTrackingEvent(PlayerTrackingBundle playerTrackingBundle) {
        return new VodTrackingBundle(playerTrackingBundle.mediaGroupId, playerTrackingBundle.mediaGroupName, playerTrackingBundle.mediaItemId, playerTrackingBundle.mediaItemName, playerTrackingBundle.providerId, playerTrackingBundle.studioName);
    }

    /**
     * Repacks the descriptor's title, season and episode into RecordingTitleInfo and goes through
     * the same code-driven message builder as the notification path.
     */
    public static String buildNotificationTextFromDescriptor(int i, RecordingButtonDetails mDescriptor) {
        return buildRecordingMessage(i, new RecordingTitleInfo(mDescriptor.title, mDescriptor.seasonNumber, mDescriptor.episodeNumber));
    }

    /**
     * Mask 4 in i forces z to true before the listing entitlement call, so i = 4 ignores the
     * passed z while i = 0 uses it.
     */
    public static EntitlementsModel callWithDefaultFlag$default(EntitlementsApi entitlementsApi, String str, String str2, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            z = true;
        }
        return entitlementsApi.getListingEntitlement(str, str2, z);
    }

    /**
     * Here the mask for z is 2: i = 2 forces true, and any i without that bit keeps the passed z.
     */
    public static EntitlementsModel callWithStationDefaults$default(EntitlementsApi entitlementsApi, StationDescription stationDescription, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        return entitlementsApi.getStationEntitlements(stationDescription, z);
    }

    /**
     * Prefers a non-empty subtitle over the title as the tracking name; a null or "" subtitle
     * falls back to getTitle().
     */
    public static final RecordingTrackingInfo toTrackingInfoWithTitle(DvrRecordingItem dvrRecordingItem) {
        CharSequence subtitle = dvrRecordingItem.getSubtitle();
        String title = (subtitle == null || subtitle.length() == 0) ? dvrRecordingItem.getTitle() : dvrRecordingItem.getSubtitle();
        return new RecordingTrackingInfo(dvrRecordingItem.getStationServiceId(), dvrRecordingItem.getChannelTitle(), title);
    }

    /**
     * No channel name is sent here, so that slot is null; the trailing 2 and null go to the
     * RecordingTrackingInfo constructor as they are.
     */
    public static final RecordingTrackingInfo toRecordingTrackingInfo(LdvrTunerConflictRecordingItem ldvrTunerConflictRecordingItem) {
        return new RecordingTrackingInfo(ldvrTunerConflictRecordingItem.getStationServiceId(), null, ldvrTunerConflictRecordingItem.getTitle(), 2, null);
    }

    /**
     * Like toTrackingInfoWithTitle but always uses the plain title, even when a subtitle exists.
     */
    public static final RecordingTrackingInfo toStationTrackingInfo(DvrRecordingItem dvrRecordingItem) {
        return new RecordingTrackingInfo(dvrRecordingItem.getStationServiceId(), dvrRecordingItem.getChannelTitle(), dvrRecordingItem.getTitle());
    }

    /**
     * z selects the payload shape. True wraps a single CustomerOptIns, built from z2 and str, in a
     * list inside OptInStatusServiceModel; false sends only z2 in OptInStatusEndpointModel. Both
     * are serialized to JSON by the object obtained from provider2.
     */
    public static String sendOptInStatus(boolean z, boolean z2, String str, Provider2 provider2) {
        if (z) {
            return provider2.get().toJson(new OptInStatusServiceModel(Collections.singletonList(new CustomerOptIns(Boolean.valueOf(z2), str, null))));
        }
        return provider2.get().toJson(new OptInStatusEndpointModel(z2));
    }

    /**
     * Returns a URL. When z is true it is the customer-details URL for the customer's segment,
     * with a null segment passed as ""; otherwise it is the recommendations activation URL.
     */
    public static String getRecordingStatusText(boolean z, Customer customer, ServiceUrls serviceUrls, ApiUrls apiUrls) {
        if (z) {
            String customerSegment = customer.getCustomerSegment();
            return serviceUrls.customerDetailsUrl(customerSegment == null ? "" : customerSegment);
        }
        return apiUrls.getRecommendationsActivateUrl();
    }

    /**
     * Each open*Dialog method starts DialogActivity for a result, with the dialog type and
     * credentials as extras. The request codes 208, 207, 209 and 210 come back to the host's
     * activity result, and they differ so the host can tell the four results apart.
     */
    public static void openTermsDialog(HostActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "terms");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, 208);
    }

    public static void openRecommendationsDialog(HostActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "recomendations");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, 207);
    }

    public static void openOptInReplayDialog(HostActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "opt_in_replay");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, 209);
    }

    public static void openOptInSkoDialog(HostActivity activity, Credentials credentials) {
        Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra("keyDialogType", "opt_in_sko");
        intent.putExtra("credentials", credentials);
        activity.startActivityForResult(intent, 210);
    }

    /**
     * Sends the opt-in outcome as a boolean extra on the intent_sko_result action through
     * LocalBroadcastManager, so only receivers registered in this app's process get it. It uses
     * the application context, so no activity is needed.
     */
    public static void broadcastOptInResult(boolean z) {
        Intent putExtra = new Intent("intent_sko_result").putExtra("extra_opt_in_result", z);
        LocalBroadcastManager.getInstance(CursorUtils.getAppContext()).sendBroadcast(putExtra);
    }

    /**
     * Builds a NotificationModel carrying i in its fifth argument, binds it to a new
     * NotificationFeedbackView, and shows the pair through the controller. The other constructor
     * arguments are fixed values.
     */
    public static final void showNotificationFeedback(Context context, NotificationController notificationManager, int i) {
        NotificationModel notificationModel = new NotificationModel(1, 2, 0, null, i, null, 0, null, 0, null, 0, null, null, false, null, 32748);
        NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(context, null, 0, 6);
        notificationFeedbackView.setNotificationModel(notificationModel);
        notificationManager.show(notificationModel, notificationFeedbackView);
    }

    /**
     * Posts a ShowErrorNotificationTask for the error type to the UI thread, and only while the
     * activity is still alive.
     */
    public static final void showErrorDialog(DvrErrorType errorType, androidx.fragment.app.FragmentActivity activity) {
        CommonExtensionsKt.runOnUiThreadIfAlive(activity, new ShowErrorNotificationTask(errorType, activity));
    }

    /**
     * A null box name becomes "" before it is stored on the enum constant. Enum constants are
     * single shared instances, so the name stays set until the next caller changes it.
     */
    public static final void showEditOfflineError(String str, androidx.fragment.app.FragmentActivity activity) {
        if (str == null) {
            str = "";
        }
        DvrErrorType errorType = DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE;
        errorType.setBoxName(str);
        showErrorDialog(errorType, activity);
    }

    /**
     * With no box name, a general technical error is shown and no name is set. Otherwise z picks
     * the try-later variant over the no-try-later one, and the name is stored on that shared
     * constant before it is shown.
     */
    public static final void showBookErrorDialog(String str, boolean z, androidx.fragment.app.FragmentActivity activity) {
        if (str == null || str.length() == 0) {
            showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, activity);
            return;
        }
        DvrErrorType dvrErrorType = z ? DvrErrorType.BOOK_ACTION_SINGLE_BOX_LUKE_WARM_TRY_LATER : DvrErrorType.BOOK_ACTION_SINGLE_BOX_LUKE_WARM_NO_TRY_LATER;
        dvrErrorType.setBoxName(str);
        showErrorDialog(dvrErrorType, activity);
    }

    public static void startDownloadFlow(Context context, CqDataSource cqDataSource, CQ5Store cq5Store, ConfigProvider configProvider, AppSettings2 appSettings2, ErrorReporter errorReporter) {
        // Same flow with no callback.
        startDownloadFlowWithCallback(context, cqDataSource, cq5Store, configProvider, appSettings2, errorReporter, null);
    }

    /**
     * Does nothing, not even invoke the callback, when the language or country code setting is
     * empty. Otherwise it loads CQ5 content and, once loaded, starts the CQ refresh through
     * subscribeUntilReady. It then hands the CQ5 object to the callback without waiting for that
     * refresh to finish.
     */
    public static void startDownloadFlowWithCallback(final Context context, CqDataSource cqDataSource, CQ5Store cq5Store, ConfigProvider configProvider, AppSettings2 appSettings2, final ErrorReporter errorReporter, final Cq5Callback cq5Callback) {
        if (StringUtils.isEmptyValue(appSettings2.getLanguage2()) || StringUtils.isEmptyValue(appSettings2.getCountryCode())) {
            return;
        }
        AppUtils.loadCqContent(new Cq5Listener() {
            @Override
            public void onLoaded(CQ5 cq) {
                // The repository comes from the dependency resolver, and no result listener is
                // passed, so this refresh reports its outcome to no listener.
                subscribeUntilReady(context, DependencyResolver.get(CqRepository.class, null, null, 6), errorReporter, null);
                Cq5Callback cq5Callback2 = cq5Callback;
                if (cq5Callback2 == null) {
                    return;
                }
                cq5Callback2.onLoaded(cq);
            }
        }, cqDataSource, cq5Store, configProvider);
    }

    /**
     * Runs the repository's CQ load task and turns its outcome into a screen refresh plus a
     * Boolean for the optional listener: TRUE on result, FALSE on error.
     */
    public static void subscribeUntilReady(final Context context, CqRepository cqRepository, final ErrorReporter errorReporter, final ResultListener<Boolean> resultListener) {
        final CancellableTask loadCqTask = cqRepository.loadCqTask();
        // The subscriber is attached before restart, so it is registered by the time the task
        // runs.
        loadCqTask.subscribe(new Subscriber() {
            @Override
            public void onResult(Object o) {
                CQ cq = (CQ) o;
                // Unsubscribes itself first, so a later restart of the same task does not deliver
                // to this one-shot subscriber again.
                loadCqTask.unsubscribe(this);
                // Only a live context that is a RefreshableScreen is refreshed; the listener is
                // told TRUE either way.
                if (CommonExtensionsKt.isActivityAlive(context)) {
                    Context obj = context;
                    if (obj instanceof RefreshableScreen) {
                        ((RefreshableScreen) obj).refresh();
                    }
                }
                ResultListener resultListener2 = resultListener;
                if (resultListener2 == null) {
                    return;
                }
                resultListener2.onResult(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable e) {
                // Only IOStatusException failures on a live context go to the error reporter,
                // together with the task. Other errors are not reported, yet the listener still
                // receives FALSE.
                if (CommonExtensionsKt.isActivityAlive(context) && e instanceof IOStatusException) {
                    errorReporter.reportError(context, loadCqTask, null, e, true, true, null);
                }
                ResultListener resultListener2 = resultListener;
                if (resultListener2 == null) {
                    return;
                }
                resultListener2.onResult(Boolean.FALSE);
            }
        });
        loadCqTask.restart();
    }

    /**
     * The same message for a DVR notification's details (RecordingMessagePresenter); null stays null.
     */
    public static String buildRecordingMessage(int i, NotificationDetails details) {
        // Season and episode numbers are converted with longValue, and a missing number stays
        // null.
        return buildRecordingMessage(i, details == null ? null : new RecordingTitleInfo(details.title,
                details.seasonNumber == null ? null : details.seasonNumber.longValue(),
                details.episodeNumber == null ? null : details.episodeNumber.longValue()));
    }

    /**
     * Picks three localized formats by status code, then fills one of them from the title, season
     * and episode. So the same code can produce full, episode-only or title-only text.
     */
    public static String buildRecordingMessage(int i, RecordingTitleInfo recordingInfo) {
        String str = "";
        String string;
        String string2;
        String string3;
        // Codes 2, 3, 5, 6 or 7, and 8 select the NDVR scheduled, now-recording, cancelled,
        // stopped and deleted texts. Codes 24 and 25 select the LDVR offline scheduled and
        // now-recording texts, and 32 and 33 the LDVR lukewarm ones. Any other code returns ""
        // before any resource or config is read.
        if (i != 2) {
            if (i != 3) {
                if (i != 5) {
                    if (i != 6 && i != 7) {
                        if (i != 8) {
                            if (i != 24) {
                                if (i != 25) {
                                    if (i != 32) {
                                        if (i != 33) {
                                            return "";
                                        }
                                        string = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_NOW_RECORDING);
                                        string2 = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_NOW_RECORDING_NO_SEASON);
                                        string3 = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_NOW_RECORDING_NO_SEASON_NO_EPISODE);
                                    } else {
                                        string = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_RECORDING_SCHEDULED);
                                        string2 = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_RECORDING_SCHEDULED_NO_SEASON);
                                        string3 = CursorUtils.getAppContext().getString(R.string.LDVR_LUKEWARM_MESSAGE_RECORDING_SCHEDULED_NO_SEASON_NO_EPISODE);
                                    }
                                } else {
                                    string = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING);
                                    string2 = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING_NO_SEASON);
                                    string3 = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING_NO_SEASON_NO_EPISODE);
                                }
                            } else {
                                string = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED);
                                string2 = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED_NO_SEASON);
                                string3 = CursorUtils.getAppContext().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED_NO_SEASON_NO_EPISODE);
                            }
                        } else {
                            string = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT);
                            string2 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT_NO_SEASON);
                            string3 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT_NO_SEASON_NO_EPISODE);
                        }
                    } else {
                        string = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT);
                        string2 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT_NO_SEASON);
                        string3 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT_NO_SEASON_NO_EPISODE);
                    }
                } else {
                    string = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT);
                    string2 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT_NO_SEASON);
                    string3 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT_NO_SEASON_NO_EPISODE);
                }
            } else {
                string = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_NOW_RECORDING);
                string2 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_NOW_RECORDING_NO_SEASON);
                string3 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_NOW_RECORDING_NO_SEASON_NO_EPISODE);
            }
        } else {
            string = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED);
            string2 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED_NO_SEASON);
            string3 = CursorUtils.getAppContext().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED_NO_SEASON_NO_EPISODE);
        }
        // A null info or an empty title leaves the title as "".
        String str2 = recordingInfo == null ? null : recordingInfo.title;
        if (!StringUtils.isEmptyValue(str2)) {
            str = str2;
        }
        // The threshold is read from the config provider on every call; null means there is no
        // upper limit.
        Integer episodeNumberLimit = DependencyResolver.get(ConfigProvider.class, null, null, 6).getEpisodeNumberThreshold();
        Long seasonNumber = recordingInfo == null ? null : recordingInfo.seasonNumber;
        Long episodeNumber = recordingInfo == null ? null : recordingInfo.episodeNumber;
        // an episode number only counts when positive and below the configured limit
        boolean hasEpisode = episodeNumber != null && episodeNumber > 0L && (episodeNumberLimit == null || episodeNumberLimit.intValue() > episodeNumber);
        // A season counts only when positive, so season 0 or null drops to the episode-only
        // format.
        boolean hasSeason = seasonNumber != null && seasonNumber.longValue() > 0L;
        String format;
        // With title "News", season 2, episode 5 and a limit of 100, the full format gets ("News",
        // "2", "5"). Episode 150 under the same limit falls to the title-only format, and season 0
        // with episode 3 uses the episode-only one. An empty title always uses the title-only
        // format.
        if (!StringUtils.hasLength(str)) {
            format = String.format(string3, str);
        } else if (hasSeason && hasEpisode) {
            format = String.format(string, str, String.valueOf(seasonNumber), String.valueOf(episodeNumber));
        } else if (hasEpisode) {
            format = String.format(string2, str, String.valueOf(episodeNumber));
        } else {
            format = String.format(string3, str);
        }
        // Collapses each run of whitespace in the formatted text to one space; an empty result is
        // returned unchanged.
        return StringUtils.hasLength(format) ? format.replaceAll("\\s+", " ") : format;
    }

    /**
     * Returns true as soon as one non-null item is not in a paused state. A null or empty list, or
     * one holding only null or paused items, gives false.
     */
    public static boolean hasPendingRecordings(List<DownloadItem> list) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DownloadItem downloadItem = list.get(i);
                if (downloadItem != null && !DownloadSettingsUtils.isPausedState(downloadItem.getState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts non-null items whose state is 0 to 4 and whose creation time is strictly after the
     * time the download bar last completed. For example, with that time at 1000, state-2 items
     * created at 1000 and 1001 count 1.
     */
    public static int countRecentActiveRecordings(Collection<DownloadItem> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        long downloadBarLastCompleteTime = DownloadSettingsUtils.getDownloadBarLastCompleteTime();
        int i = 0;
        for (DownloadItem downloadItem : collection) {
            if (downloadItem != null) {
                int state = downloadItem.getState();
                if ((state == 0 || state == 1 || state == 3 || state == 4 || state == 2) && downloadItem.getCreationTime() > downloadBarLastCompleteTime) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Counts items in state i created strictly after j; with j = 1000, state-2 items created at
     * 1500 and 1000 give 1. Every element must be non-null, since each one is read directly.
     */
    public static int countRecordingsByStateAfter(Collection<DownloadItem> collection, long j, int i) {
        int i2 = 0;
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        for (DownloadItem downloadItem : collection) {
            if (downloadItem.getCreationTime() > j && downloadItem.getState() == i) {
                i2++;
            }
        }
        return i2;
    }

    /**
     * Returns the item in state i with the smallest creation time, keeping the earlier item on
     * ties. It returns null when the list is null or empty or has no item in that state. Elements
     * must be non-null.
     */
    public static ContentItem findOldestByState(List<DownloadItem> list, int i) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        DownloadItem downloadItem = null;
        for (DownloadItem downloadItem2 : list) {
            int state = downloadItem2.getState();
            if (state == i && (downloadItem == null || downloadItem.getCreationTime() > downloadItem2.getCreationTime())) {
                downloadItem = downloadItem2;
            }
        }
        if (downloadItem != null) {
            if (!(downloadItem.getState() == i)) {
                downloadItem = null;
            }
        }
        return downloadItem;
    }

    public static final List<Integer> filterNonZeroSorted(List<Integer> list) {
        // Keeps only non-zero values via NonZeroPredicate, orders them with SortedSequence and
        // collects them into a list. Dropping 0 elements removes nothing, so [3, 0, 1, 0] yields 3
        // and 1 in the order SortedSequence gives.
        return SequenceUtils.toList(SequenceUtils.drop(new SortedSequence(SequenceUtils.filter(SetFactory.asSequence(list), NonZeroPredicate.INSTANCE)), 0));
    }

    /**
     * Linear search that returns the first index whose F value equals i, or -1 for an empty list
     * or no match.
     */
    public static final int indexOfIntKey(List<? extends ff0.e<Integer, String>> list, int i) {
        if (!list.isEmpty()) {
            int size = list.size();
            int i2 = 0;
            if (size > 0) {
                while (true) {
                    int i3 = i2 + 1;
                    if (list.get(i2).F.intValue() == i) {
                        return i2;
                    }
                    if (i3 >= size) {
                        break;
                    }
                    i2 = i3;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first non-blank id in this order: most relevant source id, media item id, media
     * group id, listing id, station id, recording id, listing CRID id. Blank strings count as
     * missing, so mediaItemId " " with mediaGroupId "G" yields "G". If all are blank or null, it
     * throws UnknownTitleCardTypeException naming the arguments.
     */
    public static final String resolveTitleCardSourceId(TitleCardArguments titleCardArguments) throws UnknownTitleCardTypeException {
        MostRelevantParams mostRelevantParams = titleCardArguments.mostRelevantParams;
        String str = mostRelevantParams == null ? null : mostRelevantParams.getMostRelevantSourceId();
        String str2 = titleCardArguments.mediaItemId;
        String str3 = titleCardArguments.mediaGroupId;
        String str4 = titleCardArguments.listingId;
        String str5 = titleCardArguments.stationId;
        String str6 = titleCardArguments.recordingId;
        String str7 = titleCardArguments.listingCridId;
        if (str == null || Strings.isBlank(str)) {
            if (!(str2 == null || Strings.isBlank(str2))) {
                str = str2;
            } else if (!(str3 == null || Strings.isBlank(str3))) {
                str = str3;
            } else if (!(str4 == null || Strings.isBlank(str4))) {
                str = str4;
            } else if (!(str5 == null || Strings.isBlank(str5))) {
                str = str5;
            } else if (!(str6 == null || Strings.isBlank(str6))) {
                str = str6;
            } else {
                if (str7 == null || Strings.isBlank(str7)) {
                    throw new UnknownTitleCardTypeException(Intrinsics.stringPlus("unsupported title card ", titleCardArguments));
                }
                str = str7;
            }
        }
        return str;
    }
}
