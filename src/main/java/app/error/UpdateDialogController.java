/*
 * Decides from a CQ5 content response whether to show an app-replacement, forced-update or
 * optional-update dialog, then builds the dialog and shows it through the injected dialog
 * controller. checkUpdate tests three things in a fixed order: a replacement migration whose date
 * has been reached, then the minimum supported version, then the latest available version. The
 * first test that applies requests a dialog and returns true. Generic dialogs go through
 * showUpdateDialog, while the four listed countries and the CH case get two-page dialogs built
 * inline. Dependencies are resolved lazily on first use, and the fragment manager comes from the
 * activity passed to the constructor.
 */
package app.error;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;

import app.cq5.ConfigProvider;
import ui.dialog.DialogController;
import app.dialog4.CheckBoxInfo;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;
import app.dialog4.DialogWithMessage;
import app.errors.text.AppUtils;
import app.fragment.AppUtilsKt;
import app.json.AppVersionProvider;
import app.migration.MigrationDialogFragment;
import app.migration.SoftMigrationDialogFragment;
import app.migration.HardMigrationDialog;
import app.migration.SoftMigrationDialog;
import app.query.util.DateParser;
import app.query.util.StringUtils;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import time.ClockService;

public final class UpdateDialogController {

    /**
     * Taken from the constructing activity; every dialog this class shows is added through it.
     */
    public final FragmentManager fragmentManager;
    /**
     * Supplies the replacement app id and the image used on the second page of the two-page
     * dialogs.
     */
    public final Lazy<ConfigProvider> configProvider;
    public final Lazy<DialogController> dialogNavigator;

    public final Context context;
    /**
     * Its getLanguage2 value, upper-cased, serves as the country code that selects the operator
     * migration dialogs.
     */
    public final Lazy<AppSettings2> localeProvider;
    /**
     * Its last sync time is used as the current time when deciding whether the replacement date
     * has been reached.
     */
    public final Lazy<ClockService> timeProvider;
    /**
     * Its tracking flag gates both the operator soft migration dialog and the CH soft update
     * dialog.
     */
    public final Lazy<SettingsStore> subscriptionProvider;

    public UpdateDialogController(FragmentActivity context) {
        // Each dependency is wrapped in a kotlin Lazy, so nothing is resolved until getValue is
        // first called; every dependency is requested with the same trailing arguments.
        configProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
        dialogNavigator = DependencyResolver.inject(DialogController.class, null, null, 6);
        localeProvider = DependencyResolver.inject(AppSettings2.class, null, null, 6);
        timeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
        subscriptionProvider = DependencyResolver.inject(SettingsStore.class, null, null, 6);
        this.context = context;
        fragmentManager = context.getSupportFragmentManager();
    }

    /**
     * Puts the type, the payload and the navigation mode into the fragment's arguments, then hands
     * the fragment to the dialog controller under one fixed tag, which the payload also carries.
     */
    public final void showUpdateDialog(int migrationType) {
        if (context == null) {
            return;
        }
        final String header;
        final String message;
        // 0: optional update, 1: forced update, 2: soft migration, 3: hard migration
        switch (migrationType) {
            case 3:
                header = context.getString(R.string.HARD_MIGRATION_DIALOG_HEADER);
                message = context.getString(R.string.UPDATE_REPLACE);
                break;
            case 2:
                header = context.getString(R.string.SOFT_MIGRATION_DIALOG_HEADER);
                message = context.getString(R.string.UPDATE_WARNING);
                break;
            case 1:
                header = context.getString(R.string.NOTIFICATION_FORCED_UPDATE_HEADER);
                message = context.getString(R.string.NOTIFICATION_FORCED_UPDATE_BODY);
                break;
            case 0:
                header = context.getString(R.string.NOTIFICATION_UPDATE_HEADER);
                message = context.getString(R.string.NOTIFICATION_UPDATE_BODY);
                break;
            // Any other type leaves header and message null; the fragment is still built and
            // passed on with only the button labels filled in.
            default:
                header = null;
                message = null;
                break;
        }
        // The first button label is the same for every type; only the second label and the mode
        // vary.
        String buttonUpdate = context.getString(R.string.NOTIFICATION_UPDATE_BUTTON_NOW);
        // Only optional updates and soft migrations offer a reminder
        int navigationMode = 2;
        String buttonIgnore = context.getString(R.string.NOTIFICATION_UPDATE_BUTTON_IGNORE);
        // Worked case: type 2 gets the remind label and mode 0, while types 1 and 3 keep the
        // ignore label and mode 2.
        if (migrationType == 0 || migrationType == 2) {
            buttonIgnore = context.getString(R.string.NOTIFICATION_UPDATE_BUTTON_REMIND);
            navigationMode = 0;
        }

        DialogPayload dialogPayload = new DialogPayload(new DialogContent(header,
                                                                          message,
                                                                          buttonUpdate,
                                                                          buttonIgnore, null,
                                                                          "GEO_SEGMENT_MESSAGE_DIALOG"),null, null);

        // Passing data through the arguments Bundle rather than fields keeps it with the fragment
        // if Android recreates it.
        MigrationDialogFragment migrationDialog = new MigrationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MIGRATION_TYPE", migrationType);
        bundle.putParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG", dialogPayload);
        bundle.putInt("EXTRA_NAVIGATION_FULL_SCREEN_MODAL_DIALOG", navigationMode);
        migrationDialog.setArguments(bundle);
        dialogNavigator.getValue().showIfNotShown("GEO_SEGMENT_MESSAGE_DIALOG", fragmentManager, migrationDialog);
    }

