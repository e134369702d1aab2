/*
 * A zero-argument Kotlin function that, when invoked, builds the title card arguments for opening
 * one episode from a base set of arguments. The episode's type picks the branch. Type 0 fills a
 * DrateRen most-relevant request from the listing's CRID and program id and tags the content
 * "LINEAR". Type 1 sets the media item id and branding provider id and tags it "VOD", and type 5
 * sets the recording id. Each of these three branches also sets show-page availability to ALLOWED,
 * and any other type returns the base arguments unchanged.
 */
package app.episodes;

import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EpisodeQueryFactory extends Lambda implements Function0 {

    public final EpisodeUiModel source;
    public final TitleCardArguments params;

    public EpisodeQueryFactory(EpisodeUiModel uiModel, TitleCardArguments titleCardArguments) {
        // Arity 0 matches Function0, so invoke takes no arguments and reads everything from the
        // two captured fields.
        super(0);
        source = uiModel;
        params = titleCardArguments;
    }

    @Override
    public final Object invoke() {
        EpisodeUiModel episodeUiModel = source;
        int type = episodeUiModel.type;
        if (type != 0) {
            if (type != 1) {
                TitleCardArguments titleCardArguments;
                if (type != 5) {
                    // Types other than 0, 1 and 5 open the title card with the caller's arguments
                    // as they are.
                    return params;
                }

                titleCardArguments = params;
                // For type 5 the only id supplied is the recording id from the episode's recording
                // description, or null when the episode has none.
                RecordingDescription recordingDescription = source.itemDescription.getRecordingDescription();
                String recordingId = recordingDescription == null ? null : recordingDescription.getRecordingId();

                return TitleCardArguments.copy(titleCardArguments,
                        null,
                        null,
                        null,
                        null,
                        recordingId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        new ShowPageParams(ShowPageAvailability.ALLOWED),
                        131055);
            }
            // For type 1 the media item id and the branding provider id come from the episode's
            // descriptions, and either is null when its description is missing.
            MediaItemDescription mediaItemDescription = episodeUiModel.itemDescription.getMediaItemDescription();
            String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
            ProviderDescription providerDescription = source.itemDescription.getProviderDescription();
            String brandingProviderId = providerDescription == null ? null : providerDescription.getBrandingProviderId();

            return TitleCardArguments.copy(params,
                    mediaItemId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    "VOD",
                    brandingProviderId,
                    null,
                    new ShowPageParams(ShowPageAvailability.ALLOWED), 81918);
        }

        TitleCardArguments args = params;
        // For type 0 the listing's CRID id and program id seed the request parameters, and each is
        // null when there is no listing description. The request's other fields are null and its
        // flag is false.
        ListingDescription listingDescription = episodeUiModel.itemDescription.getListingDescription();
        String listingCridId = listingDescription == null ? null : listingDescription.getListingCridId();
        ListingDescription programListingDescription = source.itemDescription.getListingDescription();

        return TitleCardArguments.copy(args,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                new DrateRenMostRelevantRequestParams(
                        listingCridId,
                        programListingDescription == null ? null : programListingDescription.getProgramId(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false),
                null,
                false,
                false,
                "LINEAR",
                null,
                null,
                new ShowPageParams(ShowPageAvailability.ALLOWED),
                113663);
    }
}
