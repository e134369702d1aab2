/*
 * Handles tile events from the fragment's grid. A tap sends a title-card opening event built from
 * the asset and the view model's current state. Then, when the fragment has a context, it chooses
 * show-page params from the initial fragment data's type, builds TitleCardArguments and starts the
 * title card activity; it returns true whether or not a context was present. A long press builds
 * an action menu from the host activity and hands it to the player-state listener, returning its
 * answer or false. Any other event type throws NoWhenBranchMatchedException.
 */
package app.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.movies.asset.SolroLinAssetViewModel;
import tracking.discovery.DiscoveryEvents;
import androidx.fragment.app.FragmentActivity;
import app.fragment.ops.HostActivity;
import androidx.fragment.app.FragmentManager;
import app.functional2.Function1;
import movies.SolroLinState;
import movies.SolroLinViewModel;
import app.notifications.overlay.NotificationController;
import app.tracking3.TrackingPage;
import app.kotlin.internal.Intrinsics;
import runtime.Lambda;
import app.screens.ScreenLauncher;
import app.session5.AccountCapabilities;
import app.shared.SharedHolder;
import app.notifications.support.DownloadSettingsUtils;
import tilegrid.TileEvent;
import app.media.model.TitleCardArguments;
import app.tracking6.TitleCardOpeningTrackingParams;

