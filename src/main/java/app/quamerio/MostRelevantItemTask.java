package app.quamerio;

import app.mostrelevant.EpisodeRelevanceRequest;
import app.mostrelevant.MostRelevantEpisodeResponse;
import app.mostrelevant.MostRelevantSourceLoader;
import app.mostrelevant.MostRelevantSourceResponse;
import app.mostrelevant.PlaybackType;
import app.mostrelevant.RelevantContentData;
import app.picker.request.PickerServiceRequestParams;
import app.picker.request.ShowPickerRequest;
import app.picker.request.TitlePickerRequest;
import app.showdetail.BaseShowDetailLoader;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns most-relevant params into an MostRelevantDescription. A non-empty source id goes
 * through the title picker; otherwise the episode id goes through the show picker.
 */
public final class MostRelevantItemTask extends BaseShowDetailLoader {

    public final MostRelevantParams params;

    public MostRelevantItemTask(MostRelevantParams mostRelevantParams) {
        Intrinsics.checkNotNullParameter(mostRelevantParams, "mostRelevantParams");
        this.params = mostRelevantParams;
    }

    /**
     * The source id wins over the episode id, which is used only when the source id is null or
     * empty. Throws IllegalArgumentException when both are empty, and IllegalStateException when
     * the response cannot be opened.
     */
    @Override
    public Object executeChecked() {
        MostRelevantDescription showDetailLoadState = null;
        String mostRelevantSourceId = this.params.getMostRelevantSourceId();
        String mostRelevantEpisodeId = this.params.getMostRelevantEpisodeId();
        if (mostRelevantSourceId != null && mostRelevantSourceId.length() > 0) {
            PickerServiceRequestParams requestParams = buildRequest();
            Object result;
            // Any throwable from building or loading the request becomes a failure result, and
            // throwOnFailure checks it before the cast below.
            try {
                TitlePickerRequest titlePickerRequest = new TitlePickerRequest(mostRelevantSourceId, requestParams);
                result = new MostRelevantSourceLoader(titlePickerRequest).runIfEnabled();
            } catch (Throwable th) {
                result = AppUtils.failureResult(th);
            }
            AppUtils.throwOnFailure(result);
            MostRelevantSourceResponse mostRelevantSourceResponse = (MostRelevantSourceResponse) result;
            if (mostRelevantSourceResponse != null) {
                // A recording content type with an empty instance id does not stop here. It falls
                // through to the title-id branch.
                if (Intrinsics.areEqual(mostRelevantSourceResponse.getContentType(), PlaybackType.RECORDING.toString())
                        && mostRelevantSourceResponse.getInstanceId() != null
                        && mostRelevantSourceResponse.getInstanceId().length() != 0) {
                    showDetailLoadState = new MostRelevantDescription(new ItemDescription(null, null, null, null, new RecordingDescription(mostRelevantSourceResponse.getInstanceId()), null, null, new ListingTimeDetails(0L, 0L, 0L), mostRelevantSourceResponse.getContentSource()), 5, null);
                } else if ((Intrinsics.areEqual(mostRelevantSourceResponse.getContentType(), PlaybackType.LINEAR.toString()) || Intrinsics.areEqual(mostRelevantSourceResponse.getContentType(), PlaybackType.REPLAY.toString()))
                        && mostRelevantSourceResponse.getInstanceId() != null
                        && mostRelevantSourceResponse.getInstanceId().length() != 0) {
                    // Linear and replay both treat the instance id as a listing id.
                    // ListingResolver runs synchronously before the state is built.
                    showDetailLoadState = new MostRelevantDescription(new ItemDescription(null, (ListingDescription) new ListingResolver(new ListingDescription(mostRelevantSourceResponse.getInstanceId()), null, true).execute(), null, null, null, null, null, new ListingTimeDetails(0L, 0L, 0L), mostRelevantSourceResponse.getContentSource()), 0, null);
                } else {
                    // This covers any other content type, and also recording, linear or replay
                    // without an instance id. All of these need a title id.
                    if (mostRelevantSourceResponse.getTitleId() == null || mostRelevantSourceResponse.getTitleId().length() == 0) {
                        throw new IllegalStateException("Not possible to open item");
                    }
                    showDetailLoadState = new MostRelevantDescription(new ItemDescription(null, null, new MediaItemDescription(mostRelevantSourceResponse.getTitleId()), null, null, null, null, new ListingTimeDetails(0L, 0L, 0L), mostRelevantSourceResponse.getContentSource()), 1, null);
                }
            }
            // Only a null response reaches here with no state.
            if (showDetailLoadState == null) {
                throw new IllegalStateException("Empty mostRelevant response");
            }
            return showDetailLoadState;
        }
        // This is the episode path. An empty episode id is rejected the same way as a null one.
        if (mostRelevantEpisodeId == null || (mostRelevantEpisodeId.length() > 0) != true) {
            throw new IllegalArgumentException("mostRelevantSourceId and mostRelevantEpisodeId are empty");
        }
        String brandingProviderId = this.params.getBrandingProviderId();
        PickerServiceRequestParams requestParams = buildRequest();
        Object result;
        try {
            ShowPickerRequest showPickerRequest = new ShowPickerRequest(mostRelevantEpisodeId, requestParams, brandingProviderId);
            result = new EpisodeRelevanceRequest(showPickerRequest).runIfEnabled();
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        AppUtils.throwOnFailure(result);
        MostRelevantEpisodeResponse mostRelevantEpisodeResponse = (MostRelevantEpisodeResponse) result;
        // Unlike the source path, the states built here carry the response itself as their last
        // argument.
        if (mostRelevantEpisodeResponse != null) {
            RelevantContentData content = mostRelevantEpisodeResponse.getContent();
            // A null content gives a null source. That falls to the title-id branch and throws
            // there.
            PickerServiceSource source = content == null ? null : content.getSource();
            // Determine the branch based on source type
            if (source instanceof PickerServiceSource.Recording) {
                PickerServiceSource.Recording recording = (PickerServiceSource.Recording) source;
                String id = recording.getRecordingId();
                // An empty recording id is not retried another way; it throws below.
                if (id != null && (id.length() > 0)) {
                    showDetailLoadState = new MostRelevantDescription(
                            new ItemDescription(null, null, null, null, new RecordingDescription(id), null, null, new ListingTimeDetails(0L, 0L, 0L), mostRelevantEpisodeResponse.getContent().getContentSourceId()),
                            5, mostRelevantEpisodeResponse);
                }
                if (showDetailLoadState == null) {
                    throw new IllegalStateException("Not possible to open item, recording id for recording should exist".toString());
                }
            } else if (source instanceof PickerServiceSource.Linear) {
                PickerServiceSource.Linear linear = (PickerServiceSource.Linear) source;
                String id = linear.getEventId();
                if (id != null && (id.length() > 0)) {
                    ListingDescription initialDesc = new ListingDescription(id);
                    ListingResolver resolver = new ListingResolver(initialDesc, null, true);
                    ListingDescription resolvedDesc = (ListingDescription) resolver.execute();
                    showDetailLoadState = new MostRelevantDescription(
                            new ItemDescription(null, resolvedDesc, null, null, null, null, null, new ListingTimeDetails(0L, 0L, 0L), mostRelevantEpisodeResponse.getContent().getContentSourceId()),
                            0, mostRelevantEpisodeResponse);
                }
                if (showDetailLoadState == null) {
                    throw new IllegalStateException("Not possible to open linear item, event id should exist".toString());
                }
            } else {
                // Any other source is opened by its title id
                String titleId = source == null ? null : source.getTitleId();
                if (titleId != null && (titleId.length() > 0)) {
                    MediaItemDescription mediaDesc = new MediaItemDescription(titleId);
                    // The branding provider id comes from the response source, not from the
                    // brandingProviderId in params.
                    ProviderDescription providerDesc = new ProviderDescription("", mostRelevantEpisodeResponse.getContent().getSource().getBrandingProviderId());
                    showDetailLoadState = new MostRelevantDescription(
                            new ItemDescription(null, null, mediaDesc, null, null, null, providerDesc, new ListingTimeDetails(0L, 0L, 0L), mostRelevantEpisodeResponse.getContent().getContentSourceId()),
                            1, mostRelevantEpisodeResponse);
                }
                if (showDetailLoadState == null) {
                    throw new IllegalStateException("Not possible to open item, titleId for vod or ott should exist".toString());
                }
            }
        }
        // Only a null episode response reaches here.
        if (showDetailLoadState == null) {
            throw new IllegalStateException("Empty mostRelevant response");
        }
        return showDetailLoadState;
    }
}
