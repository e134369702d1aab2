/*
 * Shows a "share via" dialog listing apps that accept a plain-text ACTION_SEND, with an in-app
 * Facebook entry placed first. Matching activities whose class name contains "facebook" are left
 * out, the message gets the share URL appended, and ShareTargetClickListener receives the adapter,
 * the activity and the final message to act on the chosen entry.
 */
package com.ralrevex.orionandroid.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.helper.MonkeyHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareTargetClickListener;

public class ShareHelper {

    /**
     * Used as both package and activity name of the added first entry, which marks it apart from
     * the apps found by the query.
     */
    public static final String FACEBOOK = "facebook";
    
    public static void share(Activity activity, String shareMessage){
        // Returns without showing anything when there is no activity or MonkeyHelper.isMonkey() is
        // true.
        if(activity == null || MonkeyHelper.isMonkey()) {
            return;
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        final PackageManager pm = activity.getPackageManager();
        if(pm == null){
            return;
        }

        List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
        int size = matches.size();
        // One extra slot of capacity for the Facebook entry added after the loop.
        ArrayList<CustomResolveInfo> shareResolveInfos = new ArrayList<>(size + 1);

        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = matches.get(i);
            // Matches the activity class name, not the package, case-insensitively, so a class
            // named "FacebookShare" is dropped.
            if (!resolveInfo.activityInfo.name.toLowerCase().contains("facebook")) {
                shareResolveInfos.add(new CustomResolveInfo(resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString(), resolveInfo.activityInfo.applicationInfo.loadIcon(pm), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
        }
        // Inserted at index 0 after the loop, so it is first in the list no matter what the query
        // returned.
        shareResolveInfos.add(0, new CustomResolveInfo(activity.getString(R.string.facebook), activity.getResources().getDrawable(R.drawable.facebook_bg), FACEBOOK, FACEBOOK));

        String shareSuffix = HorizonConfig.getInstance().getCq5() != null && !StringUtil.isEmpty(HorizonConfig.getInstance().getCq5().getShareUrl()) ? HorizonConfig.getInstance().getCq5().getShareUrl() : "https://www.tvportal.example";
        // A message "Watch this" becomes "Watch this \n" followed by the share URL, or by the
        // fixed link when no URL is configured.
        final String message = shareMessage + " \n" + shareSuffix;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.share_via));
        final ShareListAdapter adapter = new ShareListAdapter(activity, shareResolveInfos);
        builder.setAdapter(adapter, new ShareTargetClickListener(adapter, activity, message));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static interface IShare{
        public void onShare();
    }
}
