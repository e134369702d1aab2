/*
 * Runs one nDVR recording button action, chosen by the numeric action type in the params, and
 * turns the server's reply into an NdvrRecordingActionResult. execute dispatches to a per-action
 * method. That method builds a create (POST) or edit (DELETE) request from the params and sends it
 * synchronously through executeRequest. It then maps success, a 401 status or a blackout error to
 * a recording state and message code. Create actions first check the quota code and may return
 * before any request. Some paths push an interim result through sendResultToSubscribers before
 * returning, and successful paths raise model-editor events.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.viewmodel.recording.DvrRecordingModelSql;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionParams;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionResult;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.NdvrOptionsResponse;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import response.status.ErrorList;

public class NdvrRecordingActionsExecutable extends BaseExecutable<NdvrRecordingActionResult> {

    /**
     * The only input. It supplies the action type, quota code, listing, recording, media group and
     * station service ids, and the past-item and keep-recording flags; nothing in this class
     * changes it.
     */
    private final NdvrRecordingActionParams params;

    public NdvrRecordingActionsExecutable(NdvrRecordingActionParams params) {
        this.params = params;
    }

    @Override
    public NdvrRecordingActionResult execute() throws Exception {
        // Action types 0 and 6 both run cancelSingleResult; any value outside 0 to 8 falls
        // through, and execute then returns null, so callers must handle a null result.
        switch (params.getActionType()) {
            case 0:
                return cancelSingleResult();
            case 1:
                return record();
            case 2:
                return recordResult();
            case 3:
                return recordSingleResult();
            case 4:
                return cancelRepeatResult();
            case 5:
                return recordShowResult();
            case 6:
                return cancelSingleResult();
            case 7:
                return recordShowSingleResult();
            case 8:
                return cancelSinglesResult();
        }
        return null;
    }

    /**
     * Result for failed requests: null recording state, message code 1, and the button action type
     * copied from the params so the caller can tell which button it answers.
     */
    private NdvrRecordingActionResult genericResult() {
        NdvrRecordingActionResult result = NdvrRecordingActionResult.builder()
                .setRecordingState(null)
                .setMessageCode(1)
                .setButtonActionType(params.getActionType())
                .build();
        return result;
    }

    /**
     * Creates a recording with recordAllEpisodes true. The quota check runs before any network
     * call, a 401 is checked before success, and the blackout result is used only when the request
     * did not succeed. Quota code 14 does not stop the request: on success code 14 is first sent
     * to subscribers, and the returned result is still PLANNED with code 10, or 1001 when
     * full-program availability is enabled.
     */
    private NdvrRecordingActionResult record() throws Exception {
        final int quotaErrorCode = params.getQuotaCode();
        final NdvrRecordingActionResult recordingThresholdErrorResult = quotaResult(quotaErrorCode);
        if (recordingThresholdErrorResult != null) {
            return recordingThresholdErrorResult;
        }
        final NdvrOptionsResponse recordResponse = executeRequest(createRecordingRequest(true));
        final NdvrRecordingActionResult recordingBlackoutResult = blackoutResult(recordResponse);
        // Checked before the success test, so a reply with status 401 returns code 19 even when it
        // also carries a blackout error.
        final NdvrRecordingActionResult recordingUnauthorizedResult = unauthorizedResult(recordResponse);
        if (recordingUnauthorizedResult != null) {
            return recordingUnauthorizedResult;
        }
        if (recordResponse != null && recordResponse.isSuccessful()) {
            if (quotaErrorCode == 14) {
                sendResultToSubscribers(NdvrRecordingActionResult.builder()
                        .setRecordingState(null)
                        .setMessageCode(quotaErrorCode)
                        .setButtonActionType(params.getActionType())
                        .build());
            }
            final boolean ndvrFullProgramAvailabilityEnabled = HorizonConfig.getInstance().isNdvrFullProgramAvailabilityEnabled();
            // ACTION_UPDATE_EPISODES is raised on the shared model editor only after a successful
            // create.
            IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_EPISODES");
            final NdvrRecordingActionResult recordingResult = NdvrRecordingActionResult.builder()
                    .setRecordingState(RecordingState.PLANNED)
                    .setMessageCode(ndvrFullProgramAvailabilityEnabled ? 1001 : 10)
                    .setButtonActionType(params.getActionType())
                    .build();
            return recordingResult;
        }
        // Reached on a null or unsuccessful reply: a blackout error gives code 101; anything else
        // gives the generic code 1.
        return recordingBlackoutResult != null ? recordingBlackoutResult : genericResult();
    }

    /**
     * Sends the single-recording edit with removal false. Success gives UNDEFINED with code 5 and
     * refreshes actions for past items; failure gives a null state and code 1.
     */
    private NdvrRecordingActionResult recordSingleResult() throws Exception {
        final NdvrOptionsResponse singleEditResponse = executeRequest(singleEditRequest(false));
        final boolean success = singleEditResponse != null && singleEditResponse.isSuccessful();
        if (success) {
            refreshActionsIfPastItem();
        }
        return NdvrRecordingActionResult.builder()
                .setRecordingState(success ? RecordingState.UNDEFINED : null)
                .setMessageCode(success ? 5 : 1)
                .setButtonActionType(params.getActionType())
                .build();
    }

    /**
     * Edits the whole show, identified by media group id and station service id, with removal
     * true. On success with full-program availability enabled, a live listing in the show gives
     * PARTIALLY_RECORDED with code 12. With no live listing, or with the flag off, the result is
     * UNDEFINED with code 11.
     */
    private NdvrRecordingActionResult recordShowResult() throws Exception {
        final String recordingMediaGroupId = params.getRecordingMediaGroupId();
        final boolean ndvrFullProgramAvailabilityEnabled = HorizonConfig.getInstance().isNdvrFullProgramAvailabilityEnabled();
        final NdvrOptionsResponse recordingResponse = executeRequest(showEditRequest(true));
        final boolean success = recordingResponse != null && recordingResponse.isSuccessful();
        if (success) {
            IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_EPISODES");
            refreshActionsIfPastItem();
            if (ndvrFullProgramAvailabilityEnabled) {
                final boolean isLiveFromShow = isLiveFromShowPresent(recordingMediaGroupId);
                return NdvrRecordingActionResult.builder()
                        .setRecordingState(isLiveFromShow ? RecordingState.PARTIALLY_RECORDED : RecordingState.UNDEFINED)
                        .setMessageCode(isLiveFromShow ? 12 : 11)
                        .setButtonActionType(params.getActionType())
                        .build();

            }
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(RecordingState.UNDEFINED)
                    .setMessageCode(11)
                    .setButtonActionType(params.getActionType())
                    .build();
        } else {
            return genericResult();
        }
    }

    /**
     * Sends the show edit with removal false. On success it fetches a fresh recording summary,
     * fires the refresh events and returns code 13. Failure gives code 1. Both outcomes carry a
     * null button action type, unlike most other actions.
     */
    private NdvrRecordingActionResult recordShowSingleResult() throws Exception {
        final NdvrOptionsResponse recordResponse = executeRequest(showEditRequest(false));
        if (recordResponse != null && recordResponse.isSuccessful()) {
            final INdvrRecordingSummary ndvrRecordingSummary = fetchRecordingSummary();
            refreshActionsIfPastItem();
            final boolean isSingle = ndvrRecordingSummary != null && "single".equals(ndvrRecordingSummary.getSource());
            IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_EPISODES");
            return NdvrRecordingActionResult.builder()
                    .setMessageCode(13)
                    .setButtonActionType(null)
                    .build();
        }
        return NdvrRecordingActionResult.builder()
                .setRecordingState(null)
                .setMessageCode(1)
                .setButtonActionType(null)
                .build();
    }

    /**
     * Sends two show edits in order, removal true first and then removal false. If the first
     * fails, the second is never sent and the generic result returns. Only when both succeed does
     * it refresh, fetch the summary and return code 13; a failed second edit gives code 1.
     */
    private NdvrRecordingActionResult cancelSinglesResult() throws Exception {
        final NdvrOptionsResponse singleEditResponse = executeRequest(showEditRequest(true));
        if (singleEditResponse == null || !singleEditResponse.isSuccessful()) {
            return genericResult();
        }
        final NdvrOptionsResponse recordResponse = executeRequest(showEditRequest(false));
        final boolean success = recordResponse != null && recordResponse.isSuccessful();
        if (success) {
            refreshActionsIfPastItem();
            final INdvrRecordingSummary ndvrRecordingSummary = fetchRecordingSummary();
            final boolean isSingle = ndvrRecordingSummary != null && "single".equals(ndvrRecordingSummary.getSource());
            IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_EPISODES");
            return NdvrRecordingActionResult.builder()
                    .setMessageCode(13)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return NdvrRecordingActionResult.builder()
                .setMessageCode(1)
                .setButtonActionType(params.getActionType())
                .build();
    }

    /**
     * Sends the same single edit as recordSingleResult (removal false), but reports success as
     * PARTIALLY_RECORDED with code 7 when full-program availability is enabled, else 6. This path
     * fires no refresh events.
     */
    private NdvrRecordingActionResult cancelRepeatResult() throws Exception {
        final boolean ndvrFullProgramAvailabilityEnabled = HorizonConfig.getInstance().isNdvrFullProgramAvailabilityEnabled();
        final NdvrOptionsResponse singleEditResponse = executeRequest(singleEditRequest(false));
        final boolean success = singleEditResponse != null && singleEditResponse.isSuccessful();
        if (success) {
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(RecordingState.PARTIALLY_RECORDED)
                    .setMessageCode(ndvrFullProgramAvailabilityEnabled ? 7 : 6)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return genericResult();
    }

    /**
     * Creates a recording with recordAllEpisodes false. After the quota check, the local listing
     * table is asked whether the listing is live. If it is, an interim result with code 4 (flag
     * on) or 3 (flag off) is sent to subscribers before the request. The same live flag later
     * picks ONGOING over PLANNED in the success result, which always uses code 2.
     */
    private NdvrRecordingActionResult recordResult() throws Exception {
        final int quotaErrorCode = params.getQuotaCode();
        final NdvrRecordingActionResult recordingThresholdErrorResult = quotaResult(quotaErrorCode);
        if (recordingThresholdErrorResult != null) {
            return recordingThresholdErrorResult;
        }

        final boolean isLive = isLiveListingPresent(params.getListingId());
        if (isLive) {
            final boolean ndvrFullProgramAvailabilityEnabled = HorizonConfig.getInstance().isNdvrFullProgramAvailabilityEnabled();
            sendResultToSubscribers(NdvrRecordingActionResult.builder()
                    .setRecordingState(null)
                    .setMessageCode(ndvrFullProgramAvailabilityEnabled ? 4 : 3)
                    .setButtonActionType(null)
                    .build());
        }
        final NdvrOptionsResponse recordResponse = executeRequest(createRecordingRequest(false));
        final NdvrRecordingActionResult recordingBlackoutResult = blackoutResult(recordResponse);
        final NdvrRecordingActionResult recordingUnauthorizedResult = unauthorizedResult(recordResponse);
        if (recordingUnauthorizedResult != null) {
            return recordingUnauthorizedResult;
        }
        if (recordResponse != null && recordResponse.isSuccessful()) {
            // As in record, quota code 14 is announced to subscribers but does not change the
            // returned result.
            if (quotaErrorCode == 14) {
                sendResultToSubscribers(NdvrRecordingActionResult.builder()
                        .setRecordingState(null)
                        .setMessageCode(quotaErrorCode)
                        .setButtonActionType(null)
                        .build());
            }

            return NdvrRecordingActionResult.builder()
                    .setRecordingState(isLive ? RecordingState.ONGOING : RecordingState.PLANNED)
                    .setMessageCode(2)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return recordingBlackoutResult != null ? recordingBlackoutResult : genericResult();
    }

    /**
     * Sends the single edit with removal true. Success gives UNDEFINED with code 8 and a past-item
     * action refresh; failure gives a null state and code 1. The button action type is null in
     * both cases.
     */
    private NdvrRecordingActionResult cancelSingleResult() throws Exception {
        final NdvrOptionsResponse singleEditResponse = executeRequest(singleEditRequest(true));
        final boolean success = singleEditResponse != null && singleEditResponse.isSuccessful();
        if (success) {
            refreshActionsIfPastItem();
        }
        return NdvrRecordingActionResult.builder()
                .setRecordingState(success ? RecordingState.UNDEFINED : null)
                .setMessageCode(success ? 8 : 1)
                .setButtonActionType(null)
                .build();
    }

    /**
     * Returns a result only for HTTP status 401: code 19 with subscribed set to false. A null
     * response or any other status yields null, and the caller carries on.
     */
    @Nullable
    private NdvrRecordingActionResult unauthorizedResult(NdvrOptionsResponse recordResponse) {
        if (recordResponse != null && recordResponse.getStatusCode() == 401) {
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(null)
                    .setSubscribed(false)
                    .setMessageCode(19)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return null;
    }

    /**
     * Non-null only when the reply's first error has the code "blackout"; the result then carries
     * message code 101.
     */
    @Nullable
    private NdvrRecordingActionResult blackoutResult(NdvrOptionsResponse recordResponse) {
        if (recordResponse != null && hasBlackoutError(recordResponse.getErrors())) {
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(null)
                    .setMessageCode(101)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return null;
    }

    @Nullable
    private NdvrRecordingActionResult quotaResult(int quotaErrorCode) {
        // Codes 15, 16 and 1 each stop a create before any request and are passed through
        // unchanged as the message code. Any other value, such as 14 or 0, returns null and the
        // create goes ahead.
        if (quotaErrorCode == 16 || quotaErrorCode == 15) {
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(null)
                    .setMessageCode(quotaErrorCode)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        if (quotaErrorCode == 1) {
            return NdvrRecordingActionResult.builder()
                    .setRecordingState(null)
                    .setMessageCode(quotaErrorCode)
                    .setButtonActionType(params.getActionType())
                    .build();
        }
        return null;
    }

    private void refreshActionsIfPastItem() {
        // ACTION_UPDATE_ACTIONS is fired only when the params mark the item as past.
        if (params.isPastItem()) {
            IModelEditor.Impl.get().onActionEvent("ACTION_UPDATE_ACTIONS");
        }
    }

    private static boolean hasBlackoutError(@Nullable ErrorList errorOption) {
        // A null or empty list counts as no blackout, and only the first entry's code is compared.
        return errorOption != null && !errorOption.isEmpty() && "blackout".equals(errorOption.get(0).getCode());
    }

    @VisibleForTesting
    private static boolean hasRetentionDays() {
        // A configured retention of 0 days means no retention limit is put in the create body.
        return HorizonConfig.getInstance().getRecordingRetentionDays() != 0;
    }

    @VisibleForTesting
    private static boolean isLiveListingPresent(String listingId) {
        // Runs the live-listing SQL against the Listing content URI, with the listing id as the
        // where argument; any returned row means the listing is live.
        Uri uri = ModelContract.getSQLQueryUri(DvrRecordingModelSql.getLiveListingSql(), ModelContract.getUri(Listing.class));
        CursorModel cursor = null;
        try {
            cursor = ContentProvider.core().uri(uri).whereArgs(listingId).cursor();
            return CursorUtils.isNotEmpty(cursor);
        } catch (Exception e) {
            // A failed query counts as not live rather than failing the action; the finally block
            // closes the cursor on both paths.
            return false;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @VisibleForTesting
    private static boolean isLiveFromShowPresent(String seriesId) {
        // Same pattern as isLiveListingPresent, but the argument is the recording media group id
        // passed by recordShowResult, matched by the live-from-show SQL.
        Uri uri = ModelContract.getSQLQueryUri(DvrRecordingModelSql.getLiveListingFromShowSql(), ModelContract.getUri(Listing.class));
        CursorModel cursor = null;
        try {
            cursor = ContentProvider.core().uri(uri).whereArgs(seriesId).cursor();
            return CursorUtils.isNotEmpty(cursor);
        } catch (Exception e) {
            return false;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Nullable
    @VisibleForTesting
    private static NdvrOptionsResponse executeRequest(DataSourceRequest request) throws Exception {
        if (request != null) {
            request.setCacheable(false);
            request.setForceUpdateData(true);
            return (NdvrOptionsResponse) Core.with(ContextHolder.get())
                    .setDataSourceRequest(request)
                    .setProcessorKey("xcore:schedule:record:processor")
                    .setDataSourceKey("xcore:ndvrRecordingHttpAndroidDataSource")
                    .executeSync();
        }
        return null;
    }

    @VisibleForTesting
    private INdvrRecordingSummary fetchRecordingSummary() throws Exception {
        // Runs a new NdvrRecordingSummaryExecutable for the params' listing id directly; any
        // exception it throws propagates out of execute.
        return new NdvrRecordingSummaryExecutable(params.getListingId()).execute();
    }

    /**
     * Serializes a CreateRecordingBody with Gson and POSTs it to the create-recording URL. The
     * retention limit is the configured number of days only when that number is non-zero and
     * keep-recording is not checked; otherwise it is null, which Gson omits by default. For
     * example, 30 configured days with keep unchecked gives retentionLimit 30.
     */
    private DataSourceRequest createRecordingRequest(boolean recordAllEpisodes) throws Exception {
        Gson gson = new Gson();
        final String channelId = params.getStationServiceId();
        final Integer retentionLimit;
        if (hasRetentionDays() && !params.isKeepRecordingChecked()) {
            retentionLimit = Integer.valueOf(HorizonConfig.getInstance().getRecordingRetentionDays());
        } else {
            retentionLimit = null;
        }
        String jsonBoby = gson.toJson(new CreateRecordingBody(params.getListingId(), channelId, recordAllEpisodes, retentionLimit));
        return new PostDataSourceRequest(Api.NdvrRecordings.getCreateRecordingUrl(), jsonBoby);
    }

    private DataSourceRequest singleEditRequest(boolean removal) {
        // Both edit requests use HTTP DELETE; the removal flag goes into the URL builder and does
        // not change the method.
        return new DeleteDataSourceRequest(Api.NdvrRecordings.getEditSingleRecordingUrl(params.getRecordingId(), removal));
    }

    private DataSourceRequest showEditRequest(boolean removal) {
        // Targets the show by media group id and station service id instead of by recording id.
        return new DeleteDataSourceRequest(Api.NdvrRecordings.getEditShowRecordingUrl(params.getRecordingMediaGroupId(), params.getStationServiceId(), removal));
    }

    /**
     * JSON payload of the create call; the SerializedName keys fix the wire names, so renaming the
     * Java fields does not change the body.
     */
    static final class CreateRecordingBody {
        @SerializedName("listingId")
        private final String listingId;
        @SerializedName("channelId")
        private final String channelId;
        @SerializedName("recordAllEpisodes")
        private final boolean recordAllEpisodes;
        @SerializedName("retentionLimit")
        private final Integer retentionLimit;

        CreateRecordingBody(String listingId, String channelId, boolean recordAllEpisodes, Integer integer) {
            this.listingId = listingId;
            this.channelId = channelId;
            this.recordAllEpisodes = recordAllEpisodes;
            this.retentionLimit = integer;
        }
    }
}
