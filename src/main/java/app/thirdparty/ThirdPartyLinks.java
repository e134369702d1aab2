/*
 * Static helpers for third-party content. They fetch app settings, show third-party dialogs,
 * rewrite URLs with an instagram source parameter, size tile views, and open an external app
 * through a VIEW intent. Both dialog helpers pass the tag "ASSET_THIRD_PARTY_DIALOG" to
 * DialogController.showIfNotShown. openExternalApp falls back to a store URL or a toast and then
 * reports a user event.
 */
package app.thirdparty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.config.url.BuildConfigUrls;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.dvr.data.AppSettingsResponse;
import app.events5.SettingsCallbackForwarder;
import app.fragment.ops.HostActivity;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.regex.StringUtils;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.tiles.Tile;
import app.tiles.TileItem;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import apptypes.AppTypeResolver;
import callbacks2.ResultListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dialog.ActionClickListener;
import dialog.SecondaryAction;
import dialog.ThirdPartyDialogParams;
import dialog.TrackClickListener;
import dialog.TrackedClickListener;
import kotlin.Lazy;
import kotlin.Unit;
import titlecard.AppLinkMessageBuilder;
import ui.dialog.DialogController;
import ui.layout.TileSize;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;

/**
 * Helpers for opening third-party content in external apps.
 */
public final class ThirdPartyLinks {