import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class ShowClickHandler extends Lambda implements Function1 {

    public final SolroLinFragment fragment;

    @Override
    public Object invoke(Object clickObj) {
        TileEvent click = (TileEvent) clickObj;
        Intrinsics.checkNotNullParameter(click, "click");

        // Tap: track the opening and show the title card.
        if (click instanceof TileEvent.TileClick) {
            SolroLinFragment fragment = this.fragment;

            TileEvent.TileClick tileClick = (TileEvent.TileClick) click;
            int position = tileClick.position;
            SolroLinAssetViewModel assetModel = tileClick.model;

            int i = SolroLinFragment.initialSortIndex;

            SolroLinViewModel viewModel = fragment.getViewModel();

            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(assetModel, "assetModel");

            DiscoveryEvents tracker = viewModel.solroLinTracker;
            String assetId = assetModel.realId;
            String assetTitle = assetModel.title;
            SolroLinState state = viewModel.currentState;
            String location = state.sectionIdentifier;
            String label = state.feedId;

            // Position is the tile index from the event; location and label come from the current
            // state's section identifier and feed id.
            TitleCardOpeningTrackingParams trackingParams = new TitleCardOpeningTrackingParams(assetId, assetTitle, position, location, label);
            tracker.sendEvent(trackingParams);

            Context context = fragment.getContext();
            // Without a context nothing is launched, but the tracking event has already been sent.
            if (context != null) {
                SolroLinViewModel viewModelInstance = fragment.getViewModel();
                String providerId = assetModel.providerId;
                ProviderParams params;

                SolroLinFragmentData initialData = fragment.initialFragmentData;
                int typeFragment;
                // A null initialFragmentData is reported as an uninitialized property and the
                // method never continues past it. Each later read of it repeats the check.
                if (initialData != null) {
                    typeFragment = initialData.typeFragment.ordinal();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("initialFragmentData");
                    throw null;
                }

                // Ordinal 1 gives restricted show-page params with the tile's provider id and a
                // branding provider derived from the fragment data's provider id. Ordinal 2 gives
                // restricted params with the tile's provider id only. Every other ordinal gives
                // allowed params and passes null for both provider arguments.
                if (typeFragment == 1) {
                    ShowPageAvailability availability = ShowPageAvailability.RESTRICTED;
                    ShowPageParams showPageParams = new ShowPageParams(availability, null);
                    BrandingProviderIdTransformer transformer = new BrandingProviderIdTransformer();

                    SolroLinFragmentData fragmentData = fragment.initialFragmentData;
                    if (fragmentData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("initialFragmentData");
                        throw null;
                    }

                    String providerIdData = fragmentData.providerId;
                    String brandingProvider = transformer.getBrandingProvider(providerIdData);

                    params = new ProviderParams(showPageParams, providerId, brandingProvider);
                } else if (typeFragment == 2) {
                    ShowPageAvailability availability = ShowPageAvailability.RESTRICTED;
                    ShowPageParams showPageParams = new ShowPageParams(availability, null);
                    params = new ProviderParams(showPageParams, providerId, null, 4);
                } else {
                    ShowPageAvailability availability = ShowPageAvailability.ALLOWED;
                    ShowPageParams showPageParams = new ShowPageParams(availability, null);
                    params = new ProviderParams(showPageParams, null, null, 4);
                }

                Objects.requireNonNull(viewModelInstance);
                Intrinsics.checkNotNullParameter(assetModel, "assetsModel");
                Intrinsics.checkNotNullParameter(params, "providerParams");

                // Account capabilities come from the view model's lazy state, which must hold an
                // AccountCapabilities for the cast to succeed.
                AccountCapabilities accountCapabilities = (AccountCapabilities) viewModelInstance.koinLazyState.getValue();
                boolean offline = accountCapabilities.isOffline();
                String providerId2 = params.providerId;
                MostRelevantParams mostRelevantParams = null;
                // Most-relevant params are built only when the account is offline,
                // params.providerId is non-empty and the tile is a show. For example, offline with
                // providerId "p" on a show tile gives MostRelevantParams(null, realId, "p"), while
                // an empty or null providerId leaves it null.
                if (offline && (providerId2 != null && providerId2.length() > 0)) {
                    if (assetModel.isShow) {
                        String id = assetModel.realId;
                        mostRelevantParams = new MostRelevantParams(null, id, providerId2);
                    }
                }

                // Besides the asset id and most-relevant params, the arguments carry the tile's
                // provider id, the params' title-card provider id and show-page params; 30717 is
                // passed as given.
                TitleCardArguments arguments = new TitleCardArguments(
                        null,
                        assetModel.realId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        mostRelevantParams,
                        false,
                        false,
                        null,
                        assetModel.providerId,
                        params.titleCardProviderId,
                        params.showPageParams,
                        30717
                );

                ScreenLauncher screenLauncher = fragment.screenLauncherLazy.getValue();
                // The intent comes from the lazily resolved screen launcher and carries the
                // arguments as a single extra.
                Intent intent = screenLauncher.titleCardIntent(context);
                intent.putExtra("title_card_arguments_key", arguments);
                context.startActivity(intent);

                SolroLinFragmentData launcherData = fragment.initialFragmentData;
                if (launcherData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("initialFragmentData");
                    throw null;
                }
                String category3 = launcherData.trackingCategory3;
                // Only when tracking category 3 is exactly "Provider" is a new TrackingPage built
                // from the shared one pushed onto its history.
                if (Intrinsics.areEqual(category3, "Provider")) {
                    TrackingPage trackingPage = SharedHolder.sharedInstance;
                    trackingPage.history.push(new TrackingPage(trackingPage));
                }
            }

            return true;
        } else if (click instanceof TileEvent.TileLongClick) {
            // Long press: open the action menu when the host is available.
            SolroLinFragment fragment = this.fragment;
            View view = ((TileEvent.TileLongClick) click).anchorView;
            SolroLinAssetViewModel assetModel = ((TileEvent.TileLongClick) click).model;

            int i = SolroLinFragment.initialSortIndex;

            FragmentActivity activity = fragment.getActivity();
            FragmentManager fragmentManager = fragment.getFragmentManager();
            NotificationController notificationController = null;
            if (activity != null) {
                notificationController = DownloadSettingsUtils.getNotificationManager(activity);
            }
            // Activity, fragment manager and notification controller must all be present. If any
            // is null, the long press is not consumed and false is returned.
            if (activity != null && fragmentManager != null && notificationController != null) {
                // The activity is cast to HostActivity, so the host must be one.
                ActionMenuSetup actionMenuSetup = new ActionMenuSetup((HostActivity) activity, fragmentManager, notificationController);

                ActionMenuListener listener = fragment.playerStateLazy.getValue();
                SolroLinViewModel viewModel = fragment.getViewModel();

                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(assetModel, "assetModel");

                boolean isReplay = assetModel.isReplay;
                boolean shouldSend = !isReplay;
                String providerId = assetModel.realId;
                String title = assetModel.title;
                String thumbUrl = assetModel.imageUrl;
                // The first argument is 1 for a non-replay asset and 0 for a replay; the asset's
                // real id, title and image URL follow.
                ActionMenuParams params = new ActionMenuParams(shouldSend ? 1 : 0, providerId, title, thumbUrl);

                // The listener comes from the fragment's playerStateLazy, and its result becomes
                // the handler's result.
                return listener.onActionMenuItemClick(actionMenuSetup, params, view);
            }
            return false;
        }

        // Reached only for a TileEvent that is neither a TileClick nor a TileLongClick.
        throw new NoWhenBranchMatchedException();
    }

    public ShowClickHandler(SolroLinFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
