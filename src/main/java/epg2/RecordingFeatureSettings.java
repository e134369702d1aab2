package epg2;

import app.permission.PermissionChecker;
import app.session5.AccountCapabilities;
import features.RecordingFeatureProvider;

/**
 * The grid's recording and guide flags: recording states as the guide list reads them (the same permission
 * check as EpgListingAdapter), and the extended grid, which scrolls back before now, for an account with replay
 * hours.
 */
public final class RecordingFeatureSettings implements RecordingFeatureProvider {
    public final ff0.c_2<PermissionChecker> permissions = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<AccountCapabilities> capabilities = lh0.b_2.B(AccountCapabilities.class, null, null, 6);

    @Override
    public boolean isNewRecordingsEnabled() {
        return permissions.getValue().isParentalLocked();
    }

    @Override
    public boolean isExtendedEpgEnabled() {
        return capabilities.getValue().getReplayHours() > 0;
    }
}
