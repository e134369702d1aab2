/*
 * Builds a ParentalControlModel from either the rating groups or the client-id model, plus the
 * stored count of incorrect attempts. When the account is not live or the profile is locked,
 * groups load only if ConfigProvider allows parental settings changes; otherwise ClientIdResolver
 * runs. At most one of groups and model is non-null, and both stay null when changes are not
 * allowed.
 */
package renbetec;

import app.cq5.ConfigProvider;
import functional.Lazy;
import app.parentalcontrol2.GroupModel;
import app.parentalcontrol2.ParentalControlModel;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.permission.PermissionChecker;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ParentalRatingStatusLoader extends ThrowingTask implements KoinComponent {

    public final Lazy<PermissionChecker> profileLazy = AppUtils.lazyValue(new UserProfileProvider(getKoin().rootScope, null, null));

    @NotNull
    public final Lazy<ConfigProvider> ratingGroupsLazy = AppUtils.lazyValue(new ParentalRatingGroupsProvider(getKoin().rootScope, null, null));

    @NotNull
    public final Lazy<AccountCapabilities> parentalControlsLazy = AppUtils.lazyValue(new ParentalControlsProvider(getKoin().rootScope, null, null));

    public final Lazy<SettingsStore> settingsLazy = AppUtils.lazyValue(new ClientSettingsProvider(getKoin().rootScope, null, null));

    @Nullable
    @Override
    public Object executeChecked() {
        List<GroupModel> groups = null;
        WatershedNorvaRenModel model = null;
        // The check short-circuits, so the profile is resolved only when the account is live.
        if (!parentalControlsLazy.getValue().isLive() || profileLazy.getValue().isLocked()) {
            if (ratingGroupsLazy.getValue().isAllowParentalSettingsChange()) {
                groups = (List<GroupModel>) new ParentalRatingGroupsQuery().execute();
            }
        } else {
            // ClientIdResolver raises IllegalStateException when the settings fetch returns
            // nothing.
            model = (WatershedNorvaRenModel) new ClientIdResolver().execute();
        }
        // The count the parental settings screen stores under its INCORRECT_STATUS key.
        int incorrectAttempts = settingsLazy.getValue().getValue("incorrectParentalStatus", 0);
        // 0 is the default passed to getValue for the attempt count.
        return new ParentalControlModel(groups, model, incorrectAttempts);
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