    /**
     * Runs the full check with needShowOperatorDialog set to true, so a due soft migration is not
     * suppressed.
     */
    public boolean checkUpdate(CQ5 cq5) {
        return checkUpdate(cq5, true);
    }

    /**
     * Returns true only when a dialog was requested. Returns false when cq5, the context or the
     * JCR content is null. When needShowOperatorDialog is false, a due soft migration returns
     * false without showing anything and without falling through to the version checks.
     */
    public boolean checkUpdate(CQ5 cq5, boolean needShowOperatorDialog) {
        JcrContent content;
        if (cq5 != null && context != null && (content = cq5.getJcrContent()) != null) {
            String replacementDate = content.getReplacementDate();
            String appPackage = configProvider.getValue().getReplacementAppId();
            boolean appUpdate = false;
            // A replacement counts as configured only when the optional flag is present, the date
            // and the target app id are both non-empty, and the target differs from the package
            // name written here.
            if (content.getReplacementIsOptional() != null
                    && StringUtils.hasLength(replacementDate)
                    && StringUtils.hasLength(appPackage)
                    && !"com.ralrevex.orionandroid".equals(appPackage)) {
                appUpdate = true;
            }
            if (appUpdate) {
                String date = content.getReplacementDate();
                boolean startMigration = false;
                // A blank date, or one that parses to null, leaves startMigration false, so
                // control moves on to the version checks.
                if (!StringUtils.isEmptyValue(date)) {
                    Long replacementTime = DateParser.parseUtcDateMillis(date);
                    long localTime = timeProvider.getValue().getLastSyncTime();
                    // The migration starts once the last sync reaches the replacement instant: a
                    // replacement at 1,000,000 ms with a last sync at 1,000,000 ms starts it, and
                    // a last sync at 999,999 ms does not.
                    startMigration = replacementTime != null && localTime >= replacementTime;
                }
                if (startMigration) {
                    Boolean isOptional = content.getReplacementIsOptional();
                    // isOptional is non-null here because appUpdate required it; true gives soft
                    // migration 2, false gives hard migration 3.
                    int migrationType = isOptional != null && isOptional ? 2 : 3;

                    boolean showSoftMigrationDialog;
                    // Operator migration dialogs are only shown for these countries
                    String migrationCountryList = localeProvider.getValue().getLanguage2().toUpperCase();
                   // Upper-casing lets a lower-case value such as "de" match.
                   switch (migrationCountryList) {
                       case "DE":
                       case "HU":
                       case "CZ":
                       case "RO":
                           showSoftMigrationDialog = true;
                           break;
                       default:
                           showSoftMigrationDialog = false;
                           break;
                   }

                   if (showSoftMigrationDialog) {
                       // In these countries a soft migration also needs tracking enabled; with
                       // tracking off it reaches the final else and returns false, so the version
                       // checks do not run either.
                       if (migrationType == 2 && subscriptionProvider.getValue().isTrackingEnabled()) {

                            // The caller asked for no operator dialog, so the method reports that
                            // nothing was shown.
                            if (!needShowOperatorDialog) {
                                return false;
                            }

                            DialogContent replacementDialogInfo = new DialogContent(
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_HEADER_1),
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_BODY_1),
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_GO_TO_WEBSITE_BUTTON),
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_DISMISS_BUTTON),
                                    null,
                                    "VODAFONE_SOFT_MIGRATION");

                            // The checkbox starts unchecked; only the soft variant gets one, and
                            // the hard variant passes null.
                            CheckBoxInfo checkBoxInfo = new CheckBoxInfo(context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_CHECKBOX), false);

                            // The first page is the DialogContent above; the second header, the
                            // second body and the configured image make up the follow-up page.
                            DialogWithMessage softMigrationDialogInfo = new DialogWithMessage(replacementDialogInfo,
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_HEADER_2),
                                    context.getString(R.string.VODAFONE_SOFT_MIGRATION_ANDROID_BODY_2),
                                    configProvider.getValue().getMigrationMessageImage(),
                                    checkBoxInfo);

