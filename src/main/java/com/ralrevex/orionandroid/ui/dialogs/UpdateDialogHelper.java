/*
 * Decides from the remote CQ5 config whether the user must move to a replacement app, must update,
 * or may update, and shows one modal dialog for the first case that applies. checkUpdate tries
 * three checks in order: a migration whose replacement date has passed by server time, a minimum
 * supported version code above the installed one, and a latest available version code above it. It
 * returns true as soon as a dialog is shown. The dialog goes through IDialogManager, and its
 * buttons report back through OnUpdateDialog, passing a Play Store market URL for either this
 * package or the replacement app. forceUpdate skips the checks and shows the hard-update dialog.
 */
package com.ralrevex.orionandroid.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.IGenericModalDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.utils.DateFormatUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class UpdateDialogHelper {

    /**
     * A null context makes checkUpdate return false and showUpdateDialog do nothing. Each button
     * callback checks listener first and calls nothing when it is null.
     */
    private final Context context;
    private final OnUpdateDialog listener;

// -------------------------------------------------------------------------------------------------------------------------------------------------
// Static methods
// -------------------------------------------------------------------------------------------------------------------------------------------------

    public static String getMarketUrl(Context context) {
        if (context == null) {
            return null;
        }
        return StringUtil.format("market://details?id=%s", context.getApplicationInfo().packageName);
    }

    public UpdateDialogHelper(final Context context, final OnUpdateDialog listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void forceUpdate() {
        // Passes no config; the HARD_UPDATE dialog reads no field of it, and only the migration
        // types do.
        showUpdateDialog(null, UpdateType.HARD_UPDATE);
    }

    /** The G1 login's form: the dialog goes through the dialog manager, so the fragment manager is not needed. */
    public static void forceUpdate(final Context context, final FragmentManager fragmentManager, final OnUpdateDialog listener) {
        new UpdateDialogHelper(context, listener).forceUpdate();
    }

    /**
     * The G1 screens' form: the dialog goes through the dialog manager, so the fragment manager is not needed. Their
     * config is the xcore model of the same stored CQ5 JSON; it is read again as the fuller model.
     */
    public static boolean checkUpdate(final Context context, final com.ralrevex.orionandroid.xcore.gson.cq5.CQ5 body, final FragmentManager fragmentManager, final OnUpdateDialog listener) {
        final Gson gson = new Gson();
        // A null body stays null, so the call returns false without a dialog. Fields the fuller
        // CQ5 model does not share by JSON name stay at their defaults.
        return new UpdateDialogHelper(context, listener).checkUpdate(body == null ? null : gson.fromJson(gson.toJson(body), CQ5.class));
    }

    public final boolean checkUpdate(CQ5 body) {
        if (body == null || context == null) {
            return false;
        }
        final JcrContent jcrContent = body.getJcrContent();
        if (jcrContent == null) {
            return false;
        }

        final String replacementDate = jcrContent.getReplacementDate();
        final String replacementAppId = jcrContent.getReplacementAppId();
        // A migration needs all of these: a non-null optional flag, a replacement date, a
        // replacement app id, and that id differing from this app's own id. A config naming this
        // app as its own replacement never triggers a migration.
        boolean doReplacementExist = jcrContent.getReplacementIsOptional() != null && StringUtil.isNotEmpty(replacementDate) && StringUtil.isNotEmpty(replacementAppId) && !"com.ralrevex.orionandroid".equals(replacementAppId);

        // Migration is checked before any version check, so it wins even when a newer version is
        // also offered. Before the replacement date, the version checks still run.
        if (doReplacementExist && isMigrationTime(jcrContent)) {
            final Boolean replacementIsOptional = jcrContent.getReplacementIsOptional();
            // The flag picks the type: true gives SOFT_MIGRATION with a remind button, and false
            // gives HARD_MIGRATION with an ignore button.
            showUpdateDialog(jcrContent, replacementIsOptional != null && replacementIsOptional ? UpdateType.SOFT_MIGRATION : UpdateType.HARD_MIGRATION);
            return true;
        }

        // For example, a minimum of "120" with installed version code 118 forces a hard update. A
        // minimum of "118" does not, because the comparison is strictly greater.
        if (StringUtil.isNotEmpty(jcrContent.getApplicationMinSupportedVersion()) && isNewerVersion(jcrContent.getApplicationMinSupportedVersion())) {
            showUpdateDialog(jcrContent, UpdateType.HARD_UPDATE);
            return true;
        }

        // Reached only when no migration or hard update applies; a latest version above the
        // installed code offers an optional update.
        if (StringUtil.isNotEmpty(jcrContent.getApplicationLatestAvailableVersion()) && isNewerVersion(jcrContent.getApplicationLatestAvailableVersion())) {
            showUpdateDialog(jcrContent, UpdateType.SOFT_UPDATE);
            return true;
        }

        return false;
    }

    private boolean isNewerVersion(final String newVersion) {
        if (StringUtil.isEmpty(newVersion)) {
            return false;
        }
        int currentVersionCode = VersionUtils.getCurrentVersionCode(context);
        // Compares integer version codes, not dotted version names; the config value is parsed
        // with ConvertUtils.parseInt.
        return ConvertUtils.parseInt(newVersion) > currentVersionCode;
    }

    private boolean isMigrationTime(final JcrContent jcrContent) {
        final String replacementDate = jcrContent.getReplacementDate();
        if (StringUtil.isEmpty(replacementDate)) {
            return false;
        }

        // Uses server time rather than the device clock. Migration starts at the replacement
        // moment itself, because the check is >=. A null parse result means no migration.
        final Long replacementTime = DateFormatUtils.getMillisecondsByFullPatternWithTimeZone(replacementDate);
        final long serverTime = IServerTime.Impl.get().getServerTime();
        return replacementTime != null && serverTime >= replacementTime;
    }

    private void showUpdateDialog(@Nullable final JcrContent jcrContent, @UpdateType final int updateType) {
        if (context == null) {
            return;
        }

        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final IGenericModalDialog modalDialog = IGenericModalDialog.Impl.newInstance(context, 2);

        // Any value outside UpdateType leaves an empty title and message.
        String title = "", message = "";
        final String replacementDate = jcrContent != null ? jcrContent.getReplacementDate() : null;
        switch (updateType) {
            case UpdateType.HARD_UPDATE:
                title = context.getString(R.string.NOTIFICATION_FORCED_UPDATE_HEADER);
                message = context.getString(R.string.NOTIFICATION_FORCED_UPDATE_BODY);
                break;
            case UpdateType.SOFT_MIGRATION:
                title = context.getString(R.string.SOFT_MIGRATION_DIALOG_HEADER);
                // Only the soft migration message shows the replacement date, and it is inserted
                // as the config string as stored.
                message = context.getString(R.string.UPDATE_WARNING, replacementDate);
                break;
            case UpdateType.HARD_MIGRATION:
                title = context.getString(R.string.HARD_MIGRATION_DIALOG_HEADER);
                message = context.getString(R.string.UPDATE_REPLACE);
                break;
            case UpdateType.SOFT_UPDATE:
                title = context.getString(R.string.NOTIFICATION_UPDATE_HEADER);
                message = context.getString(R.string.NOTIFICATION_UPDATE_BODY);
                break;
            default:
                break;
        }

        modalDialog.setAutoDismissible(false);
        modalDialog.setTitleText(title);
        modalDialog.setMessage(message);

        // Soft types can be put off with a neutral remind button and set no cancel listener. Hard
        // types get an ignore button, and cancelling the dialog also reports onIgnore.
        if (updateType == UpdateType.SOFT_UPDATE || updateType == UpdateType.SOFT_MIGRATION) {
            modalDialog.setNeutralButton(R.string.NOTIFICATION_UPDATE_BUTTON_REMIND, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onRemind();
                    }
                }
            });
        } else {
            modalDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    if (listener != null) {
                        listener.onIgnore();
                    }
                }
            });
            modalDialog.setNegativeButton(R.string.NOTIFICATION_UPDATE_BUTTON_IGNORE, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onIgnore();
                    }
                }
            });
        }
        // Migrations link to the replacement app and updates link to this app. jcrContent is
        // non-null for migrations because only checkUpdate picks those types, after reading it.
        // The URL is passed on only when it is not empty.
        modalDialog.setPositiveButton(R.string.NOTIFICATION_UPDATE_BUTTON_NOW, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    final String url;
                    if (updateType == UpdateType.HARD_MIGRATION || updateType == UpdateType.SOFT_MIGRATION) {
                        url = StringUtil.format("market://details?id=%s", jcrContent.getReplacementAppId());
                    } else {
                        url = UpdateDialogHelper.getMarketUrl(context);
                    }
                    if (StringUtil.isNotEmpty(url)) {
                        listener.onUpdate(url);
                    }
                }
            }
        });
        dialogManager.showAlertDialog(modalDialog);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UpdateType.HARD_UPDATE, UpdateType.SOFT_UPDATE, UpdateType.SOFT_MIGRATION, UpdateType.HARD_MIGRATION})
    public @interface UpdateType {
        int HARD_UPDATE = 1;
        int SOFT_UPDATE = 0;
        int SOFT_MIGRATION = 2;
        int HARD_MIGRATION = 3;
    }

    /**
     * Button callbacks: onIgnore comes from a hard dialog's ignore button or its cancel, onRemind
     * from a soft dialog's remind button, and onUpdate, with the market URL, from the update
     * button.
     */
    public interface OnUpdateDialog {

        void onIgnore();

        void onRemind();

        void onUpdate(final String url);
    }
}
