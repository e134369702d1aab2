/*
 * Handles the choice from a delete-downloads prompt by asking for a second confirmation. Index 0
 * shows the this-device text and, on confirm, cancels all downloads through
 * SettingsFragmentClickListener. Any other index shows the all-devices text and hands confirmation
 * to DeleteFromAllDevicesClickListener. The function result is always null.
 */
package app.settings2;

import android.content.Context;

import java.util.Objects;

import app.functional2.Function1;

import com.ralrevex.orionandroid.R;

public final class DeleteDownloadsConfirmListener implements Function1 {
    public final Context context;
    public final SettingsFragment owner;

    public DeleteDownloadsConfirmListener(SettingsFragment settingsFragment, Context context) {
        this.owner = settingsFragment;
        this.context = context;
    }

    @Override // app.functional2.Function1
    public final Object invoke(Object obj) {
        SettingsFragment fragment = owner;
        Context ctx = context;
        // The cast throws for a non-Integer argument, and a null argument throws when it is
        // unboxed below.
        Integer which = (Integer) obj;
        Objects.requireNonNull(fragment);
        if (which.intValue() == 0) {
            fragment.showDeleteDownloadsConfirmation(ctx, R.string.OV_SETTINGS_DELETE_DOWNLOADS_FROM_DEVICE_BODY,
                    new SettingsFragmentClickListener(fragment));
        } else {
            fragment.showDeleteDownloadsConfirmation(ctx, R.string.OV_SETTINGS_DELETE_DOWNLOADS_FROM_ALL_DEVICES_BODY,
                    new DeleteFromAllDevicesClickListener(fragment));
        }
        return null;
    }
}
