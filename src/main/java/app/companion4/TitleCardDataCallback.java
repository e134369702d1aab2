/*
 * Turns the result of a single-source lookup into title card arguments and opens a new title card
 * screen with them. The arguments are built from the first episode's item description one field at
 * a time, each step returning a new arguments object. An empty result and any error both end in
 * the same error runnable posted to the UI thread, and isActive ties delivery to the activity
 * still being alive.
 */
package app.companion4;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.braderex.SingleSourceEpisodeViewModel;
import app.braderex.SingleSourceCytaDexViewModel;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;
import app.task.ActiveSubscriber;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;

import java.util.List;

public class TitleCardDataCallback implements ActiveSubscriber {
    public final TitleCardActivity activity;

    public TitleCardDataCallback(TitleCardActivity titleCardActivity) {
        this.activity = titleCardActivity;
    }

    @Override
    public void onResult(Object obj) {
        TitleCardArguments titleCardArgumentsWithSecondaryField;
        SingleSourceCytaDexViewModel singleSourcePickerViewModel = (SingleSourceCytaDexViewModel) obj;
        List<SingleSourceEpisodeViewModel> list = singleSourcePickerViewModel.episodes;
        // With no episodes there is nothing to show, so the empty case goes down the error path
        // with a null throwable.
        if (list.isEmpty()) {
            onError(null);
            return;
        }

        // Only the first episode is used; later episodes are ignored.
        ItemDescription itemDescription = list.get(0).itemDescription;
        // Each nested description may be absent, and a missing one yields a null id rather than an
        // exception. For example, an item with no recording description passes null to
        // withSecondaryText.
        String mediaGroupId = itemDescription.getMediaGroupDescription() != null
                ? itemDescription.getMediaGroupDescription().getMediaGroupId() : null;
        TitleCardArguments titleCardArgumentsWithSecondaryField2 = RecordingUtils.withSecondaryField(new TitleCardArguments(), mediaGroupId);
        titleCardArgumentsWithSecondaryField2 = RecordingUtils.withIdentifier(titleCardArgumentsWithSecondaryField2,
                itemDescription.getMediaItemDescription() != null
                ? itemDescription.getMediaItemDescription().getMediaItemId() : null);
        titleCardArgumentsWithSecondaryField2 = RecordingUtils.withSecondaryText(titleCardArgumentsWithSecondaryField2,
                itemDescription.getRecordingDescription() != null
                ? itemDescription.getRecordingDescription().getRecordingId() : null);
        ListingDescription listingDescription = itemDescription.getListingDescription();

        if (listingDescription != null) {
            titleCardArgumentsWithSecondaryField2 = RecordingUtils.withTitleField(titleCardArgumentsWithSecondaryField2, listingDescription.getListingId());
            String id = listingDescription.getListingCridId();
            // The listing's CRID id is the only new value passed to copy; the other values are
            // null or false.
            titleCardArgumentsWithSecondaryField = TitleCardArguments.copy(titleCardArgumentsWithSecondaryField2,
                    null, null, null, null, null, id, null, null, null,
                    null, null, null, false, false,
                    null, null, null, null, 262111);
        } else {
            titleCardArgumentsWithSecondaryField = titleCardArgumentsWithSecondaryField2;
        }
        ProviderDescription providerDescription = itemDescription.getProviderDescription();
        if (providerDescription != null) {
            String providerId;
            String brandingProviderId = providerDescription.getBrandingProviderId();
            // The branding provider wins over the plain provider when it is set.
            if (StringUtils.hasLength(brandingProviderId)) {
                providerId = providerDescription.getBrandingProviderId();
            } else {
                providerId = providerDescription.getProviderId();
            }
            // The chosen provider id is the only new value in this copy, which builds on the
            // result of the listing step.
            titleCardArgumentsWithSecondaryField = TitleCardArguments.copy(titleCardArgumentsWithSecondaryField,
                    null, null, null, null, null, null, null, null, null,
                    null, null, null, false, false,
                    null, providerId, null, null, 229375);
        }

        // The new title card is started from the current activity with the fully built arguments.
        TitleCardActivity.start(activity, titleCardArgumentsWithSecondaryField);
    }

    @Override
    public boolean isActive() {
        // Ties the callback's active state to whether the title card activity is still alive.
        return CommonExtensionsKt.isActivityAlive(activity);
    }

    @Override
    public void onError(Throwable th) {
        // The throwable is not inspected, so real errors and the empty case post the same runnable
        // to the UI thread.
        activity.runOnUiThread(new GeneralErrorToastRunnable(this));
    }
}
