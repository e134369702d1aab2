/*
 * Offers a share-target dialog for a link and carries out the share once a target is picked. share
 * lists the apps that accept a plain-text send, drops any whose activity class name mentions
 * facebook, puts one Facebook entry first and shows the list in a custom alert dialog, with the
 * pick handled by ShareCallbackListener. shareWithTarget sends Facebook picks to the SDK link
 * dialog and all others to commonShare with a formatted message. shareToFacebook opens the link
 * dialog directly, and commonShare fires a plain-text send intent.
 */
package com.ralrevex.orionandroid.ui.titlecard.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.share.CustomResolveInfo;
import com.ralrevex.orionandroid.ui.helper.MonkeyHelper;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {
    public static final String FACEBOOK = "facebook";

    /**
     * Shares through the chosen target: Facebook gets a link dialog, any other app a plain text intent.
     * The image falls back to defaultShareImage when shareImage is null.
     */
    static void shareWithTarget(Activity activity, CustomResolveInfo info, String shareUrl, String description, String title, String shareImage, String defaultShareImage) {
        // A null or empty URL is replaced by a fixed fallback link, so both the dialog and the
        // message always carry some URL.
        String url = StringUtil.isEmpty(shareUrl) ? "https://www.share-default.example" : shareUrl;

        // The synthetic entry built in share uses FACEBOOK as its package name, so picking it
        // lands here; the match is a substring test.
        if (info.getPackageName().contains(FACEBOOK)) {
            // When the dialog cannot show link content, nothing happens and there is no fallback
            // to a text intent.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setContentDescription(description)
                        .setContentTitle(title == null ? activity.getString(R.string.default_name) : title);

                // Only null falls back; an empty shareImage skips the fallback, and the next check
                // then leaves the image unset.
                if (shareImage == null) {
                    shareImage = defaultShareImage;
                }
                if (!StringUtil.isEmpty(shareImage)) {
                    builder.setImageUrl(Uri.parse(shareImage));
                }
                ShareDialog.show(activity, builder.build());
            }
        } else {
            // Other apps receive the URL wrapped in the share_link_message format string rather
            // than the bare URL.
            commonShare(info, activity, activity.getString(R.string.share_link_message, url));
        }
    }

    public static void share(@Nullable final Activity activity, final String mShareUrl, final String Description, final String Title, final String ShareImage) {
        // Nothing is shown for a null activity or when MonkeyHelper.isMonkey() returns true.
        if (activity != null && !MonkeyHelper.isMonkey()) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            PackageManager pm = activity.getPackageManager();
            if (pm != null) {

                List<ResolveInfo> info;
                try {
                    info = pm.queryIntentActivities(emailIntent, 0);
                } catch (Exception exception) {
                    // If the query throws, the raw URL goes to an untargeted send intent instead
                    // of the picker dialog.
                    ShareHelper.commonShare(null, activity, mShareUrl);
                    return;
                }
                int infoSize = info.size();
                List<CustomResolveInfo> appsList = new ArrayList<CustomResolveInfo>(infoSize + 1);
                for (int i = 0; i < infoSize; i++) {
                    ResolveInfo resolveInfo = info.get(i);
                    // Filtering on the lowercased activity class name keeps installed Facebook
                    // activities out of the list, leaving the synthetic entry as the only Facebook
                    // choice.
                    if (!resolveInfo.activityInfo.name.toLowerCase().contains(FACEBOOK)) {
                        appsList.add(new CustomResolveInfo(
                                resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString()
                                , resolveInfo.activityInfo.applicationInfo.loadIcon(pm)
                                , resolveInfo.activityInfo.packageName
                                , resolveInfo.activityInfo.name));
                    }
                }
                // Facebook is always offered first, through its own share dialog
                appsList.add(0, new CustomResolveInfo(
                        activity.getString(R.string.share_via_fb)
                        , activity.getResources().getDrawable(R.drawable.eds_icon_share_via_fb)
                        , FACEBOOK
                        , FACEBOOK));
                final IDialogManager dialogManager = IDialogManager.Impl.get(activity);
                ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(activity);
                // ShareCallbackListener gets the description, URL, image and title in that order,
                // which differs from this method's parameter order.
                ShareTargetAdapter mShareTargetAdapter = new ShareTargetAdapter(activity, appsList, new ShareCallbackListener(activity, Description, mShareUrl, ShareImage, Title));
                customAlertDialog.setTitleText(activity.getString(R.string.actionShare));
                customAlertDialog.setList(activity, mShareTargetAdapter);
                dialogManager.showAlertDialog(customAlertDialog);
            }
        }
    }

    public interface IShare {
        void onShare();

        @Nullable
        String getShareMessage();

    }

    /**
     * Builds the same link dialog as the Facebook branch of shareWithTarget, but a null image
     * falls back to the share image from HorizonConfig's Cq5 settings; title comes before
     * description here.
     */
    public static void shareToFacebook(Activity activity, String title, String description, String shareUrl, String shareImage) {
        String url = StringUtil.isEmpty(shareUrl) ? "https://www.share-default.example" : shareUrl;

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setContentDescription(description)
                    .setContentTitle(title == null ? activity.getString(R.string.default_name) : title);

            if (shareImage == null) {
                shareImage = HorizonConfig.getInstance().getCq5().getShareImage();
            }
            if (!StringUtil.isEmpty(shareImage)) {
                builder.setImageUrl(Uri.parse(shareImage));
            }
            ShareDialog.show(activity, builder.build());
        }
    }

    /**
     * A null info leaves the intent untargeted; otherwise it is pinned to the picked activity by
     * package and class name. The text extra is shareUrl exactly as passed, with no formatting.
     */
    public static void commonShare(final CustomResolveInfo info, final Activity activity, final String shareUrl) {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (info != null) {
            sendIntent.setClassName(info.getPackageName(), info.getName());
        }
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.default_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        activity.startActivity(sendIntent);
    }

}