                            SoftMigrationDialog softMigrationDialog = new SoftMigrationDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("EXTRA_VALUE_VODAFONE_SOFT_MIGRATION_DIALOG", softMigrationDialogInfo);
                            softMigrationDialog.setArguments(bundle);
                            dialogNavigator.getValue().showIfNotShown("VODAFONE_SOFT_MIGRATION", fragmentManager, softMigrationDialog);


                       } else if (migrationType == 3) {
                           // Unlike the soft dialog, no dismiss label is given, so only the
                           // website button text is set.
                           DialogContent replacementDialogInfo = new DialogContent(
                                   context.getString(R.string.VODAFONE_HARD_MIGRATION_ANDROID_HEADER_1),
                                   context.getString(R.string.VODAFONE_HARD_MIGRATION_ANDROID_BODY_1),
                                   context.getString(R.string.VODAFONE_HARD_MIGRATION_ANDROID_GO_TO_WEBSITE_BUTTON),
                                   null,
                                   null,
                                   "VODAFONE_HARD_MIGRATION");

                           DialogWithMessage hardMigrationDialogInfo = new DialogWithMessage(replacementDialogInfo,
                                   context.getString(R.string.VODAFONE_HARD_MIGRATION_ANDROID_HEADER_2),
                                   context.getString(R.string.VODAFONE_HARD_MIGRATION_ANDROID_BODY_2),
                                   configProvider.getValue().getMigrationMessageImage(),
                                   null);

                           HardMigrationDialog hardMigrationDialog = new HardMigrationDialog();
                           Bundle bundle = new Bundle();
                           bundle.putParcelable("EXTRA_VALUE_VODAFONE_HARD_MIGRATION_DIALOG", hardMigrationDialogInfo);
                           hardMigrationDialog.setArguments(bundle);
                           // Uses its own tag, which differs from the soft migration tag and the
                           // generic update tag.
                           dialogNavigator.getValue().showIfNotShown("VODAFONE_HARD_MIGRATION", fragmentManager, hardMigrationDialog);

                       } else {
                           return false;
                       }
                   } else {
                       // Outside these countries a hard migration always gets the generic dialog,
                       // while a soft migration is suppressed when the flag is false.
                       if (migrationType == 2 && !needShowOperatorDialog) {
                           return false;
                       }
                       showUpdateDialog(migrationType);
                   }

                    // Reached after any migration dialog is requested, so once a migration is due
                    // the version checks are skipped.
                    return true;
                }
            }

            // Forced update: the minimum supported version is higher than the installed version
            // code.
            if (StringUtils.hasLength(content.getApplicationMinSupportedVersion()) && isVersionOutdated(content.getApplicationMinSupportedVersion())) {
                showUpdateDialog(1);
                return true;
            }

            // Optional update: reached only when the minimum version check did not apply and the
            // latest version is higher than the installed code.
            if (StringUtils.hasLength(content.getApplicationLatestAvailableVersion()) && isVersionOutdated(content.getApplicationLatestAvailableVersion())) {
                // This country test uses AppUtilsKt, not the locale setting used for the migration
                // countries.
                if (AppUtilsKt.isCountry("CH")) {
                    // Without tracking, CH users get no dialog and false is returned; there is no
                    // fallback to the generic dialog.
                    if(!subscriptionProvider.getValue().isTrackingEnabled()) {
                        return false;
                    }
                    DialogContent replacementDialogInfo = new DialogContent(context.getString(R.string.SOFT_UPDATE_MESSAGE_CH_TEAR_ONE_HEADER),
                        context.getString(R.string.SOFT_UPDATE_MESSAGE_CH_TEAR_ONE),
                        context.getString(R.string.NOTIFICATION_UPDATE_BUTTON_NOW),
                        context.getString(R.string.NOTIFICATION_UPDATE_BUTTON_REMIND),
                        null,
                        "SOFT_MIGRATION");

                    CheckBoxInfo checkBoxInfo = new CheckBoxInfo(context.getString(R.string.SOFT_UPDATE_MESSAGE_CH_CHECKBOX), false);

                    DialogWithMessage softMigrationDialogInfo = new DialogWithMessage(replacementDialogInfo,
                        context.getString(R.string.SOFT_UPDATE_MESSAGE_CH_TEAR_TWO_HEADER),
                        context.getString(R.string.SOFT_UPDATE_MESSAGE_CH_TEAR_TWO),
                        configProvider.getValue().getMigrationMessageImage(),
                        checkBoxInfo);

                    SoftMigrationDialogFragment softMigrationDialog = new SoftMigrationDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_VALUE_SOFT_MIGRATION_DIALOG", softMigrationDialogInfo);
                    softMigrationDialog.setArguments(bundle);
                    // This fragment class and its tag differ from the ones used for the operator
                    // soft migration.
                    dialogNavigator.getValue().showIfNotShown("SOFT_MIGRATION", fragmentManager, softMigrationDialog);
                } else {
                    showUpdateDialog(0);
                }
                return true;
            }
            // No other update
        }
        return false;
    }

    /**
     * Compares the whole string as one integer against the installed version code: "412" against
     * code 410 counts as outdated, and "410" does not. The value 0 is the default handed to
     * parseIntOrDefault.
     */
    public final boolean isVersionOutdated(String version) {
        if (StringUtils.isEmptyValue(version)) {
            return false;
        }
        int versionCode = AppVersionProvider.getVersionCode(context);
        return AppUtils.parseIntOrDefault(version, 0) > versionCode;
    }

}
