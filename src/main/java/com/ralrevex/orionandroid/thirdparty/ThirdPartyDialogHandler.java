package com.ralrevex.orionandroid.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

import org.koin.java.KoinJavaComponent;

/**
 * The dialog shown before leaving for a channel's third-party app. The texts are the title card's
 * third-party messages; the buttons follow the app's other third-party dialog (types 0 and 1
 * leave to watch, 2 and 3 go to the store, 4 only closes). The link opened is the player's:
 * the stream URL, the mapped store link, or the store page of the mapped app id (for type 3, a
 * guess).
 */
public final class ThirdPartyDialogHandler {

    private ThirdPartyDialogHandler() {
    }

    public static void showThirdPartyDialog(final Context context, IDialogManager dialogManager, Mappings mappings,
                                            ThirdPartyDialogParams params) {
        IResourceDependencies resources = KoinJavaComponent.get(IResourceDependencies.class);
        Mappings.App app = mappings.getAppMap().get(params.appName);
        String title = resources.getAssetThirdPartyAppMessageHeader(params.appName);
        String message;
        int button;
        String url = null;
        switch (params.type) {
            case 0:
                title = resources.getAssetThirdPartyWebMessageHeader();
                message = resources.getAssetThirdPartyWebMessage(params.channelTitle);
                button = R.string.ASSET_THIRD_PARTY_EXIT_TO_WATCH_BUTTON;
                url = params.externalUrl;
                break;
            case 1:
                message = resources.getAssetThirdPartyAppMessage(params.channelTitle, params.appName);
                button = R.string.ASSET_THIRD_PARTY_EXIT_TO_WATCH_BUTTON;
                url = params.externalUrl;
                break;
            case 2:
            case 3:
                message = resources.getAssetThirdPartyStoreMessage(params.channelTitle, params.appName);
                button = R.string.ASSET_THIRD_PARTY_STORE_BUTTON;
                if (app != null) {
                    url = params.type == 2 ? app.getAppStoreLink() : "market://details?id=" + app.getAppId();
                }
                break;
            default:
                message = resources.getAssetThirdPartyNotAvailable();
                button = R.string.BUTTON_OK;
                break;
        }
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        final String link = url;
        dialog.setPositiveButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissAlertDialog();
                if (link != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            }
        });
        if (button != R.string.BUTTON_OK) {
            dialog.setNegativeButton(R.string.BUTTON_CANCEL, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissAlertDialog();
                }
            });
        }
        dialogManager.showAlertDialog(dialog);
    }
}