    public static void configureCacheControl(BuildConfigUrls buildConfigUrls, ResultListener<AppSettings> appSettingsResultListener) {
        // The request is marked non-cacheable and forced to update, so each call asks for fresh
        // settings instead of a cached copy.
        DataSourceRequest dataSourceRequest = new DataSourceRequest(buildConfigUrls.getAppsSettingsUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(false);
        dataSourceRequest.setForceUpdate(true);
        // The request is only submitted when the session is purchased; otherwise nothing runs and
        // the listener is never called.
        if (SessionState.getInstance().isPurchased()) {
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
            builder.request = dataSourceRequest;
            builder.resultClass = AppSettingsResponse.class;
            builder.serviceClass = SessionRequestExecutor.class;
            // The forwarder sits between the AppSettingsResponse result class and the caller's
            // AppSettings listener.
            builder.resultListener = new SettingsCallbackForwarder(appSettingsResultListener);
            builder.submit();
        }
    }


    public static void showAssetNotAvailableDialog(HostActivity hostActivity, DialogController dialogController) {
        // Empty title and a single OK button: the click listener is null and the secondary label
        // is empty.
        ModalDialog dialog = new DialogFactory().createModalWithSecondary(
                "ASSET_THIRD_PARTY_DIALOG",
                "",
                hostActivity.getString(R.string.ASSET_THIRD_PARTY_NOT_AVAILABLE),
                hostActivity.getString(R.string.BUTTON_OK),
                null,
                "");
        dialogController.showIfNotShown("ASSET_THIRD_PARTY_DIALOG", hostActivity.getSupportFragmentManager(), dialog);
    }

    /**
     * A null url returns an empty string rather than null.
     */
    public static final String addInstagramSource(String url) {
        String result = "";
        if (url != null) {
            // The query parameter source=instagram is appended to the URI produced by
            // toApplicationUriFormat.
            Uri uri = CommonExtensionsKt.toApplicationUriFormat(url)
                    .buildUpon().appendQueryParameter("source", "instagram")
                    .build();
            String uriString = uri.toString();
            // the first '#' is turned into '?'
            Uri parsedUri = Uri.parse(StringUtils.contains(uriString, "#", false, 2)
                    ? StringUtils.replaceFirst(uriString, "#", "?", false, 4)
                    : uriString);
            String parsedString = parsedUri.toString();
            // If toString yields null, the empty-string default is returned.
            if (parsedString != null) {
                result = parsedString;
            }
        }
        return result;
    }

    public static void showThirdPartyDialog(HostActivity hostActivity,
                                            DialogController dialogController,
                                            ThirdPartyDialogParams thirdPartyDialogParams,
                                            Mappings mappings,
                                            Lazy<TrackingReporter> trackingReporter,
                                            AppTypeResolver appTypeResolver) {
        String appName = thirdPartyDialogParams.appName;
        String channelName = thirdPartyDialogParams.channelName;
        String externalUrl = thirdPartyDialogParams.externalUrl;
        String externalStoreUrl = thirdPartyDialogParams.externalStoreUrl;
        AppLinkMessage appLinkMessage = new AppLinkMessageBuilder().buildMessage(appName,
                externalUrl,
                channelName);
        View.OnClickListener onClickListener;
        String secondButton;
        String firstButton;
        // The branch depends on the enum ordinal, so reordering the resolved type's constants
        // changes behaviour. Ordinals 0 and 1 open the external URL with Cancel as the second
        // button. Ordinal 2 opens the store URL through a tracked listener with Close. Ordinal 3
        // only tracks, with Close. Ordinal 4 shows OK alone with no listener.
        switch (appTypeResolver.resolve(appName,
                externalUrl,
                mappings).ordinal()) {
            case 0:
            case 1:
                firstButton = hostActivity.getString(R.string.ASSET_THIRD_PARTY_EXIT_TO_WATCH_BUTTON);
                onClickListener = new ActionClickListener(
                        hostActivity,
                        externalUrl,
                        externalStoreUrl,
                        dialogController,
                        trackingReporter,
                        thirdPartyDialogParams);
                secondButton = hostActivity.getString(R.string.BUTTON_CANCEL);
                break;
            case 2:
                firstButton = hostActivity.getString(R.string.ASSET_THIRD_PARTY_STORE_BUTTON);
                onClickListener = new TrackedClickListener(
                        hostActivity,
                        externalStoreUrl,
                        dialogController,
                        trackingReporter,
                        thirdPartyDialogParams);
                secondButton = hostActivity.getString(R.string.CLOSE);
                break;
            case 3:
                firstButton = hostActivity.getString(R.string.ASSET_THIRD_PARTY_STORE_BUTTON);
                onClickListener = new TrackClickListener(trackingReporter, thirdPartyDialogParams);
                secondButton = hostActivity.getString(R.string.CLOSE);
                break;
            case 4:
                firstButton = hostActivity.getString(R.string.BUTTON_OK);
                secondButton = "";
                onClickListener = null;
                break;
            default:
                // Unknown ordinals still show the dialog, with both button labels empty and no
                // click listener.
                secondButton = "";
                firstButton = secondButton;
                onClickListener = null;
                break;
        }
        // The label and message come from AppLinkMessageBuilder, built from the app name, external
        // URL and channel name.
        ModalDialog dialog = new DialogFactory().createModalWithSecondary("ASSET_THIRD_PARTY_DIALOG", appLinkMessage.getLabel(), appLinkMessage.getMessage(), firstButton, onClickListener, secondButton);
        dialogController.showIfNotShown("ASSET_THIRD_PARTY_DIALOG", hostActivity.getSupportFragmentManager(), dialog);
    }

    /**
     * Sets the tile view's width, and its height only when applyHeight is true, then requests
     * layout. A null view or null layout params changes nothing. A null tileSize leaves the size
     * as it is but still requests layout. The same holder is returned.
     */
    public static <VH extends TileItem> VH applyLayoutParams(Tile<VH> tile, VH vh, TileSize tileSize, boolean applyHeight) {
        View view = vh.getView2();
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (tileSize != null) {
                    layoutParams.width = tileSize.width;
                    if (applyHeight) {
                        layoutParams.height = tileSize.height;
                    }
                }
                ViewParent parent = view.getParent();
                // unit records whether the parent took the layout request; when the view has no
                // parent, the view itself is asked to lay out.
                Unit unit = null;
                if (parent != null) {
                    parent.requestLayout();
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    view.requestLayout();

                }
            }
        }
        return vh;
    }


    /**
     * bundleGroupId is parsed as the URI handed to the VIEW intent, so it must be a URI some
     * installed app can handle.
     */
    public static void openExternalApp(HostActivity hostActivity,
                                       String bundleGroupId,
                                       String playStoreUrl,
                                       DialogController dialogController,
                                       final Lazy<TrackingReporter> trackingReporterLazy,
                                       ThirdPartyDialogParams params) {
        // Created before the try so the store fallback can use it.
        SecondaryAction secondaryAction = new SecondaryAction(hostActivity, dialogController);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(bundleGroupId));
            hostActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the URI, a non-empty store URL is opened instead; a null or
            // empty one leads to an install prompt toast.
            if (playStoreUrl != null && playStoreUrl.length() != 0) {
                CommonExtensionsKt.openUrl(hostActivity, playStoreUrl, secondaryAction);
            } else {
                e.getMessage();
                CommonExtensionsKt.showShortToast(hostActivity, "Please install app");
            }
        }
        // The event is reported after a successful launch or after an ActivityNotFoundException is
        // handled; any other exception from startActivity propagates and skips the report.
        trackingReporterLazy.getValue().reportUserEvent(
                params.channelServiceId,
                params.stationId,
                params.programIdAsString);
    }

}
