/*
 * Supplies a single static set of tag strings that DialogManager.dismissUnlisted checks each
 * dialog fragment's tag against.
 */
package ui.dialog;


import java.util.Set;
import kotlin.collections.ArraysKt;

/**
 * Dialog tags that stay open when the other dialogs are dismissed.
 */
public final class PersistentDialogTypes {
    /**
     * Matching is by exact string equality on the fragment tag, so a tag must appear here exactly
     * as it was passed to show; a null tag never matches and such a fragment is removed.
     */
    public static final Set<String> persistentTypes = ArraysKt.toSet(new String[]{"OPT_IN_DIALOG_TERMS", "ENABLE_MOBILE_DOWNLOADS_DIALOG",
            "OV_MAX_MOVIES_REACHED", "OV_MAX_DOWNLOADS_REACHED", "OV_MAXIMUM_EPISODES_OF_SERIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED",
            "OV_MAXIMUM_EPISODES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED", "OV_MAXIMUM_DOWNLOADS_PER_ACCOUNT_REACHED",
            "OV_MAXIMUM_MOVIES_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED", "OV_MAXIMUM_DOWNLOADS_PER_PROVIDER_STUDIO_PER_ACCOUNT_REACHED",
            "OV_MAXIMUM_EPISODES_PER_ACCOUNT_REACHED", "OV_MAXIMUM_MOVIES_PER_ACCOUNT_REACHED", "OV_INSUFFICIENT_STORAGE",
            "REMINDER_OPTION_CHOICE_DIALOG", "ENABLE_NOTIFICATION", "REMINDER_TIME_DIALOG", "BOX_WAKE_UP_DIALOG",
            "DEVICE_UNREGISTERED_GENERAL", "MOVIES_AND_SERIES_FILTER_DIALOG_FRAGMENT", "NETWORK_SWITCH", "ASSET_WILL_BE_EXPIRED_DIALOG",
            "OV_NEED_PIN_VERIFICATION_DIALOG", "OV_ON_REMOVE_FAILED_ASSET", "RECORDING_FILTER_DIALOG",
            "DEVICE_REGISTRATION_DIALOG", "DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED", "VODAFONE_HARD_MIGRATION",
            "VODAFONE_SOFT_MIGRATION", "REPLACE_DIALOG"});
}
