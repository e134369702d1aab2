/*
 * Builds the menu model: permissions are refreshed first, then the offline or the online builder
 * is picked based on the offline-mode provider. The same build runs again whenever one of three
 * action-status URIs is notified, and the result or the error goes to subscribers. Both builders
 * get their own copy of the icon table.
 */
package com.ralrevex.orionandroid.viewmodel.menu;

import android.content.Context;
import android.net.Uri;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.permission.cq.PermissionResolver;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuExecutable extends BaseObserverExecutable<IMenuModel> {

    private final Context context;
    private final IPermissionManager permissionManager;
    private final IOfflineModeStatusProvider offlineModeStatusProvider;
    private final Map<String, Integer> iconResources;

    public MenuExecutable(Context context, Map<String, Integer> iconResources, IOfflineModeStatusProvider offlineModeStatusProvider) {
        this.context = context;
        permissionManager = IPermissionManager.Impl.get();
        this.offlineModeStatusProvider = offlineModeStatusProvider;
        // The HashMap constructor copies the entries, so later changes to the caller's map do not
        // reach the icons handed to the builders.
        this.iconResources = new HashMap<>(iconResources);
    }

    @Override
    public IMenuModel execute() throws Exception {
        // Runs on every execute, including each re-run from handleUpdate, and before either branch
        // is chosen.
        new PermissionResolver().fillPermissions();
        if (offlineModeStatusProvider.isOfflineMode()) {
            return new OfflineMenuExecutable(iconResources).execute();
        } else {
            return new OnlineMenuExecutable(context, permissionManager, iconResources).execute();
        }
    }

    @Override
    public void handleUpdate(boolean selfChange, Uri uri) {
        try {
            // Any exception from either builder reaches subscribers through sendErrorToSubscribers
            // instead of leaving this callback.
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    @Override
    public List<Uri> getObservableUris() {
        // Login-status, back-office and locale changes each trigger handleUpdate and a full
        // rebuild.
        return Arrays.asList(Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED"), Uri.withAppendedPath(ActionStatus.URI, "BACK_OFFICE_CHANGED"), Uri.withAppendedPath(ActionStatus.URI, "ON_LOCALE_CHANGED"));
    }
}
